/*
 * Builds the screen where a user prepares a live room: a camera preview, a cover image, a title
 * field and a row of topic labels fetched from the server. onCreate first picks one of two preview
 * view classes from the Android version and a model/SDK list, then looks up views, binds
 * listeners, builds the preview, loads the cover and requests random topics. The start button
 * strips a selected topic's text out of the title, keeps its type id, and passes the image file,
 * title and id to a pool thread through UploadImageRunnable. createRoom uploads them to
 * live/createRoom.do with a CreateLiveCallback, and navigateToLive opens the live screen with the
 * returned data. A new cover goes through the photo dialog, then a crop activity started with
 * request code 11, and is displayed in onActivityResult.
 */
package com.fentetix.coffee.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.livestreamingFilter.view.CameraSurfaceView;
import com.fentetix.coffee.R;
import com.fentetix.coffee.net.ApiClient;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.manager.ThreadPoolManager;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_LiveCreatedBean;
import com.fentetix.coffee.task.bean.Coffee_LiveCreatedTopicBean;
import com.fentetix.coffee.task.bean.Coffee_LiveCreatedTopicListBean;
import com.fentetix.coffee.task.bean.LabelItem;
import com.fentetix.coffee.util.DensityUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.util.UserSession;
import com.fentetix.coffee.widget.LabeTextView;
import com.fentetix.coffee.widget.dialog.AlbumDialog;
import com.fentetix.coffee.widget.live.LiveSurfaceView;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class Coffee_LiveCreatedActivity extends BaseAvatarActivity implements
		View.OnClickListener, com.netease.LSMediaCapture.t {

	private View closeBtn;
	private View addImgBtn;
	private View startVideoBtn;

	ImageView roomImageView;
	EditText roomTitleEdit;
	private LabeTextView hotTopicView;
	private TextView hotTopicTitleView;
	private RelativeLayout surfaceWrapperLayout;
	private LiveSurfaceView liveSurfaceView;
	private CameraSurfaceView cameraSurfaceView;
	private boolean useCameraView;
	com.netease.LSMediaCapture.h mediaCapture = null;
	/**
	 * Zero-length array used as a monitor; onResume holds it while it checks pendingRestart and
	 * rebuilds the preview.
	 */
	byte[] syncLock = new byte[0];
	private LinkedList<LabelItem> labelItems = new LinkedList<LabelItem>();
	/**
	 * Labels the user has picked; the start button reads only the first element the iterator
	 * returns.
	 */
	CopyOnWriteArraySet<LabelItem> selectedLabels = new CopyOnWriteArraySet<LabelItem>();
	private String localImagePath;
	/**
	 * When true at onResume the preview is rebuilt; initCapturePreview resets it to false at its
	 * end.
	 */
	boolean pendingRestart = false;
	boolean isLiveStarting = false;
	/**
	 * Each entry pairs a Build.MODEL value with one exact SDK_INT, so "N1" on API 22 matches but
	 * "N1" on API 23 does not.
	 */
	private UnsupportedDevice[] unsupportedDevices = { new UnsupportedDevice("L39h", 19),
			new UnsupportedDevice("N1", 22), new UnsupportedDevice("SM-A9100", 23) };
	AlbumDialog photoChooseDialog;

	/**
	 * Looks up every view the other setup steps use, so onCreate must call this before
	 * bindListeners and initCapturePreview.
	 */
	private void initViews() {
		surfaceWrapperLayout = (RelativeLayout) findViewById(R.id.surfaceview_wrapper_layout);
		addImgBtn = (View) findViewById(R.id.add_img_btn);
		closeBtn = (View) findViewById(R.id.close_btn);
		roomImageView = (ImageView) findViewById(R.id.room_imgview);
		startVideoBtn = (View) findViewById(R.id.start_video_btn);
		roomTitleEdit = (EditText) findViewById(R.id.room_title_edittext_view);
		// Filters run in array order, so titleInputFilter sees each edit before the 50-character
		// cap is applied.
		roomTitleEdit
				.setFilters(new InputFilter[] { titleInputFilter, new InputFilter.LengthFilter(50) });
		hotTopicView = (LabeTextView) findViewById(R.id.hot_topic_view);
		hotTopicView.setItemSpacingRes(R.dimen.live_created_label_horzontal_dimen,
				R.dimen.live_created_label_vertical_dimen);
		hotTopicView.setUnClickableStyle(R.drawable.coffee_live_label_normal_bg,
				Color.parseColor("#FFFFFF"));
		hotTopicTitleView = (TextView) findViewById(R.id.hot_topic_titleview);
	}

	/**
	 * Posting queues LoadAvatarRunnable on the UI thread's message queue instead of running it
	 * inside onCreate; nothing is posted when there is no cached user info.
	 */
	private void loadCoverImage() {
		if (UserSession.getCachedUserInfo() != null) {
			roomImageView.post(new LoadAvatarRunnable(this));
		}
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		closeBtn.setOnClickListener(this);
		addImgBtn.setOnClickListener(this);
		startVideoBtn.setOnClickListener(this);
		roomTitleEdit.addTextChangedListener(titleTextWatcher);
		hotTopicView.setOnLabelClickListener(new LabelSelectListener(this));
	}

	/**
	 * 请求随机直播话题
	 */
	private void requestRandomTopics() {
		// Request code 2215 is the case onSuccess switches on to build the topic labels.
		startPostTask(2215, "live/getRandomTopic.do",
				Coffee_LiveCreatedTopicListBean.class);
	}

	private void showPhotoChooser() {
		StatisticHelper.enqueueUpload(this, "coffee_CreateLivePhoto");
		// The dialog is built and its two buttons wired only on the first tap; later taps reuse
		// and reshow it.
		if (photoChooseDialog == null) {
			photoChooseDialog = new AlbumDialog(this);
			photoChooseDialog.create();
			photoChooseDialog.setUpButton(getString(R.string.album_take_picture), new TakePhotoClickListener(this));
			photoChooseDialog.setDownButton(getString(R.string.album_select_from_gallery), new CancelPhotoClickListener(this));
		}
		photoChooseDialog.show();
	}

	/**
	 * 判断当前机型和系统版本是否在不支持列表中
	 */
	private boolean isUnsupportedDevice() {
		boolean isUnsupported = false;
		String deviceModel = Build.MODEL;
		int sdkInt = Build.VERSION.SDK_INT;
		int size = unsupportedDevices.length;
		// The loop does not stop at a match; the result is true if any entry matches both the
		// model and the SDK level.
		for (int i = 0; i < size; i++) {
			if (deviceModel.equals(unsupportedDevices[i].getModel())
					&& sdkInt == unsupportedDevices[i].getSdkInt()) {
				isUnsupported = true;
			}
		}
		return isUnsupported;
	}

	/**
	 * 判断当前系统是否不低于Android 4.4版本
	 */
	private boolean isAndroidKitKatOrLater() {
		boolean isAndroidKitkatOrLater = false;
		int sdkInt = Build.VERSION.SDK_INT;
		// API level 19 is KitKat, so 19 and above count as 4.4 or later.
		if (sdkInt >= 19) {
			isAndroidKitkatOrLater = true;
		}
		return isAndroidKitkatOrLater;
	}

	void navigateToLive(Coffee_LiveCreatedBean liveCreatedBean) {
		Intent liveIntent = new Intent(this, Coffee_LiveActivity.class);
		// The bean's data payload, not the bean itself, is what the live screen receives under
		// "live_created_bean".
		liveIntent.putExtra("live_created_bean", liveCreatedBean.getData());
		startActivityWithAnim(liveIntent,
				BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
		StatisticHelper.enqueueUpload(this, "coffee_CreateRoomSuccess");
	}

	void createRoom(File localImgFile, String roomTitle, int typeId) {
		// When live resources are not ready at the current time, the loading dialog shown by the
		// start button is dismissed, a toast is shown, and no upload happens.
		if (!DensityUtils.isLiveResourceReady(System
				.currentTimeMillis())) {
			dismissLoadingDialog();
			showToast(getString(R.string.live_resource_releasing));
			return;
		}
		// 统计用户输入房间标题
		if (!StringUtils.isEmpty(roomTitle)) {
			StatisticHelper.enqueueUpload(this , "coffee_CreateLiveTitle");
		}
		// 统计用户选择话题
		if(typeId != -1){
			StatisticHelper.enqueueUpload(this , "coffee_CreateLiveTopicSuccess");
		}
		ApiClient
				.uploadThemeTopic("live/createRoom.do", localImgFile,
						roomTitle, typeId, Coffee_LiveCreatedBean.class,
						new CreateLiveCallback(this));
	}

	private void initCapturePreview() {
		// Capture is built for 640x480, the same size set on whichever preview view is created
		// below.
		mediaCapture = new com.netease.LSMediaCapture.h(this, this, 640,
				480);
		if (useCameraView) {
			cameraSurfaceView = new CameraSurfaceView(this);
			cameraSurfaceView.setPreviewSize(640, 480);
			// Clearing the wrapper first means a rebuild from onResume replaces the old preview
			// view instead of stacking a second one.
			surfaceWrapperLayout.removeAllViews();
			surfaceWrapperLayout.addView(cameraSurfaceView);
		} else {
			liveSurfaceView = new LiveSurfaceView(this);
			liveSurfaceView.setPreviewSize(640, 480);
			surfaceWrapperLayout.removeAllViews();
			surfaceWrapperLayout.addView(liveSurfaceView);
		}
		if (mediaCapture != null) {
			if (useCameraView) {
				mediaCapture.a(cameraSurfaceView, 1);
			} else {
				mediaCapture.a(liveSurfaceView, 1);
			}
			if (useCameraView) {
				mediaCapture.a(16);
			}
		}
		// Resetting here stops onResume from rebuilding again until the flag is set true once
		// more.
		pendingRestart = false;
	}

	@Override
	void onImageSelected(String path) {
		// The raw path is kept until the crop result arrives; onActivityResult then replaces it
		// with the cropped file's path.
		localImagePath = path;
		dismissLoadingDialog();
		Intent cropIntent = new Intent(this, PhotoCropActivity.class);
		cropIntent.putExtra("path", path);
		startActivityForResult(cropIntent, 11);
	}

	@Override
	void onPhotoPickFailed() {

	}

	TextWatcher titleTextWatcher = new TopicTextWatcher(this);
	private InputFilter titleInputFilter = new TopicLengthFilter(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 11:
				// On RESULT_OK for request 11 the intent is expected to carry a "path" extra; the
				// cropped file is shown as the cover and is the one later uploaded.
				localImagePath = data.getStringExtra("path");
				File file = new File(localImagePath);
				getImageLoader().displayImage(Uri.fromFile(file).toString(),
						roomImageView);
				break;
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// The exit animation is applied after super.finish so it overrides the default transition.
		overrideExitAnim(BaseToolbarActivity.ActivityAnim.EXIT_DOWN);
	}

	@Override
	public void onClick(View v) {
		// 避免快速点击
		if (!DensityUtils.isClickAllowed(System.currentTimeMillis())) {
			return;
		}
		// Clicks inside the throttle window return early, so a fast double tap on start cannot
		// launch two uploads.
		switch (v.getId()) {
		case R.id.close_btn:
			finish();
			break;
		case R.id.add_img_btn:
			showPhotoChooser();
			break;
		case R.id.start_video_btn: {
			String roomTitle = roomTitleEdit.getText().toString().trim();
			// 统计开始直播操作
			StatisticHelper.enqueueUpload(this, "coffee_StartLive");
			File localImgFile = null;
			if (!StringUtils.isEmpty(localImagePath)) {
				localImgFile = new File(localImagePath);
			}
			// The dialog stays up while the background work runs; createRoom dismisses it on its
			// not-ready path.
			showLoadingDialog();
			int typeId = -1;
			// Only the first selected label is checked; if its text is not in the title, typeId
			// stays -1 and the title is sent unchanged.
			if (selectedLabels.size() > 0) {
				Iterator<LabelItem> it = selectedLabels.iterator();
				LabelItem labelItem = it.next();
				if (labelItem != null) {
					int index = roomTitle.indexOf(labelItem.getLabelName());
					if (index != -1) {
						typeId = labelItem.getTypeId();
						// Example: title "#Latte# morning" with label "#Latte#" gives index 0 and
						// name length 7, so the title becomes "" + " morning" = " morning", not
						// trimmed again.
						roomTitle = roomTitle.substring(0, index)
								+ roomTitle.substring(index
										+ labelItem.getLabelName().length());
					}
				}
			}
			// The image file, cleaned title and typeId are handed to a pool thread rather than
			// worked on in the click handler.
			ThreadPoolManager.getInstance().execute(
					new UploadImageRunnable(this, localImgFile, roomTitle,
							typeId));
		}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coffee_live_created_activity_layoutv2);

		// useCameraView must be decided before initCapturePreview, which reads it to pick the preview
		// class.
		if (isAndroidKitKatOrLater() && !isUnsupportedDevice()) {
			useCameraView = true;
		} else {
			useCameraView = false;
		}
		hideToolbar();
		initViews();
		// 绑定各个监听器
		bindListeners();
		// Must come after initViews, which sets surfaceWrapperLayout, and after useCameraView is
		// chosen above.
		initCapturePreview();
		loadCoverImage();
		// Runs last, so the topic response can fill hotTopicView, which initViews has already
		// looked up.
		requestRandomTopics();
	}

	@Override
	protected void onDestroy() {
		// Capture cleanup is requested before super.onDestroy tears down the activity.
		releaseCapture();
		super.onDestroy();
	}

	final void releaseCapture() {
		// runOnUiThread runs ClearTaskRunnable at once when already on the UI thread and posts it
		// otherwise.
		runOnUiThread(new ClearTaskRunnable(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		synchronized (syncLock) {
			if (pendingRestart) {
				initCapturePreview();
			}
		}
	}

	@Override
	public void onSuccess(int requestType, BaseBean baseBean) {
		switch (requestType) {
		case 2215:
			if (baseBean.isStatusSuccess()) {
				// The cast relies on request 2215 having been started with
				// Coffee_LiveCreatedTopicListBean as its result class.
				Coffee_LiveCreatedTopicListBean listBean = (Coffee_LiveCreatedTopicListBean) baseBean;
				if (listBean != null && listBean.getData() != null) {
					List<Coffee_LiveCreatedTopicBean> topicBeans = listBean
							.getData().getTopic();
					if (topicBeans != null && topicBeans.size() > 0) {
						hotTopicTitleView.setVisibility(View.VISIBLE);
						for (Coffee_LiveCreatedTopicBean topicBean : topicBeans) {
							LabelItem item = new LabelItem();
							// Each short topic is wrapped in '#', so "Latte" becomes "#Latte#",
							// the exact text onClick later searches the title for.
							item.setLabelName("#" + topicBean.getShortTopic()
									+ "#");
							item.setTypeId(topicBean.getTopicId());
							// labelItems is never cleared here, so a second 2215 response would
							// append its topics after the existing labels.
							labelItems.add(item);
						}
						hotTopicView.setLabels(labelItems);
					}
				}
			}
			break;
		}
		// The base handler runs for every request type after the local handling.
		super.onSuccess(requestType, baseBean);
	}

	@Override
	public void a(int whichRes, Object result) {
	}

}
