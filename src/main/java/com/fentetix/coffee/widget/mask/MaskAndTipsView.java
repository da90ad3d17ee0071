/*
 * Overlay that puts a highlight shape on a MaskView and shows a text tip with an arrow beside it.
 * start runs a four-click guide: a rounded rect, then two single circles, then a circle pair. The
 * show*Step methods each set a one-shot state from 2 to 6. Every step sets the shape and then
 * posts a tip task, which calls showTips; that call in turn posts ShowTipTask to place the box and
 * arrow. Clicks on the shape and on the tip box both reach advanceStep, which either moves the
 * guide on or hands the state to the listener.
 */
package com.fentetix.coffee.widget.mask;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.util.DensityUtils;

public class MaskAndTipsView extends FrameLayout {

    private Context context;
    private MaskView maskView;
    RelativeLayout layoutTips;
    ImageView imageArrow;
    private TextView tipsContent;
    /**
     * Gap in pixels between a highlighted rect's bottom and the top of the tip box; every tip task
     * adds it to rect.bottom.
     */
    int tipsOffset;
    private MaskActionListener maskClickListener;

    /**
     * 0 until a step is shown; 1 for the guide begun by start; 2 to 6 for the profile, avatar,
     * share, flower and bold steps.
     */
    private int state;
    /**
     * Guide position from 1 to 4, naming the shape the next click will show; at 4 the guide is
     * finished and clicks go to the listener.
     */
    private int step;
    private int iconPadding;
    /**
     * Inserted into most tip texts, so set it before showing a step; Java string concatenation
     * renders a null here as "null".
     */
    String targetName;

    /**
     * Guide targets stored by start: step one uses pushRect, step two introduceRect and step three
     * shakeRect, and all three are drawn with stepRadius.
     */
    private Rect stepOneRect;
    private Rect stepTwoRect;
    private Rect stepThreeRect;
    private Rect initialRect;
    private int stepRadius;
    private int initialRadius;

    public MaskAndTipsView(Context context) {
        this(context, null);
    }

    public MaskAndTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskAndTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // bindListeners relies on the children that bindViews finds after inflating, so this order
        // must hold.
        initDefaults();
        bindViews();
        bindListeners();
    }

    private void initDefaults() {
        tipsOffset = DensityUtils.dpToPx(10.0F);
        step = 1;
        iconPadding = DensityUtils.dpToPx(10.0F);
    }

    // In the initial guide (state 1) each click shows the next step; otherwise the click goes to the listener.
    void advanceStep(boolean keepTipsVisible) {
        // A click before any step has been shown (state 0) matches no case and is ignored.
        switch (state) {
            case 1:
                switch (step) {
                    case 1:
                        state = 1;
                        step = 2;
                        // Each case raises step before showing, so the next click reaches the
                        // following case; after start, the first click shows stepOneRect and
                        // leaves step at 2.
                        showStepOne(stepOneRect, stepRadius);
                        break;
                    case 2:
                        state = 1;
                        step = 3;
                        showStepTwo(stepTwoRect, stepRadius);
                        break;
                    case 3:
                        state = 1;
                        step = 4;
                        showStepThree(stepThreeRect, stepRadius);
                        break;
                    case 4:
                        // State and step stay unchanged here, so every further click reports state
                        // 1 again.
                        if (maskClickListener != null) {
                            maskClickListener.onMaskAction(state, keepTipsVisible);
                        }
                        break;
                }
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                if (maskClickListener != null) {
                    maskClickListener.onMaskAction(state, keepTipsVisible);
                }
                break;
        }
    }

    final void showTips(boolean arrowOnTop, int top, int arrowOffset, String content) {
        showTipsWithIcon(arrowOnTop, top, arrowOffset, content, 0);
    }

    /**
     * Sets the box's y and text, then hides the box and posts ShowTipTask. The horizontal
     * placement therefore reads widths on a later pass rather than mid-update. arrowOnTop becomes
     * ShowTipTask's left-aligned mode.
     */
    final void showTipsWithIcon(boolean arrowOnTop, int top, int arrowOffset, String content, int drawable) {
        layoutTips.setY(top);
        tipsContent.setText(content);
        // Only a nonzero resource id sets an icon, placed left of the text with iconPadding; a
        // zero leaves the compound drawables untouched here.
        if (drawable != 0) {
            tipsContent.setCompoundDrawablePadding(iconPadding);
            tipsContent.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        }
        layoutTips.setVisibility(View.INVISIBLE);
        layoutTips.post(new ShowTipTask(this, arrowOnTop, arrowOffset));
    }

    private void bindViews() {
        // Inflating with attach set to true makes the layout's views children of this frame, so
        // the findViewById lookups below resolve.
        LayoutInflater.from(context).inflate(R.layout.mask_and_tips_view, this, true);
        maskView = (MaskView) findViewById(R.id.maskView);
        layoutTips = (RelativeLayout) findViewById(R.id.layoutTips);
        imageArrow = (ImageView) findViewById(R.id.imageArrow);
        tipsContent = (TextView) findViewById(R.id.tvTipsContent);
    }

    private void bindListeners() {
        // Shape clicks pass false and tip-box clicks pass true, and advanceStep forwards that
        // value to the listener as isFromTipsClicked.
        maskView.setOnShapeClickListener(new ShapeClickHandler(this));
        layoutTips.setOnClickListener(new TipsClickListener(this));
    }

    private void showInitialStep(Rect drawAreaRect, int radius) {
        maskView.setShape(MaskShapes.createRoundRect(drawAreaRect, radius, radius));
        // Posting on this view lets the tip task read getWidth and the new shape after the current
        // message finishes.
        post(new MatchTipTask(this, drawAreaRect));
    }

    private void showStepTwo(Rect drawAreaRect, int radius) {
        maskView.setShape(MaskShapes.createCircle(drawAreaRect, radius));
        post(new DislikeTipTask(this, drawAreaRect, radius));
    }

    private void showStepOne(Rect drawAreaRect, int radius) {
        maskView.setShape(MaskShapes.createCircle(drawAreaRect, radius));
        post(new LikeTipTask(this, drawAreaRect, radius));
    }

    private void showStepThree(Rect drawAreaRect, int radius) {
        maskView.setShape(MaskShapes.createDualCircle(drawAreaRect, radius));
        post(new RateStartTipTask(this, drawAreaRect));
    }

    public void showAvatarStep(Rect avatarRect) {
        state = 3;
        // The avatar edit icon is decoded into a bitmap and drawn with its top-left corner at the
        // avatar rect's top-left.
        maskView.setShape(MaskShapes.createBitmap(avatarRect, BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_me_edit_avatar)));
        post(new AvatarRejectedTipTask(this, avatarRect));
    }

    public void showProfileStep(final Rect profileRect, final int radius) {
        state = 2;
        maskView.setShape(MaskShapes.createCircle(profileRect, radius));
        post(new CompleteProfileTipTask(this, profileRect));
    }

    public void showShareStep(Rect shareRect, int radius) {
        state = 4;
        maskView.setShape(MaskShapes.createCircle(shareRect, radius));
        post(new ShareTipTask(this, shareRect, radius));
    }

    public void showFlowerStep(Rect flowerRect, int radius) {
        state = 5;
        maskView.setShape(MaskShapes.createCircle(flowerRect, radius));
        post(new FlowerTipTask(this, flowerRect, radius));
    }

    public void showBoldStep(Rect boldRateRect, int radius) {
        state = 6;
        maskView.setShape(MaskShapes.createCircle(boldRateRect, radius));
        post(new BoldRatingTipTask(this, boldRateRect, radius));
    }

    /**
     * radius applies only to the intro rounded rect, while pushRadius serves all three later guide
     * shapes. Calling start again resets the state and step, so the guide restarts from the intro.
     */
    public void start(Rect drawAreaRect, int radius,
                      Rect introduceRect,
                      Rect pushRect, int pushRadius,
                      Rect shakeRect) {
        initialRect = drawAreaRect;
        initialRadius = radius;
        stepOneRect = pushRect;
        stepTwoRect = introduceRect;
        stepRadius = pushRadius;
        stepThreeRect = shakeRect;
        state = 1;
        step = 1;
        showInitialStep(initialRect, initialRadius);
    }

    public void setOnClickMaskListener(MaskActionListener maskClickListener) {
        this.maskClickListener = maskClickListener;
    }

    public void setTaString(String ta) {
        this.targetName = ta;
    }
}
