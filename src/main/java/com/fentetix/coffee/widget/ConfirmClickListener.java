/*
 * Reads the industry and position chosen in ProfessionPopupWindow through its shared mainIndex and
 * subIndex, reports their codes and names to its listener, then closes the popup. With no listener
 * set, the click does nothing and the popup stays open.
 */
package com.fentetix.coffee.widget;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final ProfessionPopupWindow owner;

    ConfirmClickListener(ProfessionPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String parentCode;
        String positionCode;
        String parentName;
        String positionName;
        boolean isLast;
        if (owner.listener != null) {
            parentCode = owner.professionData.getGroupCodes()[owner.mainIndex];
            positionCode = owner.professionData.getPositionCodes()[owner.mainIndex][owner.subIndex];
            parentName = owner.professionData.getIndustryNames()[owner.mainIndex];
            positionName = owner.professionData.getPositionNames()[owner.mainIndex][owner.subIndex];
            // isLast is true only for the final entry of the chosen industry's position list, for
            // example subIndex 4 in a list of 5.
            isLast = (owner.subIndex == owner.professionData.getPositionNames()[owner.mainIndex].length-1);
            owner.listener.onProfessionSelected(parentCode, positionCode, parentName, positionName, isLast);

            owner.dismiss();
        }
    }
}
