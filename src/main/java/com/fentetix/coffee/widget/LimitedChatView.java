/*
 * Builds the limited-chat button entirely in code: a round icon with a progress spinner, a
 * two-line text block that is shown when expanded, and an unread badge. expand and collapse change
 * the width through the layout params, either directly or with a 300 ms ValueAnimator, and the
 * text visibility follows the expanded flag when the animation ends. setDisplay fades the whole
 * view with separate alpha animators. The corner radius follows the height, so the view is a
 * circle when collapsed and a pill when expanded.
 */
package com.fentetix.coffee.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentetix.coffee.util.DensityUtils;

/**
 * The limited-chat button: collapsed it is a round icon, expanded a pill that also shows the title
 * and a second line (the time left). A red badge shows the unread count.
 */
public class LimitedChatView extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {

    /**
     * setDisplay reads these flags so it doesn't start a second fade while one is running. Nothing
     * in this class sets them; they are package-private.
     */
    boolean showAnimating;
    boolean hideAnimating;

    /**
     * 48dp. Used both as the fixed height and as the collapsed width.
     */
    private final int collapsedSize;
    private final GradientDrawable background = new GradientDrawable();
    private final TextView iconText;
    private final ProgressBar progressBar;
    private final LinearLayout textLayout;
    private final TextView textLineDown;
    private final TextView unreadText;
    private boolean expanded;
    /**
     * Only canExpand reads this flag; expand itself ignores it.
     */
    private boolean able2Expand = true;
    private ValueAnimator sizeAnimator;

    public LimitedChatView(Context context) {
        this(context, null);
    }

    public LimitedChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        collapsedSize = DensityUtils.dip2px(context, 48);
        background.setColor(0xff6b0cad);
        setBackgroundDrawable(background);

        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER_VERTICAL);
        FrameLayout iconLayout = new FrameLayout(context);
        iconText = new TextView(context);
        iconText.setText("聊");
        iconText.setTextColor(Color.WHITE);
        iconText.setTextSize(18);
        iconText.setGravity(Gravity.CENTER);
        // The icon is a collapsedSize square, so the collapsed view is exactly round.
        iconLayout.addView(iconText, new LayoutParams(collapsedSize, collapsedSize));
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        // The spinner is half the icon size and centered over it.
        int progressSize = collapsedSize / 2;
        iconLayout.addView(progressBar, new LayoutParams(progressSize, progressSize, Gravity.CENTER));
        content.addView(iconLayout);

        textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.setPadding(0, 0, collapsedSize / 3, 0);
        TextView titleText = new TextView(context);
        titleText.setText("限时聊天");
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(14);
        titleText.setSingleLine();
        textLayout.addView(titleText);
        textLineDown = new TextView(context);
        textLineDown.setTextColor(Color.WHITE);
        textLineDown.setTextSize(11);
        textLineDown.setSingleLine();
        textLayout.addView(textLineDown);
        // Hidden at the start so the first measure gives the collapsed width.
        textLayout.setVisibility(GONE);
        content.addView(textLayout);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, collapsedSize));

        unreadText = new TextView(context);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.RED);
        // A radius this large gives the badge fully rounded ends.
        badge.setCornerRadius(collapsedSize);
        unreadText.setBackgroundDrawable(badge);
        unreadText.setTextColor(Color.WHITE);
        unreadText.setTextSize(10);
        unreadText.setGravity(Gravity.CENTER);
        unreadText.setMinWidth(collapsedSize / 3);
        unreadText.setVisibility(GONE);
        // No gravity is given, so FrameLayout puts the badge at its top-left corner.
        addView(unreadText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, collapsedSize / 3));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the height: a 144px-high view gets a 72px radius.
        background.setCornerRadius(h / 2f);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isCollapsed() {
        return !expanded;
    }

    public boolean canExpand() {
        // False while a resize animation is still running.
        return able2Expand && getVisibility() == VISIBLE && (sizeAnimator == null || !sizeAnimator.isRunning());
    }

    public void setIsAble2Expand(boolean able) {
        able2Expand = able;
    }

    public void expand(boolean animate) {
        if (expanded) {
            return;
        }
        expanded = true;
        textLayout.setVisibility(VISIBLE);
        // Measures with unspecified width and the text visible, which gives the natural expanded
        // width to resize to.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(collapsedSize, MeasureSpec.EXACTLY));
        resize(getMeasuredWidth(), animate);
    }

    public void collapse(boolean animate) {
        if (!expanded) {
            return;
        }
        expanded = false;
        // The text stays visible until the animation ends, so it is clipped as the width shrinks.
        resize(collapsedSize, animate);
    }

    private void resize(int width, boolean animate) {
        if (sizeAnimator != null) {
            // Cancelling runs the old end listener, which sets the text visibility from the
            // current expanded flag.
            sizeAnimator.cancel();
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            // Used when the view has no params yet; the non-animated branch below applies them.
            params = new ViewGroup.LayoutParams(width, collapsedSize);
        }
        // With a width of 0 there is nothing to animate from, so the final width is applied at
        // once.
        if (!animate || getWidth() == 0) {
            params.width = width;
            setLayoutParams(params);
            textLayout.setVisibility(expanded ? VISIBLE : GONE);
            return;
        }
        // For example, from 144px to 420px over 300ms; each frame goes through onAnimationUpdate.
        sizeAnimator = ValueAnimator.ofInt(getWidth(), width).setDuration(300);
        sizeAnimator.addUpdateListener(this);
        sizeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                textLayout.setVisibility(expanded ? VISIBLE : GONE);
            }
        });
        sizeAnimator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Writes into the live layout params, so this depends on the view already having them.
        getLayoutParams().width = (Integer) animation.getAnimatedValue();
        requestLayout();
    }

    public void showProgress(boolean show) {
        progressBar.setVisibility(show ? VISIBLE : GONE);
        // INVISIBLE keeps the icon's space, so the button doesn't change size while loading.
        iconText.setVisibility(show ? INVISIBLE : VISIBLE);
    }

    /**
     * Fades the button in or out.
     */
    public void setDisplay(boolean display) {
        if (display) {
            // A fade-in starts only if the view isn't visible and no fade-in is already running.
            if (getVisibility() != VISIBLE && !showAnimating) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).setDuration(300);
                animator.addListener(new LimitedChatShowListener(this));
                animator.start();
            }
        } else if (getVisibility() == VISIBLE && !hideAnimating) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).setDuration(300);
            animator.addListener(new LimitedChatHideListener(this));
            animator.start();
        }
    }

    public void setUnreadCount(int count) {
        // A count of 150 shows "99+". A count of zero or below hides the badge.
        unreadText.setText(count > 99 ? "99+" : String.valueOf(count));
        unreadText.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    /**
     * The second line is shown only while expanded and not loading.
     */
    public boolean isTextLineDownEnabled() {
        return expanded && progressBar.getVisibility() != VISIBLE;
    }

    public void setTextLineDown(String text) {
        textLineDown.setText(text);
    }

    public void setChatEnabled(boolean enabled) {
        setEnabled(enabled);
        setClickable(enabled);
        // Disabled shows at half opacity, and the view stops taking clicks.
        setAlpha(enabled ? 1f : 0.5f);
    }

    public void setChatHidden(boolean hidden) {
        setVisibility(hidden ? GONE : VISIBLE);
        // Alpha is reset so a view left at 0 by a fade-out can be seen again.
        setAlpha(1f);
    }
}
