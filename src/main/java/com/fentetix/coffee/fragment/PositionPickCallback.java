/*
 * Sends the job picked in the two-level wheel to the server under the key "post", using the item
 * name rather than its code.
 */
package com.fentetix.coffee.fragment;

import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.dialog.WorkWheelCallback;

class PositionPickCallback implements WorkWheelCallback {
    private final RegisterRequiredInfoFragment f;

    PositionPickCallback(RegisterRequiredInfoFragment fragment) {
        f = fragment;
    }

    @Override
    public void onSelected(String topItem,
                           String topItemCode, String subItem,
                           String subItemCode) {

        // An empty top item means nothing was picked, so no request is made; a non-empty sub item
        // takes priority over its top item.
        if (!topItem.equals("")) {
            if (!StringUtils.isEmpty(subItem)) {// 选中二级联动
                f.updateUserInfo("post", subItem);
            } else {// 选中一级联动
                f.updateUserInfo("post", topItem);
            }
        }
    }
}
