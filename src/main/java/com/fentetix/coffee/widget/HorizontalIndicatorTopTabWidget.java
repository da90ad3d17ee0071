/*
 * Turns the child views declared in XML into a row of tabs. onFinishInflate gives each child a
 * TabClickListener with its index; that listener, buttonsEnabled and listener are all reachable
 * from the package. dispatchDraw repaints the backgrounds from selectedIndex and draws an
 * indicator strip along the bottom of the selected tab. setSelection stores the index and passes
 * it to a TabWidgetHandler as the message code. setTextSel recolours the tab labels.
 */
package com.fentetix.coffee.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentetix.coffee.R;

public class HorizontalIndicatorTopTabWidget extends LinearLayout {
    private int selectedIndex = 0;
    private int tabCount = 0;

    private int normalBgColor = 0x000000;
    private int selectedBgColor = 0;
    private int indicatorHeight = 0;
    private int indicatorColor = 0x000000;

    private int normalTextColor = 0x000000;
    private int selectedTextColor = 0;

    boolean buttonsEnabled = true;

    private Handler handler = new TabWidgetHandler(this);


    public HorizontalIndicatorTopTabWidget(Context context) {
        super(context);
        init(context, null);
    }


    public HorizontalIndicatorTopTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);

        this.normalBgColor = context.getResources().getColor(R.color.tab_toggle_top_button_bg_nor);
        this.selectedBgColor = context.getResources().getColor(R.color.tab_toggle_top_button_bg_sel);
        this.indicatorHeight = context.getResources().getDimensionPixelSize(R.dimen.tab_toggle_top_button_bottom_height);
        this.indicatorColor = context.getResources().getColor(R.color.tab_toggle_top_button_bottom);

        this.selectedTextColor = context.getResources().getColor(R.color.base_bg_color);
        this.normalTextColor = context.getResources().getColor(R.color.tab_toggle_top_button_default_textColor);

    }

    /**
     * Children without a txtTab view are skipped but still count toward the index, so sel is a
     * child position.
     */
    final void setTextSel(int sel) {
        TextView txtTab;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i).findViewById(R.id.txtTab);
            if (view != null) {
                txtTab = (TextView) view;
                if (i == sel) {
                    txtTab.setTextColor(this.selectedTextColor);
                } else {
                    txtTab.setTextColor(normalTextColor);
                }
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        int count = getChildCount();
        View tabView = null;
        for (int i = 0; i < count; i++) {
            if (i == selectedIndex) {
                tabView = getChildAt(i);
                // Backgrounds are set during each draw pass, so a change of selectedIndex shows
                // only once the view draws again.
                getChildAt(i).setBackgroundColor(selectedBgColor);
            } else {
                getChildAt(i).setBackgroundColor(normalBgColor);
            }
        }


        if (tabView != null) {
            Rect rect = new Rect();
            tabView.getHitRect(rect);
            // The strip spans the tab's full width and indicatorHeight pixels above its bottom.
            // For a hit rect of (0, 0, 200, 96) and a height of 6, it covers y 90 to 96.
            rect.top = rect.bottom - rect.top - indicatorHeight;

            Paint paint = new Paint();
            paint.setColor(indicatorColor);
            paint.setAntiAlias(true);
            canvas.drawRect(rect, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only children present at inflation get click listeners; tabs added later are not
        // clickable through this widget.
        tabCount = getChildCount();
        for (int i = 0; i < tabCount; i++) {
            getChildAt(i).setOnClickListener(new TabClickListener(this, i));
        }

    }

    public void setButtonsEnable(boolean v) {
        this.buttonsEnabled = v;
    }

    OnItemSelectedListener listener;

    public void setOnTabClickListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelection(int pos) {
        selectedIndex = pos;
        // selectedIndex is set before the message is queued, so a draw that happens before the
        // handler runs already uses the new index.
        handler.sendEmptyMessage(pos);
    }

}
