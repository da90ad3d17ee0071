/*
 * FrameLayout that inflates coffee_drawer_divider_layout once, in its only constructor, and adds
 * it as its single child.
 */
package com.fentetix.coffee.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fentetix.coffee.R;

public class DrawerDivider extends FrameLayout {

    private Context context;

    public DrawerDivider(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init(){
        // Inflating with a null parent means the layout root's own layout parameters are not
        // applied; addView then gives it FrameLayout defaults.
        View dividerView = LayoutInflater.from(context).inflate(R.layout.coffee_drawer_divider_layout,null);
        addView(dividerView);
    }

}
