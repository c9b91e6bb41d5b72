/*
 * Event object pairing a FeedModel with an int pageFrom value, both public fields set by the
 * constructor.
 */
package com.brirato.yinge.event;

import com.brirato.yinge.bean.FeedModel;

public class PublishSuccessEvent {

    public FeedModel feedModel;
    public int pageFrom;

    public PublishSuccessEvent(FeedModel feedModel, int pageFrom) {
        this.pageFrom=pageFrom;
        this.feedModel=feedModel;
    }
}
