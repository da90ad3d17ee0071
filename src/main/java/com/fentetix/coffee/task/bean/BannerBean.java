package com.fentetix.coffee.task.bean;

import java.io.Serializable;

/**
 * Serializable banner entry with public text, code, image and link fields plus two integer status
 * values.
 */
public class BannerBean implements Serializable {
    private static final long serialVersionUID = 7904405205320364653L;

    public String content;
    public String adCode;
    public String switchCode;

    public String imageUrl;
    public String url;
    public int switchsStatus;
    public int activeType;
}
