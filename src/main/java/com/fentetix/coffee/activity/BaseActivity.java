/*
 * Base screen class that wraps each subclass layout in a shared frame holding a title bar, a
 * second title bar, bottom buttons, a progress overlay and status bar tinting. setContentView
 * builds the frame and binds the title views, so the title, progress and keyboard helpers only
 * work after it has run. onCreate checks for a logged-in account and either redirects to the
 * welcome screen or registers with AppManager. Fragments report attach and detach here, which
 * tracks the current fragment that feeds the popup menu and key handling. onKeyDown routes the
 * menu key, fragment actions, hooks and back in a fixed order, and the lifecycle methods forward
 * to the analytics and share libraries.
 */
package com.fentetix.coffee.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.fentetix.coffee.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fentetix.coffee.fragment.BaseFragment;
import com.fentetix.coffee.fragment.EmptyMarker;
import com.fentetix.coffee.fragment.ListenerFragment;
import com.fentetix.coffee.fragment.MailListener;
import com.fentetix.coffee.manager.AppManager;
import com.fentetix.coffee.manager.ImageOptionsManager;
import com.fentetix.coffee.manager.ImageOptionsManager.ImageOptionsStyle;
import com.fentetix.coffee.manager.TaskRequestManager;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.util.ToastUtil;
import com.fentetix.coffee.widget.dialog.LoadingDialog;
import com.fentetix.coffee.widget.menu.MenuEntry;
import com.fentetix.coffee.widget.menu.MenuItemList;
import com.fentetix.coffee.widget.menu.YLPopupOptionMenu;
import com.fentetix.coffee.widget.menu.YLPopupOptionMenu.Style;

import java.util.HashMap;
import java.util.HashSet;

public abstract class BaseActivity extends BackgroundAwareActivity implements MailListener, EmptyMarker {
    /**
     * Only the first value passed to startActivityWithAnim or finishWithAnim is used; ENTER_*
     * values are handled by overrideEnterAnim and EXIT_* values by overrideExitAnim.
     */
    public enum ActivityAnim {
        ENTER_UP, ENTER_LEFT, EXIT_DOWN, EXIT_RIGHT
    }

    ImageView progressBar;
    TextView progressMsg;
    View progressLayout;
    /**
     * Null until the first resetTitleView call, so that first call always treats the title as
     * non-normal and installs the centred text view.
     */
    private TitleMode titleState;
    private LoadingDialog progressDialog;
    /**
     * Each attached BaseFragment is stored once, so ListenerFragment.setListener runs only on a
     * fragment's first attach.
     */
    private HashSet<BaseFragment> fragments = new HashSet<BaseFragment>();
    BaseFragment currentFragment = null;
    /**
     * Set whenever the current fragment changes, so the next menu-key press clears and refills the
     * option menu items.
     */
    private boolean needsMenuInit = true;
    private boolean fragmentChanged = true;
    private boolean menuKeyEnabled = true;
    private YLPopupOptionMenu optionMenu;
    private YLPopupOptionMenu contextMenu;
    private boolean canFinish = true;
    private boolean forceBack = false;
    /**
     * Exit animation that handleBack uses when the left title area acts as a back button.
     */
    private ActivityAnim exitAnim = ActivityAnim.EXIT_RIGHT;
    private Handler handler = new BaseActivityHandler(this);
    private View.OnClickListener backClickListener = new ActivityClickListener(this);
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Per-activity cache of ImageOptionsManager results; it is emptied in onDestroy.
     */
    private HashMap<ImageOptionsStyle, DisplayImageOptions> imageOptionsCache = new HashMap<ImageOptionsStyle, DisplayImageOptions>();

    private View rootView;
    private boolean statusBarTint = true;
    private View baseRoot;
    private ViewGroup titleRoot;
    private FrameLayout contentLayout;
    private ViewGroup normalTitle;
    private ViewGroup titleLeft;
    private ViewGroup titleRight;
    private ViewGroup titleContent;
    private TextView titleCenter;
    private TextView titleLeftButton;
    private TextView titleRightButton;
    private ImageView titleLeftImage;
    private ImageView titleRightImage;
    private View titleCutLine;
    private ViewGroup secondTitleBar;
    private ViewGroup bottomButtonLayout;
    private ActionCallback finishListener;

    /**
     * Replaces whatever sits in titleContent with the shared centred TextView. It does nothing
     * when the mode is already NORMAL, so repeated calls keep the existing title text.
     */
    private void resetTitleView() {
        if (titleState != TitleMode.NORMAL) {
            titleState = TitleMode.NORMAL;
            titleContent.removeAllViews();
            titleCenter = createTitleCenter();
            titleContent.addView(titleCenter);
        }
    }

    private void showOptionMenu() {
        if (optionMenu == null) {
            ensureOptionMenu();
            optionMenu.setStyle(Style.OPTION_MENU);
        }
        // The rebuild happens only after setCurrentFragment; later presses reuse the same items
        // and only rerun the prepare hooks below.
        if (needsMenuInit) {
            needsMenuInit = false;
            optionMenu.getMenuItems().clear();
            if (currentFragment != null) {
                currentFragment.onSlideMenuItemLongClick(optionMenu.getMenuItems());
            }
            onContextMenuPrepare(optionMenu.getMenuItems());
        }
        boolean shown = optionMenu.isShowing();
        dismissMenus();
        // pressing the menu key while the menu is open only closes it
        if (!shown) {
            if (currentFragment != null) {
                currentFragment.onSlideMenuItemClick(optionMenu.getMenuItems());
            }
            onOptionMenuPrepare(optionMenu.getMenuItems());
            // A menu whose prepare hooks left no visible entries is never shown, so the key press
            // just closes any open menus.
            if (optionMenu.getVisibleCount() > 0) {
                optionMenu.refreshAdapter();
                optionMenu.show(baseRoot);
            }
        }
    }

    private YLPopupOptionMenu ensureOptionMenu() {
        if (optionMenu == null) {
            optionMenu = new YLPopupOptionMenu(this);
            optionMenu.setCallback(new MenuItemListener(this));
        }
        return optionMenu;
    }

    private void dismissMenus() {
        if (contextMenu != null) {
            contextMenu.dismiss();
        }
        if (optionMenu != null) {
            optionMenu.dismiss();
        }
    }

    /**
     * A launching or new intent carrying extra_clear_top_finish set to true finishes this activity
     * at once; the return value reports whether it did.
     */
    private boolean handleClearTop(Intent intent) {
        boolean finish = false;
        if (intent != null && intent.getBooleanExtra("extra_clear_top_finish", false)) {
            finish();
            finish = true;
        }
        return finish;
    }

    private void setCanFinish(boolean canFinish) {
        this.canFinish = canFinish;
    }

    private void registerManager() {
        AppManager.getInstance().addActivity(this);
    }

    private void unregisterManager() {
        AppManager.getInstance().removeActivity(this);
    }

    /**
     * Must run after the base layout has been attached: every title field is looked up from it,
     * and resetTitleView needs titleContent to be non-null.
     */
    private void initTitleViews() {
        titleRoot = findViewById(R.id.layout_title_root);
        normalTitle = findViewById(R.id.layout_normal_title);
        titleLeft = findViewById(R.id.layout_title_left);
        titleRight = findViewById(R.id.layout_title_right);
        titleContent = findViewById(R.id.layout_title_content);
        secondTitleBar = findViewById(R.id.layoutSecondTitleBar);
        bottomButtonLayout = findViewById(R.id.layoutBottomButton);

        resetTitleView();

        titleLeftButton = findViewById(R.id.btnTitleLeft);
        titleRightButton = findViewById(R.id.btnTitleRight);
        titleLeftImage = findViewById(R.id.imgTitleLeft);
        titleRightImage = findViewById(R.id.imgTitleRight);
        titleCutLine = findViewById(R.id.viewTitleCutLine);
        progressLayout = findViewById(R.id.base_progress_layout);
        // The listener is attached so the progress overlay can intercept touches aimed at the
        // content underneath it.
        progressLayout.setOnTouchListener(new BaseActivityNoTouchListener(this));
        progressMsg = findViewById(R.id.txtProgressMsg);
        progressBar = findViewById(R.id.imgProgressBar);
    }

    /**
     * Creates the view only once and then returns the same instance. Its width is capped at 60% of
     * the screen, so a 1080 px wide display allows at most 648 px before the text is cut with an
     * ellipsis.
     */
    private TextView createTitleCenter() {
        if (titleCenter == null) {
            titleCenter = new TextView(this);
            titleCenter.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.title_center_size));
            titleCenter.setTextColor(getResources().getColor(R.color.white_color));
            titleCenter.setSingleLine(true);
            titleCenter.setEllipsize(TextUtils.TruncateAt.END);
            titleCenter.setMaxWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.6));
        }
        return titleCenter;
    }

    private boolean isLeftButtonBack() {
        // Because && binds tighter than ||, this is true when the left area is visible and tagged
        // with backClickListener, or whenever forceBack is set.
        return titleLeft.getVisibility() == View.VISIBLE && titleLeft.getTag() == backClickListener || forceBack;
    }

    public DisplayImageOptions getImageOptions(ImageOptionsStyle style) {
        // Only non-null options are cached, so a style that ImageOptionsManager cannot resolve is
        // looked up again on every call.
        DisplayImageOptions options = imageOptionsCache.get(style);
        if (options == null) {
            options = ImageOptionsManager.getInstance().getOptions(style);
            if (options != null) {
                imageOptionsCache.put(style, options);
            }
        }
        return options;
    }

    /**
     * Defaults the HTTP method to POST and delegates to requestSync, so the calling thread blocks
     * until the request finishes.
     */
    public BaseBean request(String url, Class<? extends BaseBean> beanClass, String... param) {
        return request(url, "POST", beanClass, param);
    }

    public BaseBean request(String url, String method, Class<? extends BaseBean> beanClass, String... param) {
        return TaskRequestManager.getInstance().requestSync(url, method, beanClass, param);
    }

    public void showTip(int resId) {
        showTip(getResources().getString(resId));
    }

    public void setTitleLeftIcon(int iconId, View.OnClickListener listener) {
        titleLeftImage.setImageResource(iconId);
        titleLeft.setOnClickListener(listener);
        titleLeftImage.setVisibility(View.VISIBLE);
        titleLeftButton.setVisibility(View.GONE);
    }

    /**
     * Marks the left area as a back button by tagging it with backClickListener. Passing false as
     * the first extra argument removes the tag, so the click still runs backClickListener but
     * isLeftButtonBack becomes false.
     */
    public void setTitleLeftText(int iconId, String textId, boolean... needsBack) {
        setTitleLeftIcon(iconId, backClickListener);
        titleLeft.setTag(backClickListener);
        titleLeftButton.setText(textId);
        titleLeftButton.setVisibility(View.VISIBLE);
        if (needsBack != null && needsBack.length > 0 && !needsBack[0]) {
            titleLeft.setTag(null);
        }
    }

    /**
     * Only the first animation is applied, and it must follow startActivity directly for
     * overridePendingTransition to affect this transition.
     */
    public void startActivityWithAnim(Intent intent, ActivityAnim... anims) {
        startActivity(intent);
        if (anims != null && anims.length > 0) {
            overrideEnterAnim(anims[0]);
        }
    }

    public void overrideEnterAnim(ActivityAnim anim) {
        switch (anim) {
            case ENTER_LEFT:
                overridePendingTransition(R.anim.activity_enter_left, R.anim.activity_persistent);
                break;
            case ENTER_UP:
                overridePendingTransition(R.anim.activity_enter_up, R.anim.activity_persistent);
                break;
        }
    }

    /**
     * Also invalidates the cached menu items and hands this activity to the new fragment through
     * onActivityBound.
     */
    protected void setCurrentFragment(BaseFragment fragment) {
        currentFragment = fragment;
        needsMenuInit = true;
        fragmentChanged = true;
        if (currentFragment != null) {
            currentFragment.onActivityBound(this);
        }
    }

    public void showTip(String tip) {
        ToastUtil.showSnackbar(baseRoot, tip);
    }

    public void setTitleRightText(String textId, View.OnClickListener listener) {
        titleRightButton.setText(textId);
        titleRightButton.setOnClickListener(listener);
        titleRightButton.setVisibility(View.VISIBLE);
        titleRightImage.setVisibility(View.GONE);
    }

    /**
     * The dialog is created once and then reused. The cancellable flag changes only when the
     * dialog is not already showing, so a second call made while it is visible keeps the original
     * setting.
     */
    public void showProgress(boolean cancellable) {
        if (progressDialog == null) {
            progressDialog = LoadingDialog.create(this);
            progressDialog.setCancelable(cancellable);
            progressDialog.show();
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.setCancelable(cancellable);
                progressDialog.show();
            }
        }
    }

    /**
     * finishListener runs before the activity finishes. super.finish is used so any finish
     * override in this class is bypassed, and the exit animation is set right after finishing, as
     * overridePendingTransition requires.
     */
    public void finishWithAnim(ActivityAnim... anims) {
        if (finishListener != null) {
            finishListener.execute();
        }
        super.finish();
        if (anims != null && anims.length > 0) {
            overrideExitAnim(anims[0]);
        }
    }

    public boolean onKeyDownHook(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onOptionMenuItemClick(MenuEntry item) {
        return false;
    }

    public boolean onOptionMenuPrepare(MenuItemList items) {
        return false;
    }

    public void setStatusBarColor(int color) {
        baseRoot.setBackgroundColor(color);
    }

    public void overrideExitAnim(ActivityAnim anim) {
        switch (anim) {
            case EXIT_DOWN:
                overridePendingTransition(R.anim.activity_persistent, R.anim.activity_exit_down);
                break;
            case EXIT_RIGHT:
                overridePendingTransition(R.anim.activity_persistent, R.anim.activity_exit_right);
                break;
        }
    }

    /**
     * Any exception thrown by the fragment callbacks is swallowed, so a failing fragment does not
     * stop the attach.
     */
    @Override
    public void onFragmentAttached(BaseFragment fg) {
        try {
            setCurrentFragment(fg);
            if (!fragments.contains(fg)) {
                fragments.add(fg);
                if (fg instanceof ListenerFragment) {
                    ((ListenerFragment) fg).setListener(this);
                }
            }
        } catch (Exception e) {
        }
    }

    public void setRightEnabled(boolean enabled) {
        titleRightButton.setEnabled(enabled);
    }

    public boolean onKeyUpHook(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onContextMenuPrepare(MenuItemList items) {
        return false;
    }

    public void onStatusBarHook(int color) {
    }

    @Override
    public void onFragmentDetached(BaseFragment fragment) {
        // The current fragment is cleared only when it is the one detaching; the menu items built
        // from it stay until the next setCurrentFragment call.
        fragments.remove(fragment);
        if (currentFragment == fragment) {
            currentFragment = null;
        }
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTint = enabled;
    }

    public boolean onMenuPrepared(MenuItemList menuItemList) {
        return false;
    }

    /**
     * The argument is a color resource id, unlike setStatusBarColor, which takes a raw color
     * value. Below KitKat the call does nothing.
     */
    public void setStatusBarTint(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            com.readystatesoftware.systembartint.SystemBarTintManager tintManager = new com.readystatesoftware.systembartint.SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(getResources().getColor(color));
        }
    }

    /**
     * Returns true only when login is required and an account exists. With no account it restarts
     * the welcome screen with isMiss set and finishes; when needsLogin returns false, it returns
     * false without redirecting.
     */
    public boolean verifyLoginOrRedirect() {
        boolean inBg = false;
        if (this.needsLogin()) {
            // without a logged-in account, restart from the welcome screen
            if (!isLoggedIn()) {
                Intent intent = new Intent(this, Coffee_WelcomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("isMiss", true);
                startActivity(intent);
                finish();
            } else {
                inBg = true;
            }
        }
        return inBg;
    }

    protected final boolean isLoggedIn() {
        return AppContext.loginAccount != null;
    }

    protected boolean needsLogin() {
        return true;
    }

    public void clearTitleBackground() {
        rootView.setBackground(null);
    }

    public void finishNoAnim() {
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Uses the base layout's window token; any exception, such as baseRoot still being null before
     * setContentView, is ignored.
     */
    public void hideKeyboard() {
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(baseRoot.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void showDefaultProgress() {
        showProgress(true);
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void onPreload() {
    }

    /**
     * Forwards every result to the share API so its login and share callbacks can complete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        com.umeng.socialize.utils.Log.d("result", "onActivityResult");
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Framework fragments that are not BaseFragment instances are ignored; a BaseFragment
        // becomes current even before it calls onFragmentAttached.
        if (fragment != null && fragment instanceof BaseFragment) {
            setCurrentFragment((BaseFragment) fragment);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration and the clear-top check happen only when verifyLoginOrRedirect returns true.
        if (verifyLoginOrRedirect()) {
            registerManager();
            handleClearTop(getIntent());
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down in order: local caches, the AppManager registration, the shared image
        // loader's memory cache, then the progress dialog.
        super.onDestroy();
        try {
            imageOptionsCache.clear();
            fragments.clear();
        } catch (Exception e) {

        }
        unregisterManager();
        getImageLoader().clearMemoryCache();
        dismissProgress();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!onKeyDownHook(keyCode, event)) {
            // Only the first down event of a key press is handled; repeats skip straight to the
            // default handling. Checks run in order: the menu key (when enabled), the current
            // fragment, onKeyUpHook, then back. The first one that returns true consumes the key.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                if (menuKeyEnabled && keyCode == KeyEvent.KEYCODE_MENU) {
                    showOptionMenu();
                    return true;
                } else if (currentFragment != null && currentFragment.handleMenuAction(keyCode)) {
                    return true;
                } else if (onKeyUpHook(keyCode, event)) {
                    return true;
                }
                // Back is handled here only when the left title area is a back button, so the
                // configured exit animation plays; otherwise the default back handling runs.
                if (keyCode == KeyEvent.KEYCODE_BACK && isLeftButtonBack()) {
                    handleBack();
                    return true;
                }
            }
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleClearTop(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any option menu still open is closed when the screen pauses.
        MobclickAgent.onPause(this);
        if (optionMenu != null) {
            optionMenu.dismiss();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The shared image loader's memory cache is cleared each time the activity restarts from
        // the stopped state.
        getImageLoader().clearMemoryCache();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    void handleBack() {
        // With a back-style left button the activity exits using exitAnim (EXIT_RIGHT by default);
        // otherwise it finishes with no explicit transition.
        if (isLeftButtonBack()) {
            finishWithAnim(exitAnim);
        } else {
            finishWithAnim();
        }
    }

    /**
     * Restores the default title in either custom mode, then clears the text, hides every title
     * button and image, shows the divider line, and empties the second title bar and the bottom
     * buttons.
     */
    public void resetTitleBar() {
        titleRoot.setVisibility(View.VISIBLE);
        if (TitleMode.CUSTOM_TITLE_VIEW == titleState) {
            titleRoot.removeAllViews();
            titleRoot.addView(normalTitle, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            resetTitleView();
        } else if (TitleMode.CUSTOM_CONTENT_VIEW == titleState) {
            resetTitleView();
        }
        titleCenter.setText("");
        titleLeftButton.setVisibility(View.GONE);
        titleLeftImage.setVisibility(View.GONE);
        titleRightButton.setVisibility(View.GONE);
        titleRightImage.setVisibility(View.GONE);
        titleCutLine.setVisibility(View.VISIBLE);
        hideSecondTitleBar();
        hideBottomButtons();
    }

    public void hideSecondTitleBar() {
        secondTitleBar.removeAllViews();
        secondTitleBar.setVisibility(View.GONE);
    }

    public void hideBottomButtons() {
        bottomButtonLayout.setVisibility(View.GONE);
        bottomButtonLayout.removeAllViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the layout's root layout parameters; the two-argument
        // overload below supplies MATCH_PARENT instead.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // wraps the given content into the shared base layout with title bar and progress overlay
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Tinting happens before the frame is inflated; setStatusBarTintEnabled(false) must be
        // called before setContentView to skip it.
        if (statusBarTint) {
            setStatusBarTint(R.color.colorPrimary);
        }
        baseRoot = getLayoutInflater().inflate(R.layout.base_layout, null);
        rootView = baseRoot.findViewById(R.id.layout_bast_root);
        contentLayout = baseRoot.findViewById(R.id.base_content_layout);
        // The caller's params apply both to the content inside contentLayout and to the base frame
        // passed to the window.
        contentLayout.addView(view, params);
        super.setContentView(baseRoot, params);
        initTitleViews();
    }

    public boolean isTitleEnabled() {
        return true;
    }

    public ViewGroup getTitleLeftLayout() {
        return titleLeft;
    }
}
