/*
 * Holds the payload for a flower-sending dialog. An inner SendFlowersDlgInfo carries a count, the
 * gift name, detail, URL and code strings, and an integer submit flag, each with a plain getter
 * and setter.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;

/**
 * 赠送花朵载荷
 */
public class Coffee_SendFlowersDlgBean extends BaseBean implements Serializable {

    /**
     * There is no setter for data, so it is null until assigned from outside these methods;
     * callers of getData() should check for null.
     */
    private SendFlowersDlgInfo data;

    public SendFlowersDlgInfo getData() {
        return data;
    }

    /**
     * A non-static inner Serializable class of a Serializable outer bean: serializing it also
     * writes the enclosing bean, and constructing one needs an outer instance.
     */
    public class SendFlowersDlgInfo implements Serializable {

        private int coffeeCount;

        private String giftDetail;

        private String giftName;

        private String giftUrl;

        private String giftCode;

        /**
         * Stored as a raw int; this class gives its values no meaning and does not restrict their
         * range.
         */
        private int isSubmit;

        public int getCoffeeCount() {
            return coffeeCount;
        }

        public String getGiftCode() {
            return giftCode;
        }

        public String getGiftDetail() {
            return giftDetail;
        }

        public String getGiftName() {
            return giftName;
        }

        public String getGiftUrl() {
            return giftUrl;
        }

        public int getIsSubmit() {
            return isSubmit;
        }

        public void setCoffeeCount(int coffeeCount) {
            this.coffeeCount = coffeeCount;
        }

        public void setGiftCode(String giftCode) {
            this.giftCode = giftCode;
        }

        public void setGiftDetail(String giftDetail) {
            this.giftDetail = giftDetail;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public void setGiftUrl(String giftUrl) {
            this.giftUrl = giftUrl;
        }

        public void setIsSubmit(int isSubmit) {
            this.isSubmit = isSubmit;
        }
    }
}
