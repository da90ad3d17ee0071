/*
 * Returns an updated company name under data; Data.companyName is package-private, so classes in
 * this package can read it directly as well as through the getter.
 */
package com.fentetix.coffee.task.bean;

public class UpdateCompanyBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        String companyName;

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }
    }
}
