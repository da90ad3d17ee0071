// Stand-in for the Umeng share SDK's entry point: takes the activity results the app hands it.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    /**
     * Ignored here; Umeng hands the result to the platform's own SDK so its share callback fires.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
