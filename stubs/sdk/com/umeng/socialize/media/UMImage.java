// Stand-in for the Umeng share SDK's shared image.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    /**
     * The image is dropped, unlike Umeng's UMImage, which carries it into the share.
     */
    public UMImage(Context context, String path) {
    }

    public UMImage(Context context, byte[] bytes) {
    }

    public UMImage(Context context, int resId) {
    }
}
