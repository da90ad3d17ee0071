/*
 * Navigation drawer row built from the coffee_drawer layout. The constructor inflates that layout
 * into this view and caches its icon, name, count, note image and tips views; each setter then
 * changes the text, image or visibility of one cached view. Because the lookups happen once in the
 * constructor, every setter depends on the layout containing those ids.
 */
package com.fentetix.coffee.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetix.coffee.R;

public class DrawerItemView extends FrameLayout {
    private ImageView iconView;
    private TextView nameView;
    private TextView countView;
    private ImageView noteView;
    private TextView tipsView;

    public DrawerItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews(){
        // attachToRoot true makes this FrameLayout the parent of the inflated content, so the
        // findViewById calls below search it.
        LayoutInflater.from(getContext()).inflate(R.layout.coffee_drawer,this,true);
        iconView = (ImageView)findViewById(R.id.material_drawer_icon);
        nameView = (TextView)findViewById(R.id.material_drawer_name);
        noteView = (ImageView)findViewById(R.id.material_drawer_imageview);
        countView = (TextView)findViewById(R.id.coffee_bean_count_text);
        tipsView = (TextView)findViewById(R.id.txtTips);
    }

    public TextView getTipsTextView() {
        return tipsView;
    }

    /**
     * Shows the count whatever its value, including zero or negative numbers, e.g. 3 is displayed
     * as "3".
     */
    public void setCountNoteVisible( int i) {
        countView.setVisibility(View.VISIBLE);
        // Concatenating with an empty string is needed because TextView.setText(int) would treat
        // the number as a string resource id.
        countView.setText(i+"");
    }

    public void setDrawerIcon(int res) {
        iconView.setImageResource(res);
    }

    /**
     * This overload takes a string resource id, unlike the String overload below.
     */
    public void setDrawerName(int  name){
        nameView.setText(name);
    }

    public void setDrawerName( String name) {
        nameView.setText(name);
    }

    public void setDrawerNote( int res) {
        noteView.setImageResource(res);
    }

    public void setDrawerNoteVisible( boolean flag) {
        // GONE rather than INVISIBLE, so a hidden note takes no layout space.
        noteView.setVisibility(flag?VISIBLE:GONE);
    }

    public void setIconState(boolean flag) {
        iconView.setVisibility(flag?VISIBLE:GONE);
    }
}
