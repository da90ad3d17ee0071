package com.fentetix.coffee.activity;

import java.io.Serializable;

public final class Coffee_CityWebViewActivity$ShareBean implements Serializable {
    public String shareTitle;
    public String shareContent;
    public String shareUrl;
    public String shareImgUrl;
    final Coffee_CityWebViewActivity this$0;

    public Coffee_CityWebViewActivity$ShareBean(Coffee_CityWebViewActivity activity) {
        this$0 = activity;
    }
}
