/*
 * Wraps company details in a nested Data object that the outer bean only stores and returns. Data
 * holds a company name, a numeric status code and a photo string, each read and written through
 * plain accessors with no checks.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

/**
 * 公司信息Bean
 * 
 */
public class CompanyInfoBean extends BaseBean {

    private Data data;

    public Data getData() {
        return this.data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * 公司信息Bean的data
     */
    public static class Data implements Serializable {

        /**
         * An explicit version id means serialized Data objects still match this class after edits,
         * as long as those edits stay serialization-compatible.
         */
        private static final long serialVersionUID = 1L;
        
        private String companyName;
        // 公司信息状态（1：列表-寻找中；2：列表-可约见；3：未认证，4：未认证没达到要求，5：认证审核中，6：认证审核失败）
        private int companyStatus;
        private String registerPhoto;

        public String getCompanyName() {
            return this.companyName;
        }

        /**
         * Returns 0 on a Data whose status was never set, which is none of the six codes listed
         * above, so callers switching on it need a default branch.
         */
        public int getCompanyStatus() {
            return this.companyStatus;
        }

        public String getRegisterPhoto() {
            return this.registerPhoto;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setCompanyStatus(int companyStatus) {
            this.companyStatus = companyStatus;
        }

        public void setRegisterPhoto(String registerPhoto) {
            this.registerPhoto = registerPhoto;
        }
    }
}
