/*
 * An unchecked exception with only a no-argument constructor and a message constructor.
 */
package com.velvania.comm.net;

public class MyException extends RuntimeException {
    public MyException() {
        super();
    }

    public MyException(String message) {
        super(message);
    }
}
