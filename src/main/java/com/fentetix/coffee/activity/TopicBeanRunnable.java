/*
 * Applies a new-topic response in the live activity. If it carries a topic, the text is shown, the
 * topic state is set to 3, the panel is hidden and an event is logged. Then it either closes the
 * loading dialog or starts the countdown.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_LiveNewTopicBean;

class TopicBeanRunnable implements Runnable {
    final Coffee_LiveActivity activity;
    final BaseBean bean;

    TopicBeanRunnable(Coffee_LiveActivity activity, BaseBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void run() {
        // The cast throws ClassCastException if the bean is not a Coffee_LiveNewTopicBean.
        Coffee_LiveNewTopicBean topicBean = (Coffee_LiveNewTopicBean) this.bean;
        if (topicBean.getData() != null && topicBean.getData().getTopic() != null) {
            String topic = topicBean.getData().getTopic().getTopic();
            this.activity.showTopicText(topic);
            this.activity.setTopicState(3);
            this.activity.hideTopicPanel();
            StatisticHelper.enqueueUpload(this.activity, "coffee_LiveAdventure");
        }

        // This branch runs even when the response has no topic. topicMode is cleared here, so
        // later responses take the countdown path unless it is set again.
        if (this.activity.topicMode) {
            this.activity.dismissLoadingDialog();
            this.activity.topicMode = false;
        } else {
            this.activity.startTopicCountdown();
            this.activity.hideTopicLoading();
        }
    }
}
