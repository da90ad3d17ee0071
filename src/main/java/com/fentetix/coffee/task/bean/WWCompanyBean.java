/*
 * Holds one page of companies: data is a list of Company entries and changePage is an integer
 * returned with it. Each Company carries counts kept as strings, a locked flag and a boolean
 * isLastPageItem marker. Company has a getter and setter for every field, and all its fields but
 * isLastPageItem are package-private, so code in this package can also reach them directly.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class WWCompanyBean extends BaseBean implements Serializable {

    private int changePage;
    /**
     * An ArrayList rather than a List, so setData only accepts that concrete type.
     */
    private ArrayList<Company> data;
    
    public int getChangePage() {
        return changePage;
    }

    public ArrayList<Company> getData() {
        return data;
    }

    public void setChangePage(int changePage) {
        this.changePage = changePage;
    }

    public void setData(ArrayList<Company> data) {
        this.data = data;
    }

    public static class Company {
        String companyId;
        String companyLogo;
        String companyName;
        String industry;
        int locked;
        /**
         * oppositeNum, registerNum and todayAddNum are strings, so summing or comparing them needs
         * parsing, and a null from a missing key must be handled first.
         */
        String oppositeNum;
        String registerNum;
        String shortName;
        String todayAddNum;

        /**
         * Private unlike the fields above; its getter is isLastPageItem and its setter
         * setLastPageItem, following the boolean accessor naming that drops the is prefix from the
         * setter.
         */
        private boolean isLastPageItem;

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyLogo() {
            return companyLogo;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getIndustry() {
            return industry;
        }

        public int getLocked() {
            return locked;
        }

        public String getOppositeNum() {
            return oppositeNum;
        }

        public String getRegisterNum() {
            return registerNum;
        }

        public String getShortName() {
            return shortName;
        }

        public String getTodayAddNum() {
            return todayAddNum;
        }

        public boolean isLastPageItem() {
            return isLastPageItem;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setCompanyLogo(String companyLogo) {
            this.companyLogo = companyLogo;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public void setLastPageItem(boolean isLastPageItem) {
            this.isLastPageItem = isLastPageItem;
        }

        public void setLocked(int locked) {
            this.locked = locked;
        }

        public void setOppositeNum(String oppositeNum) {
            this.oppositeNum = oppositeNum;
        }

        public void setRegisterNum(String registerNum) {
            this.registerNum = registerNum;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public void setTodayAddNum(String todayAddNum) {
            this.todayAddNum = todayAddNum;
        }
    }
}
