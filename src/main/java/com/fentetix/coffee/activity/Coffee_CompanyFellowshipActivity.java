/*
 * Shows the current company fellowship activity and lets the user sign up for it or withdraw.
 * onCreate binds views and listeners, then request 512 fetches the activity info. bindActivity
 * copies that info into the views and takes isAttend and seqId from it. Tapping the join button
 * either sends request 513 to sign up or, when already signed up, first opens a confirmation
 * dialog. On a successful 513 reply, isAttend is flipped locally rather than read from the reply,
 * and the button text follows it.
 */
package com.fentetix.coffee.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_ActivityInfoBean;
import com.fentetix.coffee.task.bean.Coffee_ActivityInfoBean;
import com.fentetix.coffee.task.bean.Coffee_AttendBean;
import com.fentetix.coffee.util.DensityUtils;
import com.fentetix.coffee.util.DialogUtils;
import com.fentetix.coffee.util.StringUtils;

import java.util.List;

/**
 * 企业沙龙联谊报名 activity
 * 
 */
public class Coffee_CompanyFellowshipActivity extends BaseToolbarTaskActivity implements View.OnClickListener {

    /**
     * Both dialogs are created on first use and then reused, so their text and listeners are fixed
     * when first built.
     */
    Dialog submittedDialog;
    Dialog cancelDialog;
    private TextView timeText;
    private TextView locationText;
    private TextView detailsText;
    private TextView howToJoinText;

    private TextView joinButton;
    private ImageView hintImage;
    private ImageView reviewImg1;
    private ImageView reviewImg2;
    private ImageView reviewImg3;
    private LinearLayout reviewPhotoLayout;
    private TextView reviewButton;
    private Coffee_ActivityInfoBean.CoffeeActivity activityInfo;
    /**
     * Local copy of the sign-up state. It is set from the server in bindActivity and toggled on
     * each successful 513 reply.
     */
    boolean isAttend = false;
    private TextView midWordText;
    /**
     * Activity identifier sent with every status update. It stays null until a non-empty one has
     * been loaded.
     */
    String seqId;

    /**
     * Each text field is written only when the server value is non-empty. Empty values leave
     * whatever the view showed before, whether the layout default or an earlier load.
     */
    private void bindActivity(Coffee_ActivityInfoBean.CoffeeActivity requestObj) {

        String str = requestObj.getActivityTime();
        if (!StringUtils.isEmpty(str)) {
            timeText.setText(str);
        }

        str = requestObj.getHeadBan();
        if (!StringUtils.isEmpty(str)) {
            // The header image uses RGB_565 with no scaling and with disk and memory caching.
            // RGB_565 needs half the pixel memory of ARGB_8888.
            getImageLoader().displayImage(str, hintImage, new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.NONE).cacheOnDisc().cacheInMemory().build());
        }

        str = requestObj.getMidWord();
        if (!StringUtils.isEmpty(str)) {
            midWordText.setText(str);
        }

        str = requestObj.getActivityPlace();
        if (!StringUtils.isEmpty(str)) {
            locationText.setText(str);
        }

        str = requestObj.getActivityDetail();
        if (!StringUtils.isEmpty(str)) {
            detailsText.setText(str);
        }

        str = requestObj.getActivityAttendWay();
        if (!StringUtils.isEmpty(str)) {
            howToJoinText.setText(str);
        }

        // isAttend and the button text are always refreshed, unlike the optional text fields.
        isAttend = requestObj.getIsAttend();
        updateJoinButton(isAttend);

        str = requestObj.getSeqId();
        if (!StringUtils.isEmpty(str)) {
            seqId = str;
        }

        // Up to three review photos are shown in order. With a list of two, the first two images
        // are loaded and the third view is left as it is. A null list loads none.
        List<String> photos = requestObj.getPhoto();
        str = photos != null && photos.size() > 0 ? photos.get(0) : "";
        if (!StringUtils.isEmpty(str)) {
            getImageLoader().displayImage(str, reviewImg1);
        }
        str = photos != null && photos.size() > 1 ? photos.get(1) : "";
        if (!StringUtils.isEmpty(str)) {
            getImageLoader().displayImage(str, reviewImg2);
        }
        str = photos != null && photos.size() > 2 ? photos.get(2) : "";
        if (!StringUtils.isEmpty(str)) {
            getImageLoader().displayImage(str, reviewImg3);
        }
    }

    /**
     * true shows the signed-up label and false shows the sign-up prompt.
     */
    private void updateJoinButton(Boolean isAttend) {
        if(isAttend){
            joinButton.setText("已报名参加");
        }else{
            joinButton.setText("报名参加本周活动");
        }
    }

    /**
     * 更新沙龙联谊的报名状态
     */
    void updateAttendStatus(boolean isAttend, String sequence) {
        // true is sent as "1" and false as "0", together with the given sequence. The reply comes
        // back to onSuccess as request 513.
        int isAttendParam = isAttend ? 1 : 0;
        startPostTaskWithParams(513,
                "activity/updateActivityStatue.do",
                Coffee_AttendBean.class,
                "isAttend", "" + isAttendParam,
                "seqId", sequence);
    }

    private void bindViews() {
        reviewImg1 = (ImageView) findViewById(R.id.company_fellowship_review_img1);
        reviewImg2 = (ImageView) findViewById(R.id.company_fellowship_review_img2);
        reviewImg3 = (ImageView) findViewById(R.id.company_fellowship_review_img3);
        reviewPhotoLayout = (LinearLayout) findViewById(R.id.company_fellowship_review_photo_lay);
        reviewButton = (TextView) findViewById(R.id.company_fellowship_review_btn);

        joinButton = (TextView) findViewById(R.id.company_fellowship_join_btn);
        timeText = (TextView) findViewById(R.id.company_fellowship_time_content);
        locationText = (TextView) findViewById(R.id.company_fellowship_location_content);
        detailsText = (TextView) findViewById(R.id.company_fellowship_details_content);
        howToJoinText = (TextView) findViewById(R.id.company_fellowship_how_to_join_content);
        hintImage = (ImageView) findViewById(R.id.company_fellowship_hint_img);
        midWordText = (TextView) findViewById(R.id.company_fellowship_mid_word);
    }

    private void bindClickListeners() {
        reviewButton.setOnClickListener(this);
        reviewPhotoLayout.setOnClickListener(this);
        joinButton.setOnClickListener(this);
    }

    private void loadActivityInfo() {
        startTask(512,
                "activity/getActivityInfo.do",
                Coffee_ActivityInfoBean.class);
    }

    private void showSubmittedDialog() {
        if (submittedDialog == null) {
            // Single-button dialog whose button goes to FellowshipDismissListener. The second
            // button has empty text and no listener.
            submittedDialog = DialogUtils.createDialog(this, 0,
                    "\u62a5\u540d\u7533\u8bf7\u5df2\u63d0\u4ea4",
                    "\u62a5\u540d\u6210\u529f\u540e\uff0c\u6211\u4eec\u5c06\u5b89\u6392\u5de5\u4f5c\u4eba\u5458\u4e0e\u60a8\u53d6\u5f97\u8054\u7cfb\uff0c\u656c\u8bf7\u671f\u5f85\u3002",
                    "\u6211\u77e5\u9053\u4e86",
                    new FellowshipDismissListener(this), "", null);
        }

        submittedDialog.show();

    }

    private void showCancelDialog() {
        if (cancelDialog == null) {
            // Two-button dialog: the confirm button goes to FellowshipCancelEnrollListener and the
            // other button to FellowshipEnrollDismissListener.
            cancelDialog = DialogUtils.createDialog(this, 0,
                    "\u53d6\u6d88\u62a5\u540d",
                    "\u4f60\u5df2\u7ecf\u6210\u529f\u7533\u8bf7\u62a5\u540d\u53c2\u52a0\u6d3b\u52a8\uff0c\u786e\u5b9a\u8981\u64a4\u56de\u62a5\u540d\u8bf7\u6c42\u5417\uff1f ",
                    "\u662f\u7684\uff0c\u4e0d\u60f3\u53c2\u52a0\u4e86",
                    new FellowshipCancelEnrollListener(this),
                    "\u70b9\u9519\u4e86",
                    new FellowshipEnrollDismissListener(this));
        }

        cancelDialog.show();
    }

    private void openHistory() {
        Intent intent = new Intent();
        intent.setClass(this, Coffee_FellowshipHistoryActivity.class);
        // Opens the history screen with the ENTER_LEFT transition.
        startActivityWithAnim(intent, new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.ENTER_LEFT});
    }

    @Override
    public boolean showsFailureAsSuccess() {
        return activityInfo != null;
    }

    @Override
    public void onSuccess(int reqid, BaseBean baseBean) {
        super.onSuccess(reqid, baseBean);

        // Replies with a failing status are ignored for both requests. The loading dialog is still
        // dismissed in every case.
        if (baseBean.isStatusSuccess()) {
            switch (reqid) {
            case 512:

                activityInfo = ((Coffee_ActivityInfoBean) baseBean).getCoffeeActivity();
                bindActivity(activityInfo);

                break;

            case 513:
                // The new state comes from flipping the local flag, so each 513 reply is taken to
                // mean the opposite of the state known before. The submitted dialog appears only
                // when the flag becomes true, so withdrawing shows just the toast.
                isAttend = !isAttend;

                if (isAttend) {
                    showSubmittedDialog();
                }

                updateJoinButton(isAttend);
                showToast(baseBean.getMsg());

                break;

            default:
                break;
            }

        }

        dismissLoadingDialog();

    }

    @Override
    public void onClick(View view) {

        // Clicks are dropped whenever DensityUtils.isClickAllowed rejects the current time.
        if (!DensityUtils.isClickAllowed(System.currentTimeMillis())) {

            return;
        }

        switch (view.getId()) {

        case R.id.company_fellowship_join_btn:
            // Signing up goes straight to the server and is counted in analytics. Withdrawing
            // first needs confirmation in the cancel dialog.
            if (!isAttend) {
                MobclickAgent.onEvent(this, "fellowship_enroll_click_count");
                updateAttendStatus(!isAttend, seqId);
            } else {
                showCancelDialog();
            }
            break;
        case R.id.company_fellowship_review_photo_lay:
            openHistory();
            break;
        case R.id.company_fellowship_review_btn:
            openHistory();
            break;
        default:
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coffee_company_fellowship_activity);
        setToolbarTitleRes(R.string.txt_fellowship);
        bindViews();
        bindClickListeners();
        loadActivityInfo();
    }

    @Override
    public void showLoading() {
        // Each call re-requests the activity info after the superclass has done its own handling.
        super.showLoading();
        loadActivityInfo();
    }

}
