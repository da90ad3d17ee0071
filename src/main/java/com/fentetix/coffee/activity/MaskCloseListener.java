/*
 * Handles the mask overlay's action callback. It announces certain close types on the default
 * EventBus and then always closes the mask activity without a transition animation.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.widget.mask.MaskActionListener;

import de.greenrobot.event.EventBus;

class MaskCloseListener implements MaskActionListener {

    final Coffee_MaskActivity activity;


    MaskCloseListener(Coffee_MaskActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onMaskAction(int closeType, boolean canClose) {
        // Types 1, 3, 4, 5 and 6 are posted with canClose. Any other value, such as 2, closes the
        // mask silently.
        switch (closeType) {
        case 1:
        case 3:
        case 4:
        case 5:
        case 6:
            EventBus.getDefault().post(new Events.MaskCloseTypeEvent(closeType, canClose));
            break;

        default:
            break;
        }

        activity.finish();
        // Passing 0 for both animations suppresses the exit transition, so the overlay disappears
        // at once.
        activity.overridePendingTransition(0, 0);
    }

}
