/*
 * Opens the next guest-mode identity-verification screen for the logged-in account, chosen through
 * AccountStateChecker predicates and the card-state fields of AppContext.loginAccount. route and
 * routeExclusive check the same states in the same order. They differ only when the card was
 * rejected but neither card state is 2: route then goes on to the email and invitation checks,
 * while routeExclusive opens nothing. The helpers that start with the enter-up animation add the
 * GuestModeCompanyVerifyRouter flag when called from MainActivity.
 */
package com.fentetix.coffee.manager;

import android.app.Activity;
import android.content.Intent;

import com.fentetix.coffee.activity.BaseActivity;
import com.fentetix.coffee.activity.BaseToolbarActivity;
import com.fentetix.coffee.activity.Coffee_ColleaguesHelpIdentifyActivity;
import com.fentetix.coffee.activity.Coffee_GuestModeCompanyVerifyingActivity;
import com.fentetix.coffee.activity.Coffee_GuestModeMailVerifyActivity;
import com.fentetix.coffee.activity.Coffee_GuestModeVerifyChoiceActivity;
import com.fentetix.coffee.activity.Coffee_ReUploadBusinessCardActivity;
import com.fentetix.coffee.activity.Coffee_ReUploadWorkCardActivity;
import com.fentetix.coffee.activity.MainActivity;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.util.AccountStateChecker;

/**
 * 访客模式身份验证中间拦截类
 * <p>统一管理身份验证的路由逻辑
 * <p>路由规则：
 * <ol>
 *   <li>未提交验证 → Coffee_GuestModeVerifyChoiceActivity</li>
 *   <li>名片审核中 → Coffee_GuestModeCompanyVerifyingActivity</li>
 *   <li>名片未通过 → 工牌/名片重新上传页</li>
 *   <li>邮箱审核中 → Coffee_GuestModeMailVerifyActivity</li>
 *   <li>其他状态 → 不作后续操作</li>
 * </ol>
 */
public class GuestModeRouter {

	/**
	 * 身份验证路由入口
	 * <p>名片未通过但无需重新上传时，继续检查邮箱验证状态
	 * @param context 当前活动的 Activity
	 */
	public static void route(Activity context) {
		// States are checked in priority order and the first match decides the screen; for
		// example, an unverified account never reaches the card checks.
		if (AccountStateChecker.isAccountUnverified()) {
			openGuestCompanyVerifyChoice(context);
		} else if (AccountStateChecker.isCardPending()) {
			openCompanyVerifying(context);
		} else {
			// The work-card state is checked before the business-card state, so when both are 2
			// only the work-card reupload screen opens.
			if (AccountStateChecker.isCardRejected()) {
				// 根据拒绝原因标识选择跳转到对应的重新上传页面
				if (AppContext.loginAccount.getCardState() == 2) {
					openWorkCardReupload(context);
					// Returning here skips the email and invitation checks below.
					return;
				}
				if (AppContext.loginAccount.getBusinessCardState() == 2) {
					openBusinessCardReupload(context);
					return;
				}
			}
			// Also reached when the card was rejected but neither card state is 2, so such an
			// account may still get the mail screen.
			if (AccountStateChecker.isEmailPending()) {
				openMailVerify(context);
			} else if (AccountStateChecker.isCardPassedNotInvited()) {
				openColleaguesHelpIdentify(context);
			}
		}
		// 已加入公司 或 通用用户：不执行任何操作
	}

	/**
	 * 路由入口（互斥版本）
	 * 
	 * <p>与 {@link #route(Activity)} 的区别：
	 * <ul>
	 *   <li>名片未通过但无需重新上传时，不再检查邮箱验证状态</li>
	 * </ul>
	 * 
	 * @param context 当前 Activity
	 */
	public static void routeExclusive(Activity context) {
		// Same checks as route but in one else-if chain: a rejected card with no state equal to 2
		// ends routing here without opening a screen.
		if (AccountStateChecker.isAccountUnverified()) {
			openGuestCompanyVerifyChoice(context);
		} else if (AccountStateChecker.isCardPending()) {
			openCompanyVerifying(context);
		} else if (AccountStateChecker.isCardRejected()) {
			// 根据拒绝原因标识选择跳转到对应的重新上传页面
			if (AppContext.loginAccount.getCardState() == 2) {
				openWorkCardReupload(context);
			} else if (AppContext.loginAccount.getBusinessCardState() == 2) {
				openBusinessCardReupload(context);
			}
		} else if (AccountStateChecker.isEmailPending()) {
			openMailVerify(context);
		} else if (AccountStateChecker.isCardPassedNotInvited()) {
			openColleaguesHelpIdentify(context);
		}
		// 已加入公司 或 通用用户：不执行任何操作
	}

	/**
	 * 打开身份验证选择页面
	 */
	private static void openGuestCompanyVerifyChoice(Activity context) {
		Intent intent = new Intent(context, Coffee_GuestModeVerifyChoiceActivity.class);
		// Only a MainActivity caller gets the router extra; any other caller must be a
		// BaseToolbarActivity, or the cast throws ClassCastException.
		if (context instanceof MainActivity) {
			intent.putExtra("GuestModeCompanyVerifyRouter", true);
			((MainActivity) context).startActivityWithAnim(intent, BaseActivity.ActivityAnim.ENTER_UP);
		} else {
			// 非 MainActivity 的上下文按 BaseToolbarActivity 处理
			((BaseToolbarActivity) context).startActivityWithAnim(intent, BaseToolbarActivity.ActivityAnim.ENTER_UP);
		}
	}

	/**
	 * 打开邮箱验证页面
	 * <p>如果 AppContext 中有登录账号信息，通过 Intent 传递用户邮箱
	 */
	private static void openMailVerify(Activity context) {
		Intent intent = new Intent(context, Coffee_GuestModeMailVerifyActivity.class);
		// The email is added only when an account is loaded; mail_verify_status is set to 0 in
		// either case.
		if (AppContext.loginAccount != null) {
			intent.putExtra("user_mail", AppContext.loginAccount.getEmail());
		}
		intent.putExtra("mail_verify_status", 0);
		if (context instanceof MainActivity) {
			intent.putExtra("GuestModeCompanyVerifyRouter", true);
			((MainActivity) context).startActivityWithAnim(intent, BaseActivity.ActivityAnim.ENTER_UP);
		} else {
			((BaseToolbarActivity) context).startActivityWithAnim(intent, BaseToolbarActivity.ActivityAnim.ENTER_UP);
		}
	}

	/**
	 * 打开名片审核中页面
	 */
	private static void openColleaguesHelpIdentify(Activity context) {
		// Started with a plain startActivity, without the router flag or the enter-up animation
		// that the other helpers use.
		context.startActivity(new Intent(context, Coffee_ColleaguesHelpIdentifyActivity.class));
	}

	private static void openCompanyVerifying(Activity context) {
		Intent intent = new Intent(context, Coffee_GuestModeCompanyVerifyingActivity.class);
		if (context instanceof MainActivity) {
			intent.putExtra("GuestModeCompanyVerifyRouter", true);
			((MainActivity) context).startActivityWithAnim(intent, BaseActivity.ActivityAnim.ENTER_UP);
		} else {
			((BaseToolbarActivity) context).startActivityWithAnim(intent, BaseToolbarActivity.ActivityAnim.ENTER_UP);
		}
	}

	/**
	 * 打开工作卡重新上传页面（拒绝状态）
	 */
	private static void openWorkCardReupload(Activity context) {
		Intent intent = new Intent(context, Coffee_ReUploadWorkCardActivity.class);
		// Both reupload screens get IS_FROM_GUEST_MODE set to true for every caller, in addition
		// to the router flag when called from MainActivity.
		intent.putExtra("IS_FROM_GUEST_MODE", true);
		if (context instanceof MainActivity) {
			intent.putExtra("GuestModeCompanyVerifyRouter", true);
			((MainActivity) context).startActivityWithAnim(intent, BaseActivity.ActivityAnim.ENTER_UP);
		} else {
			((BaseToolbarActivity) context).startActivityWithAnim(intent, BaseToolbarActivity.ActivityAnim.ENTER_UP);
		}
	}

	/**
	 * 打开商务卡重新上传页面（拒绝状态）
	 */
	private static void openBusinessCardReupload(Activity context) {
		Intent intent = new Intent(context, Coffee_ReUploadBusinessCardActivity.class);
		intent.putExtra("IS_FROM_GUEST_MODE", true);
		if (context instanceof MainActivity) {
			intent.putExtra("GuestModeCompanyVerifyRouter", true);
			((MainActivity) context).startActivityWithAnim(intent, BaseActivity.ActivityAnim.ENTER_UP);
		} else {
			((BaseToolbarActivity) context).startActivityWithAnim(intent, BaseToolbarActivity.ActivityAnim.ENTER_UP);
		}
	}
}
