/*
 * Runs the work card upload screen, where the user photographs a work card, enters a company name
 * and picks a job before sending all three to the server. restoreState fills the fields from the
 * saved bundle or, on a first start, from the intent extras, and then calls refreshViews, which
 * enables the confirm button only when a company name, a photo path and a job are all set. submit
 * shows the loading dialog and passes picPath to loadPhoto; the uploadPhoto override posts the
 * file with getUploadParams on the thread pool and names this activity as the callback. A
 * successful upload branches three ways: modify mode posts CompanyUpdateRunnable, guest mode posts
 * WorkCardCloseRunnable, and the normal path asks accountStateRouter for the user state. Network
 * callbacks reach the UI through runnables posted on views.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.R;
import com.fentetix.coffee.helper.AccountStateRouter;
import com.fentetix.coffee.net.RequestTask;
import com.fentetix.coffee.spinnerdata.IndustryPositionData;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.task.bean.UserBean;
import com.fentetix.coffee.manager.ThreadPoolManager;
import com.fentetix.coffee.util.DeviceUtils;
import com.fentetix.coffee.widget.ComplexEditText;
import com.fentetix.coffee.widget.ProfessionPopupWindow;
import com.fentetix.coffee.widget.TextColorWatcher;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * 上传名片页面
 */
public class Coffee_WorkCardActivity extends PhotoUploadActivity implements
		View.OnClickListener {

	private ImageView workCardImage;
	private TextView jobText;
	private TextView ensureButton;
	private View cameraImageView;
	private String picPath;
	/**
	 * Job code looked up in jobSpinnerData for display and sent as the "post" upload parameter. It
	 * is filled only from saved state, never from the intent extras.
	 */
	String jobCode;
	/**
	 * Set when the screen edits an existing card. It picks the updateCard endpoint, makes back
	 * press a plain finish and changes the company hint text.
	 */
	private boolean fromModify;
	private AccountStateRouter accountStateRouter;
	/**
	 * Picks where the company field is prefilled from: the user bean's company name when true, the
	 * companyName extra when false.
	 */
	private boolean hasCoffeeAccount;
	private ComplexEditText companyNameEdit;
	private IndustryPositionData jobSpinnerData = new IndustryPositionData();

	/**
	 * Guest mode makes back and home close with the downward exit animation and loads the guest
	 * menu.
	 */
	private boolean fromGuestMode;
	/**
	 * Decides whether the guest close item opens MainActivity or posts an ActivityCloseEvent.
	 */
	private boolean guestModeCompanyRouter;

	
	/**
	 * Tested by refreshViews and sent as the "companyname" parameter; null or empty keeps the
	 * confirm button disabled.
	 */
	String companyName;
	/**
	 * Created on the first job tap and reused after that, so its listener is attached only once.
	 */
	ProfessionPopupWindow jobPopup;
	UserBean user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coffee_work_card_layout);
		initViews();
		// Views must exist before restoreState, because it writes into them. The accountStateRouter is
		// created afterwards since restoreState never uses it.
		restoreState(savedInstanceState);
		accountStateRouter = new AccountStateRouter(this);
		StatisticHelper.enqueueUpload(this, "coffee_UploadBadgeArrive");
		MobclickAgent.onEvent(this, "1_2_3_work_card_page");
	}

	private void initViews() {
		setToolbarTitleAndIcon(getString(R.string.txt_work_card_title), R.drawable.coffee_activity_back_selector);
		companyNameEdit = (ComplexEditText) findViewById(R.id.work_card_company_name_txt);
		workCardImage = (ImageView) findViewById(R.id.work_card_img);
		ensureButton = (TextView) findViewById(R.id.re_upload_work_card_ensure_btn);
		cameraImageView = findViewById(R.id.work_card_camera_img);
		jobText = (TextView) findViewById(R.id.work_card_job_txt);
		
		TextView tipsTextView = (TextView) findViewById(R.id.work_card_take_pic_tips_content);
		String tips = getResources().getString(R.string.work_card_take_pic_tips_content);
		// Colours the last eight characters of the tip grey; for a 30-character tip the span runs
		// from 22 to 30. A tip shorter than eight characters would give a negative start.
		int start= tips.length()-8,end = tips.length();
		SpannableString style=new SpannableString(tips);  
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),start,end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);  
		tipsTextView.setText(style);

		workCardImage.setOnClickListener(this);
		ensureButton.setOnClickListener(this);
		jobText.setOnClickListener(this);
		jobText.addTextChangedListener(new TextColorWatcher(jobText, R.color.color_666666));

		// Company name edits go to CompanyNameListener, which holds this activity.
		companyNameEdit.setEditTextChangeListener(new CompanyNameListener(this));
	}

	private void showJobPicker() {
		// Lazy creation keeps one popup per activity instance.
		if (jobPopup == null) {
			jobPopup = new ProfessionPopupWindow(this);
			jobPopup.setOnProfessionSelectedListener(new CompanySelectListener(this));
		}
		// showAtLocation uses the anchor only to reach its window; Gravity.BOTTOM with zero
		// offsets places the popup at the bottom edge.
		jobPopup.showAtLocation(ensureButton,
				Gravity.BOTTOM, 0, 0);
	}

	private void submit() {
		if (!hasCoffeeAccount) {
		}

		showLoadingDialog();
		// Disabling the button stops a second tap from starting another upload while this one
		// runs.
		ensureButton.setEnabled(false);
		loadPhoto(picPath);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.work_card_img:
			MobclickAgent.onEvent(Coffee_WorkCardActivity.this, "1_2_3_work_card_page_upload_btn");
			openCamera("coffee_temp.jpg");
			break;
		case R.id.work_card_job_txt:
			MobclickAgent.onEvent(Coffee_WorkCardActivity.this, "1_2_3_work_card_page_select_job_btn");
			// Hides the soft keyboard so it does not cover the popup that opens at the bottom.
			DeviceUtils.hideSoftKeyboard(this, companyNameEdit);
			showJobPicker();
			break;
		case R.id.re_upload_work_card_ensure_btn:
			MobclickAgent.onEvent(Coffee_WorkCardActivity.this, "1_2_3_work_card_page_next_step");
			submit();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back has three outcomes: modify mode finishes plainly, guest mode finishes with the
		// downward animation, and every other case uses the default behaviour.
		if (fromModify) {
			finish();
		} else if (fromGuestMode) {
			finishWithAnim(ActivityAnim.EXIT_DOWN);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected boolean isWelcomeRedirectEnabled() {
		return false;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only non-empty strings are saved. On restore a missing key reads as null, and
		// TextUtils.isEmpty treats that the same as empty.
		if (!TextUtils.isEmpty(picPath)) {
			outState.putString("mPicPath", picPath);
		}
		if (!TextUtils.isEmpty(jobCode)) {
			outState.putString("mJobCode", jobCode);
		}
		if (user != null) {
			outState.putSerializable("userbean", user);
		}
		// Booleans are always saved, so a restore never falls back to a different default.
		outState.putBoolean("FLAG_HAS_COFFEE_ACCOUNT", hasCoffeeAccount);
		if (!TextUtils.isEmpty(companyName)) {
			outState.putString("EXTRA_COMPANY_NAME", companyName);
		}

		outState.putBoolean("is_from_modify", fromModify);
		outState.putBoolean("IS_FROM_GUEST_MODE", fromGuestMode);
		outState.putBoolean("GuestModeCompanyVerifyRouter", guestModeCompanyRouter);
	}

	private void restoreState(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// Saved state wins over the intent. Without extras and without saved state, every field
		// keeps its default of null or false.
		if (savedInstanceState != null) {
			user = (UserBean) savedInstanceState.getSerializable("userbean");
			picPath = savedInstanceState.getString("mPicPath");
			jobCode = savedInstanceState.getString("mJobCode");
			hasCoffeeAccount = savedInstanceState
					.getBoolean("FLAG_HAS_COFFEE_ACCOUNT");
			companyName = savedInstanceState.getString("EXTRA_COMPANY_NAME");
			fromModify = savedInstanceState.getBoolean("is_from_modify");
			fromGuestMode = savedInstanceState.getBoolean("IS_FROM_GUEST_MODE");
			guestModeCompanyRouter = savedInstanceState.getBoolean("GuestModeCompanyVerifyRouter");
		} else {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				user = (UserBean) extras.getSerializable("userbean");
				hasCoffeeAccount = extras.getBoolean("FLAG_HAS_COFFEE_ACCOUNT");
				companyName = extras.getString("EXTRA_COMPANY_NAME");
				picPath = extras.getString("mPicPath");
				fromModify = extras.getBoolean("is_from_modify");
				fromGuestMode = extras.getBoolean("IS_FROM_GUEST_MODE", false);
				guestModeCompanyRouter = extras.getBoolean("GuestModeCompanyVerifyRouter", false);
			}
		}

		// A known photo path replaces the camera placeholder with the stored image.
		if (!TextUtils.isEmpty(picPath)) {
			cameraImageView.setVisibility(View.GONE);
			// RGB_565 stores two bytes per pixel instead of four, and ImageScaleType.NONE loads
			// the file without scaling.
			getImageLoader().displayImage(Uri.fromFile(new File(picPath)).toString(),
					workCardImage, 
					new DisplayImageOptions.Builder()
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.NONE)
					.build());
		} else {
			cameraImageView.setVisibility(View.VISIBLE);
		}
		
		if (!TextUtils.isEmpty(jobCode)) {
			String job = jobSpinnerData.findPosition(jobCode);
			jobText.setText(job);
		}
		
		// Only in the account branch is the edit text filled from the user bean. The companyName
		// field stays as it was restored, so the button state in refreshViews still depends on
		// that field.
		if (hasCoffeeAccount) {
			if (user != null && !TextUtils.isEmpty(user.getCompanyName()))
				companyNameEdit.setEditTextContent(user.getCompanyName());
		} else {
			if (!TextUtils.isEmpty(companyName))
				companyNameEdit.setEditTextContent(companyName);
		}
		refreshViews();
		if (fromModify) {
			companyNameEdit.setHintText(getString(R.string.modify_edittext_hint_text));
		}
		if (fromGuestMode) {
			// Guest mode swaps in its own menu, whose items are handled in onOptionsItemSelected.
			setMenuResId(R.menu.coffee_guest_mode_menu);
		}
	}

	/**
	 * Also run after a new image is chosen. Example: name "Acme", a photo path and a job code with
	 * no matching job still leave the button disabled, because hasJob is false.
	 */
	final void refreshViews() {
		String job = jobSpinnerData.findPosition(jobCode);
		boolean hasJob = !TextUtils.isEmpty(job);
		if (hasJob) {
			jobText.setText(job);
		}
		if (TextUtils.isEmpty(companyName) || TextUtils.isEmpty(picPath) || !hasJob) {
			ensureButton.setEnabled(false);
		} else {
			ensureButton.setEnabled(true);
		}
		if (!TextUtils.isEmpty(picPath)) {
			cameraImageView.setVisibility(View.GONE);
		} else {
			cameraImageView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSuccess(int what, BaseBean response) {
		super.onSuccess(what, response);
		// Only replies the accountStateRouter recognises dismiss the loading dialog here. All other replies
		// go only to super.
		if (accountStateRouter.handlesRequest(what)) {
			dismissLoadingDialog();
			accountStateRouter.onResult(what, response);
		}
	}

	@Override
	public void onFailure(BaseBean response) {
		super.onFailure(response);
		// View.post runs the runnable on the main thread, because this callback may arrive from
		// the worker thread that ran the request.
		ensureButton.post(new WorkCardFailureRefreshRunnable(this));
	}

	@Override
	public boolean usesEventBus() {
		return true;
	}

	@Override
	void uploadPhoto(File file) {
		// Modify mode updates the existing card; every other mode uploads a new one.
		String url = fromModify ? "account/updateCard.do" : "account/uploadCardByThree.do";
		ThreadPoolManager.getInstance().execute(
				new RequestTask(url, file, BaseBean.class,
						getUploadParams(), null, this));
	}

	@Override
	public void onSuccess(BaseBean bean) {
		// A failed status dismisses the loading dialog here. On the normal success path the dialog
		// stays up until the router's reply comes through onSuccess(int, BaseBean).
		if (bean.isStatusSuccess()) {
			if (fromModify) {
				cameraImageView.post(new CompanyUpdateRunnable(this));
			} else {
				if (fromGuestMode) {
					cameraImageView.post(new WorkCardCloseRunnable(this));
				} else {
					accountStateRouter.requestUserState();
				}
			}
		} else {
			dismissLoadingDialog();
			ensureButton.post(new WorkCardUploadResultRunnable(this, bean));
		}
	}

	/*
	 * update company event
	 */
	final void postUpdateCompanyEvent() {
		// The event carries the current companyName for any EventBus subscribers.
		Events.UpdateCompanyEvent updateCompanyEvent = new Events.UpdateCompanyEvent(companyName, 0);
		EventBus.getDefault().post(updateCompanyEvent);
	}

	final void startVerifyingActivity() {
		Intent intent = new Intent(Coffee_WorkCardActivity.this, Coffee_CompanyVerifyingActivity.class);
		intent.putExtra("modify_verifying_from", 1);
		// Starts the verifying screen and finishes this one in a single step, so back does not
		// return here.
		startActivityAndFinish(intent, ActivityAnim.ENTER_LEFT);
	}

	@Override
	void onImageSelected(String filePath) {
		// picPath must be set before refreshViews so the button state and the camera placeholder
		// reflect the new photo.
		this.picPath = filePath;
		refreshViews();
		getImageLoader().displayImage(Uri.fromFile(new File(picPath)).toString(),
				workCardImage,
				new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.NONE)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.build());
	}

	@Override
	public void onError(String error) {
		super.onError(error);
		ensureButton.post(new WorkCardRefreshRunnable(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home is handled here only in guest mode; in other modes it falls through to super.
		if (item.getItemId() == android.R.id.home && fromGuestMode) {
			finishWithAnim(ActivityAnim.EXIT_DOWN);
			hideKeyboard();
		} else if (item.getItemId() == R.id.close){
			// The close item either jumps to MainActivity or broadcasts ActivityCloseEvent(true)
			// before closing with the downward animation.
			if (guestModeCompanyRouter) {
				Intent intent = new Intent(Coffee_WorkCardActivity.this, MainActivity.class);
				startActivityWithAnim(intent, ActivityAnim.ENTER_LEFT);
				hideKeyboard();
				finishWithAnim(ActivityAnim.EXIT_DOWN);
			} else {
				EventBus.getDefault().post(new Events.ActivityCloseEvent(true));
				finishWithAnim(ActivityAnim.EXIT_DOWN);	
			}
		} else {
			return super.onOptionsItemSelected(item);
		}

		// Returning true marks the item as consumed for every branch that did not delegate to
		// super.
		return true;
	}

	@Override
	public ArrayList<BasicNameValuePair> getUploadParams() {
		// Sent with the work card file; both values are the current fields and are not checked
		// again here.
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("companyname", companyName));
		params.add(new BasicNameValuePair("post", jobCode));
		return params;
	}

}
