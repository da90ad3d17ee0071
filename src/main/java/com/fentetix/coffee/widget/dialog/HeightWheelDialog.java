/*
 * Builds and shows a one-wheel picker over a string array of heights. createDialog fills the wheel
 * from heights, starting at initialHeight, and registers listeners that write the package-private
 * selectedHeight and scrolled fields. HeightConfirmListener later reads selectedHeight and heights
 * to call the ResultCallback.
 */
package com.fentetix.coffee.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentetix.coffee.R;
import com.fentetix.coffee.util.DialogUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.wheel.WheelView;
import com.fentetix.coffee.widget.wheel.adapter.ArrayWheelAdapter;

public class HeightWheelDialog extends WheelDialogHelper {

    private String title;

    private Context context;

    ResultCallback callback;

    private int initialHeight;
    private float textSize;
    private int textHeight;

    String[] heights;
    private WheelView heightWheel;

    /**
     * Index into heights; createDialog seeds it from initialHeight and the change listener updates
     * it.
     */
    int selectedHeight;

    /**
     * Set to true by HeightWheelScrollListener when a scroll starts.
     */
    boolean scrolled = false;

    /**
     * initialHeight is an index into heights, not a height value.
     */
    public HeightWheelDialog (Context context , String title , int initialHeight , String[] heights, ResultCallback callback){
        this.context = context;
        this.title = title;
        this.initialHeight = initialHeight;
        this.callback = callback;
        this.heights = heights;
    }

    public CustomDialog createDialog() {
        int selectlineheight = context.getResources().getDimensionPixelSize(R.dimen.dialog_city_selectLineHeight);
        int color = context.getResources().getColor(R.color.base_bg_color);

        View view = LayoutInflater.from(context).inflate(R.layout.coffee_dialog_height_wheel, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        heightWheel = (WheelView)view.findViewById(R.id.heightWheel);
        heightWheel.setWheelBackground(R.drawable.drawable_transparent);
        heightWheel.setDrawShadows(false);
        heightWheel.setSelectLine(selectlineheight, color, 0.55F);

        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context, heights);
        adapter.setTextSize(this.textSize);
        adapter.setTextHeight(this.textHeight);
        heightWheel.setViewAdapter(adapter);

        // Seeded before the listeners are attached, so confirming without touching the wheel
        // reports the initial index.
        selectedHeight = initialHeight;

        // Installs a new adapter with text sizes from dimension resources, replacing the adapter
        // set just above, and selects initialHeight.
        setupTextWheel(context, heightWheel, heights, initialHeight);
        heightWheel.setCurrentItem(initialHeight);

        heightWheel.addScrollingListener(new HeightWheelScrollListener(this));

        heightWheel.addChangingListener(new HeightWheelChangedListener(this));

        // Shows the dialog through DialogUtils with cancel and OK labels, passes
        // HeightConfirmListener as the last listener argument, and returns the CustomDialog it
        // shows.
        return DialogUtils.showCustomColorDialog(context, Gravity.NO_GRAVITY,
                title, view, StringUtils.getString(R.string.btn_cancel),
                context.getResources().getColorStateList(R.drawable.dialog_button_text_bg_black_selector),
                null, StringUtils.getString(R.string.btn_ok),
                null,new HeightConfirmListener(this));
    }
}
