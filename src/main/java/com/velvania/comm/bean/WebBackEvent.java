/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.velvania.comm.bean;

public class WebBackEvent {

}
