/*
 * Wraps interest detail data: an inner InterestDetail holds a list of items plus selected and
 * unselected picture strings, each with a plain getter and setter.
 */
package com.fentetix.coffee.task.bean;

import java.io.Serializable;
import java.util.List;

public class Coffee_SecondInterestItemBean extends BaseBean {

    /**
     * This field is only readable here and stays null until it is assigned from outside these
     * methods.
     */
    private InterestDetail data;

    public InterestDetail getData() {
        return data;
    }

    /**
     * InterestDetail is a non-static inner class, so each instance keeps a reference to the
     * enclosing bean and needs one in order to be constructed.
     */
    public class InterestDetail implements Serializable {
        private List<InterestSecondItem> list;
        private String selectedPic;
        private String unselectedPic;

        public List<InterestSecondItem> getList() {
            return list;
        }

        public String getSelectedPic() {
            return selectedPic;
        }

        public String getUnselectedPic() {
            return unselectedPic;
        }

        public void setList(List<InterestSecondItem> list) {
            this.list = list;
        }

        public void setSelectedPic(String selectedPic) {
            this.selectedPic = selectedPic;
        }

        public void setUnselectedPic(String unselectedPic) {
            this.unselectedPic = unselectedPic;
        }
    }

}
