/*
 * Holds a nested Data whose photoList of PhotoInfo has only a getter, while the outer data field
 * has both getter and setter.
 */
package com.fentetix.coffee.task.bean;

import java.util.List;

public class PhotoListBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<PhotoInfo> photoList;

        public List<PhotoInfo> getPhotoList() {
            return photoList;
        }
    }
}
