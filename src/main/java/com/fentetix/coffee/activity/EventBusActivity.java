/*
 * Base activity that registers with the default EventBus in onCreate and unregisters in onDestroy,
 * only while usesEventBus() is true. It finishes on a close event and owns one lazily built
 * confirm dialog. Back presses go to ExitHandler while that dialog shows or interceptBack() is
 * true; otherwise they use the default handling. Subclasses adjust this through usesEventBus,
 * interceptBack and onDialogConfirmed.
 */
package com.fentetix.coffee.activity;

import android.os.Bundle;

import com.fentetix.coffee.R;
import com.fentetix.coffee.receiver.PushItemBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.util.DialogUtils;
import com.fentetix.coffee.util.ExitHandler;
import com.fentetix.coffee.widget.dialog.CustomDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class EventBusActivity extends BaseToolbarTaskActivity {
    /**
     * Built on the first showDialog and reused after that, so later titles and texts are not
     * applied. Example: after showDialog("A","B"), showVerifySuccess shows A and B again.
     */
    CustomDialog dialog;
    private ExitHandler backPressHandler = new ExitHandler(this);

    public boolean usesEventBus() {
        return true;
    }

    @Subscribe
    public void onEvent(PushItemBean pushItemBean) {
    }

    /**
     * 返回键响应
     */
    @Override
    public void onBackPressed() {
        if (dialog != null && dialog.isShowing()) {
            if (backPressHandler != null) {
                backPressHandler.handleBack();
            }
        } else if (interceptBack()) {
            if (backPressHandler != null) {
                backPressHandler.handleBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 弹框显示
     */
    public void showDialog(final String title, final String cont) {
        if (dialog == null) {
            dialog = DialogUtils.showAlertDialog(this, 0, title, cont, getString(R.string.txt_verify_suc_know), new DialogConfirmListener(this), null, null);
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Subscribe
    public void onEvent(Events.ActivityCloseEvent event) {
        // Only a non-null event with isClose true finishes the activity.
        if (event != null && event.isClose()) {
            finish();
        }
    }

    public void onDialogConfirmed() {}

    public boolean interceptBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens only when usesEventBus returns true, so subclasses override it
        // to opt out.
        if (usesEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 显示验证成功
     */
    public void showVerifySuccess() {
        showDialog(getString(R.string.txt_verify_suc_title), getString(R.string.txt_verify_suc_content));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats onCreate's check, so usesEventBus must return the same value in both places for
        // unregister to happen.
        if (usesEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
