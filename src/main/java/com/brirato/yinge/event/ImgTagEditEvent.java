/*
 * Event object pairing a list of PhotoSelectInfo with an int position, both public fields set by
 * the constructor.
 */
package com.brirato.yinge.event;

import com.brirato.yinge.bean.PhotoSelectInfo;

import java.util.List;

public class ImgTagEditEvent {

    public List<PhotoSelectInfo> list;
    public int position;

    public ImgTagEditEvent(List<PhotoSelectInfo> list, int position) {
        this.list=list;
        this.position=position;
    }
}
