/*
 * Holds one interest group: a type code, its display name, a url, a coffeeBean value kept as a
 * string, and a list of strings.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;
import java.util.List;

public class InterestItem implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization of this class compatible across field
     * edits, as long as the value stays the same.
     */
    private static final long serialVersionUID = -6501364784314329781L;

    private String type;

    private  String typeName;

    private String url;

    private String coffeeBean;

    /**
     * getInterestList returns this list itself, so edits through the result change the bean.
     */
    private List<String> interestList;

    public String getCoffeeBean() {
        return coffeeBean;
    }

    public List<String> getInterestList() {
        return interestList;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUrl() {
        return url;
    }

    public void setCoffeeBean(String coffeeBean) {
        this.coffeeBean = coffeeBean;
    }

    public void setInterestList(List<String> interestList) {
        this.interestList = interestList;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
