/*
 * Shows a dialog in which the user picks dislike reasons from labels and may type a free-text
 * reason, then hands both to a DislikeSubmitListener. The reason list is loaded on demand: show()
 * without data starts task 2100 through the fragment. The fragment must route the result into
 * handleResponse, which stores the list and calls show() again to build and open the dialog. The
 * package-private fields are shared with the listener classes, which use inputMode to switch the
 * layout between label mode and input mode. reset() clears the selections and text so the same
 * dialog can be reused.
 */
package com.fentetix.coffee.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseActivity;
import com.fentetix.coffee.fragment.BaseTaskFragment;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_DislikeReasonBean;
import com.fentetix.coffee.task.bean.Coffee_DislikeReasonBean.DislikeReasonItem;
import com.fentetix.coffee.task.bean.LabelItem;
import com.fentetix.coffee.widget.LabeTextView;
import com.fentetix.coffee.widget.dialog.CoffeeDialogBuilder;

import java.util.LinkedList;
import java.util.List;

public class DislikeReasonDialog {

    /**
     * These package-private fields are read by the listener classes; reasonInput, reasonView and
     * dialog stay null until buildDialog runs.
     */
    BaseActivity activity;
    EditText reasonInput;
    LabeTextView reasonView;
    Dialog dialog;
    /**
     * The listeners check this for null before they use it.
     */
    InputMethodManager inputMethodManager;

    private BaseTaskFragment fragment;
    private List<DislikeReasonItem> reasonItems;
    /**
     * Set when show() had to fetch the reasons first, so that handleResponse opens the dialog when
     * they arrive; it also turns on the progress indicator.
     */
    private boolean pendingShow = false;
    private DislikeSubmitListener submitListener;

    /**
     * True while the free-text field is being edited: the labels, cut line and upper button are
     * hidden, and the lower button means finish instead of cancel.
     */
    boolean inputMode = false;

    public DislikeReasonDialog(BaseTaskFragment fragment, BaseActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
        this.inputMethodManager
                = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void requestDislikeReasons() {

        // No request is made unless both the activity and the fragment are present.
        if (activity == null || fragment == null)
            return;

        if (pendingShow) {
            activity.showDefaultProgress();
        }

        // handleResponse switches on request code 2100; the bean class tells the task how to parse
        // the reply.
        fragment.startTask(2100, "like/getDislikeVo.do",
                Coffee_DislikeReasonBean.class);
    }

    private void buildDialog() {

        View view = LayoutInflater.from(activity)
                .inflate(R.layout.coffee_dialog_dislike_reason_choose, null);
        reasonView = (LabeTextView) view.findViewById(R.id.dislikeReasonView);
        reasonView.setItemSpacingDp(8, 12);
        reasonView.setItemClickable(true);
        // The labels come from reasonItems, which show() makes sure are non-empty before calling
        // this.
        reasonView.setLabels(buildLabelItems());

        final View cutLine = view.findViewById(R.id.viewCutLine);
        TextView up = (TextView) view.findViewById(R.id.txtBtnUp);
        TextView down = (TextView) view.findViewById(R.id.txtBtnDown);
        // The same cutLine and button views go to each mode-switching listener so that they are
        // toggled together.
        up.setOnClickListener(new DislikeOwnerClickListener(DislikeReasonDialog.this));
        down.setOnClickListener(new DislikeCancelClickListener(DislikeReasonDialog.this, cutLine, up, down));

        reasonInput = (EditText) view.findViewById(R.id.edtInputDislikeReason);
        reasonInput.setOnTouchListener(new DislikeInputTouchListener(DislikeReasonDialog.this, cutLine, up, down));

        CoffeeDialogBuilder builder = new CoffeeDialogBuilder(activity);
        dialog = builder
                .setDialogPadding(0, 0, 0, 0)
                .setContentPadding(0, 0, 0, 0)
                .setCustomView(view).create();

        // Resets the layout when the dialog is reopened while still in input mode.
        dialog.setOnShowListener(new DislikeDialogShowListener(DislikeReasonDialog.this, cutLine, up, down));
    }

    /**
     * 构建原因项
     */
    private LinkedList<LabelItem> buildLabelItems() {

        LinkedList<LabelItem> items = null;
        // Returns null when there are no reasons; each item starts with status 0 and carries the
        // reason's type id and text.
        if (reasonItems != null && reasonItems.size() != 0) {
            items = new LinkedList<LabelItem>();
            for (DislikeReasonItem reasonItem : reasonItems) {
                LabelItem item = new LabelItem();
                item.setTypeId(reasonItem.getTypeId());
                item.setLabelName(reasonItem.getReason());
                item.setStatus(0);
                items.add(item);
            }
        }

        return items;
    }

    /**
     * 提交原因
     */
    final void submitReason() {
        String reasonIds = null;

        // reasonIds stays null if the label view was never built.
        if (reasonView != null) {
            reasonIds = reasonView.getSelectedLabelsIdInString();
        }

        // reasonInput is used directly, which requires buildDialog to have run; the text is
        // trimmed, so a blank field yields an empty string.
        String reasonContent = reasonInput.getText().toString().trim();
        if (submitListener != null) {
            submitListener.onDislikeSubmit(reasonIds, reasonContent);
        }
    }

    /**
     * 显示不喜欢原因对话框
     */
    public void show() {

        if (activity == null || fragment == null)
            return;

        // The dialog is built once and reused; reasons are fetched only while no dialog exists
        // yet.
        if (dialog == null) {
            if (reasonItems == null || reasonItems.size() == 0) {
                // 先获取数据,获取成功后再展示
                pendingShow = true;
                // Returns at once; handleResponse calls show() again after a non-empty list
                // arrives.
                requestDislikeReasons();
                return;
            }

            buildDialog();
        }

        dialog.show();
        MobclickAgent.onEvent(activity, "recommend_show_dislike_reason_dialog");
    }

    /**
     * 处理返回数据
     */
    public void handleResponse(int code, BaseBean dataBean) {
        switch (code) {
            case 2100:
                // 请求不喜欢原因结果
                activity.dismissProgress();
                // dataBean is cast only after a success status; an empty or missing list leaves
                // the dialog unbuilt, so the next show() fetches again.
                if (dataBean.isStatusSuccess()) {
                    Coffee_DislikeReasonBean bean = (Coffee_DislikeReasonBean) dataBean;
                    if (bean.getData() != null && bean.getData().getList() != null
                            && bean.getData().getList().size() > 0) {

                        reasonItems = bean.getData().getList();
                        if (pendingShow) {
                            // 等待显示
                            show();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 设置提交监听器
     */
    public void setSubmitListener(DislikeSubmitListener listener) {
        this.submitListener = listener;
    }

    /**
     * 重置所有
     */
    public void reset() {
        // Both views may be null before the first build, so each one is checked.
        if (reasonView != null) {
            reasonView.clearSelection();
        }

        if (reasonInput != null) {
            reasonInput.setText("");
        }
    }

}
