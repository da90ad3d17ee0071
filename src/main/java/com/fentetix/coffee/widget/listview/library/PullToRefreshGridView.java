/*
 * Provides a vertical pull-to-refresh widget whose refreshable content is a GridView.
 * createRefreshableView returns the grid from createGridView, which builds a version-specific grid
 * linked back to this widget and gives it a fixed resource id.
 */
package com.fentetix.coffee.widget.listview.library;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.fentetix.coffee.R;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshGridView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    public PullToRefreshGridView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    @Override
    public final PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
        // Pulling is always vertical. The method is final, so subclasses cannot change the
        // direction.
        return PullToRefreshBase.Orientation.VERTICAL;
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        GridView gv = createGridView(context, attrs);

        return gv;
    }

    protected final GridView createGridView(Context context, AttributeSet attrs) {
        final GridView gv;
        // Devices at API level 9 (GINGERBREAD) or higher get GridViewSdk9, and older ones get
        // GridViewLegacy. Both receive this widget as their first argument.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            gv = new GridViewSdk9(this, context, attrs);
        } else {
            gv = new GridViewLegacy(this, context, attrs);
        }
        // Every grid gets the same id, R.id.gridview, so it can be found through that resource id.
        gv.setId(R.id.gridview);
        return gv;
    }
}
