// Stand-in for the Umeng share SDK's settings: holds the progress dialog the app sets.
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
    public static Dialog dialog;
}
