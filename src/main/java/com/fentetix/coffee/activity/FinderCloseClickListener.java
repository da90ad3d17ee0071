/*
 * Any click on the view this is set on finishes Coffee_FinderActivity directly.
 */
package com.fentetix.coffee.activity;

import android.view.View;

class FinderCloseClickListener implements View.OnClickListener {

    final Coffee_FinderActivity activity;

    FinderCloseClickListener(Coffee_FinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
