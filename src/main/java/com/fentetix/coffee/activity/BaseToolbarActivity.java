/*
 * Wraps each subclass's layout in a shared frame holding a toolbar, a loading animation and a
 * lazily inflated failure view, and switches among the three on request status. setContentView
 * inflates coffee_base_layout, puts the subclass view in its add_layout frame and only then looks
 * up the loading and toolbar views, so toolbar and state methods work only after it has run.
 * onCreate may send a logged-out user to the welcome screen and registers the activity with
 * AppManager; onDestroy dismisses the loading dialog and unregisters it. Navigation helpers start
 * or finish activities and apply a paired pending transition chosen from ActivityAnim.
 */
package com.fentetix.coffee.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;
import com.fentetix.coffee.R;
import com.fentetix.coffee.manager.AccountManager;
import com.fentetix.coffee.manager.AppManager;
import com.fentetix.coffee.manager.ImageOptionsManager;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.AccountLoginBean;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.util.ToastUtil;
import com.fentetix.coffee.util.UserSession;
import com.fentetix.coffee.widget.dialog.LoadingDialog;

import java.util.HashMap;

public abstract class BaseToolbarActivity extends BackgroundAwareActivity {

    private FrameLayout contentLayout;
    private Toolbar toolbar;
    private int menuResId;

    private View loadingLayout;
    private ImageView loadingImage;
    private View failureLayout;
    private AnimationDrawable loadingAnimation;

    private String failureText;
    private String failureButtonText;
    private int failureImageRes;

    private View baseLayout;

    private ToolbarListener toolbarListener;
    private LoadingDialog loadingDialog;

    private SystemBarTintManager statusBarTint;
    private boolean statusBarEnabled = true;

    /**
     * Filled by getImageOptions; a null answer from ImageOptionsManager is not stored, so that
     * style is asked for again on the next call.
     */
    private HashMap<ImageOptionsManager.ImageOptionsStyle, DisplayImageOptions> imageOptionsCache =
            new HashMap();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Receives the message posted by sendDelayedMessage.
     */
    private Handler handler = new ShowKeyboardHandler(this);

    /**
     * 动画
     */
    private void stopLoadingAnimation() {
        // loadingAnimation stays null until startLoadingAnimation runs, so showing content or
        // failure before any loading does not fail here.
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
    }


    /**
     * 未登录时跳转到欢迎页
     */
    private void redirectToWelcomeIfLoggedOut() {
        // Both checks must pass, so a subclass returning false from isWelcomeRedirectEnabled is
        // never redirected; isUserLoggedIn may first restore the user from the stored session and
        // so avoid the redirect.
        if (isWelcomeRedirectEnabled() && !isUserLoggedIn()) {
            Intent event = new Intent(this, Coffee_WelcomeActivity.class);
            event.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            event.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            event.putExtra("isMiss", true);
            startActivity(event);
            finish();
        }
    }

    /**
     * 注册
     */
    private void registerActivity() {
        AppManager.getInstance().addActivity(this);
    }

    /**
     * 初始化
     */
    private void initLoadingViews() {
        // Called at the end of setContentView, because these ids only exist once
        // coffee_base_layout is attached.
        this.loadingLayout = this.findViewById(R.id.loading_layout);
        this.loadingImage = (ImageView) this.loadingLayout.findViewById(R.id.loadingview);
        this.toolbar = (Toolbar) findViewById(R.id.base_toolbar);
    }

    /**
     * 初始化加载失败的缺省视图
     */
    private void initFailureView() {
        // A null lookup, whether the layout has no stub or the stub was already replaced by its
        // inflated view, skips setup and leaves failureLayout as it was.
        ViewStub viewStub = (ViewStub) this.findViewById(R.id.failure_viewstub);
        if (viewStub != null) {
            View inflatedView = viewStub.inflate();

            this.failureLayout = inflatedView.findViewById(R.id.layoutLoadFailure);
            ImageView image = (ImageView) failureLayout.findViewById(R.id.image);
            TextView text = (TextView) failureLayout.findViewById(R.id.failure_txt);
            Button button = (Button) failureLayout.findViewById(R.id.reload_btn);

            // A zero resource or an empty text keeps the default from the inflated layout.
            if (failureImageRes != 0) {
                image.setImageResource(failureImageRes);
            }

            if (!StringUtils.isEmpty(failureText)) {
                text.setText(failureText);
            }

            if (!StringUtils.isEmpty(failureButtonText)) {
                button.setText(failureButtonText);
            }

            button.setOnClickListener(new NavClickListener(this));
        }
    }

    /**
     * contentLayout and loadingLayout are set by setContentView, so this must not run before it.
     */
    private void showLoadingView() {
        if (this.failureLayout != null) {
            this.failureLayout.setVisibility(View.GONE);
        }
        this.contentLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.startLoadingAnimation();
    }

    /**
     * 动画
     */
    private void startLoadingAnimation() {
        // Casts the view's background, so loadingImage must have an AnimationDrawable background
        // or this throws ClassCastException.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        loadingAnimation.start();
    }

    /**
     * The first call for a style asks ImageOptionsManager and caches a non-null result; a second
     * call with the same style returns the cached object without asking again.
     */
    public DisplayImageOptions getImageOptions(ImageOptionsManager.ImageOptionsStyle imageOptionsStyle) {
        DisplayImageOptions options = this.imageOptionsCache.get(imageOptionsStyle);
        if (options == null) {
            options = ImageOptionsManager.getInstance().getOptions(imageOptionsStyle);

            if (options != null) {
                this.imageOptionsCache.put(imageOptionsStyle, options);
            }
        }

        return options;
    }

    public void setToolbarTitleRes(int strId) {
        setToolbarTitle(getResources().getString(strId));
    }

    public void setToolbarColors(int bgId, int textId) {
        toolbar.setBackgroundColor(getResources().getColor(bgId));
        toolbar.setTitleTextColor(getResources().getColor(textId));
    }


    /**
     * Unlike the Intent overload, this also finishes the current activity; only the first
     * ActivityAnim is used, and passing none keeps the default transition.
     */
    public void startActivityWithAnim(Context context, Class<? extends Activity> cls, ActivityAnim... activityAnim) {
        startActivity(new Intent(context, cls));

        if (activityAnim != null && activityAnim.length > 0) {
            overrideEnterAnim(activityAnim[0]);
        }

        if (!isFinishing()) {
            finish();
        }
    }

    public void startActivityForResultWithAnim(Intent event, int requestCode, ActivityAnim... activityAnim) {
        startActivityForResult(event, requestCode);

        if (activityAnim != null && activityAnim.length > 0) {
            overrideEnterAnim(activityAnim[0]);
        }
    }

    public void startActivityWithAnim(Intent event, ActivityAnim... activityAnim) {
        startActivity(event);

        if (activityAnim != null && activityAnim.length > 0) {
            overrideEnterAnim(activityAnim[0]);
        }
    }

    /**
     * Only the item with id 16908332 is handled, by finishing with EXIT_RIGHT and hiding the
     * keyboard; onOptionsItemSelected still passes every item on to super afterwards.
     */
    public void handleToolbarItem(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            case 16908332:
                finishWithAnim(new ActivityAnim[]{ActivityAnim.EXIT_RIGHT});
                hideKeyboard();
                break;

            default:
                break;
        }

    }

    /**
     * The entering activity stays on activity_persistent while this one leaves; ENTER_UP or
     * ENTER_LEFT fall to default and leave the transition unchanged.
     */
    public void overrideExitAnim(ActivityAnim animType) {
        switch (animType) {
            case EXIT_DOWN:
                overridePendingTransition(R.anim.activity_persistent, R.anim.activity_exit_down);
                break;

            case EXIT_RIGHT:
                overridePendingTransition(R.anim.activity_persistent, R.anim.activity_exit_right);
                break;

            default:
                break;
        }
    }

    /**
     * Mirror of overrideExitAnim: the new activity slides in over a persistent old one, and
     * EXIT_DOWN or EXIT_RIGHT do nothing here.
     */
    public void overrideEnterAnim(ActivityAnim animType) {
        switch (animType) {

            case ENTER_UP:
                overridePendingTransition(R.anim.activity_enter_up, R.anim.activity_persistent);
                break;

            case ENTER_LEFT:
                overridePendingTransition(R.anim.activity_enter_left, R.anim.activity_persistent);
                break;

            default:
                break;
        }
    }


    /**
     * LOADING hides content and failure, FAILURE inflates the failure view on first use, and SUC
     * shows the content and stops the animation.
     */
    public void showRequestStatus(REQUEST_STATUS requestStatus) {
        switch (requestStatus) {

            case LOADING:
                showLoadingView();
                break;

            case FAILURE:
                showFailureState();
                break;

            case SUC:
                showContentState();
                break;
        }
    }

    public void setToolbarListener(ToolbarListener toolbarListener) {
        this.toolbarListener = toolbarListener;
    }

    public void setToolbarTitleAndIcon(String title, int iconId) {
        toolbar.setNavigationIcon(iconId);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
    }

    public void showLoadingIf(boolean isFirst) {
        if (isFirst) {
            showLoadingView();
        }
    }

    /**
     * toolbarListener is told to refresh before finishing; super.finish is called directly, so the
     * EXIT_RIGHT transition of this class's finish override is not applied, and with no argument
     * the system default is used.
     */
    public void finishWithAnim(ActivityAnim... activityAnim) {
        if (toolbarListener != null) {
            toolbarListener.onRefresh();
        }

        super.finish();

        if (activityAnim != null && activityAnim.length > 0) {
            overrideExitAnim(activityAnim[0]);
        }
    }

    public void showSnackbar(int strId) {
        String text = getResources().getString(strId);
        ToastUtil.showSnackbar(baseLayout, text);
    }

    public void setToolbarTitleRes(int titleId, int iconId) {
        setToolbarTitleAndIcon(getResources().getString(titleId), iconId);
    }

    /**
     * The isFinishing check keeps finish from being called twice when the activity is already
     * closing.
     */
    public void startActivityAndFinish(Intent intent, ActivityAnim... activityAnim) {
        startActivity(intent);

        if (activityAnim != null && activityAnim.length > 0) {
            overrideEnterAnim(activityAnim[0]);
        }

        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * 发送信息, focus为true时延迟150毫秒
     */
    public void sendDelayedMessage(boolean focus) {
        try {

            Message tMsg = handler.obtainMessage();
            tMsg.what = 3;
            handler.sendMessageDelayed(tMsg, focus ? 150L : 0L);
        }catch (Exception e) {

        }

    }

    public void setMenuResId(int menuResId) {
        this.menuResId = menuResId;
    }

    public void startActivityLeft(Intent intent) {
        startActivityWithAnim(intent, new ActivityAnim[]{ActivityAnim.ENTER_LEFT});
    }

    /**
     * 显示加载对话框
     */
    public void showLoadingDialogWith(boolean focus) {
        // A single dialog is created lazily and reused; cancelable is reset each time it is shown,
        // but a call while it is already showing changes nothing, not even cancelable.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
            loadingDialog.setCancelable(focus);
            loadingDialog.show();
        } else if (!loadingDialog.isShowing()) {
            loadingDialog.setCancelable(focus);
            loadingDialog.show();
        }
    }

    public void setStatusBarColorRes(int resId) {
        statusBarEnabled = true;
        applyStatusBarColor(resId);
    }

    /**
     * Passing false makes the applyStatusBarColor call below a no-op and does not undo a tint
     * already set.
     */
    public void setStatusBarEnabled(boolean statusBarEnabled) {
        this.statusBarEnabled = statusBarEnabled;
        applyStatusBarColor(R.color.colorPrimary);
    }



    /**
     * Acts only on API 19 and above with the bar enabled; each call sets the translucent status
     * flag and builds a new SystemBarTintManager for the given color.
     */
    public void applyStatusBarColor(int resId) {
        if (Build.VERSION.SDK_INT >= 19 && statusBarEnabled) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            statusBarTint = new SystemBarTintManager(this);
            statusBarTint.setStatusBarTintEnabled(true);
            statusBarTint.setStatusBarTintColor(getResources().getColor(resId));
        }
    }

    public void setToolbarTitle(String text) {
        toolbar.setNavigationIcon(R.drawable.coffee_icon_appbar_back);
        toolbar.setTitle(text);
        setSupportActionBar(toolbar);
    }

    /**
     * Every plain finish, including those from startActivityWithAnim and startActivityAndFinish,
     * ends with the EXIT_RIGHT transition.
     */
    public void finish() {
        super.finish();
        overrideExitAnim(ActivityAnim.EXIT_RIGHT);
    }

    public void setTitleOnly(String title) {
        toolbar.setTitle(title);
    }

    public void setTitleWithoutIcon(String title) {
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(null);
        setSupportActionBar(toolbar);
    }

    public void showToast(String showText) {
        ToastUtil.showSnackbar(baseLayout, showText);

    }

    /**
     * A non-null AppContext.loginAccount means logged in; otherwise the session is read only when
     * isLoginRequired returns true (false by default), and a found user is stored through
     * AccountManager; a missing user or an exception gives false.
     */
    protected final boolean isUserLoggedIn() {
        if (AppContext.loginAccount == null) {
            if (isLoginRequired()) {
                try {
                    AccountLoginBean.Data user = UserSession.getUserInfo();
                    if (user != null) {
                        AccountManager.getInstance().setUser(user);
                        return true;
                    }
                } catch (Exception ex) {
                    //ignored
                }
            }

            return false;
        }

        return true;
    }

    protected boolean isWelcomeRedirectEnabled() {
        return true;
    }

    protected boolean isLoginRequired() {
        return false;
    }

    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    /**
     * Forwards every result to UMShareAPI so its share and login flows get their callbacks.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        com.umeng.socialize.utils.Log.d("result","onActivityResult");
    }

    /**
     * Notifies toolbarListener before the default back handling finishes the activity.
     */
    public void onBackPressed() {
        if (toolbarListener != null) {
            toolbarListener.onRefresh();
        }
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        redirectToWelcomeIfLoggedOut();
        registerActivity();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // menuResId defaults to 0, so no menu is inflated unless setMenuResId was called with a
        // positive id.
        if (menuResId > 0) {
            getMenuInflater().inflate(menuResId, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
        AppManager.getInstance().removeActivity(this);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);

    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {

        handleToolbarItem(menuItem);
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    public void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void finishWithoutAnim() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    public void setContentView(int resId) {
        // Inflates with a null parent, so the root's XML layout params are dropped and
        // MATCH_PARENT on both axes is used by the overload below.
        setContentView(getLayoutInflater().inflate(resId, null));
    }

    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Order matters: the status bar is tinted first, the subclass view goes into add_layout, the
     * same params size the base layout, and initLoadingViews runs last because it needs the
     * attached views.
     */
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (statusBarEnabled) {
            setStatusBarEnabled(true);
        }

        baseLayout = getLayoutInflater().inflate(R.layout.coffee_base_layout, null);
        contentLayout = (FrameLayout) baseLayout.findViewById(R.id.add_layout);
        contentLayout.addView(view, params);

        super.setContentView(baseLayout, params);

        initLoadingViews();
    }

    /**
     * Index 0 places the custom view before the toolbar and content frame; needs setContentView to
     * have run and a ViewGroup root.
     */
    public void setCustomTitleLayout(View view) {
        hideToolbar();
        ((ViewGroup) baseLayout).addView(view, 0);
    }

    public void hideKeyboard() {

        // Any exception, such as baseLayout still being null, is swallowed and the keyboard stays
        // as it is.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
            imm.hideSoftInputFromWindow(baseLayout.getWindowToken(), 0);
        } catch (Exception exception) {
            return;
        }
    }

    public void showFailureState() {
        initFailureView();
        if (failureLayout != null) {
            failureLayout.setVisibility(View.VISIBLE);
        }
        contentLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        stopLoadingAnimation();
    }

    public void showContentState() {
        stopLoadingAnimation();
        if (failureLayout != null) {
            failureLayout.setVisibility(View.GONE);
        }
        contentLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    public void showLoadingDialog() {
        showLoadingDialogWith(true);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showLoading() {
        showLoadingView();
    }

    public View getBaseLayout() {
        return baseLayout;
    }

    public enum ActivityAnim {
        ENTER_UP,
        ENTER_LEFT,
        EXIT_DOWN,
        EXIT_RIGHT
    }

    public enum REQUEST_STATUS {
        LOADING,
        SUC,
        FAILURE
    }
}
