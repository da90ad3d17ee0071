/*
 * Receives the selected reason ids as one string, or null, and the trimmed free-text reason when
 * the user submits.
 */
package com.fentetix.coffee.helper;

/**
 * 不喜欢提交监听器
 */
public interface DislikeSubmitListener {

    void onDislikeSubmit(String reasonIds, String reason);

}
