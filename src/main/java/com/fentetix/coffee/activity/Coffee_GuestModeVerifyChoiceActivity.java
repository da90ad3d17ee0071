/*
 * Lets a user choose how to prove their company (company mail, work card or business card) or open
 * an apply dialog. Each tap stores a verifyType and routes to a follow-up screen picked from the
 * latest mail, work-card or business-card state, with different screens and extras for verified
 * users and for guests. The states start at -1 and are refreshed by a request sent on every resume
 * and on certain push messages. onSuccess stores the states and rebroadcasts them as a
 * GuestModeEvent and an UpdateCompanyEvent. Back, the home button, a finished mail flow and close
 * events all end the page with the exit-down animation.
 */
package com.fentetix.coffee.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.R;
import com.fentetix.coffee.receiver.PushItemBean;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.CheckEmailOrCompanyCardVerifyBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.util.DialogUtils;
import com.fentetix.coffee.util.ExitHandler;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class Coffee_GuestModeVerifyChoiceActivity extends EventBusActivity
  implements View.OnClickListener
{
  private View certificationApplyView;
  private View companyMailVerifyView;
  private Dialog applyDialog;
  /**
   * Read from the "GuestModeCompanyVerifyRouter" extra and passed on under the same key to most
   * follow-up screens; it also decides what the close menu item does.
   */
  private boolean fromGuestMode;
  private ExitHandler backHandler = null;
  private String userMail;
  /**
   * Mail, work-card and business-card states stay at -1 until the first 2101 response arrives, so
   * a tap before that routes on -1.
   */
  private int emailState = -1;
  private int cardState = -1;
  /**
   * 1 = mail, 2 = work card, 3 = business card, matching the cases in jumpByVerifyType; only
   * onClick sets it.
   */
  private int verifyType;
  /**
   * Starts at 1 rather than -1 and is only forwarded in the GuestModeEvent, never used for
   * routing.
   */
  private int inviteState = 1;
  private int businessCardState = -1;
  private boolean paused = false;

  private View visitingCardVerifyView;
  private View workCardVerifyView;

  /**
   * Opens the business-card screen that matches businessCardState and keeps this page open in
   * every branch. For a verified user, 2 opens re-upload, 0 opens the verifying page and 1 opens
   * the card page, each marked with "is_from_modify".
   */
  private void jumpByBusinessCardState()
  {
    Intent localIntent;
    // A verified user with an unhandled state falls through to the guest-mode routing below.
    if (AppContext.isVerified()) {
      if (this.businessCardState == 2) {
        localIntent = new Intent(this, Coffee_ReUploadBusinessCardActivity.class);
        localIntent.putExtra("is_from_modify", true);
        startActivityWithAnim(localIntent, new BaseToolbarActivity.ActivityAnim[] { BaseToolbarActivity.ActivityAnim.ENTER_UP });
        return;
      } else if (this.businessCardState == 0) {
        localIntent = new Intent(this, Coffee_CompanyVerifyingActivity.class);
        localIntent.putExtra("is_from_modify", true);
        startActivityWithAnim(localIntent, new BaseToolbarActivity.ActivityAnim[] { BaseToolbarActivity.ActivityAnim.ENTER_UP });
        return;
      } else if (this.businessCardState == 1) {
        localIntent = new Intent(this, Coffee_BusinessCardActivity.class);
        localIntent.putExtra("is_from_modify", true);
        startActivityWithAnim(localIntent, new BaseToolbarActivity.ActivityAnim[] { BaseToolbarActivity.ActivityAnim.ENTER_UP });
        return;
      }
    }
    // Guest routing: 2 and 0 get the guest extras, 1 opens the card page as a modification, and -1
    // (no state loaded yet) opens the card page as a guest. A value outside -1..2 opens nothing.
    if (this.businessCardState == 2) {
      localIntent = new Intent(this, Coffee_ReUploadBusinessCardActivity.class);
      localIntent.putExtra("IS_FROM_GUEST_MODE", true);
      localIntent.putExtra("GuestModeCompanyVerifyRouter", this.fromGuestMode);
      startActivityWithAnim(localIntent, new BaseToolbarActivity.ActivityAnim[] { BaseToolbarActivity.ActivityAnim.ENTER_UP });
    } else if (this.businessCardState == 0) {
      localIntent = new Intent(this, Coffee_GuestModeCompanyVerifyingActivity.class);
      localIntent.putExtra("IS_FROM_GUEST_MODE", true);
      localIntent.putExtra("GuestModeCompanyVerifyRouter", this.fromGuestMode);
      startActivityWithAnim(localIntent, new BaseToolbarActivity.ActivityAnim[] { BaseToolbarActivity.ActivityAnim.ENTER_UP });
    } else if (this.businessCardState == 1) {
      localIntent = new Intent(this, Coffee_BusinessCardActivity.class);
      localIntent.putExtra("is_from_modify", true);
      startActivityWithAnim(localIntent, new BaseToolbarActivity.ActivityAnim[] { BaseToolbarActivity.ActivityAnim.ENTER_UP });
    } else if (this.businessCardState == -1) {
      localIntent = new Intent(this, Coffee_BusinessCardActivity.class);
      localIntent.putExtra("IS_FROM_GUEST_MODE", true);
      localIntent.putExtra("GuestModeCompanyVerifyRouter", this.fromGuestMode);
      startActivityWithAnim(localIntent, new BaseToolbarActivity.ActivityAnim[] { BaseToolbarActivity.ActivityAnim.ENTER_UP });
    }
  }

  private void initViews()
  {
    setMenuResId(R.menu.coffee_guest_mode_menu);
    this.companyMailVerifyView = findViewById(R.id.company_mail_verify_layout);
    this.workCardVerifyView = findViewById(R.id.work_card_verify_layout);
    this.visitingCardVerifyView = findViewById(R.id.visiting_card_verify_layout);
    this.certificationApplyView = findViewById(R.id.txt_certification_apply);
  }

  private void bindClickListeners()
  {
    this.companyMailVerifyView.setOnClickListener(this);
    this.workCardVerifyView.setOnClickListener(this);
    this.visitingCardVerifyView.setOnClickListener(this);
    this.certificationApplyView.setOnClickListener(this);
  }

  private void showApplyDialog()
  {
    // Built once on the first tap and reused afterwards, so its cancel and apply listeners are
    // created only once.
    if (this.applyDialog == null) {
      this.applyDialog = DialogUtils.showAlertColorDialog(this, 0, getString(R.string.alert_alert), getString(R.string.apply_company_dialog_tip), getString(R.string.register_company_selector_cancle), getResources().getColorStateList(R.color.button_cancel_text_bg_selector), new GuestModeVerifyCancelClickListener(this), getString(R.string.txt_goto_apply), getResources().getColorStateList(R.color.button_ensure_text_bg_selector), new GuestModeVerifyPetitionClickListener(this));
    }

    this.applyDialog.show();
  }

  private void initTitle()
  {
    setToolbarTitle(getString(R.string.verify_title));
  }

  private void postCompanyUpdate()
  {
    // The company counts as verified when either card is approved. For example, cardState 2 and
    // businessCardState 1 give 1, and cardState 0 and businessCardState -1 give 0.
    int companyVerified = ((this.cardState == 1) || (this.businessCardState == 1)) ? 1 : 0;
    Events.UpdateCompanyEvent localUpdateCompanyEvent = new Events.UpdateCompanyEvent(null, companyVerified);
    EventBus.getDefault().post(localUpdateCompanyEvent);
  }

  private void requestUserStates()
  {
    // Request id 2101 is the one onSuccess checks; the reply is parsed as
    // CheckEmailOrCompanyCardVerifyBean.
    startPostTask(2101, "account/getAllUserState.do", CheckEmailOrCompanyCardVerifyBean.class);
  }

  private void jumpByVerifyType()
  {
    // Has no default branch, so a verifyType outside 1..3 does nothing.
    switch (this.verifyType) {
    case 1:
      jumpByMailState();
      break;
    case 2:
      jumpByWorkCardState();
      break;
    case 3:
      jumpByBusinessCardState();
    }
  }

  private void jumpByMailState()
  {
    // The current work-card state and the guest flag go along in both branches below.
    Intent localIntent = new Intent(this, Coffee_GuestModeMailVerifyActivity.class);
    localIntent.putExtra("work_card_status", this.cardState);
    localIntent.putExtra("GuestModeCompanyVerifyRouter", this.fromGuestMode);
    // With emailState 0 the stored mail and status 0 are passed and this page closes at once. Any
    // other state starts the mail screen for result with request code 100, so onActivityResult can
    // close this page once that screen reports success.
    if (this.emailState == 0) {
      localIntent.putExtra("user_mail", this.userMail);
      localIntent.putExtra("mail_verify_status", 0);
      startActivityWithAnim(localIntent, new BaseToolbarActivity.ActivityAnim[] { BaseToolbarActivity.ActivityAnim.ENTER_UP });
      finishWithAnim(new BaseToolbarActivity.ActivityAnim[] { BaseToolbarActivity.ActivityAnim.EXIT_DOWN });
    } else {
      startActivityForResultWithAnim(localIntent, 100, new BaseToolbarActivity.ActivityAnim[] { BaseToolbarActivity.ActivityAnim.ENTER_UP });
    }
  }

  private void jumpByWorkCardState()
  {
    Intent localIntent;
    // Verified users with state 2 or 0 leave this page (startActivityAndFinish), while state 1
    // keeps it open. A verified user with any other state gets no screen, unlike the business-card
    // path.
    if (AppContext.isVerified()) {
      if (this.cardState == 2) {
        localIntent = new Intent(this, Coffee_ReUploadWorkCardActivity.class);
        localIntent.putExtra("is_from_modify", true);
        startActivityAndFinish(localIntent, new BaseToolbarActivity.ActivityAnim[] { BaseToolbarActivity.ActivityAnim.ENTER_LEFT });
      } else if (this.cardState == 0) {
        localIntent = new Intent(this, Coffee_CompanyVerifyingActivity.class);
        localIntent.putExtra("is_from_modify", true);
        localIntent.putExtra("profile_status", 0);
        startActivityAndFinish(localIntent, new BaseToolbarActivity.ActivityAnim[] { BaseToolbarActivity.ActivityAnim.ENTER_LEFT });
      } else if (this.cardState == 1) {
        localIntent = new Intent(this, Coffee_WorkCardActivity.class);
        localIntent.putExtra("is_from_modify", true);
        startActivityWithAnim(localIntent, new BaseToolbarActivity.ActivityAnim[] { BaseToolbarActivity.ActivityAnim.ENTER_LEFT });
      }
    }
    else if (this.cardState == 2) {
      localIntent = new Intent(this, Coffee_ReUploadWorkCardActivity.class);
      localIntent.putExtra("GuestModeCompanyVerifyRouter", this.fromGuestMode);
      localIntent.putExtra("IS_FROM_GUEST_MODE", true);
      startActivityWithAnim(localIntent, new BaseToolbarActivity.ActivityAnim[] { BaseToolbarActivity.ActivityAnim.ENTER_UP });
    } else if (this.cardState == 0) {
      localIntent = new Intent(this, Coffee_GuestModeCompanyVerifyingActivity.class);
      localIntent.putExtra("IS_FROM_GUEST_MODE", true);
      localIntent.putExtra("GuestModeCompanyVerifyRouter", this.fromGuestMode);
      localIntent.putExtra("profile_status", 0);
      startActivityAndFinish(localIntent, new BaseToolbarActivity.ActivityAnim[] { BaseToolbarActivity.ActivityAnim.ENTER_UP });
    } else if (this.cardState == 1) {
      localIntent = new Intent(this, Coffee_WorkCardActivity.class);
      localIntent.putExtra("is_from_modify", true);
      localIntent.putExtra("GuestModeCompanyVerifyRouter", this.fromGuestMode);
      startActivityWithAnim(localIntent, new BaseToolbarActivity.ActivityAnim[] { BaseToolbarActivity.ActivityAnim.ENTER_UP });
    } else {
      localIntent = new Intent(this, Coffee_WorkCardActivity.class);
      localIntent.putExtra("IS_FROM_GUEST_MODE", true);
      localIntent.putExtra("GuestModeCompanyVerifyRouter", this.fromGuestMode);
      startActivityWithAnim(localIntent, new BaseToolbarActivity.ActivityAnim[] { BaseToolbarActivity.ActivityAnim.ENTER_UP });
    }
  }

  @Override
  public void onSuccess(int paramInt, BaseBean paramBaseBean)
  {
    super.onSuccess(paramInt, paramBaseBean);
    // Only the state request is handled here; other request ids are left to the superclass.
    if (paramInt == 2101) {
      CheckEmailOrCompanyCardVerifyBean localCheckEmailOrCompanyCardVerifyBean = (CheckEmailOrCompanyCardVerifyBean)paramBaseBean;
      this.emailState = localCheckEmailOrCompanyCardVerifyBean.getData().getEmailState();
      this.cardState = localCheckEmailOrCompanyCardVerifyBean.getData().getCardState();
      this.inviteState = localCheckEmailOrCompanyCardVerifyBean.getData().getInviteState();
      this.businessCardState = localCheckEmailOrCompanyCardVerifyBean.getData().getBusinessCardState();
      // The event carries every state plus avatar and verification flags, so other subscribers can
      // refresh without sending their own request.
      Events.GuestModeEvent localGuestModeEvent = new Events.GuestModeEvent();
      localGuestModeEvent.setAvatarState(localCheckEmailOrCompanyCardVerifyBean.getData().getAvatarState());
      localGuestModeEvent.setEmailState(this.emailState);
      localGuestModeEvent.setBusinessCardState(this.businessCardState);
      localGuestModeEvent.setCardState(this.cardState);
      localGuestModeEvent.setInviteState(this.inviteState);
      localGuestModeEvent.setVerifyAvatar(localCheckEmailOrCompanyCardVerifyBean.getData().getVerifyAvatarState());
      localGuestModeEvent.setVerifyCompany(localCheckEmailOrCompanyCardVerifyBean.getData().getVerify());
      localGuestModeEvent.setIsAuth(localCheckEmailOrCompanyCardVerifyBean.getData().getIsAuth());
      localGuestModeEvent.setIsAuthSwitch(localCheckEmailOrCompanyCardVerifyBean.getData().getIsAuthSwitch());
      EventBus.getDefault().post(localGuestModeEvent);
      // Called after the fields are updated, so the company flag uses the new card states.
      postCompanyUpdate();
    }
  }

  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // -1 is Activity.RESULT_OK, and 100 is the request code used by jumpByMailState.
    if ((paramInt2 == -1) && (paramInt1 == 100))
      finishWithAnim(new BaseToolbarActivity.ActivityAnim[] { BaseToolbarActivity.ActivityAnim.EXIT_DOWN });
  }

  @Override
  public void onBackPressed()
  {
    // Back does not call super; it always closes with the exit-down animation.
    finishWithAnim(new BaseToolbarActivity.ActivityAnim[] { BaseToolbarActivity.ActivityAnim.EXIT_DOWN });
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId()) {
    case R.id.company_mail_verify_layout:
      MobclickAgent.onEvent(this, "1_2_3_company_outh_email_btn");
      // jumpByVerifyType switches on verifyType, so verifyType has to be set first.
      this.verifyType = 1;
      jumpByVerifyType();
      break;
    case R.id.work_card_verify_layout:
      MobclickAgent.onEvent(this, "1_2_3_company_outh_work_card_btn");
      this.verifyType = 2;
      jumpByVerifyType();
      break;
    case R.id.visiting_card_verify_layout:
      this.verifyType = 3;
      jumpByVerifyType();
      break;
    case R.id.txt_certification_apply:
      showApplyDialog();
    }
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.coffee_register_company_certification_select);
    this.userMail = getIntent().getStringExtra("user_mail");
    // Defaults to false when the extra is missing, so the close item then broadcasts a close event
    // instead of opening MainActivity.
    this.fromGuestMode = getIntent().getBooleanExtra("GuestModeCompanyVerifyRouter", false);
    initTitle();
    initViews();
    bindClickListeners();
    this.backHandler = new ExitHandler(this);
    MobclickAgent.onEvent(this, "1_2_3_company_outh_page");
    StatisticHelper.enqueueUpload(getBaseContext(), "coffee_CompanyArrive");
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this))
      EventBus.getDefault().unregister(this);
  }

  @Subscribe
  public void onEvent(PushItemBean paramPushItemBean)
  {
    // Only the listed message types refresh the states; any other push is ignored.
    switch (paramPushItemBean.getMsgType()) {
    case 56:
    case 51:
    case 52:
    case 53:
    case 55:
    case 34:
      requestUserStates();
    }
  }

  @Subscribe
  public void onEvent(Events.ActivityCloseEvent paramActivityCloseEvent)
  {
    if (paramActivityCloseEvent.isClose())
      finishWithAnim(new BaseToolbarActivity.ActivityAnim[] { BaseToolbarActivity.ActivityAnim.EXIT_DOWN });
  }

  @Subscribe
  public void onEvent(Events.ModifyPageCloseEvent paramModifyPageCloseEvent)
  {
    // Null is checked before isClose, so a null event is ignored.
    if ((paramModifyPageCloseEvent != null) && (paramModifyPageCloseEvent.isClose()))
      finishWithAnim(new BaseToolbarActivity.ActivityAnim[] { BaseToolbarActivity.ActivityAnim.EXIT_DOWN });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem paramMenuItem)
  {
    boolean bool = true;

    if (paramMenuItem.getItemId() == android.R.id.home) {
      finishWithAnim(new BaseToolbarActivity.ActivityAnim[] { BaseToolbarActivity.ActivityAnim.EXIT_DOWN });
      hideKeyboard();
    } else if (paramMenuItem.getItemId() == R.id.close)
      if (this.fromGuestMode) {
        startActivityWithAnim(new Intent(this, MainActivity.class), new BaseToolbarActivity.ActivityAnim[] { BaseToolbarActivity.ActivityAnim.ENTER_LEFT });
        hideKeyboard();
        finishWithAnim(new BaseToolbarActivity.ActivityAnim[] { BaseToolbarActivity.ActivityAnim.EXIT_DOWN });
      } else {
        EventBus.getDefault().post(new Events.ActivityCloseEvent(true));
      }
    else {
      bool = super.onOptionsItemSelected(paramMenuItem);
    }

    return bool;
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    this.paused = true;
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Refreshing on every resume lets the routing use states changed by the follow-up screens
    // opened from here.
    requestUserStates();
    this.paused = false;
  }
}
