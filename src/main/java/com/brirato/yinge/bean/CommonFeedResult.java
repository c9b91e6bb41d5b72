package com.brirato.yinge.bean;

import com.velvania.comm.bean.CommonListResult;

/**
 * One page of feed rows (hot and follow feeds): lists of FeedModel plus the paging counters.
 */
public class CommonFeedResult extends CommonListResult<FeedModel> {
}
