/*
 * Handles the send-flowers dialog for the owner fragment: when the owner's send-flowers info
 * allows submitting, it checks the wish text and sends the gift, otherwise it opens the coffee
 * bean screen.
 */
package com.fentetix.coffee.fragment;

import android.content.Intent;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.activity.BaseActivity.ActivityAnim;
import com.fentetix.coffee.activity.Coffee_MyCoffeeBeanActivity;
import com.fentetix.coffee.widget.dialog.SendFlowersListener;

class FinderGiftDialogListener implements SendFlowersListener {
	FinderGiftDialogListener(Coffee_FinderFragment owner) {
		this.owner = owner;
	}

	final Coffee_FinderFragment owner;

	@Override
	public void onCancel() {
		owner.sendFlowersDialog.dismiss();
	}

	@Override
	public void onSend(String wish) {
		if ((owner.sendFlowersInfo.getIsSubmit() == 1)) {
			owner.sendFlowersDialog.setKeyboardVisible(false);
			// Length is counted in UTF-16 chars, so a 5-char wish shows the tip and keeps the
			// dialog open, while a 10-char wish is sent.
			if (wish.length() < 10) {
				owner.finderActivity.showTip("字数要大于等于10个哦");
			} else {
				String giftCode = owner.sendFlowersInfo.getGiftCode();
				owner.sendGift(giftCode, wish);
				owner.sendFlowersDialog.dismiss();
			}
		} else {
			MobclickAgent.onEvent(owner.finderActivity,
					"finder_send_flowers_bean_not_enough_go_earn");
			Intent intent = new Intent();
			intent.setClass(owner.finderActivity, Coffee_MyCoffeeBeanActivity.class);
			owner.finderActivity.startActivityWithAnim(intent, ActivityAnim.ENTER_LEFT);
			owner.sendFlowersDialog.dismiss();
		}
	}

}
