/*
 * Shows the details of one date notification for the user id passed as "extra_user_id", fetched
 * with request 2006. When the data arrives, bindData fills in the store, both avatars and the
 * times. It then chooses one of three layouts: the after-meeting text when state is 1, a scan
 * button for a male viewer, or a QR barcode for anyone else. The barcode is drawn after layout
 * through a pre-draw listener. QRCodeScanPresenter gets the scan parameters from bindData, every
 * network response, and the activity results. A type 11 push restarts the screen for non-male
 * users while state is not 1.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.manager.ImageOptionsManager;
import com.fentetix.coffee.qrcode.QRCodeScanPresenter;
import com.fentetix.coffee.receiver.PushItemBean;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_DateNotificationDetailInfoBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.util.StringUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * 约会通知详情
 */
public class Coffee_DateMsgDetailActivity extends BaseToolbarTaskActivity implements View.OnClickListener {

    private View rootView;
    private ImageView storeLogoImage;
    private TextView addressText, streetText, timeText;
    private ImageView leftHeadImage, rightHeadImage;
    ImageView barcodeImage;
    private TextView tipText;
    private Button scanButton;
    private TextView validTimeText;

    private LinearLayout beforeMeetingLayout, afterMeetingLayout;
    private TextView afterMeetingText, realTimeText;

    /**
     * Stays null until the first successful 2006 response with data, so onDestroy and onEvent
     * check it before use.
     */
    Coffee_DateNotificationDetailInfoBean.Data detailData;
    private String userId;

    private QRCodeScanPresenter qrCodeHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coffee_date_msg_layout);
        // Must run before requestDetail, because the request carries userId. It also creates
        // qrCodeHelper, which onSuccess and onActivityResult use.
        initData();
        initTitle();
        initViews();
        requestDetail();
        initListeners();
    }

    /**
     * 在条形码视图绘制前回调
     */
    private void waitForBarcodeLayout() {
        // Drawing waits for a pre-draw callback, when the view has been measured and its real size
        // is known.
        barcodeImage.getViewTreeObserver().addOnPreDrawListener(
                new QrCodeDrawListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The mail list refresh event is posted only if details were loaded and getNotRead is not
        // 1.
        if (detailData != null && detailData.getNotRead() != 1) {
            EventBus.getDefault().post(new Events.MailFragmentRefreshEvent(true));
        }
        // Registration always happens in initData during onCreate, so this unregisters without a
        // check.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(PushItemBean pushItemBean) {
        if (pushItemBean != null
                && pushItemBean.getMsgType() == 11) {
            if(detailData != null && detailData.getState()!=1) {
                restartActivity();
            }
        }
    }

    /**
     * 根据性别显示不同
     */
    private void restartActivity() {
        // For a non-male viewer, this screen closes and a new one opens with the same user id,
        // which requests fresh details. A male viewer keeps the current screen.
        if (!StringUtils.isMale(detailData.getGender())) {
            finish();
            Intent intent = new Intent(this, Coffee_DateMsgDetailActivity.class);
            intent.putExtra("extra_user_id", this.userId);
            startActivityWithAnim(intent, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scan results come back through onActivityResult, so they are forwarded to the presenter.
        qrCodeHelper.onActivityResult(requestCode, resultCode, data);
    }


    private void initData() {
        userId = getIntent().getStringExtra("extra_user_id");
        if (StringUtils.isEmpty(userId)) {
            finishWithAnim(BaseToolbarActivity.ActivityAnim.EXIT_RIGHT);
        }
        qrCodeHelper = new QRCodeScanPresenter(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Each showLoading call also sends the detail request again.
        requestDetail();
    }

    private void initTitle() {
        setToolbarTitleAndIcon(getString(R.string.date_msg_title), R.drawable.coffee_activity_back_selector);
    }

    private void initViews() {
        rootView = findViewById(R.id.rootView);
        storeLogoImage = (ImageView) findViewById(R.id.imgStoreLog);
        addressText = (TextView) findViewById(R.id.txtAddress);
        streetText = (TextView) findViewById(R.id.txtStreet);
        timeText = (TextView) findViewById(R.id.txtTime);
        leftHeadImage = (ImageView) findViewById(R.id.imgLeftHead);
        rightHeadImage = (ImageView) findViewById(R.id.imgRightHead);
        barcodeImage = (ImageView) findViewById(R.id.imgDimenBarcode);
        tipText = (TextView) findViewById(R.id.txtTip);
        scanButton = (Button) findViewById(R.id.btnScan);
        validTimeText = (TextView) findViewById(R.id.txtValidTime);
        beforeMeetingLayout = (LinearLayout) findViewById(R.id.layoutBeforeMeeting);
        afterMeetingLayout = (LinearLayout) findViewById(R.id.layoutAfterMeeting);
        afterMeetingText = (TextView) findViewById(R.id.txtAfterMeetingContent);
        realTimeText = (TextView) findViewById(R.id.txtRealTime);
    }

    /**
     * 请求约会通知详情
     */
    private void requestDetail() {
        // The server receives the other user's id as the keyed parameter "objUserId".
        startTaskKeyed(2006,
                "helper/appointmentDialog.do", Coffee_DateNotificationDetailInfoBean.class,
                new String[]{"objUserId", userId});
    }

    private void initListeners() {
        scanButton.setOnClickListener(this);
    }

    private void bindData() {
        // The store logo uses size suffix X, and the two avatars below use suffix Y.
        getImageLoader().displayImage(ImageUrlUtils.getSizedUrl(detailData.getImage(), AppContext.imageSizeSuffixX), storeLogoImage, getImageOptions(ImageOptionsManager.ImageOptionsStyle.AVATAR_LARGE));
        getImageLoader().displayImage(ImageUrlUtils.getSizedUrl(detailData.getAvatar(), AppContext.imageSizeSuffixY), leftHeadImage, getImageOptions(ImageOptionsManager.ImageOptionsStyle.ROUND_CIRCLE_AVATAR));
        getImageLoader().displayImage(ImageUrlUtils.getSizedUrl(detailData.getObjAvatar(), AppContext.imageSizeSuffixY), rightHeadImage, getImageOptions(ImageOptionsManager.ImageOptionsStyle.ROUND_CIRCLE_AVATAR));
        addressText.setText(detailData.getName());
        streetText.setText(detailData.getBusinessName());
        timeText.setText(detailData.getMeetTime());
        // The effect time is inserted into the formatted valid-time string resource.
        validTimeText.setText(String.format(getString(R.string.txt_date_valid_time), detailData.getEffectTime()));
        // State 1 shows the after-meeting text and real time in the primary color. Any other state
        // shows the before-meeting layout.
        if (detailData.getState() == 1) {
            afterMeetingLayout.setVisibility(View.VISIBLE);
            beforeMeetingLayout.setVisibility(View.GONE);
            afterMeetingText.setText(detailData.getCopywriter());
            realTimeText.setText(detailData.getRealTime());
            realTimeText.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        else {
            // Gender decides the role. A male viewer scans with the button and gets scan
            // parameters. Otherwise the barcode is shown and the button is hidden.
            if (StringUtils.isMale(detailData.getGender())) {
                afterMeetingLayout.setVisibility(View.GONE);
                beforeMeetingLayout.setVisibility(View.VISIBLE);
                barcodeImage.setVisibility(View.GONE);
                tipText.setText(getString(R.string.txt_scan_barcode_tip1));
                scanButton.setVisibility(View.VISIBLE);
                //二维码扫描初始化
                qrCodeHelper.setScanParams(detailData.getCode(), userId, detailData.getGender()
                        , detailData.getEffectTime());
            }
            else {
                afterMeetingLayout.setVisibility(View.GONE);
                beforeMeetingLayout.setVisibility(View.VISIBLE);
                barcodeImage.setVisibility(View.VISIBLE);
                waitForBarcodeLayout();
                tipText.setText(getString(R.string.txt_scan_barcode_tip2));
                scanButton.setVisibility(View.GONE);
            }
            // Before the meeting, the real-time slot shows a tip in grey instead of a time.
            realTimeText.setText(getString(R.string.txt_date_suc_tip));
            realTimeText.setTextColor(getResources().getColor(R.color.color_cccccc));
        }
    }

    @Override
    public void onSuccess(int reqCode, BaseBean baseBean) {
        super.onSuccess(reqCode, baseBean);
        switch (reqCode) {
            case 2006:
                // A failed status or null data leaves the views untouched and detailData
                // unchanged.
                if (baseBean.isStatusSuccess()) {
                    Coffee_DateNotificationDetailInfoBean info = (Coffee_DateNotificationDetailInfoBean) baseBean;
                    if (info.getData() != null) {
                        rootView.setVisibility(View.VISIBLE);
                        detailData = info.getData();
                        bindData();
                    }
                }
                break;
        }
        // Every response, for any request code, is also passed to the presenter.
        qrCodeHelper.onDataResponse(reqCode, baseBean);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnScan:
                qrCodeHelper.startScan();
                break;
        }
    }
}
