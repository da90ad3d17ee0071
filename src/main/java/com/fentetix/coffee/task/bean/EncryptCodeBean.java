/*
 * Wraps a code string and a map of string pairs in a nested Data object. The getters return the
 * stored string and the same HashMap instance, so edits made to the returned map change the bean.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;
import java.util.HashMap;

public class EncryptCodeBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     *　表示接口数据
     */
    public static class Data implements Serializable{

        private static final long serialVersionUID = 1L;
        
        private String code;
        private HashMap<String, String> cookieMap;

        public String getCode() {
            return code;
        }

        public HashMap<String, String> getCookieMap() {
            return cookieMap;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCookieMap(HashMap<String, String> cookieMap) {
            this.cookieMap = cookieMap;
        }

    }

}
