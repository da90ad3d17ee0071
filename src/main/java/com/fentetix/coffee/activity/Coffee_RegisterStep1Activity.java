/*
 * Runs the first registration step, where the user enters a phone number, an SMS code and a
 * password, and then moves on to step 2. Tapping the get-code button checks the phone, posts
 * request 59 and starts a per-second countdown through the handler built in initViews. Field
 * checks set the nextEnabled flag, and invalidateOptionsMenu makes onPrepareOptionsMenu apply it
 * to the toolbar item. Choosing that item validates all three fields and posts request 319, and
 * onSuccess routes both replies by request code, opening step 2 with a UserBean when validation
 * succeeds.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseToolbarActivity.ActivityAnim;
import com.fentetix.coffee.manager.AccountManager;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Events.ResiterEarlyCloseEvent;
import com.fentetix.coffee.task.bean.MsmCode;
import com.fentetix.coffee.task.bean.UserBean;
import com.fentetix.coffee.util.EmailUtils;
import com.fentetix.coffee.util.PreferenceUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.ComplexEditText;

import de.greenrobot.event.Subscribe;

public class Coffee_RegisterStep1Activity extends EventBusActivity implements View.OnClickListener
{
    private RelativeLayout rootLayout;
    TextView getCodeButton;
    ComplexEditText phoneEdit;
    ComplexEditText msgCodeEdit;
    ComplexEditText passwordEdit;
    private UserBean userBean;
    String phone;
    String msgCode;
    String password;
    private TextView protocolText;
    private Handler countdownHandler;
    /**
     * Seconds shown on the get-code button. tickCountdown shows the value and then decrements it,
     * so the first tick shows "60s" and leaves 59. resetCountdown restores 60.
     */
    int   countdown = 60;

    /**
     * Read only by onPrepareOptionsMenu. enableNextButton and disableNextButton change it and
     * invalidate the menu so the toolbar item is prepared again.
     */
    private boolean nextEnabled = false;

    private void resetBottomRightText()
    {
        msgCodeEdit.setBottomRightTextState(false);
        phoneEdit.setBottomRightTextState(false);
        passwordEdit.setBottomRightTextState(false);
    }

    /**
     * Passes any code of six or more characters. For example "12345" fails and shows the input
     * tip, while "123456" passes and clears the message. Longer codes are not rejected here.
     */
    final boolean checkMsgCode()
    {
        boolean ret = true;

        if (StringUtils.isEmpty(msgCode) || msgCode.length() < 6)
        {
            ret = false;
            msgCodeEdit.setBottomRightText(getString(R.string.txt_input_msgcode_tip));
        }
        else
        {
            msgCodeEdit.setBottomRightText("");
        }

        return ret;
    }

    /**
     * The empty case is tested before the format, so a blank field gets the empty message and not
     * the format error. Only the last branch returns true.
     */
    final boolean checkPassword()
    {
        boolean ret = false;
        if (StringUtils.isEmpty(password))
        {
            passwordEdit.setBottomRightText(getString(R.string.password_empty));
        }
        else if (!EmailUtils.isPasswordValid(password))
        {
            passwordEdit.setBottomRightText(R.string.password_format_error);
        }
        else
        {
            passwordEdit.setBottomRightText("");
            ret = true;
        }

        return ret;
    }

    private void logRegisterEnter()
    {
        MobclickAgent.onEvent(this, "coffee_enter_register_count");
    }

    @Override
    protected boolean isWelcomeRedirectEnabled()
    {
        return false;
    }

    /**
     * The handler is created first because tickCountdown, resetCountdown and onDestroy all use it.
     * The get-code button starts disabled.
     */
    private void initViews()
    {
        this.countdownHandler = new CountdownHandler(this);

        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        getCodeButton = (TextView) findViewById(R.id.reget_code_btn);
        getCodeButton.setFocusable(false);

        phoneEdit = (ComplexEditText) findViewById(R.id.reg_phone_edtxt);

        msgCodeEdit = (ComplexEditText) findViewById(R.id.reg_msgcode_edtxt);

        passwordEdit = (ComplexEditText) findViewById(R.id.reg_password_edtxt);

        phoneEdit.setFocusTextChange(false);
        msgCodeEdit.setFocusTextChange(false);
        passwordEdit.setFocusTextChange(false);

        protocolText = (TextView) findViewById(R.id.txt_protocol);

        String tip = getString(R.string.txt_protocol_tip);
        SpannableString spannable = new SpannableString(tip);
        // The span covers the whole tip string, so any tap on the appended text reaches
        // ProtocolClickSpan. LinkMovementMethod is what lets a TextView send taps to clickable
        // spans, and the transparent highlight hides the pressed color.
        spannable.setSpan(new ProtocolClickSpan(this), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolText.setHighlightColor(Color.TRANSPARENT);
        protocolText.append(spannable);
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        getCodeButton.setEnabled(false);
    }

    /**
     * Hides the keyboard first, then opens the protocol screen and passes it the bundled asset
     * page under the "url" extra.
     */
    final void openUserProtocol()
    {
        hideKeyboard();
        Intent intent = new Intent(this, Coffee_UserProtocolActivity.class);
        intent.putExtra("url", "file:///android_asset/using_item.html");
        startActivityWithAnim(intent, ActivityAnim.ENTER_LEFT);
    }

    private void bindListeners()
    {
        getCodeButton.setOnClickListener(this);

        phoneEdit.setEditTextFocusListener(new PhoneFocusListener(this));
        phoneEdit.setEditTextChangeListener(new PhoneChangeListener(this));

        msgCodeEdit.setEditTextFocusListener(new MsgCodeFocusListener(this));
        msgCodeEdit.setEditTextChangeListener(new MsgCodeChangeListener(this));

        passwordEdit.setEditTextFocusListener(new PasswordFocusListener(this));
        passwordEdit.setEditTextChangeListener(new PasswordChangeListener(this));
    }

    private void enableNextButton()
    {
        this.nextEnabled = true;
        invalidateOptionsMenu();
    }

    final void disableNextButton()
    {
        this.nextEnabled = false;
        invalidateOptionsMenu();
    }

    /**
     * Tests only that all three fields are non-empty, without format checks, so the item can be
     * enabled while input is still malformed. validateInputs does the full checks when the item is
     * chosen.
     */
    final void updateNextButton()
    {
        if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(msgCode) || StringUtils.isEmpty(password))
        {
            disableNextButton();
        }
        else
        {
            enableNextButton();
        }
    }

    /**
     * An empty or malformed number is told apart only after EmailUtils rejects it, so each case
     * shows its own message. A valid number clears the message.
     */
    final boolean checkPhone()
    {
        boolean ret = false;
        if (!EmailUtils.isPhoneValid(phone))
        {
            if (StringUtils.isEmpty(phone))
            {
                phoneEdit.setBottomRightText(R.string.phonenum_empty);
            }
            else
            {
                phoneEdit.setBottomRightText(R.string.phonenum_format_error);
            }
        }
        else
        {
            ret = true;
            phoneEdit.setBottomRightText("");
        }

        return ret;
    }

    /**
     * If the phone is invalid, nothing is logged, the countdown does not start and no request is
     * sent. The countdown starts before the request so the button is disabled at once. Request
     * code 59 routes the reply in onSuccess.
     */
    private void sendMsgCode()
    {
        if (!checkPhone())
        {
            return;
        }

        MobclickAgent.onEvent(this, "register_code_send_click_count");
        msgCodeEdit.setBottomLeftTextState(false);
        tickCountdown();
        showLoadingDialog();
        startPostTaskWithParams(59, "account/mobileCodeSend.do", MsmCode.class, "mobile", phone);
    }

    /**
     * Copies the current phone and password into the UserBean created in onCreate. The bean is
     * then passed serialized under "userbean" to step 2.
     */
    private void openStep2()
    {
        Intent intent = new Intent(Coffee_RegisterStep1Activity.this, Coffee_RegisterStep2Activity.class);
        if (this.userBean != null)
        {
            this.userBean.setMobile(this.phone);
            this.userBean.setPassword(this.password);
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("userbean", this.userBean);
        intent.putExtras(bundle);

        startActivityWithAnim(intent, ActivityAnim.ENTER_LEFT);
    }

    /**
     * Checks the phone, then the code, then the password, and stops at the first failure. Only
     * that field's message is updated, and the next item is disabled.
     */
    protected boolean validateInputs()
    {
        boolean ret = false;

        if (!checkPhone())
        {
            disableNextButton();
        }
        else if (!checkMsgCode())
        {
            disableNextButton();
        }
        else if (!checkPassword())
        {
            disableNextButton();
        }
        else
        {
            enableNextButton();
            ret = true;
        }

        return ret;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.reget_code_btn:
            StatisticHelper.enqueueUpload(getBaseContext(), "coffee_YZMsend");

            sendMsgCode();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coffee_register_step_1);
        initToolbar();

        logRegisterEnter();

        initViews();
        bindListeners();

        this.userBean = new UserBean();

        StatisticHelper.enqueueUpload(this, "coffee_phonenum_1");
        MobclickAgent.onEvent(this, "1_2_3_phone_verify_page");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Removes pending countdown messages so no tick is handled after the activity is
        // destroyed.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 执行 计数器
     */
    final void tickCountdown()
    {
        // The button stays disabled until resetCountdown re-enables it.
        getCodeButton.setEnabled(false);
        // Calling removeMessages(1) before scheduling keeps at most one tick pending, even if
        // tickCountdown is called again while one is queued.
        getCodeButton.setText(String.valueOf(countdown--) + "s");
        countdownHandler.removeMessages(1);
        countdownHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * 失败时，状态重置
     */
    final void resetCountdown()
    {
        // Used when sending the code fails. The counter goes back to 60, the pending tick is
        // cancelled and the button is usable again.
        countdown = 60;
        countdownHandler.removeMessages(1);
        getCodeButton.setEnabled(true);
        getCodeButton.setText(R.string.regiter_get_vertity_code2);
    }

    @Subscribe
    public void onEvent(ResiterEarlyCloseEvent event)
    {
        // Finishes this step when another part of the flow posts a close event.
        if (event != null && event.isClose())
        {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.menu_next_step)
        {
            if (validateInputs())
            { // pass all checks
                // Logs out any current account before the new number's code is checked. Field
                // messages and hints are then cleared before the request goes out.
                AccountManager.getInstance().logout();

                resetBottomRightText();
                hideBottomLeftHints();

                MobclickAgent.onEvent(this, "1_2_3_phone_verify_submit_btn");
                showLoadingDialog();
                startPostTaskWithParams(319, "account/validateCode.do", BaseBean.class, "mobile", phone, "code", msgCode);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause()
    {
        hideKeyboard();
        super.onPause();
    }

    /**
     * 设置 标题栏菜单 与 标题
     */
    private void initToolbar()
    {
        setMenuResId(R.menu.coffee_register_step1_menu);
        setToolbarTitleAndIcon(getString(R.string.coffee_register_btn), R.drawable.coffee_activity_back_selector);
    }

    /**
     * 隐藏各输入框左下方的提示
     */
    private void hideBottomLeftHints()
    {
        msgCodeEdit.setBottomLeftTextState(false);
        phoneEdit.setBottomLeftTextState(false);
        passwordEdit.setBottomLeftTextState(false);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Only the first menu item is examined, and it is enabled exactly when nextEnabled is
        // true.
        if (menu.getItem(0).getItemId() == R.id.menu_next_step)
        {
	    	if (nextEnabled)
	    	{
	    		menu.getItem(0).setEnabled(true);
	    	}
	    	else
	    	{
	    		menu.getItem(0).setEnabled(false);
	    	}
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onSuccess(int requestCode, BaseBean response)
    {
        // Request codes 59 and 319 must match the values passed to startPostTaskWithParams in sendMsgCode and
        // onOptionsItemSelected.
        if (requestCode == 59 /** 发送验证码 */
        )
        {
            msgCodeEdit.setBottomRightText("");
            // A status of 1 means the code was sent, and the left hint is shown. Any other status
            // resets the countdown so the user can ask again and shows the server's message as a
            // toast.
            if (response.getStatus() == 1)
            {
                msgCodeEdit.setBottomLeftTextState(true);
                StatisticHelper.enqueueUpload(getBaseContext(), "coffee_YZMsuccess");
            }
            else
            {
                resetCountdown();
                showToast(response.getMsg());
            }
        }
        else if (319 == requestCode /** 验证码 */
        )
        {
            if (response.isStatusSuccess())
            {
                MobclickAgent.onEvent(this, "coffee_verify_num_count");
                // The phone is saved to preferences before step 2 opens. On failure the server
                // message is shown under the code field, unless it is empty.
                PreferenceUtils.putString2("register_phone" , phone);

                openStep2();
            }
            else
            {
                if (!StringUtils.isEmpty(response.getMsg()))
                {
                    msgCodeEdit.setBottomRightText(response.getMsg());
                }
            }
        }

        // The loading dialog is dismissed for every request code, including codes that neither
        // branch handles.
        dismissLoadingDialog();
        super.onSuccess(requestCode, response);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }
}
