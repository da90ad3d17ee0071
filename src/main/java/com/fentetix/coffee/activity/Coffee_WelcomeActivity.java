/*
 * Runs the launch screen. It goes straight to the main screen, resumes login for a stored account,
 * or shows a full-screen ad image fetched from the server before continuing. Network results
 * arrive in onSuccess by request code: 2216 for the ad and 123 for login. Follow-up steps are
 * driven by handler messages that handleMessage dispatches. startTime and minDuration keep the
 * screen up for a configured minimum time before the guide page opens. Push data from the
 * launching intent is kept in pushItem, forwarded to the main screen and counted in statistics.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fentetix.coffee.R;
import com.fentetix.coffee.manager.AccountManager;
import com.fentetix.coffee.manager.ThreadPoolManager;
import com.fentetix.coffee.receiver.NotificationReceiver;
import com.fentetix.coffee.receiver.PushItemBean;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.AccountLoginBean;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_ADImageBean;
import com.fentetix.coffee.util.DensityUtils;
import com.fentetix.coffee.util.StringUtils;

public class Coffee_WelcomeActivity extends BaseLoginActivity
{

	@Override
	public boolean handleMessage(Message message)
	{
		
		// Message 2 opens the guide page, 3 continues login, and 9 starts WelcomeInitThread on the
		// pool; every message is still passed to the base handler.
		switch (message.what)
		{
		case 2:
			openGuidePage();
			break;
		case 3:
			continueLogin();
			break;
		case 9:
			ThreadPoolManager.getInstance().execute(new WelcomeInitThread(this));
			break;
		default:
			
			break;
		}
		return super.handleMessage(message);
	}

	@Override
	public void onSuccess(int requestCode, BaseBean result)
	{
		switch (requestCode)
		{
		case 2216:// 加載啟動廣告图片数据请求。

			// Every outcome of this request continues startup. A picture is shown with
			// WelcomeImageLoadListener, while an empty picture or a failed request goes straight
			// to WelcomeInitThread.
			if (result.isStatusSuccess())
			{
				Coffee_ADImageBean adImageBean = (Coffee_ADImageBean) result;
				Coffee_ADImageBean.ADImage image = adImageBean.getData();
				if (StringUtils.isEmpty(image.getPic())) {
					ThreadPoolManager.getInstance().execute(new WelcomeInitThread(this));

				} else {
					ImageLoader.getInstance().displayImage(image.getPic(), adImageView,
							new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build(), new WelcomeImageLoadListener(this));
				}
			} else {
				ThreadPoolManager.getInstance().execute(new WelcomeInitThread(this));
			}
			break;
		case 123:
			if (result.isStatusSuccess()) {
				AccountLoginBean bean = (AccountLoginBean) result;
				AccountManager.getInstance().onLoginSuccess(bean);
				handleLoginBean(bean);
				// This sends an empty message with what 0, which falls to the default case here
				// and reaches the base handler.
				handler.sendMessage(Message.obtain());
			} else {
				// If login fails, the guide page opens once the minimum display time has passed.
				long delay = remainingDelay(System.currentTimeMillis());
				handler.sendEmptyMessageDelayed(2, delay);
			}
			break;
		default:
			break;
		}
	}

	long remainingDelay(long endTime) {
		// With minDuration 3000 and 1200 ms elapsed this gives 1800. After 4000 ms it would be
		// -1000, which is clamped to 0 so the message is sent at once.
		long delay = minDuration - (endTime - startTime);
		return delay <= 0 ? 0 : delay;
	}

	@Override
	void onLoginSuccess(AccountLoginBean bean) {
		// Always opens the main screen, passing the push item from the launching intent.
		gotoMain(pushItem);

	}

	private void gotoMain(PushItemBean item) {
		Intent intent = new Intent(this, MainActivity.class);
		if (item != null) {
			// Attached only when the launching intent carried a push item.
			intent.putExtra("extra_activity_from", item);
		}

		startActivityAndFinish(intent, ActivityAnim.ENTER_LEFT);
	}

	private long	startTime;

	private long minDuration = 0;

	private ImageView	adImageView;
	
	private PushItemBean pushItem;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must be read before any delay is computed, because remainingDelay depends on it.
		minDuration = getResources().getInteger(R.integer.welcome_min_duration);
		NotificationReceiver.handleNotification(1);
		// 如果是从桌面点击Icon进来的就不再重新走此流程。
		if (getIntent().getBooleanExtra("isMiss", false) || isTaskRoot() || AppContext.loginAccount == null) {
			pushItem = (PushItemBean) getIntent().getSerializableExtra("extra_activity_from");
			// The minimum display time is counted from this point.
			startTime = System.currentTimeMillis();
			if (AppContext.loginAccount != null) {
				// A stored account that passes isLoginComplete goes straight to main; otherwise
				// WelcomeInitThread carries on on the thread pool.
				if (isLoginComplete(AppContext.loginAccount)) {
					gotoMain(pushItem);
				} else {
					ThreadPoolManager.getInstance().execute(new WelcomeInitThread(this));
				}
			} else {
				// Only this path, with no stored account, shows the welcome layout and sets
				// adImageView. It is also the only path that requests the ad (2216), so onSuccess
				// never meets a null adImageView.
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				setStatusBarEnabled(false);
				setContentView(R.layout.coffee_welcome);
				adImageView = (ImageView) findViewById(R.id.imgWelcome);

				String platformId = DensityUtils.getDeviceId(this);

				loadAdImage(platformId);

				hideToolbar();
			}
			StatisticHelper.enqueueUpload(getApplicationContext(), "coffee_jihuo_1");
			statPushClick(pushItem);

		} else {
			finish();
		}

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	protected void onPause(){
		super.onPause();
			
		JPushInterface.onPause(this);				
	}
	
	
	@Override
	protected void onResume(){
		super.onResume();
		JPushInterface.onResume(this);
	}

	/**
	 * 加载启动页广告图片信息
	 */
	private void loadAdImage(String id){
		// The result comes back to onSuccess under code 2216.
		startPostTaskWithParams(2216, "account/getHomePic.do", Coffee_ADImageBean.class, "key", "coffeePic001", "platform",
				"0", "deviceId", id);
	}


	/**
	 * Returns true only when state is 0 and one of these holds: verify and verifyAvatarState are
	 * both 1; or there is a nickname, greenState is 1 and verifyAvatarState is 1; or there is a
	 * nickname, greenState is not 1, emailState is 1 and headStatus is 1; or emailState is not 1,
	 * cardState is 1, and headStatus and inviteState are both 1.
	 */
	private boolean isLoginComplete(AccountLoginBean.Data account) {
		int state = account.getState();
		int verify = account.getVerify();
		int verifyAvatarState = account.getVerifyAvatarState();
		int emailState = account.getEmailState();
		int cardState = account.getCardState();
		int headStatus = account.getHeadStatus();
		int inviteState = account.getInviteState();
		int greenScoreState = account.getGreenState();

		String name = account.getNickName();

		if (state != 0) {
			return false;
		}

		if (verify == 1 && verifyAvatarState == 1) {
			return true;

		} else if (name != null && !TextUtils.isEmpty(name)) {

			if (greenScoreState == 1) {
				if (verifyAvatarState == 1) {
					return true;
				} else {
					return false;
				}
			}

			// If both are -1 the result is false. Example: emailState 0, cardState 1, headStatus 1
			// and inviteState 0 also gives false.
			if (emailState != -1 || cardState != -1) {

				if (emailState == 1) {
					if (headStatus == 1) {
						return true;

					} else {
						return false;
					}

				} else if (cardState == 1) {
					if (headStatus == 1 && inviteState == 1) {
						return true;
					} else {
						return false;
					}
				} else {
					return false;

				}
			} else {
				return false;
			}

		} else {

			return false;

		}
	}

	private void statPushClick(PushItemBean item) {
		if (item != null) {
			// Only message types 13 and 16 record a click event; other types and a null item
			// record nothing.
			switch (item.getMsgType()) {
			case 13:
				StatisticHelper.enqueueUpload(getApplicationContext(), "coffee_push_noti_at12_click");
				break;
			case 16:
				StatisticHelper.enqueueUpload(getApplicationContext(), "coffee_push_noti_at19_click");
				break;

			default:
				break;
			}
		}
	}

	private void openGuidePage()
	{

		startActivityAndFinish(new Intent(this, Coffee_GuidePageActivity.class), ActivityAnim.ENTER_LEFT);
	}
}
