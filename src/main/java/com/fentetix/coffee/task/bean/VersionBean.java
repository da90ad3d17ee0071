/*
 * Describes an available app update: Data holds the change text, file size, a forceUpdate flag,
 * download link and version string, reached through getData and setData. A public
 * DEFAULT_FILE_SIZE constant sits alongside it.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

public class VersionBean extends BaseBean implements Serializable {

    public static class Data {
        private String content; // 更新内容
        private long fileSize; // 文件大小
        /**
         * An int flag, not a boolean; its setter takes a parameter named isForceUpdate but stores
         * the value unchanged.
         */
        private int forceUpdate;//是否强制升级
        private String url; // 新版本 apk 地址
        private String version; // 新版本 apk 版本

        public String getContent() {
            return content;
        }

        public long getFileSize() {
            return fileSize;
        }

        public int getForceUpdate(){
            return forceUpdate;
        }

        public String getUrl() {
            return url;
        }

        public String getVersion() {
            return version;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public void setForceUpdate(int isForceUpdate) {
            this.forceUpdate = isForceUpdate;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVersion(String version) {
            this.version = version;
        }

    }

    private static final long serialVersionUID = 951481640838449238L;
    private Data data;

    /**
     * 6 * 1024 * 1024 = 6,291,456, computed in int without overflow and then widened to long.
     */
    public static final long DEFAULT_FILE_SIZE = 6 * 1024 * 1024;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
