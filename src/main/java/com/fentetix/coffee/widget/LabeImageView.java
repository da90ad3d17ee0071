/*
 * Lays out image labels in wrapping rows, left to right or right to left. setLabels replaces the
 * child ImageViews with one per label, up to maxLabelCount, using each label's icon as background
 * and marking status 1 as selected. onMeasure measures each view, writes a Boolean tag saying
 * whether it starts a new row, and sums the height; onLayout reads those tags to place the rows.
 * The tag first holds the label's position from bindLabel, so layout relies on a measure pass
 * having run since the last setLabels.
 */
package com.fentetix.coffee.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fentetix.coffee.task.bean.LabelItem;
import com.fentetix.coffee.util.DensityUtils;

import java.util.LinkedList;

public class LabeImageView extends FrameLayout {
    private int itemPadding;

    private int defaultVerticalSpacing;

    private int extraSpacing;

    LinkedList<LabelItem> labels = new LinkedList<LabelItem>();
    private LinkedList<ImageView> labelViews = new LinkedList<ImageView>();

    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;

    /**
     * the width when layout
     */
    private int layoutWidth = 0;
    private int contentHeight = 0;

    /**
     * Only bindLabel changes it here, adding one per selected label; neither clear nor setLabels
     * resets it.
     */
    int selectedCount = 0;

    private boolean itemClickable = false;

    private boolean rightToLeft = false;
    private boolean stopAtLimit = false;

    /**
     * Read only by setLabels, so a new limit applies to the next label set.
     */
    private int maxLabelCount = Integer.MAX_VALUE;

    /**
     * selected label limited listener
     */
    LabelCheckListener selectListener;

    private Context context;

    public LabeImageView(Context context) {
        super(context);
        this.context = context;
        initDimens(context);
    }

    public LabeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initDimens(context);
    }

    public LabeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initDimens(context);
    }

    /**
     * get dimens
     *
     * @param context
     */
    private void initDimens(Context context) {
        // 5 dp of padding around each image, which is also the horizontal gap, and 15 dp between
        // rows.
        itemPadding = DensityUtils.dip2px(getContext(), 5.0F);
        defaultVerticalSpacing = DensityUtils.dip2px(getContext(), 15.0F);
        extraSpacing = DensityUtils.dip2px(getContext(), 16.0F);
        horizontalSpacing = itemPadding;
        verticalSpacing = defaultVerticalSpacing;
    }

    /**
     * bind label
     *
     * @param img
     * @param label
     * @param position
     */
    private void bindLabel(ImageView img, LabelItem label, int position) {
        // This Integer position tag is replaced by the row-break Boolean in onMeasure.
        img.setTag(position);
        img.setBackgroundResource(label.getIcon());
        if (isSelectedStatus(label.getStatus())) {
            selectedCount++;
            img.setSelected(true);
        }
    }

    /**
     * whether selected
     *
     * @param status
     * @return if selected, return true else false
     */
    boolean isSelectedStatus(int status) {
        return (status == 1);
    }

    /**
     * create image view
     *
     * @return
     */
    private ImageView getImageView() {
        ImageView img = new ImageView(context);
        img.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
        // itemClickable is read when the view is created, so setItemClickable must be called
        // before setLabels to affect it.
        if (itemClickable) {
            img.setClickable(true);
            img.setOnClickListener(new LabelImageClickListener(this));
        } else {
            img.setClickable(false);
        }
        return img;
    }

    /**
     * 触发回调
     *
     * @param flag
     */
    private void setLisetnerIsMoreThanLimit(boolean flag) {
        if (selectListener != null) {
            // Passes the flag together with a fixed limit of 8.
            selectListener.onLimitChanged(flag, 8);
        }
    }

    /**
     * clear all
     */
    public void clear() {
        // labels is the very list handed to setLabels, so clearing it empties the caller's list as
        // well.
        if (labels != null)
            labels.clear();

        if (labelViews != null)
            labelViews.clear();

        removeAllViews();
    }

    /**
     * set label
     *
     * @param labels
     */
    public void setLabels(LinkedList<LabelItem> labels) {
        // Null or empty input is ignored and the current labels stay shown.
        if (labels == null || labels.size() == 0)
            return;

        this.labels = labels;
        labelCount = labels.size();
        if (labelCount > 0) {
            labelViews.clear();
            removeAllViews();

            // Labels beyond maxLabelCount get no view but stay in labels, so getLabels,
            // getLabelsSize and getLabelsIdInString still include them.
            for (int i = 0; i < labelCount && i < maxLabelCount; i++) {
                ImageView img = getImageView();
                bindLabel(img, labels.get(i), i);
                labelViews.add(img);
                addView(img);
            }
        }
    }

    /**
     * get labels
     *
     * @return labels
     */
    public LinkedList<LabelItem> getLabels() {
        return labels;
    }

    /**
     * Joins every label's type id with commas: ids 3 and 7 give "3,7", and an empty list gives "".
     * Null is returned only when labels is null.
     */
    public String getLabelsIdInString() {
        String result = null;

        if (labels == null)
            return result;

        StringBuffer sb = new StringBuffer();
        for (LabelItem label : labels) {
            sb.append(label.getTypeId());
            sb.append(",");
        }

        // Drops the trailing comma left by the loop.
        if (sb.length() > 0)
            sb.delete(sb.length() - 1, sb.length());

        return sb.toString();
    }

    /**
     * get labels size
     *
     * @return labels size
     */
    public int getLabelsSize() {
        return labels.size();
    }

    public int getMaxLabelCount() {
        return this.maxLabelCount;
    }

    /**
     * child labels size
     */
    private int labelCount;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int lp = getPaddingLeft();
        int top = getPaddingTop();

        int rp = getPaddingRight();
        // Uses the width computed in onMeasure, not r - l.
        int right = layoutWidth - getPaddingRight();

        int left = getPaddingLeft();

        if (rightToLeft) {
            int lef = right;
            for (int i = 0; i < labelViews.size(); i++) {
                ImageView img = labelViews.get(i);
                boolean tag = (Boolean) img.getTag();
                int h = img.getMeasuredHeight();
                int w = img.getMeasuredWidth();

                if (tag) {
                    // In right-to-left mode, stopAtLimit ends the layout at the first label that
                    // would start a new row; views after it are not placed.
                    if (stopAtLimit)
                        break;

                    // A new row resets the cursor to the right edge and moves down by the label's
                    // height plus the row gap.
                    lef = layoutWidth - rp;
                    top += h;
                    top += verticalSpacing;
                }

                right = lef;
                left = right - w;

                img.layout(left, top, right, top + h);
                // The next label goes to the left of this one, separated by horizontalSpacing.
                lef = (left - horizontalSpacing);
            }
        } else {
            int lef = lp;
            for (int i = 0; i < labelViews.size(); i++) {
                ImageView img = labelViews.get(i);
                boolean tag = (Boolean) img.getTag();
                int h = img.getMeasuredHeight();
                int w = img.getMeasuredWidth();

                // A Boolean true from onMeasure starts a new row at the left padding.
                if (tag) {
                    top += h;
                    top += verticalSpacing;
                    lef = lp;
                }

                right = lef + w;
                left = lef;
                img.layout(left, top, right, top + h);
                lef = (right + horizontalSpacing);
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize(0, spec) gives the spec size only for an EXACTLY spec. For AT_MOST or
        // UNSPECIFIED it gives 0, and rows then wrap against a width of 0.
        layoutWidth = resolveSize(0, widthMeasureSpec);

        int paddingleft = getPaddingLeft();
        int paddingright = getPaddingRight();
        int allpadding = paddingleft + paddingright;
        int initialWidth = layoutWidth - allpadding;

        contentHeight = getPaddingTop() + getPaddingBottom();
        // restWidth starts one spacing larger because each label's cost includes a trailing gap.
        // With width 300 and spacing 5, three 100-pixel labels cost 105 each: the first two fit
        // (305 to 200 to 95), and the third starts a second row, leaving 200.
        int restWidth = initialWidth + horizontalSpacing;

        labelCount = labelViews.size();

        int current = 0;
        for (int i = 0; i < labelCount; i++) {
            ImageView img = labelViews.get(i);

            int childWidthSpec = MeasureSpec.makeMeasureSpec(initialWidth, MeasureSpec.AT_MOST);
            int childheightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

            img.measure(childWidthSpec, childheightSpec);

            current = img.getMeasuredWidth() + horizontalSpacing;

            // A wrapped label is charged against the new row, so restWidth becomes the full row
            // minus that label's own cost.
            if (current > restWidth) {
                img.setTag(true);
                if (stopAtLimit)
                    break;

                // Each new row adds the height of the label that starts it plus verticalSpacing.
                contentHeight += img.getMeasuredHeight();
                contentHeight += verticalSpacing;
                restWidth = initialWidth + horizontalSpacing;
                restWidth -= current;
            } else {
                restWidth -= current;
                img.setTag(false);
            }

            // The first row's height comes from the first label only.
            if (i == 0) {
                contentHeight += img.getMeasuredHeight();
            }
        }

        // With no labels the height is just the vertical padding.
        setMeasuredDimension(layoutWidth, contentHeight);
    }

    /**
     * whether the labels respond to clicks
     */
    public void setItemClickable(boolean clickable) {
        this.itemClickable = clickable;
    }

    /**
     * 是否右对齐
     *
     * @param rightToLeft if true is right to left else is left to right
     */
    public void setLabelRight2Left(boolean rightToLeft) {
        // Takes effect at the next layout; no relayout is requested here.
        this.rightToLeft = rightToLeft;
    }

    /**
     * 可以控制最多显示几个
     *
     * @param maxLabelCount
     */
    public void setMaxLabelCount(int maxLabelCount) {
        this.maxLabelCount = maxLabelCount;
    }

    /**
     * 限制回调
     *
     * @param listener
     */
    public void setOnSelectChangeListener(LabelCheckListener listener) {
        this.selectListener = listener;
    }

}
