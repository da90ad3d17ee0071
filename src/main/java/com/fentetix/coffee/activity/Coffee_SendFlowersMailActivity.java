/*
 * Shows one flowers message between the signed-in user and another user. onCreate reads both user
 * ids and a read flag from the intent, then finds the views and makes sendMailToolbar the action
 * bar. It then sends request 2118 ("gift/myGift.do") with senderId set to the signed-in user and
 * receiverId set to the other user. When 2118 succeeds, the detail is bound to the avatar, name,
 * gift text and like-status views, and a scroll task is posted if the message was read or
 * answered. Every result, whatever its id, is also handed to a ReportHelper, which also drives the
 * report menu. On destroy, two refresh events go out on EventBus, but only if a detail was loaded.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseToolbarActivity.ActivityAnim;
import com.fentetix.coffee.helper.ReportHelper;
import com.fentetix.coffee.manager.ImageOptionsManager;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_FlowersDetailBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.util.ImageUrlUtils;

import de.greenrobot.event.EventBus;

public class Coffee_SendFlowersMailActivity extends BaseToolbarTaskActivity implements View.OnClickListener{

    private Toolbar sendMailToolbar;
    /**
     * 他人信息
     */
    private TextView nameText;
    private ImageView avatarImage;
    private TextView receiveTimeText;

    private TextView operateLikeTimeText;
    private TextView hadLikeStatusText;


    private TextView sendFlowersText;
    /**
     * 未点赞状态
     */
    private TextView noLikeStatusText;

    /**
     * Set in bindFlowersDetail: gender 1 gives "他" and any other value gives "她". It is used in
     * the no-like text and the rejection text.
     */
    private String genderPronoun;
    private String userId;
    private String myUserId;
    ScrollView scrollView;

    private ReportHelper presenter;
    /**
     * Gates inflation of the report menu in onCreateOptionsMenu.
     */
    private boolean menuVisible = true;
    /**
     * Comes from the "extra_is_read" extra, default 0. The value 1 makes markReadIfNeeded post the
     * scroll task.
     */
    private int readState = 0;
    private Coffee_FlowersDetailBean.FlowersDetail flowersDetail;
    /**
     * Becomes true only after a non-null detail has been bound. onDestroy posts its refresh events
     * only when it is true.
     */
    private boolean dataLoaded = false;

    @Override
    public void onSuccess(int requestId,BaseBean bean){
        // Only request 2118 is handled here, and super.onSuccess is called only for that id. Every
        // id still reaches presenter.onReportResult below.
        switch (requestId) {
            case 2118:
                super.onSuccess(requestId, bean);
                // An end-page status is treated the same as success.
                if (bean.isStatusSuccess() || bean.isStatusEndPage()) {
                    flowersDetail = ((Coffee_FlowersDetailBean) bean).getData();

                    // A response with no data shows a toast, hides the keyboard and leaves with
                    // the exit-right animation. The break skips binding, so dataLoaded stays
                    // false, but control still reaches the presenter call.
                    if (flowersDetail == null) {
                        showToast("数据异常，请重试！");
                        hideKeyboard();
                        finishWithAnim(ActivityAnim.EXIT_RIGHT);
                        break;
                    }
                    dataLoaded = true;
                    bindAvatarAndName();
                    bindFlowersDetail();
                    markReadIfNeeded();
                }
                break;
        }
        // ReportHelper receives every result here, including failed 2118 responses and ids this
        // switch does not handle.
        presenter.onReportResult(requestId, bean);

    }


    /**
     * 绑定头像/姓名控件
     */
    private void bindAvatarAndName() {
        // The avatar URL is built from the detail's avatar and AppContext.imageSizeSuffixV, then
        // drawn with the round-circle avatar style.
        getImageLoader().displayImage(ImageUrlUtils.buildAvatarUrl(flowersDetail.getAvatar(), AppContext.imageSizeSuffixV),
                avatarImage, getImageOptions(ImageOptionsManager.ImageOptionsStyle.ROUND_CIRCLE_AVATAR));
        nameText.setText(flowersDetail.getNickName());
    }



    /**
     * 数据回显
     */
    private void bindFlowersDetail(){
        sendFlowersText.setText(flowersDetail.getGiftLang());
        receiveTimeText.setText(flowersDetail.getCreateTime());

        if (flowersDetail.getGender() == 1){
            genderPronoun = "他";
        }else {
            genderPronoun = "她";
        }
        // The no-like text is formatted with the pronoun each time, whatever the like state. This
        // method never changes its visibility.
        noLikeStatusText.setText(getString(R.string.txt_no_like_status, new Object[]{genderPronoun}));
        // isLike 0 hides the status and time. Value 1 shows the nickname in quotes: for a nickname
        // Ann the text becomes "Ann"喜欢你了. Value 2 shows the pronoun-based rejection. Any other
        // value leaves both views as they were.
        if (flowersDetail.getIsLike() == 0){
            hadLikeStatusText.setVisibility(View.GONE);
            operateLikeTimeText.setVisibility(View.GONE);
        } else if (flowersDetail.getIsLike() == 1){
            //喜欢
            hadLikeStatusText.setVisibility(View.VISIBLE);
            operateLikeTimeText.setVisibility(View.VISIBLE);
            hadLikeStatusText.setText("\"" + flowersDetail.getNickName() + "\"喜欢你了");
            operateLikeTimeText.setText(flowersDetail.getModifyTime());
        } else if (flowersDetail.getIsLike() == 2){
            //拒绝
            hadLikeStatusText.setVisibility(View.VISIBLE);
            operateLikeTimeText.setVisibility(View.VISIBLE);
            hadLikeStatusText.setText(genderPronoun + "觉得彼此不太合适，拒绝你了");
            operateLikeTimeText.setText(flowersDetail.getModifyTime());
        }
    }
    /**
     * 已读或对方已操作时，投递滚动任务
     */
    private void markReadIfNeeded(){
        // Scrolls when the intent marked the message as read or the other user has acted. For
        // example, readState 0 with isLike 2 still posts the task, while readState 0 with isLike 0
        // does not.
        if (readState == 1 || flowersDetail.getIsLike() != 0){
            // Posting through a new Handler runs the task on a later turn of the current thread's
            // message loop, after the text set above has been applied.
            new Handler().post(new SendFlowersScrollBottomRunnable(this));
        }
    }

    private void initData(){
        userId = getIntent().getStringExtra("extra_user_id");
        // The helper is told the other user's id, which becomes the object of any report.
        presenter = new ReportHelper(this);
        presenter.setObjectUserId(userId);
        myUserId = getIntent().getStringExtra("extra_my_user_id");
        readState = getIntent().getIntExtra("extra_is_read", 0);
    }
    private void findViews(){
        sendMailToolbar = (Toolbar) findViewById(R.id.toolbarSendMail);

        avatarImage = (ImageView) findViewById(R.id.imgTitleObjAvatar);
        nameText = (TextView) findViewById(R.id.txtTitleObjName);
        receiveTimeText = (TextView) findViewById(R.id.txtReceiveTime);

        operateLikeTimeText = (TextView) findViewById(R.id.txtOperateLikeTime);
        hadLikeStatusText = (TextView) findViewById(R.id.txtHadLikeStatus);

        sendFlowersText = (TextView) findViewById(R.id.txtSendFlowersMail);
        noLikeStatusText = (TextView) findViewById(R.id.txtNoLikeStatus);
        scrollView = (ScrollView) findViewById(R.id.send_flower_scrollView);
    }

    /**
     * 设置头像和昵称的点击监听
     */
    private void setTitleClickListeners() {

        nameText.setOnClickListener(this);
        avatarImage.setOnClickListener(this);

    }

    /**
     * 打开对方的资料页
     */
    private void openProfile() {
        Intent intent = new Intent(this,Coffee_ThirdProfileActivity.class);
        intent.putExtra("extra_user_id", userId);
        // The profile page opens with its like state hidden.
        intent.putExtra("extra_is_show_like_state", false);
        startActivityWithAnim(intent,ActivityAnim.ENTER_LEFT);
    }

    private void initToolbar(){
        applyStatusBarColor(R.color.color_f169b6);
        // The inherited toolbar is hidden and sendMailToolbar becomes the action bar, with an empty
        // title.
        getToolbar().setVisibility(View.GONE);

        sendMailToolbar.setTitle("");
        // Once this toolbar is the support action bar, onCreateOptionsMenu inflates the report
        // menu into it.
        setSupportActionBar(sendMailToolbar);
        sendMailToolbar.setNavigationIcon(R.drawable.coffee_icon_appbar_back);
        sendMailToolbar.setNavigationOnClickListener(new SendFlowersBackListener(this));
    }

    private void requestFlowersDetail(){
        //请求本条鲜花信息
        startTaskKeyed(2118, "gift/myGift.do", Coffee_FlowersDetailBean.class,
                new String[]{
                    "senderId", myUserId,
                        "receiverId", userId
                });

    }

    @Override
    public void onClick(View v) {
        // The avatar and the name lead to the same profile page; other ids are ignored.
        switch (v.getId()) {
            case R.id.imgTitleObjAvatar:
                openProfile();
                break;
            case R.id.txtTitleObjName:
                openProfile();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coffee_send_flowers_mail);
        // The extras must be read first, since the request sends both ids. Views must be found
        // before initToolbar and setTitleClickListeners use sendMailToolbar and the title views.
        initData();
        findViews();
        initToolbar();
        setTitleClickListeners();
        requestFlowersDetail();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (menuVisible) {
            getMenuInflater().inflate(R.menu.coffee_mail_content_menu, menu);
        }
        // Returning true displays the menu even when menuVisible kept it empty.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dataLoaded) {
            // Two events with flag true are posted so subscribers can refresh their lists. They
            // are posted only when a detail was loaded, so a failed load causes no refresh.
            EventBus.getDefault().post(new Events.SendFlowerFragmentItemEvent(true));
            EventBus.getDefault().post(new Events.MailFragmentRefreshEvent(true));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled, including ids other than the report entry.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()){
            case R.id.menuReport:
                presenter.showDialog();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void showLoading(){
        super.showLoading();
        // Each call to showLoading also resends request 2118, so any path that shows the loading
        // state fetches the detail again.
        requestFlowersDetail();
    }

}
