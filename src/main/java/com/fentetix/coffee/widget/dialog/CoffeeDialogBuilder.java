/*
 * Builds a two-button message dialog in two stages: the chained setters only record titles,
 * content, button texts, colors, backgrounds, listeners, paddings and an optional custom view, and
 * create() later turns them into a Dialog. create() inflates the dlg_coffee layout, bindViews
 * looks its child views up into fields, and applyViews copies the recorded settings onto them, so
 * applyViews must run after bindViews. The context given to the constructor must be an Activity,
 * because create() casts it to read the screen width. Button taps go through small listener
 * classes that read the package-private listener fields.
 */
package com.fentetix.coffee.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.util.DensityUtils;

// 对话框
public class CoffeeDialogBuilder {
    /**
     * These view fields are filled by bindViews during create() and stay null until then.
     */
    private View rootView;
    private TextView titleView;
    private TextView subTitleView;
    private TextView contentView;
    private TextView subContentView;
    private TextView upButton;
    private TextView downButton;
    private View upComplexButton;
    private TextView upComplexButtonText;
    private TextView upComplexButtonLeftText;
    private ViewGroup contentLayout;
    private View upButtonLayout;
    private ViewGroup.LayoutParams contentLayoutParams;

    /**
     * Text for the alternate up button, which applyViews uses only when upText is empty.
     */
    private CharSequence upComplexText;
    private CharSequence upComplexLeftText;

    private ColorStateList upTextColor;
    /**
     * -1 keeps the background from the layout, and any other value is applied as a drawable
     * resource id in applyViews.
     */
    private int upBackgroundRes = -1;
    private int upComplexBackgroundRes = -1;

    private ColorStateList downTextColor;
    private CharSequence title;
    private CharSequence subTitle;
    private CharSequence content;
    private CharSequence subContent;
    private CharSequence upText;
    private CharSequence downText;
    /**
     * Holds left, top, right and bottom in pixels, and a side given as -100 keeps the layout's own
     * padding for that side. When null, the root padding is left alone.
     */
    private int[] paddings;
    private int[] contentPaddings;
    private Context context;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * 自动消失
     */
    boolean autoDismiss = false;

    /**
     * These are package-private so that the click listener classes can call them, and
     * UpButtonClickListener also reads autoDismiss to close the dialog after upListener runs.
     */
    DialogInterface.OnClickListener upListener;
    DialogInterface.OnClickListener downListener;
    DialogInterface.OnClickListener upComplexListener;

    private View customView;
    /**
     * When false, the up button is made unclickable, gets the unpressed background and never gets
     * its listener.
     */
    private boolean upClickable = true;
    private boolean upComplexClickable = true;

    public CoffeeDialogBuilder(Context context) {
        this.context = context;
    }


    /**
     * Pushes every recorded setting onto the bound views. Each optional part is hidden with GONE
     * when its text is null or empty, because TextUtils.isEmpty treats both alike.
     */
    private void applyViews(final Dialog dialog) {

        // Sides given as -100 are replaced with the root view's current padding and written back
        // into the array, so a second create() reuses those pixel values. For example,
        // setDialogPadding(-100, 20, -100, 0) keeps the layout's left and right padding and sets
        // top to 20 and bottom to 0.
        if (paddings != null && paddings.length == 4) {
            if (paddings[0] == -100) {
                paddings[0] = rootView.getPaddingLeft();
            }
            if (paddings[1] == -100) {
                paddings[1] = rootView.getPaddingTop();
            }
            if (paddings[2] == -100) {
                paddings[2] = rootView.getPaddingRight();
            }
            if (paddings[3] == -100) {
                paddings[3] = rootView.getPaddingBottom();
            }
            rootView.setPadding(paddings[0], paddings[1], paddings[2],
                paddings[3]);
        }

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(subTitle)) {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(subTitle);
        } else {
            subTitleView.setVisibility(View.GONE);
        }

        // A custom view replaces the plain content text, so any text from setContent is not shown
        // in this branch. The view is added as a child of contentLayout, so it must not already
        // have a parent.
        if (customView != null) {
            contentView.setVisibility(View.GONE);
            contentLayout.addView(customView);
            // Content padding takes effect only together with a custom view, and it follows the
            // same -100 rule as the dialog padding.
            if (contentPaddings != null && contentPaddings.length == 4) {
                if (contentPaddings[0] == -100) {
                    contentPaddings[0] = contentLayout.getPaddingLeft();
                }
                if (contentPaddings[1] == -100) {
                    contentPaddings[1] = contentLayout.getPaddingTop();
                }
                if (contentPaddings[2] == -100) {
                    contentPaddings[2] = contentLayout.getPaddingRight();
                }
                if (contentPaddings[3] == -100) {
                    contentPaddings[3] = contentLayout.getPaddingBottom();
                }
                contentLayout.setPadding(contentPaddings[0],
                    contentPaddings[1], contentPaddings[2],
                    contentPaddings[3]);
            }
        } else {
            if (!TextUtils.isEmpty(content)) {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(content);
            } else {
                contentView.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(subContent)) {
            subContentView.setVisibility(View.VISIBLE);
            subContentView.setText(subContent);
        } else {
            subContentView.setVisibility(View.GONE);
        }

        // The params from setContentLayoutParams are applied to the up button row, not to the
        // content area.
        if (contentLayoutParams != null) {
            upButtonLayout.setLayoutParams(contentLayoutParams);
        }

        // The plain up button wins over the complex one, so when upText is set the complex button
        // is hidden even if its text is set too.
        if (!TextUtils.isEmpty(upText)) {
            upButton.setVisibility(View.VISIBLE);
            upComplexButton.setVisibility(View.GONE);
            upButton.setText(upText);
            if (upTextColor != null) {
                upButton.setTextColor(upTextColor);
            }
            if (upBackgroundRes != -1) {
                upButton.setBackgroundResource(upBackgroundRes);
            }
            if (upClickable) {
                upButton.setClickable(true);
                if (upListener != null) {
                    upButton.setOnClickListener(new UpButtonClickListener(this, dialog));
                }
            } else {
                upButton.setClickable(false);
                // In the disabled state, the unpressed background replaces any upBackgroundRes
                // applied just above.
                upButton.setBackgroundResource(R.drawable.finder_dlg_up_btn_unpressed_bg);
            }
        } else {
            upButton.setVisibility(View.GONE);

            // This branch is reached only when upText is empty.
            if (!TextUtils.isEmpty(upComplexText)) {
                upComplexButtonText.setText(upComplexText);
                upComplexButton.setVisibility(View.VISIBLE);

                if (upComplexBackgroundRes != -1) {
                    upComplexButton.setBackgroundResource(upComplexBackgroundRes);
                }

                if (TextUtils.isEmpty(upComplexLeftText)) {//如果左边文本没有赋值，那么左边文本给隐藏
                    upComplexButtonLeftText.setVisibility(View.GONE);
                } else {
                    upComplexButtonLeftText.setText(upComplexLeftText);
                }

                if (upComplexClickable) {
                    upComplexButton.setClickable(true);
                    if (upComplexListener != null) {
                        upComplexButton.setOnClickListener(new PositiveClickListener(this, dialog));
                    }
                } else {
                    upComplexButton.setClickable(false);
                    upComplexButton.setBackgroundResource(R.drawable.finder_dlg_up_btn_unpressed_bg);
                }
            } else {
                upComplexButton.setVisibility(View.GONE);
            }
        }

        // When neither up text is set, the whole up row is hidden as well, not only its buttons.
        if (TextUtils.isEmpty(upText) && TextUtils.isEmpty(upComplexText)) {
            upButtonLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(downText)) {
            downButton.setVisibility(View.VISIBLE);
            downButton.setText(downText);
            if (downTextColor != null) {
                downButton.setTextColor(downTextColor);
            }
            // Without a listener, the down button is still shown but gets no click handler here.
            if (downListener != null) {
                downButton.setOnClickListener(new NegativeClickListener(
                    this, dialog));
            }
        } else {
            downButton.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the inflated layout's child views into fields. Every id must exist in dlg_coffee, or
     * applyViews throws NullPointerException when it touches the missing view.
     */
    private void bindViews(View contentView) {
        rootView = contentView.findViewById(R.id.rootView);
        titleView = ((TextView) contentView.findViewById(R.id.coffee_dlg_title));

        subTitleView = ((TextView) contentView.findViewById(R.id.coffee_dlg_sub_title));

        this.contentView = ((TextView) contentView.findViewById(R.id.coffee_dlg_content));

        subContentView = ((TextView) contentView.findViewById(R.id.coffee_dlg_sub_content));

        upButton = ((TextView) contentView.findViewById(R.id.coffee_dlg_up_btn));

        downButton = ((TextView) contentView.findViewById(R.id.coffee_dlg_down_btn));

        upComplexButton = contentView.findViewById(R.id.coffee_dlg_up_complex_btn);
        upComplexButtonText = (TextView) contentView.findViewById(R.id.coffee_dlg_up_complex_btn_txt);
        upComplexButtonLeftText = (TextView) contentView.findViewById(R.id.coffee_dlg_up_complex_btn_left_txt);

        contentLayout = ((ViewGroup) contentView.findViewById(R.id.coffee_dlg_content_lay));

        upButtonLayout = contentView.findViewById(R.id.coffee_dlg_up_btn_lay);
    }

    /**
     * Each call builds a fresh Dialog and inflates a new layout, but it reuses the same recorded
     * settings and custom view.
     */
    public Dialog create() {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        // Touching outside does not cancel the dialog, but the back key still can, and that cancel
        // is what reaches cancelListener.
        dialog.setCanceledOnTouchOutside(false);
        if (cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The dialog width is the screen width minus 50dp. For example, a 1080 px screen where
        // 50dp converts to 150 px gives a 930 px wide dialog, and the height wraps the content.
        int maxWidth = dm.widthPixels - DensityUtils.dp2px(context, 50.0F);
        View view = LayoutInflater.from(context).inflate(
            R.layout.dlg_coffee, null);
        dialog.addContentView(view, new ViewGroup.LayoutParams(maxWidth,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        bindViews(view);
        applyViews(dialog);
        return dialog;
    }

    public CoffeeDialogBuilder setDialogPadding(int paddingLeft,
                                                int paddingTop, int paddingRight, int paddingBottom) {
        paddings = new int[4];
        paddings[0] = paddingLeft;
        paddings[1] = paddingTop;
        paddings[2] = paddingRight;
        paddings[3] = paddingBottom;
        return this;
    }

    public CoffeeDialogBuilder setCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    public CoffeeDialogBuilder setContentLayoutParams(ViewGroup.LayoutParams params) {
        contentLayoutParams = params;
        return this;
    }

    public CoffeeDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    /**
     * Uses the layout's text color and background, and the button is clickable.
     */
    public CoffeeDialogBuilder setUpButton(CharSequence title,
                                           DialogInterface.OnClickListener listener) {
        return setUpButtonStyled(title, null, -1, true, listener);
    }

    /**
     * A bgId of -1 keeps the layout background, and clickable false disables the button and drops
     * the listener.
     */
    public CoffeeDialogBuilder setUpButtonStyled(CharSequence title,
                                                 ColorStateList textColor, int bgId, boolean clickable,
                                                 DialogInterface.OnClickListener listener) {
        upText = title;
        upTextColor = textColor;
        this.upBackgroundRes = bgId;
        upClickable = clickable;
        upListener = listener;
        return this;
    }

    public CoffeeDialogBuilder setDownButtonStyled(CharSequence title,
                                                   ColorStateList textColor,
                                                   DialogInterface.OnClickListener listener) {
        downText = title;
        downTextColor = textColor;
        downListener = listener;
        return this;
    }

    /**
     * This padding applies only when a custom view is set, and -100 keeps the layout's padding for
     * that side.
     */
    public CoffeeDialogBuilder setContentPadding(int paddingLeft,
                                                 int paddingTop, int paddingRight, int paddingBottom) {
        contentPaddings = new int[4];
        contentPaddings[0] = paddingLeft;
        contentPaddings[1] = paddingTop;
        contentPaddings[2] = paddingRight;
        contentPaddings[3] = paddingBottom;
        return this;
    }

    public CoffeeDialogBuilder setContent(CharSequence text) {
        content = text;
        return this;
    }


    /**
     * Same as setDownButtonStyled, but keeps the layout's text color.
     */
    public CoffeeDialogBuilder setDownButton(CharSequence title,
                                             DialogInterface.OnClickListener listener) {
        return setDownButtonStyled(title, null, listener);
    }
}
