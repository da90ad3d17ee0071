/*
 * Builds a two-button dialog from a layout and sizes it to nearly the full screen width. create()
 * inflates the layout, finds both text buttons and adds the content view. The two setters then
 * fill in each button's label and click listener, so they must be called after create().
 */
package com.fentetix.coffee.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.util.DensityUtils;

public class AlbumDialog extends Dialog {
    /**
     * Used for inflation and for the Activity cast in create(), so it must be an Activity.
     */
    private Context context ;
    private TextView upButton;
    private TextView downButton;
    public AlbumDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }

    /**
     * Does nothing while upButton is still null, which is the case before create() has run;
     * setDownButton behaves the same way.
     */
    public void setUpButton(String cameraTitle, View.OnClickListener listener){
        if(upButton!=null){
            upButton.setText(cameraTitle);
            upButton.setOnClickListener(listener);
        }
    }
    public void setDownButton(String albumTitle, View.OnClickListener listener){
        if(downButton!=null){
            downButton.setText(albumTitle);
            downButton.setOnClickListener(listener);
        }
    }

    @Override
    public void create() {

        View layout = LayoutInflater.from(context).inflate(R.layout.dlg_album, null);
        upButton = (TextView) layout.findViewById(R.id.dlg_album_up_btn);
        downButton = (TextView) layout.findViewById(R.id.dlg_album_down_btn);

        // Reads the screen width from the Activity's default display; a context that is not an
        // Activity throws ClassCastException here.
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metric);

        // Takes 50dp, converted by DensityUtils.dip2px, off the screen width; e.g. a 1080 px
        // screen with dip2px returning 150 gives a 930 px wide content view.
        int width = metric.widthPixels - DensityUtils.dip2px(context, 50.0F);

        addContentView(layout, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

}
