/*
 * Response pairing BaseBean's status fields with a Data payload of company name, email, state and
 * type.
 */
package com.fentetix.coffee.task.bean;

public class CompanyEmailBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Getters only: nothing here assigns these fields, so unset strings read null and unset ints
     * read 0.
     */
    public static class Data {
        private String companyName;
        private String email;
        private int state;
        private int type;

        public String getCompanyName() {
            return companyName;
        }

        public String getEmail() {
            return email;
        }

        public int getState() {
            return state;
        }

        public int getType() {
            return type;
        }
    }
}
