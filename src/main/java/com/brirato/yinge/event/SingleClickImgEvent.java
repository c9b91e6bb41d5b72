/*
 * Event object carrying a pair of float coordinates, x and y, from its constructor.
 */
package com.brirato.yinge.event;

public class SingleClickImgEvent {

    public float x;
    public float y;

    public SingleClickImgEvent(float x, float y) {
        this.x=x;
        this.y=y;
    }
}
