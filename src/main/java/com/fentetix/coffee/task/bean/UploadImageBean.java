/*
 * Returns the id of an uploaded photo under data, through a non-static inner Data class bound to
 * its enclosing bean.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

public class UploadImageBean extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private String photoId;
        /**
         * No accessor exists for photo, so outside Data it can be reached only by reflection.
         */
        private String photo;

        public String getPhotoId() {
            return photoId;
        }

        public void setPhotoId(String photoId) {
            this.photoId = photoId;
        }
    }
}
