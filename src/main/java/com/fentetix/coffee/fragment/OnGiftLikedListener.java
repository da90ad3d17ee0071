/*
 * Callback with one method, invoked after liking a received gift succeeds.
 */
package com.fentetix.coffee.fragment;

public interface OnGiftLikedListener {

    /**
     * 赠花点赞成功
     */
    void onLiked();
}
