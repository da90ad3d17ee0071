/*
 * Collects feedback text of up to 500 characters and submits it with request 219. The menu's
 * next-step item is enabled from submittable in onPrepareOptionsMenu, and invalidateOptionsMenu
 * runs that check again after a change. The input listeners are created with this activity. On
 * success a toast is shown, the screen finishes with RESULT_OK, and on failure a failure toast is
 * shown. In both cases the input is cleared and the loading dialog is dismissed.
 */
package com.fentetix.coffee.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.util.ScreenUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.EditTextIncludeNum;

/**
 * 意见反馈界面
 */
public class Coffee_FeedbackActivity extends BaseToolbarTaskActivity{

    /**
     * 输入框
     */
    private EditTextIncludeNum feedbackInput;

    /**
     * 最大输入长度
     */
    private int maxLength = 500;

    /**
     * 能否提交
     */
    boolean submittable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coffee__feedback);
        initTitle();
        initViews();
        initEditText();
    }

    private void initEditText() {
        feedbackInput.setLength(maxLength);
        feedbackInput.setEditTextColor(getResources().getColor(R.color.color_000000));
        feedbackInput.setTextCountColor(getResources().getColor(R.color.color_cccccc));
        feedbackInput.setLength(maxLength);
        feedbackInput.setEditTextHint(R.string.txt_feedback_tip);
        // Both listeners are given this activity, so they can reach its state as the text length
        // changes.
        feedbackInput.setOnIsOverLengthListener(new FeedbackToggleListener(this));
        feedbackInput.setOnLengthChangeListener(new FeedbackLengthListener(this));
    }

    private void initTitle() {
        setMenuResId(R.menu.coffee_feedback_menu);
        setToolbarTitleAndIcon(getString(R.string.me_feedback), R.drawable.coffee_activity_back_selector);
    }
    private void initViews() {
        feedbackInput = (EditTextIncludeNum) findViewById(R.id.editFeedBack);
    }
    private void resetInput() {
        submittable = false;
        // Forces onPrepareOptionsMenu to run again, which disables the submit item now that
        // submittable is false.
        invalidateOptionsMenu();
        feedbackInput.setEditTextContent("");
    }

    @Override
    public void onSuccess(int reqCode, BaseBean baseBean) {
        switch (reqCode) {
            case 219:
                if (baseBean.isStatusSuccess()) {
                    showToast(getString(R.string.alert_submit_success));
                   setResult(RESULT_OK);
                    finishWithAnim(BaseToolbarActivity.ActivityAnim.EXIT_RIGHT);
                } else {
                    showToast(getString(R.string.alert_submit_failed));
                }
                // Reset runs after both success and failure, so a failed submit also clears the
                // text.
                resetInput();
                break;
        }
        // The dialog opened in submitFeedback is closed for every response, whatever its code.
        dismissLoadingDialog();
        super.onSuccess(reqCode, baseBean);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_next_step) {
            hideKeyboard();
            submitFeedback(feedbackInput.getContent());
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Only the first menu item is checked, and it is toggled only if it is the next-step item.
        if (menu.getItem(0).getItemId() == R.id.menu_next_step) {
            if (submittable) {
                menu.getItem(0).setEnabled(true);
            } else {
                menu.getItem(0).setEnabled(false);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * 提交Feedback
     * @param feedbackContent 反馈String
     *                        即意见内容
     */
    private void submitFeedback(String feedbackContent) {
        // Input that is null, or empty after filtering, shows a snackbar and sends nothing.
        if(feedbackContent == null || StringUtils.isEmpty(ScreenUtils.filterText(feedbackContent))) {
            showSnackbar(R.string.coffee_empty);
            return;
        }

        // The filtered and trimmed text is what gets sent, not the raw input.
        feedbackContent = ScreenUtils.filterText(feedbackContent).trim();

        //开始处理提交
        showLoadingDialog();

        // Posts the text as the "content" parameter, and the reply comes back to onSuccess as code
        // 219.
        startPostTaskWithParams(219,
                "feedback/feedback.do", BaseBean.class,
                "content", feedbackContent);
    }
}
