/*
 * Holds app-wide state in static fields that the private constructor fills when getInstance is
 * first called with a Context. Until that call, appContext, apiClient, taskNotifier and the device
 * fields stay null or default. The constructor reads device and build info and creates the HTTP
 * helper and the task notifier. It then registers itself with NetworkDetector, so
 * onNetworkStateChanged keeps the two network fields current, and starts the database, image
 * loader, push service and analytics. isGuestMode and isVerified lazily load loginAccount from
 * UserSession's cache and answer from its verification states, which updateVerifyState refreshes.
 */
package com.fentetix.coffee.system;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.database.AppDatabase;
import com.fentetix.coffee.util.PreferenceUtils;
import com.fentetix.coffee.util.DensityUtils;
import com.fentetix.coffee.util.DeviceUtils;
import com.fentetix.coffee.util.AppLog;
import com.fentetix.coffee.util.UserSession;
import com.fentetix.coffee.http.NetworkDetector;
import com.fentetix.coffee.http.NetworkChangeListener;
import com.fentetix.coffee.http.NetworkUtils;
import com.fentetix.coffee.http.HttpHelper;
import com.fentetix.coffee.service.JpushService;
import com.fentetix.coffee.task.bean.AccountLoginBean;
import com.fentetix.coffee.task.bean.CheckEmailOrCompanyCardVerifyBean;
import com.fentetix.coffee.task.TaskNotifier;

import java.io.File;

/**
 * 上下文对象
 */
public class AppContext implements NetworkChangeListener {

    // 是否打开日志  
    public static boolean debugMode = false;

    // 全局单例对象  
	private static AppContext instance;

    /** 应用上下文 */
    public static Context appContext;

    /**
     * Set to true by isGuestMode when the account's guest pattern is 1, and nothing here resets
     * it. After that, guest stays the answer unless an approved verification branch wins first.
     */
    public static boolean guestMode;

	/**
	 * http请求的接口
	 */
	public static HttpHelper apiClient;

    /** 消息通知 */
    public static TaskNotifier taskNotifier = null;

    /** 网络状态监听 */
    public static boolean networkAvailable = false;
    /**
     * Starts as NetworkUtils.getNetworkType at construction, then holds whatever state each
     * onNetworkStateChanged call passes.
     */
    public static int networkState = 0;

    /** 机器的特征码 */
    public static String imei;

    /** 应用版本名 */
    public static String versionName;

    /** 应用版本 */
    public static int versionCode;

    public static String appChannel;

    /** 设备型号 */
    public static String deviceModel;

    /** 手机屏幕分辨度 */
    public static String screenResolution;

	//--图片尺寸后缀
	public static String imageSizeSuffixN = "-33";
	public static String imageSizeSuffixO = "-5";
	public static String imageSizeSuffixP = "-33";
	public static String imageSizeSuffixQ = "-30";
	public static String imageSizeSuffixR = "-60";
	public static String imageSizeSuffixS = "-13";
	public static String imageSizeSuffixT = "-16";
	public static String imageSizeSuffixU = "-13";
	public static String imageSizeSuffixV = "-10";
	public static String imageSizeSuffixW = "-10";
	public static String imageSizeSuffixX = "-50";
	public static String imageSizeSuffixY = "-30";
	public static String imageSizeSuffixZ = "-80";
	public static String imageSizeSuffixA = "-20";

    public static String baseUrl = "http://api.example/";
	private AppContext(Context context) {
		appContext = context;
        // The second argument is true only when bit 2 of the application flags
        // (ApplicationInfo.FLAG_DEBUGGABLE) is set. debugMode must be assigned here, before
        // initImageLoader and MobclickAgent read it below.
        debugMode = PreferenceUtils.getBoolean2("key_debug", 2 == (appContext.getApplicationInfo().flags & 2));

		imei = DensityUtils.getImei(context);
        versionName = DensityUtils.getVersionName(context);
        versionCode = DensityUtils.getVersionCode(appContext);
        appChannel = DensityUtils.getChannel(context);
        deviceModel = DeviceUtils.getDeviceModel(appContext);
        // Width and height in pixels joined by "x", e.g. 1080x1920, as the display metrics report
        // them at startup.
        screenResolution = context.getResources().getDisplayMetrics().widthPixels
                + "x" + context.getResources().getDisplayMetrics().heightPixels;

		apiClient = new HttpHelper();

        taskNotifier = new TaskNotifier();
        // Registering before reading the current availability means any later change still reaches
        // networkAvailable and networkState through the callback.
        NetworkDetector.addListener(this);
        networkAvailable = NetworkDetector.isNetworkAvailable();
        networkState = NetworkUtils.getNetworkType(context);

		/* 初始化数据库 */
		AppDatabase.getInstance();
		
		/* 初始化图片加载库 */
		initImageLoader(context);

        /* 初始化JPush */
        initJPush(context);

        /* 统计 */
        MobclickAgent.setDebugMode(debugMode);
	}

	/**
	 * Synchronized so that concurrent first calls build only one instance; the Context passed on
	 * later calls is ignored.
	 */
	public static synchronized AppContext getInstance(Context context) {
		if (instance == null) {
			instance = new AppContext(context);
		}
		return instance;
	}
	
	public static boolean loggingEnabled = true;
	/**
	 * Filled lazily from UserSession.getCachedUserInfo by isGuestMode and isVerified when null;
	 * updateVerifyState and setJpushAlias read it.
	 */
	public static AccountLoginBean.Data loginAccount;


    /**
     * Copies each verification flag from the check result into loginAccount, with avatarState
     * going into headStatus. A null checkData changes nothing, but loginAccount must already be
     * non-null or the first setter throws.
     */
    public static void updateVerifyState(CheckEmailOrCompanyCardVerifyBean.Data checkData) {
        if (checkData != null) {
            loginAccount.setEmailState(checkData.getEmailState());
            loginAccount.setCardState(checkData.getCardState());
            loginAccount.setBusinessCardState(checkData.getBusinessCardState());
            loginAccount.setInviteState(checkData.getInviteState());
            loginAccount.setVerifyAvatarState(checkData.getVerifyAvatarState());
            loginAccount.setVerify(checkData.getVerify());
            loginAccount.setHeadStatus(checkData.getAvatarState());
            loginAccount.setIsAuth(checkData.getIsAuth());
            loginAccount.setIsAuthSwitch(checkData.getIsAuthSwitch());
        }
    }

    public static boolean loginPromptShown = false;
    public static void setLoginPromptShown(boolean b) {
        loginPromptShown = b;
    }

    /**
     * Returns false when any of verify, greenState, emailState, businessCardState or cardState is
     * 1 and the avatar is approved (verifyAvatarState or headStatus is 1). Otherwise it returns
     * true if guestMode is already set, or if guestPattern is 1, which also sets guestMode.
     * Example: emailState 1, both avatar fields 0 and guestPattern 1 returns true and sets
     * guestMode. If the cache yields null, the getters throw.
     */
    public static boolean isGuestMode() {
        if (loginAccount == null) {
            loginAccount = UserSession.getCachedUserInfo();
        }
        int verify = loginAccount.getVerify();
        int verifyAvatarState = loginAccount.getVerifyAvatarState();
        int emailState = loginAccount.getEmailState();
        int cardState = loginAccount.getCardState();
        int headStatus = loginAccount.getHeadStatus();
        int greenState = loginAccount.getGreenState();
        int businessCardState = loginAccount.getBusinessCardState();
        int guestPattern = loginAccount.getGuestPattern();

        /* 任一认证通过且头像已审核时不是游客模式，游客模式一旦开启便保持 */
        boolean guest;
        if (verify == 1 && (verifyAvatarState == 1 || headStatus == 1)) {
            guest = false;

        } else if (greenState == 1 && (verifyAvatarState == 1 || headStatus == 1)) {
            guest = false;

        } else if (emailState == 1 && (verifyAvatarState == 1 || headStatus == 1)) {
            guest = false;

        } else if (businessCardState == 1 && (verifyAvatarState == 1 || headStatus == 1)) {
            guest = false;

        } else if (cardState == 1 && (verifyAvatarState == 1 || headStatus == 1)) {
            guest = false;

        } else if (guestMode) {
            guest = true;

        } else if (guestPattern == 1) {
            guestMode = true;
            guest = true;

        } else {
            guest = false;
        }
        return guest;
    }

	/**
	 * Builds the global image loader config with thread priority 3 and one cached size per image
	 * in memory. Images go to an unlimited disk cache in the app cache directory, named by MD5.
	 * LIFO order makes the newest requests load first, and debug logs are written only when
	 * debugMode is on.
	 */
	public static void initImageLoader(Context context) {
		
		File cacheFile = StorageUtils.getCacheDirectory(context);
		AppLog.debug("Wowo","------>cacheFile:" + cacheFile.getAbsolutePath()  );
		
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context)
			.threadPriority(3)
			.denyCacheImageMultipleSizesInMemory()
			.diskCache(new UnlimitedDiskCache(cacheFile))
			.diskCacheFileNameGenerator(new Md5FileNameGenerator())
			.tasksProcessingOrder(QueueProcessingType.LIFO);
		if(debugMode){
			config.writeDebugLogs();
		}
		ImageLoaderConfiguration iamgeConfig = config.build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(iamgeConfig);
	}

    /**
     * True when any of isAuth, verify, greenState, emailState, businessCardState or cardState is
     * 1. Unlike isGuestMode it ignores avatar approval, so an account with cardState 1 and no
     * approved avatar is verified yet can still count as a guest.
     */
    public static boolean isVerified() {
        if (loginAccount == null) {
            loginAccount = UserSession.getCachedUserInfo();
        }
        int verify = loginAccount.getVerify();
        int emailState = loginAccount.getEmailState();
        int cardState = loginAccount.getCardState();
        int greenState = loginAccount.getGreenState();
        int businessCardState = loginAccount.getBusinessCardState();
        int authSwitch = loginAccount.getIsAuth();

        if (authSwitch == 1 ||
                verify == 1 ||
                greenState == 1 ||
                emailState == 1 ||
                businessCardState == 1 ||
                cardState == 1) {
            return true;
        } else {
            return false;
        }
    }

    private void initJPush(Context context) {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(context);
    }

    /**
     * Starts JpushService with an intent carrying the action string, the alias and the current
     * loginAccount as extras; it relies on appContext having been set by the constructor.
     */
    public void setJpushAlias(String alias) {
        Intent intent = new Intent(appContext, JpushService.class);
        intent.putExtra("extra_action", "action.service.alias.set");
        intent.putExtra("extra_alias", alias);
        intent.putExtra("EXTRA_LOGIN_ACCOUNT", loginAccount);
        appContext.startService(intent);
    }

    @Override
    public void onNetworkStateChanged(boolean isAvaliable, int state) {
        AppLog.info("Wowo", "---onNetworkStatusChanged isAvaliable=" + isAvaliable + ", state=" + state);
        networkAvailable = isAvaliable;
        networkState = state;
    }
}
