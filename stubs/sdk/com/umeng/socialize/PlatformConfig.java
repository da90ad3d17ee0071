// Stand-in for the Umeng share SDK's platform keys: keeps nothing.
package com.umeng.socialize;

public class PlatformConfig {

    /**
     * Keys are dropped here; Umeng's PlatformConfig keeps them for sharing to that platform.
     */
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
    }
}
