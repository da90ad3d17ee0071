/*
 * Wraps a company verification response whose data carries the company name, an email suffix, a
 * status code and a type flag.
 */
package com.fentetix.coffee.task.bean;

public class KJ_CompanyVerifyStateBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     *   不同公司的认证邮箱信息type
     */
    public class Data {
        private String companyName;

        // 邮箱后缀
        private String emailAddr;

        // 认证状态 0-未认证，1、2-认证中，3-特殊处理
        private int status;

        //   0 or 1  中文或英文
        private int type;


        public String getCompanyName() {
            return companyName;
        }

        public String getEmailAddr() {
            return emailAddr;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setEmailAddr(String emailAddr) {
            this.emailAddr = emailAddr;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
