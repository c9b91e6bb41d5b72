/*
 * Event object carrying a single int position, set by its constructor.
 */
package com.brirato.yinge.event;

public class HomePositionEvent {
    public int position;

    public HomePositionEvent(int position) {
        this.position=position;
    }
}
