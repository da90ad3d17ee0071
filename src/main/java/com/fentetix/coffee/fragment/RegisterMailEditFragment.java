/*
 * Collects a work email and a profession and submits them to create or update the account email.
 * The state lives in the package fields email and jobCode. The focus, text and job-selection
 * listeners write these fields, then call checkEmail, updateNextStepButton and setNextEnabled to
 * switch the next-step view on or off. A next-step click posts request 2114 or 2121. If the
 * reply's isOpen is 0, onSuccess shows a dialog; otherwise it stores the mail on the account and
 * the host and moves the host to its next step. The dialog's two buttons are handled by
 * VerifyChoiceDialogListener and RewriteEmailDialogListener.
 */
package com.fentetix.coffee.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseToolbarActivity;
import com.fentetix.coffee.activity.Coffee_GuestModeMailVerifyActivity;
import com.fentetix.coffee.activity.Coffee_RegisterMailVerifyActivity;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.CreateUserMailBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.util.DialogUtils;
import com.fentetix.coffee.util.EmailUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.ComplexEditText;
import com.fentetix.coffee.widget.ProfessionPopupWindow;
import com.fentetix.coffee.widget.TextColorWatcher;
import com.fentetix.coffee.widget.dialog.CustomDialog;

import de.greenrobot.event.EventBus;

public class RegisterMailEditFragment extends BaseLoadingTaskFragment implements
    OnClickListener {
  /**
   * Package-visible, so the listener classes in this package read and write it directly.
   */
  ComplexEditText emailEdit;
  private View nextStepView;
  BaseToolbarActivity baseActivity;
  TextView selectedJobText;
  /**
   * Empty until a profession is picked; a submit needs it non-empty.
   */
  String jobCode = "";
  /**
   * The text and focus listeners keep it with all whitespace removed.
   */
  String email = "";
  private View rootView;
  private ProfessionPopupWindow jobPopup;
  /**
   * Built on the first reply with isOpen 0 and reused afterwards; both dialog listeners dismiss
   * it.
   */
  CustomDialog noExistDialog;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.coffee_register_mail_edit, null);
      rootView = wrapContent(rootView);
      bindViews();
      setToolbarVisible(false);
    } else {
      ViewGroup parent = (ViewGroup) rootView.getParent();
      if (parent != null) {
        parent.removeView(rootView);
      }
    }
    // Runs on every call, so views are looked up again and new listener objects are attached even
    // when the cached root is reused.
    bindViews();
    bindListeners();
    // baseActivity is already set here because onAttach runs before onCreateView.
    MobclickAgent.onEvent(baseActivity, "1_2_3_email_outh_page");
    StatisticHelper.enqueueUpload(getActivity(), "coffee_EmailArrive");
    return rootView;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    baseActivity = (BaseToolbarActivity) activity;
  }

  private void bindViews() {
    selectedJobText = (TextView) rootView.findViewById(R.id.txt_selected_job);
    nextStepView = rootView.findViewById(R.id.txt_next_step);
    emailEdit = (ComplexEditText) rootView.findViewById(R.id.company_email_edtxt);
    emailEdit.setFocusTextChange(false);
  }

  private void bindListeners() {
    selectedJobText.addTextChangedListener(new TextColorWatcher(selectedJobText, R.color.color_666666));
    selectedJobText.setOnClickListener(this);
    nextStepView.setOnClickListener(this);
    emailEdit.setEditTextFocusListener(new EmailFocusListener(this));
    emailEdit.setEditTextChangeListener(new EmailTextWatcherListener(this));

  }

  /**
   * 设置下一步的可用，不可用
   * 
   * @param isEnable
   */
  final void setNextEnabled(boolean isEnable) {
    nextStepView.setEnabled(isEnable);
  }

  /**
   * Sets the tip under the box to the empty or format error, or clears it. Only the valid case
   * touches the button, and it enables next without checking jobCode.
   */
  final boolean checkEmail() {
    boolean isCheck = false;
    if (StringUtils.isEmpty(email)) {
      emailEdit.setBottomRightText(getString(R.string.email_empty_tip));
    } else if (!EmailUtils.isEmail(email)) {
      emailEdit.setBottomRightText(getString(R.string.email_format_err_tip));
    } else {
      emailEdit.setBottomRightText("");
      setNextEnabled(true);
      isCheck = true;
    }
    return isCheck;
  }

  /**
   * Enables next for a non-empty email that passes EmailUtils.isEmail and disables it otherwise.
   * It leaves the tip alone and returns the same verdict.
   */
  final boolean updateNextStepButton() {
    boolean isCheck = true;
    if (!TextUtils.isEmpty(email) && EmailUtils.isEmail(email)) {
      setNextEnabled(true);
    } else {
      setNextEnabled(false);
      isCheck = false;
    }
    return isCheck;
  }

  @Override
  public void onSuccess(int messageId, BaseBean result) {
    switch (messageId) {
      // 创建邮箱 / 修改邮箱
      case 2114:
      case 2121:
        if (result.isStatusSuccess()) {
          CreateUserMailBean createUserMailBean = (CreateUserMailBean) result;
          // With isOpen 0 the user stays here, and the dialog offers another route or re-editing.
          // Any other value counts as accepted.
          if (createUserMailBean.data.isOpen == 0) {
            showNoExistDialog(result.getMsg());
          } else {
            if (AppContext.loginAccount != null) {
              // The account takes the submitted email before the host moves on.
              AppContext.loginAccount.setEmail(email);
            }
            if (baseActivity instanceof Coffee_RegisterMailVerifyActivity) {
              Coffee_RegisterMailVerifyActivity mailVerifyActivity = (Coffee_RegisterMailVerifyActivity) baseActivity;
              boolean isAppInBackground = mailVerifyActivity.isModifyFlow();
              if (isAppInBackground) {
                // In the modify flow, UpdateCompany(true) is posted on the default EventBus before
                // the done step.
                EventBus.getDefault().post(new Events.UpdateCompany(true));
              }
              mailVerifyActivity.setUserMail(email);
              mailVerifyActivity.showDoneStep();
            } else {
              // Guest hosts store the mail, switch to the wait screen and request the account
              // state.
              Coffee_GuestModeMailVerifyActivity guestMailVerifyActivity = (Coffee_GuestModeMailVerifyActivity) baseActivity;
              guestMailVerifyActivity.setUserMail(email);
              guestMailVerifyActivity.showVerifyWaitFragment();
              guestMailVerifyActivity.requestAccountState();
            }
          }
        }

        break;
    }

    // Dismissed for every response, including a failed status, which gets no other feedback here.
    baseActivity.dismissLoadingDialog();
    super.onSuccess(messageId, result);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.txt_selected_job:
        MobclickAgent.onEvent(baseActivity, "1_2_3_email_outh_select_job_btn");
        // The popup and its JobSelectListener are created on the first tap and reused. The popup
        // is shown only when it is not already showing, after the keyboard is hidden.
        if (jobPopup == null) {
          jobPopup = new ProfessionPopupWindow(getActivity());
          jobPopup.setOnProfessionSelectedListener(new JobSelectListener(this));
        }
        if (baseActivity != null && jobPopup != null && !jobPopup.isShowing()) {
          baseActivity.hideKeyboard();
          jobPopup.showAtLocation(nextStepView, Gravity.BOTTOM, 0, 0);
        }
        break;
      case R.id.txt_next_step:
        MobclickAgent.onEvent(baseActivity, "1_2_3_email_outh_next_step");
        // Sends nothing unless the email is valid and a job is chosen. A register host in the
        // isModifyFlow state updates (2121), otherwise it creates (2114). A guest host always
        // creates.
        if (checkEmail() && !TextUtils.isEmpty(jobCode)) {
          baseActivity.showLoadingDialog();
          if (baseActivity instanceof Coffee_RegisterMailVerifyActivity) {
            Coffee_RegisterMailVerifyActivity mailVerifyActivity = (Coffee_RegisterMailVerifyActivity) baseActivity;
            if (mailVerifyActivity.isModifyFlow()) {
              postRequestWithParams(2121, "account/updateEmail.do", CreateUserMailBean.class, "email", email, "post", jobCode);
            } else {
              postRequestWithParams(2114, "account/createUserEmail.do", CreateUserMailBean.class, "email", email, "post", jobCode);
            }
          } else {
            postRequestWithParams(2114, "account/createUserEmail.do", CreateUserMailBean.class, "email", email, "post", jobCode);
          }
        }
        break;
    }
  }

  private void showNoExistDialog(String msg) {
    // Built once, with the message of the first reply that gave isOpen 0; later calls show the
    // same dialog with that first message.
    if (noExistDialog == null) {
      noExistDialog = DialogUtils.showAlertDialog(baseActivity, 0,
          getString(R.string.txt_verify_invitation_tips_1), msg, getString(R.string.other_verify), new VerifyChoiceDialogListener(this),
          getString(R.string.re_edit_mail), new RewriteEmailDialogListener(this));
    }
    // Back presses and outside taps cannot close it, so the user must pick one of its two buttons.
    noExistDialog.setCancelable(false);
    noExistDialog.setCanceledOnTouchOutside(false);
    noExistDialog.show();
    MobclickAgent.onEvent(baseActivity, "1_2_3_email_no_exist_dlg");
  }

}
