/*
 * Asks the server whether a user's voice clip may be played and turns the reply into a result code
 * for a VoiceStateCallback. requestState stores the callback and posts request 2110 with the
 * voiceUserId parameter through whichever of the activity or fragment was given at construction.
 * The host must route the response back into onResponse, which maps it to a code and calls the
 * stored callback.
 */
package com.fentetix.coffee.helper;

import com.fentetix.coffee.activity.BaseTaskActivity;
import com.fentetix.coffee.fragment.BaseTaskFragment;
import com.fentetix.coffee.task.TaskListener;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.SoundStateBean;
import com.fentetix.coffee.util.StringUtils;

/** 用于请求音频是否可以播放 */
public class VoiceStateRequester {
    
    /** 需要查看音频的用户的id*/
    private String userId;
    
    /**
     * 语音状态：
     * 0, 初始状态
     * 1, 可以播放
     * 2, 未通过审核
     * 3, 请求失败
     */
    private int verifyState;
    
    /** activity进行操作的句柄 */
    private BaseTaskActivity activityTask;
    
    /** fragment进行操作的句柄 */
    private BaseTaskFragment fragmentTask;
    
    /** 语音操作事件回调监听器 */
    private VoiceStateCallback listener;
    
    /**
     * @param taskListener 只有两种实现对应 activity 和 fragment
     */
    public VoiceStateRequester(TaskListener taskListener) {
        // Exactly one of activityTask and fragmentTask ends up set, because any other listener
        // type is rejected here; the later null checks rely on this to pick the request and tip
        // path.
        if (taskListener == null) {
            throw new NullPointerException("Param taskExecuteListener can not be null!");
        }

        if (taskListener instanceof BaseTaskActivity) {
            activityTask = (BaseTaskActivity) taskListener;
        } else if (taskListener instanceof BaseTaskFragment) {
            fragmentTask = (BaseTaskFragment) taskListener;
        } else {
            throw new ClassCastException("Param taskExecuteListener must be BaseTaskActivity or BaseTaskFragment!");
        }
        
        verifyState = 0;
    }

    public void onResponse(int taskId, BaseBean result) {
        switch (taskId) {
		case 2110:
            if (result.isStatusSuccess()) {
                SoundStateBean bean = (SoundStateBean) result;
                if (bean.getData() != null) {
                    // Verified values 0 and 1 both map to playable (1); 2 and any other value map
                    // to 2. A successful reply with null data reports the previous state again,
                    // which is 0 on a first request.
                    switch (bean.getData().getVerified()) {
	                case 0:
	                case 1:
	                	verifyState = 1;
	                	break;
	                case 2:
	                	verifyState = 2;
	                	break;
	                default:
	                	verifyState = 2;
	                	break;
	                }
                }
            } else {
                // A failed reply gives 3, which VoiceActionListener turns back into state 13.
                verifyState = 3;
            }
            
            // result.getMsg() is passed for every outcome; only code 2 displays it in
            // VoiceActionListener.
            if (listener != null) {
                listener.onResult(verifyState, result.getMsg());
            }
            break;

        default:
            break;
        }
    }
    
    /** 请求语音状态，发送请求并暂存语音状态结果回调 */
    public void requestState(VoiceStateCallback listener) {
        // The callback is replaced on each request, so only the latest caller hears the answer;
        // userId is still null if setUserId has not been called.
        this.listener = listener;
        if (activityTask != null) {
			activityTask
			.requestWithParams(
					2110,
					"media/getVoiceState.do",
					SoundStateBean.class,
					new String[] {
							"voiceUserId",
							userId });
        } else if (fragmentTask != null) {
			fragmentTask
					.startTaskWithParams(2110,
							"media/getVoiceState.do",
							SoundStateBean.class,
							"voiceUserId", userId);
        }
    }
    
    public void setUserId(String userId) {
        this.userId = userId;
    }
    
    /** 显示一般提示信息 */
    public void showMessage(String message) {
        // Empty messages show nothing, and a fragment shows the tip through its activity.
        if (StringUtils.isEmpty(message)) {
            return;
        }
        
        if (activityTask != null) {
            activityTask.showTip(message);
        } else if (fragmentTask != null) {
            fragmentTask.getBaseActivity().showTip(message);
        }
    }
}
