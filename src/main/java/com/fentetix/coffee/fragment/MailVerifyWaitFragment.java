/*
 * Shows the waiting screen after a verification email is sent. It has buttons to confirm, to go
 * back to step 2, or to pick another verification route. Confirming posts request 502; onSuccess
 * passes the returned state to showVerifyTip, which either shows a toast or posts
 * REGISTER_MAIL_SUCCESS to the fragment's own Handler, and handleMessage then moves the host
 * activity on. If the host is not Coffee_RegisterMailVerifyActivity, it is cast to
 * Coffee_GuestModeMailVerifyActivity, and each action branches on which one it is. The root view
 * is built once and reused when the view is recreated.
 */
package com.fentetix.coffee.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseToolbarActivity;
import com.fentetix.coffee.activity.Coffee_GuestModeMailVerifyActivity;
import com.fentetix.coffee.activity.Coffee_RegisterMailVerifyActivity;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.CheckEmailVerifyBean;
import com.fentetix.coffee.util.StringUtils;

/**
 * 注册用户等待邮箱认证Fragment
 */
public class MailVerifyWaitFragment extends BaseLoadingTaskFragment implements
    Callback, OnClickListener {
  /**
   * The what code for the message that moves the flow on after verification succeeds; only
   * handleMessage acts on it.
   */
  private static final int REGISTER_MAIL_SUCCESS = 6;
  /**
   * Inflated once and kept, so later onCreateView calls return the same tree.
   */
  private View rootView;
  private BaseToolbarActivity baseActivity;
  private Handler handler;
  private TextView emailText;
  private Button confirmButton, reapplyButton;
  private View otherVerifyView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Order matters: initActivityAndHandler sets baseActivity and handler, bindViews finds the
    // views and reads baseActivity, and bindListeners needs the buttons found.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.coffee_register_mail_send_v2, null);
      rootView = wrapContent(rootView);
      initActivityAndHandler();
      bindViews();
      bindListeners();
      setToolbarVisible(false);
    } else {
      // Adding a child that already has a parent throws, so the cached view is first removed from
      // its old container.
      ViewGroup parent = (ViewGroup) rootView.getParent();
      if (parent != null) {
        parent.removeView(rootView);
      }
    }
    // Both analytics events fire on every onCreateView, including when the cached view is reused.
    StatisticHelper.enqueueUpload(getActivity(), "coffee_CheckEmailArrive");
    MobclickAgent.onEvent(rootView.getContext(), "1_2_3_email_outh_wait_page");
    return rootView;
  }

  /**
   * 根据邮箱认证状态提示，或通知handler进入下一步
   * 
   * @param state
   * @param msg
   */
  private void showVerifyTip(int state, String msg) {
    // State 1 becomes a REGISTER_MAIL_SUCCESS message with arg1 4. State 0 shows a toast and
    // returns without sending. Any other state sends the message with what left at 0, which
    // handleMessage does not act on.
    Message message = Message.obtain();
    switch (state) {
      case 1:
        message.what = REGISTER_MAIL_SUCCESS;
        message.arg1 = 4;
        break;
      case 0:
        baseActivity.showToast("未认证邮箱，是否已点击邮件内的激活链接？");
        return;
    }
    handler.sendMessage(message);
  }

  /**
   * 显示注册邮箱
   */
  private void showEmail() {
    // Prefers the mail held by the host activity and falls back to the logged-in account's email;
    // with neither available, the text stays unchanged.
    if (emailText != null) {
      if (baseActivity instanceof Coffee_RegisterMailVerifyActivity) {
        Coffee_RegisterMailVerifyActivity mailVerifyActivity = (Coffee_RegisterMailVerifyActivity) baseActivity;
        if (!StringUtils.isEmpty(mailVerifyActivity.getUserMail())) {
          emailText.setText(mailVerifyActivity.getUserMail());
        } else {
          if (AppContext.loginAccount != null) {
            AppContext.loginAccount.getEmail();
            emailText.setText(AppContext.loginAccount.getEmail());
          }
        }
      } else {
        Coffee_GuestModeMailVerifyActivity guestMailVerifyActivity = (Coffee_GuestModeMailVerifyActivity) baseActivity;
        if (!StringUtils.isEmpty(guestMailVerifyActivity.getUserMail())) {
          emailText.setText(guestMailVerifyActivity.getUserMail());
        } else {
          if (AppContext.loginAccount != null) {
            AppContext.loginAccount.getEmail();
            emailText.setText(AppContext.loginAccount.getEmail());
          }
        }
      }

    }
  }

  /**
   * 初始化Activity和Handler
   */
  private void initActivityAndHandler() {
    // Handler(this) routes messages to this fragment's handleMessage on the looper of the calling
    // thread, the UI thread when called from onCreateView.
    baseActivity = (BaseToolbarActivity) getActivity();
    handler = new Handler(this);
  }

  /**
   * 查找控件并显示邮箱
   */
  private void bindViews() {
    confirmButton = (Button) rootView.findViewById(R.id.btn_has_comfirm_email);
    reapplyButton = (Button) rootView.findViewById(R.id.btn_re_apply);
    emailText = (TextView) rootView.findViewById(R.id.txt_company_email);
    otherVerifyView = rootView.findViewById(R.id.select_anohter_verify);
    // Also called from onResume, so the text picks up a mail the host stores after creation.
    showEmail();
  }

  /**
   * 设置点击事件
   */
  private void bindListeners() {
    confirmButton.setOnClickListener(this);
    reapplyButton.setOnClickListener(this);
    otherVerifyView.setOnClickListener(this);
  }

  /**
   * 请求返回方法
   */
  @Override
  public void onSuccess(int messageId, BaseBean result) {
    // Only request 502 is handled. A failed status shows the server message if there is one, and a
    // null data block shows nothing.
    switch (messageId) {
      // 获取注册邮箱
      case 502:
        if (result.isStatusSuccess()) {
          CheckEmailVerifyBean.Data data = ((CheckEmailVerifyBean) result).getData();
          if (data != null) {
            showVerifyTip(data.getState(), result.getMsg());
          }
        } else {
          if (!StringUtils.isEmpty(result.getMsg())) {
            baseActivity.showToast(result.getMsg());
          }
        }
        break;
    }
    // Closes the loading dialog opened by the confirm click, for every response, before the base
    // class handles it.
    baseActivity.dismissLoadingDialog();
    super.onSuccess(messageId, result);
  }

  public void checkEmailVerified() {
    // The reply arrives in onSuccess under the same id, 502.
    postRequest(502, "account/getEmail.do", CheckEmailVerifyBean.class);
  }

  @Override
  public boolean handleMessage(Message msg) {
    // Register hosts open their verifying step, and guest hosts request the account state again.
    // Returning false lets the plain Handler's own handleMessage run too, which does nothing.
    switch (msg.what) {
      case REGISTER_MAIL_SUCCESS:
        if (baseActivity instanceof Coffee_RegisterMailVerifyActivity) {
          Coffee_RegisterMailVerifyActivity mailVerifyActivity = (Coffee_RegisterMailVerifyActivity) baseActivity;
          mailVerifyActivity.openVerifying();
        } else {
          ((Coffee_GuestModeMailVerifyActivity) baseActivity).requestAccountState();
        }
        break;
    }
    return false;
  }

  @Override
  public void onClick(View v) {
    // Confirm shows the loading dialog and asks the server. Re-apply sends the host back to step
    // 2. The third view opens the host's verification choice.
    switch (v.getId()) {
      case R.id.btn_has_comfirm_email:
        baseActivity.showLoadingDialog();
        checkEmailVerified();
        MobclickAgent.onEvent(rootView.getContext(), "1_2_3_email_outh_wait_page_has_outh_btn");
        break;
      case R.id.btn_re_apply:
        if (baseActivity instanceof Coffee_RegisterMailVerifyActivity) {
          Coffee_RegisterMailVerifyActivity mailVerifyActivity = (Coffee_RegisterMailVerifyActivity) baseActivity;
          mailVerifyActivity.showMailStep(2);
        } else {
          Coffee_GuestModeMailVerifyActivity guestMailVerifyActivity = (Coffee_GuestModeMailVerifyActivity) baseActivity;
          guestMailVerifyActivity.showStep(2);
        }
        MobclickAgent.onEvent(rootView.getContext(), "1_2_3_email_outh_wait_page_re_outh_btn");
        break;
      case R.id.select_anohter_verify:
        if (baseActivity instanceof Coffee_RegisterMailVerifyActivity) {
          ((Coffee_RegisterMailVerifyActivity) baseActivity).openVerifyChoice();
        } else {
          ((Coffee_GuestModeMailVerifyActivity) baseActivity).openVerifyChoice();
        }
        MobclickAgent.onEvent(rootView.getContext(), "1_2_3_email_outh_wait_page_re_select_verify_way");
        break;
    }
  }

  @Override
  public void onDestroy() {
    // Removes any pending REGISTER_MAIL_SUCCESS so it cannot reach the host after the fragment is
    // destroyed.
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    baseActivity.hideKeyboard();
  }

  @Override
  public void onResume() {
    super.onResume();
    showEmail();
  }

}
