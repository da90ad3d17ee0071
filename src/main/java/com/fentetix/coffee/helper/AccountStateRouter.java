/*
 * Decides where an account goes after a user-state query and drives the follow-up requests.
 * requestUserState posts request 2101 through the host activity, and the reply comes back through
 * onResult. onResult routes it on the avatar state alone or on the email, card and avatar states
 * together, chosen by a green-channel flag read once at construction. Each route either asks for a
 * cookie login (request 123, whose success is stored through AccountManager before MainActivity
 * opens), switches pages on an already open Coffee_RegisterVerifyingActivity, or starts a
 * verifying or re-upload activity as a fresh task. handlesRequest reports which request codes
 * onResult acts on.
 */
package com.fentetix.coffee.helper;

import android.content.Intent;

import com.fentetix.coffee.activity.BaseToolbarActivity.ActivityAnim;
import com.fentetix.coffee.activity.Coffee_ReUploadBusinessCardActivity;
import com.fentetix.coffee.activity.Coffee_ReUploadWorkCardActivity;
import com.fentetix.coffee.activity.Coffee_RegisterVerifyingActivity;
import com.fentetix.coffee.activity.EventBusActivity;
import com.fentetix.coffee.activity.MainActivity;
import com.fentetix.coffee.fragment.AvatarVerifyFailFragment;
import com.fentetix.coffee.manager.AccountManager;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.AccountLoginBean;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.CheckEmailOrCompanyCardVerifyBean;

public class AccountStateRouter {
	
	/**
	 * Host that posts the requests and starts activities; when it is a
	 * Coffee_RegisterVerifyingActivity it is switched in place instead of relaunched.
	 */
	private EventBusActivity activity;
	
	/**
	 * True only when the logged-in account had green state 1 at construction; it stays false if no
	 * account was logged in then, and later changes to the account are not seen.
	 */
	private boolean greenChecked;

	public AccountStateRouter(EventBusActivity a) {
		activity = a;
		if (AppContext.loginAccount != null) {
			greenChecked = (AppContext.loginAccount.getGreenState() == 1);
		}
	}
	
	/**
	 * Routes a full state response by email state first, then by the two card states (oldCardState
	 * from getCardState, cardState from getBusinessCardState) and the avatar state; a card counts
	 * as passed when either state is 1. Example: email 0, both card states 2 and avatar 1 skips
	 * every earlier branch and opens the work-card re-upload, because oldCardState is tested
	 * before cardState. Email states other than -1, 0 and 1 fall through with no action, while a
	 * failed or mistyped response shows verifying type 0.
	 */
	private void routeCheckResult(BaseBean resultBean) {
        //首先检查邮箱或是名片验证结果
        if(resultBean.isStatusSuccess() && (resultBean instanceof CheckEmailOrCompanyCardVerifyBean)) {
            CheckEmailOrCompanyCardVerifyBean checkBean = (CheckEmailOrCompanyCardVerifyBean) resultBean;

            int emailState = checkBean.getData().getEmailState();
            int oldCardState = checkBean.getData().getCardState();
            int headState = checkBean.getData().getAvatarState();
            checkBean.getData().getInviteState();
            int cardState = checkBean.getData().getBusinessCardState();

            // With email verified the card states are ignored and only the avatar decides: 1 logs
            // in, 2 shows type 2, and any other value shows type 0.
            if (emailState == 1) {//邮箱验证通过
            	// When the host is already the verifying activity it performs the cookie login
            	// itself; otherwise this router posts request 123 and handles the reply in
            	// onResult.
            	if(headState == 1) {//头像验证通过
                    //直接Cookie登录
            		if (activity instanceof Coffee_RegisterVerifyingActivity) {
            			((Coffee_RegisterVerifyingActivity) activity).requestCookieLogin();
            		} else {
            			cookieLogin();
            		}
            		return;
            	} else if(headState == 2) {//头像未通过
            		openRegisterVerifying(2);
            		return;
            	} else {
            		openRegisterVerifying(0);
            		return;
            	}
            } else if (emailState == -1 || emailState == 0) {//邮箱未认证,再检查刚才上传的名片情况
            	if ((oldCardState == 1 || cardState == 1) && headState == 1 ) {//头像和名片都已验证通过，则直接登录,直接进入主界面
            		if (activity instanceof Coffee_RegisterVerifyingActivity) {
            			((Coffee_RegisterVerifyingActivity) activity).requestCookieLogin();
            		} else {
            			cookieLogin();
            		}
            		return;
            	}
            	// Reached when a card is pending, or the avatar is unreviewed with a passed card.
            	// An avatar state of 2 reopens type 0 only when getCurrentFragment() does not
            	// return an AvatarVerifyFailFragment. That call runs for its result as well as its
            	// effects.
            	if ((oldCardState == 0 || cardState == 0) ||
            			(headState == 0 && (oldCardState == 1 || cardState == 1))) {
            		if (headState == 2) {
            			if (activity instanceof Coffee_RegisterVerifyingActivity) {
            				if (!(((Coffee_RegisterVerifyingActivity) activity).getCurrentFragment() instanceof AvatarVerifyFailFragment)) {
            					openRegisterVerifying(0);
            				}
            			} else {
            				openRegisterVerifying(0);
            			}
            			return;
            		} else {
            			openRegisterVerifying(0);
            		}
            		return;
            	}
            	//头像未通过
            	if((oldCardState == 1||cardState == 1) && headState == 2) {
            		openRegisterVerifying(2);
            		return;
            	}
            	if((oldCardState == 2||cardState == 2) && headState == 2) {
            		openRegisterVerifying(2);
            		return;
            	}
            	// When the avatar has passed, a rejected work card (oldCardState 2) wins over a
            	// rejected business card because it is checked first.
            	if(headState == 1) {
	            	//之前上传的名片未通过，需要进入重新上传的Activity
            		if (oldCardState == 2) {
    	        		openReUploadWorkCard();
    	        		return;
	            	} else if (cardState == 2) {
	            		openReUploadBusinessCard();
	            		return;
	            	}
	            }
            	//头像未审核，名片未通过
            	if(headState == 0) {
            		// Rejected card with an unreviewed avatar: if the verifying activity is
            		// showing AvatarVerifyFailFragment the user goes to re-upload, otherwise that
            		// activity shows type 0; from any other host nothing is opened.
            		if (oldCardState == 2) {
            			if (activity instanceof Coffee_RegisterVerifyingActivity) {
            				if (((Coffee_RegisterVerifyingActivity) activity).getCurrentFragment() instanceof AvatarVerifyFailFragment) {
            					openReUploadWorkCard();
            				} else {
            					openRegisterVerifying(0);
            				}
            			}
            		} else if (cardState == 2) {
            			if (activity instanceof Coffee_RegisterVerifyingActivity) {
            				if (((Coffee_RegisterVerifyingActivity) activity).getCurrentFragment() instanceof AvatarVerifyFailFragment) {
            					openReUploadBusinessCard();
            				} else {
            					openRegisterVerifying(0);
            				}
            			}
            		}
            	}
            }
        } else {
        	//请求失败或数据不符时进入审核状态页面
        	openRegisterVerifying(0);
        }
    }
	
	/**
	 * Replaces the whole task (NEW_TASK plus CLEAR_TASK) with the work-card re-upload screen, with
	 * is_from_modify set to false.
	 */
	private void openReUploadWorkCard() {
		Intent intent = new Intent(activity, Coffee_ReUploadWorkCardActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("is_from_modify", false);
		activity.startActivityWithAnim(intent, ActivityAnim.ENTER_LEFT);
	}
	
	/**
	 * On an open verifying activity, type 0 calls showAvatarVerify, type 2 calls
	 * showWorkCardVerify, and any other type does nothing. From any other host it starts
	 * Coffee_RegisterVerifyingActivity as a new cleared task, passing the type in the
	 * profile_status extra.
	 */
	private void openRegisterVerifying(final int verifyingType) {
		if (activity instanceof Coffee_RegisterVerifyingActivity) {
			Coffee_RegisterVerifyingActivity verifyingActivity = (Coffee_RegisterVerifyingActivity)activity;
			if (verifyingType == 0) {
				verifyingActivity.showAvatarVerify();
			} else if (verifyingType == 2) {
				verifyingActivity.showWorkCardVerify();
			}
		} else {
			Intent intent = new Intent();
			intent.setClass(activity, Coffee_RegisterVerifyingActivity.class);
			intent.putExtra("profile_status", verifyingType);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			activity.startActivityWithAnim(intent, new ActivityAnim[] {ActivityAnim.ENTER_LEFT});
		}
	}
	
	/**
	 * Green-channel routing on the avatar state alone: 0 shows type 0, 1 logs in as in
	 * routeCheckResult, 2 shows type 2, and other values do nothing; a failed or mistyped response
	 * shows type 0.
	 */
	private void routeAvatarState(BaseBean resultBean) {
        //检查头像验证结果
        if(resultBean.isStatusSuccess() && (resultBean instanceof CheckEmailOrCompanyCardVerifyBean)) {
            CheckEmailOrCompanyCardVerifyBean checkBean = (CheckEmailOrCompanyCardVerifyBean) resultBean;
            int headState = checkBean.getData().getAvatarState();//绿色通道认证头像状态
            switch (headState) {
			case 0: //头像未认证
				openRegisterVerifying(0);
				break;
			case 1://头像验证通过
				//直接Cookie登录
        		if (activity instanceof Coffee_RegisterVerifyingActivity) {
        			((Coffee_RegisterVerifyingActivity) activity).requestCookieLogin();
        		} else {
        			cookieLogin();
        		}
        		break;
			case 2://头像审核未通过
				openRegisterVerifying(2);
				break;

			default:
				break;
			}
        } else {
        	openRegisterVerifying(0);
        }
    }
	
	/**
	 * Same task-clearing launch as openReUploadWorkCard, for the business-card re-upload screen.
	 */
	private void openReUploadBusinessCard() {
		Intent intent = new Intent();
		intent.setClass(activity, Coffee_ReUploadBusinessCardActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("is_from_modify", false);
        activity.startActivityWithAnim(intent, ActivityAnim.ENTER_LEFT);
	}
	
	/**
	 * Posts request 123 expecting an AccountLoginBean; onResult handles the reply.
	 */
	private void cookieLogin() {
		activity.startPostTask(123,
				"account/cookieLogin.do",
				AccountLoginBean.class);
	}
	
	/**
	 * Starts the state query whose reply, code 2101, onResult routes; does nothing without a host.
	 */
	public void requestUserState() {
		if (activity != null) {
			activity.startPostTask(2101,
					"account/getAllUserState.do",
					CheckEmailOrCompanyCardVerifyBean.class);
		}
	}
	
	/**
	 * Both codes read result before anything else, so the caller must pass a non-null bean. A
	 * successful 123 reply is cast to AccountLoginBean and stored through AccountManager before
	 * MainActivity opens, without clearing flags; a failed one falls back to verifying type 0.
	 */
	public void onResult(int code, BaseBean result) {
		switch (code) {
		case 123: {
			if (result.isStatusSuccess()) {
				
				AccountLoginBean loginBean = (AccountLoginBean) result;
				
				AccountManager.getInstance()
						.onLoginSuccess(loginBean);
				
				Intent intent = new Intent(activity, MainActivity.class);
				activity.startActivityWithAnim(intent, ActivityAnim.ENTER_LEFT);
			} else {
				openRegisterVerifying(0);
			}
			break;
		}
		case 2101: {
	        // The route comes from the flag captured at construction, not from anything in this
	        // response.
	        if (greenChecked) {
	        	routeAvatarState(result);
	        } else {
	            routeCheckResult(result);
	        }
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * Matches exactly the two cases onResult handles.
	 */
	public boolean handlesRequest(int code) {
		return ((code == 123)
				|| (code == 2101));
	}
	
}
