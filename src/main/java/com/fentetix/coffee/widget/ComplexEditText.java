/*
 * Builds a compound input widget as a vertical LinearLayout with three rows: a caption, a
 * FrameLayout that holds an EditText with clear and show-password icons and a thin underline, and
 * a row of left and right helper texts. The two- and three-argument constructors first copy XML
 * attributes into fields through readAttributes. init then caches the display density, creates the
 * child views in buildLayout, pushes the stored values onto them in applyTextStyles and attaches
 * listener objects in bindListeners. Each step reads fields that the previous step sets, so this
 * order must hold. Every listener object is built with this instance, and members such as
 * animateTopTextIn, isClearViewShown and the callback fields are package-visible.
 */
package com.fentetix.coffee.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentetix.coffee.ComplexEditTextStyleable;
import com.fentetix.coffee.R;
import com.fentetix.coffee.util.DensityUtils;
import com.fentetix.coffee.util.StringUtils;

import java.lang.reflect.Field;

@SuppressLint({ "NewApi", "ResourceAsColor" })
public class ComplexEditText extends LinearLayout
{
    // Static, so all instances share one value; each init overwrites it with the current display
    // density, and applyTextStyles divides the edit text size by it.
    private static float density;
    EditText editText;
    private View inputLine;
    private TextView topTextView;
    private TextView bottomLeftTextView;
    private TextView bottomRightTextView;
    // Holds the pixel value that dip2px produced in readAttributes; applyTextStyles turns it back
    // into a scaled size by dividing by density.
    private int editTextSize;
    private int hintColor;
    private String hintText;
    private int editTextColor;
    // Read with -1 as the default; only a positive value installs a length filter, so zero or a
    // negative value means no limit.
    private int maxLength;
    View clearView;
    View seePwdView;
    private String topText;
    private int topTextColor;
    private int topTextSize;
    private String bottomLeftText;
    private int bottomLeftTextColor;
    private int bottomLeftTextSize;
    private String bottomRightText;
    private int bottomRightTextColor;
    private int bottomRightTextSize;
    // getEditTextInputType maps codes 1 to 6 to an InputKind; any other value, including the 0
    // left by the one-argument constructor, falls back to plain text.
    private int inputTypeValue;
    // When false, setCursorColor returns at once and the EditText keeps its existing cursor
    // drawable.
    private boolean cursorColorEnabled;
    private boolean inputLineVisible;
    private int iconWidth;
    private int iconHeight;
    // In this class only animateTopTextIn sets this flag, and nothing here clears it; while it is
    // true, both animate methods still change visibility but start no animation.
    boolean topTextAnimating = false;
    private boolean bottomLeftTextEnabled = false;
    private boolean bottomRightTextEnabled = false;
    private int topTextStyle;

    boolean focusTextChange = true;

    // Stored by the setters below and package-visible, so the listener objects in this package,
    // which are handed this instance, can reach them.
    TextCallback changeListener;
    FocusCallback focusListener;

    // This constructor skips readAttributes, so every attribute field keeps its Java default (0,
    // false or null) when init runs.
    public ComplexEditText(Context context)
    {
        super(context);
        init();
    }

    public ComplexEditText(Context context, AttributeSet paramAttributeSet)
    {
        super(context, paramAttributeSet);
        // Attributes must be read before init, because buildLayout and applyTextStyles consume the
        // fields filled here.
        readAttributes(context, paramAttributeSet);
        init();
    }

    public ComplexEditText(Context context, AttributeSet paramAttributeSet, int paramInt)
    {
        super(context, paramAttributeSet, paramInt);
        readAttributes(context, paramAttributeSet);
        init();
    }

    private int dpToPx(float dp)
    {
        return DensityUtils.dip2px(getContext(), dp);
    }
    
    private View createIcon(int resId)
    {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(resId);
        return imageView;
    }

    private void init()
    {
        // Density is cached before buildLayout and applyTextStyles, because applyTextStyles
        // divides the edit text size by it.
        ComplexEditText.density = getContext().getResources().getDisplayMetrics().density;
        setOrientation(LinearLayout.VERTICAL);
        buildLayout();
        applyTextStyles();
        bindListeners();
    }
    
    // The cast holds only because createEditTextRow adds inputLine to a FrameLayout, so this must
    // run after buildLayout; the height is given in dp and converted through dpToPx.
    private void applyInputLineStyle(int colorResId, float dpHeight)
    {
        inputLine.setBackgroundColor(getResources().getColor(colorResId));

        FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams) inputLine.getLayoutParams();
        // Gravity and width are set again so that the line stays pinned to the bottom edge across
        // the full width whatever height is chosen.
        localLayoutParams.gravity = Gravity.BOTTOM;
        localLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        localLayoutParams.height = dpToPx(dpHeight);
        inputLine.setLayoutParams(localLayoutParams);
    }

    private void readAttributes(Context context, AttributeSet attrs)
    {
        // Each getter below takes a raw index into ComplexEditTextStyleable.ComplexEditText
        // together with a fallback used when the attribute is absent, so the indices must keep
        // matching that array's order.
        TypedArray localTypedArray = context.obtainStyledAttributes(attrs, ComplexEditTextStyleable.ComplexEditText);

        hintText = localTypedArray.getString(12);
        if (StringUtils.isEmpty(hintText))
        {
            hintText = "";
        }
        maxLength = localTypedArray.getInt(16, -1);

        topText = localTypedArray.getString(13);
        if (StringUtils.isEmpty(topText))
        {
            topText = "";
        }
        // Text sizes are plain integers that default to 12 and are applied later in sp;
        // applyTextStyles treats -1 as a request to keep the view's own default size.
        topTextSize = localTypedArray.getInt(2, 12);
        topTextColor = localTypedArray.getColor(1, getContext().getResources().getColor(R.color.color_6b0cad));

        bottomLeftText = localTypedArray.getString(14);
        if (StringUtils.isEmpty(bottomLeftText))
        {
            bottomLeftText = "";
        }
        bottomLeftTextColor = localTypedArray.getColor(4, getContext().getResources().getColor(R.color.color_cccccc));
        bottomLeftTextSize = localTypedArray.getInt(3, 12);

        bottomRightText = localTypedArray.getString(15);
        if (StringUtils.isEmpty(bottomRightText))
        {
        	bottomRightText = "";
        }
        bottomRightTextColor = localTypedArray.getColor(6, getContext().getResources().getColor(R.color.color_ca28bd));

        editTextColor = localTypedArray.getColor(8, getContext().getResources().getColor(R.color.color_000000));
        hintColor = localTypedArray.getColor(7, getContext().getResources().getColor(R.color.color_cccccc));

        bottomRightTextSize = localTypedArray.getInt(5, 12);

        bottomLeftTextEnabled = localTypedArray.getBoolean(10, false);
        bottomRightTextEnabled = localTypedArray.getBoolean(11, false);

        // The input type arrives as a string and is parsed to an int. When it is empty, the
        // default "2" selects InputKind.TEXT. A non-numeric value makes Integer.parseInt throw
        // NumberFormatException out of the constructor.
        String str = localTypedArray.getString(9);
        if (StringUtils.isEmpty(str))
        {
            inputTypeValue = Integer.parseInt("2");
        }
        else
        {
            inputTypeValue = Integer.parseInt(localTypedArray.getString(9));
        }

        // Icon sizes and the edit text size default to 24, 24 and 16 dp and are stored already
        // converted to pixels.
        iconWidth = DensityUtils.dip2px(getContext(), localTypedArray.getInt(17, 24));
        iconHeight = DensityUtils.dip2px(getContext(), localTypedArray.getInt(18, 24));

        editTextSize = DensityUtils.dip2px(getContext(), localTypedArray.getInt(19, 16));

        cursorColorEnabled = localTypedArray.getBoolean(20, true);

        inputLineVisible = localTypedArray.getBoolean(21, true);

        // A value of 1 makes applyTextStyles use a bold typeface; any other value leaves the
        // default typeface.
        topTextStyle = localTypedArray.getInt(0, 0);

        Log.i("input", "" + str);

        // Recycled only after the last read, as TypedArray requires.
        localTypedArray.recycle();
    }

    // Builds wrap-content params carrying a single RelativeLayout rule, which createBottomRow uses
    // to pin the helper texts to the left and right edges.
    private RelativeLayout.LayoutParams createLayoutRule(int rule)
    {
    	RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        localLayoutParams.addRule(rule);
        return localLayoutParams;
    }
    
    // Performs the same steps as applyInputLineStyle but is package-visible; inputLine must
    // already sit in its FrameLayout for the cast to hold.
    final void updateInputLineStyle(int colorResId, float dpHeight)
    {
        inputLine.setBackgroundColor(getResources().getColor(colorResId));

        FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams) inputLine.getLayoutParams();
        localLayoutParams.gravity = Gravity.BOTTOM;
        localLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        localLayoutParams.height = dpToPx(dpHeight);
        inputLine.setLayoutParams(localLayoutParams);
    }

    final boolean isClearViewShown()
    {
        // setInputClear hides the icon with GONE, so after init this returns false until the icon
        // is made VISIBLE again.
        return this.clearView.getVisibility() == View.VISIBLE;
    }

    private void applyTextStyles()
    {
        // Replaces the "top" placeholder that createTopTextView set.
        topTextView.setText(topText);
        if (topTextSize != -1)
        {
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the stored integers are read as
            // scaled-pixel sizes.
            topTextView.setTextSize(2, topTextSize);
        }
        topTextView.setTextColor(topTextColor);
        if (topTextStyle == 1)
        {
            topTextView.setTypeface(Typeface.DEFAULT_BOLD);
        }

        bottomLeftTextView.setText(bottomLeftText);
        if (bottomLeftTextSize != -1)
        {
            bottomLeftTextView.setTextSize(2, bottomLeftTextSize);
        }
        bottomLeftTextView.setTextColor(bottomLeftTextColor);

        bottomRightTextView.setText(bottomRightText);
        if (bottomRightTextSize != -1)
        {
            bottomRightTextView.setTextSize(2, bottomRightTextSize);
        }
        bottomRightTextView.setTextColor(bottomRightTextColor);

        editText.setHint(hintText);
        editText.setHintTextColor(hintColor);
        editText.setTextColor(editTextColor);
        if (editTextSize != -1)
        {
            // editTextSize holds dip2px output, so dividing it by the density cached in init gives
            // the sp value; for example, if dip2px returned 32 on a 2.0-density screen, the text
            // is set to 16 sp.
            editText.setTextSize(2, editTextSize / density);
        }
        // A transparent background (colour 0) removes the EditText's own underline, so only
        // inputLine is drawn beneath the text.
        editText.setBackgroundColor(0);
        if (maxLength > 0)
        {
            // setFilters replaces any existing filters; with maxLength 11, the field accepts no
            // more than 11 characters.
            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        }
        // Each helper text starts visible only if its attribute flag was true, and the caption
        // starts invisible so that animateTopTextIn can reveal it later.
        setBottomLeftTextState(bottomLeftTextEnabled);
        setBottomRightTextState(bottomRightTextEnabled);
        setTopTextState(false);
        // applyInputType runs before setSeePwdState(false), so the visibility that
        // getEditTextInputType gives the show-password icon is overridden and the icon starts
        // hidden for every input type; the clear icon also starts GONE.
        applyInputType();
        setInputClear(false);
        setSeePwdState(false);
        setInputLineState(inputLineVisible);
    }

    private void applyInputType()
    {
        // getEditTextInputType also changes the show-password icon's visibility as a side effect,
        // so every call here shows that icon for the password type and hides it for types 2 to 6.
        switch (getEditTextInputType())
        {
            case TEXT_PASSWARD:
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                break;
            case TEXT:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case TEXT_MULTILINE:
                editText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                break;
            case NUMBER:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case TEXT_TEXTEMAILADDRESS:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case PHONE:
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
        }
    }

    // Hides the caption at once. If the flag is clear, it also fades the caption from opaque to
    // transparent while sliding it down by its own height over 350 ms, and fillAfter keeps the end
    // state after the animation finishes.
    final void animateTopTextOut()
    {
        setTopTextState(false);
        if (!this.topTextAnimating)
        {
            // Passing true makes the alpha and translate parts share one interpolator, so the two
            // move in step.
            AnimationSet localAnimationSet = new AnimationSet(true);

            AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
            localAlphaAnimation.setDuration(350L);
            localAlphaAnimation.setStartOffset(0L);
            localAlphaAnimation.setFillAfter(true);
            localAnimationSet.addAnimation(localAlphaAnimation);

            TranslateAnimation localTranslateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 1.0F);
            localTranslateAnimation.setDuration(350L);
            localTranslateAnimation.setStartOffset(0L);
            localTranslateAnimation.setFillAfter(true);
            localAnimationSet.addAnimation(localTranslateAnimation);

            this.topTextView.startAnimation(localAnimationSet);
        }
    }

    // Makes the caption visible and, only while the flag is false, fades it in while sliding it up
    // from one own height below into place over 350 ms. The flag is set first, so later calls to
    // either animate method skip the animation.
    final void animateTopTextIn()
    {
        setTopTextState(true);
        if (!this.topTextAnimating)
        {
            this.topTextAnimating = true;
            AnimationSet localAnimationSet = new AnimationSet(true);

            AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
            localAlphaAnimation.setDuration(350L);
            localAlphaAnimation.setStartOffset(0L);
            localAlphaAnimation.setFillAfter(true);
            localAnimationSet.addAnimation(localAlphaAnimation);

            TranslateAnimation localTranslateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 1.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F);

            localTranslateAnimation.setDuration(350L);
            localTranslateAnimation.setStartOffset(0L);
            localTranslateAnimation.setFillAfter(true);
            localAnimationSet.addAnimation(localTranslateAnimation);

            this.topTextView.startAnimation(localAnimationSet);
        }
    }

    private void bindListeners()
    {
        // Listeners are attached after buildLayout because editText, clearView and seePwdView are
        // created there; each listener receives this instance.
        editText.setOnFocusChangeListener(new ComplexEditTextFocusListener(this));

        editText.addTextChangedListener(new InputTextWatcher(this));

        clearView.setOnClickListener(new ClearTextListener(this));

        seePwdView.setOnClickListener(new PasswordToggleListener(this));

        // This click listener sits on the whole compound view, not only on the EditText.
        setOnClickListener(new ActionClickListener(this));
    }

    //右边两个Icon
    private View getCenterRightView()
    {
        // Creates clearView and seePwdView, which applyTextStyles and bindListeners need to be
        // non-null. Each icon is iconWidth by iconHeight pixels, with a 16 dp gap before the
        // show-password icon.
        LinearLayout localLinearLayout = new LinearLayout(getContext());
        localLinearLayout.setOrientation(HORIZONTAL);
       
        clearView = createIcon(R.drawable.input_delete);
        seePwdView = createIcon(R.drawable.password_notavailable);

        localLinearLayout.addView(clearView,new LinearLayout.LayoutParams(iconWidth, iconHeight));

        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
        localLayoutParams.leftMargin = DensityUtils.dip2px(getContext(), 16.0F);
        localLinearLayout.addView(seePwdView,localLayoutParams);
        return localLinearLayout;
    }

    // Besides returning the kind, this shows seePwdView for code 1 and hides it for codes 2 to 6;
    // the default branch returns TEXT without touching the icon. For example, the XML default "2"
    // returns TEXT and hides the icon.
    final InputKind getEditTextInputType()
    {
    	InputKind kind;
    	
        switch (inputTypeValue)
        {
	        case 1:
	        kind = InputKind.TEXT_PASSWARD;
	        setSeePwdState(true);
	        break;
	        
	        case 2:
	        kind = InputKind.TEXT;
	        setSeePwdState(false);
	        break;
	        
	        case 3:
	        kind = InputKind.TEXT_MULTILINE;
	        setSeePwdState(false);
	        break;
	        
        	case 4:
        	kind = InputKind.TEXT_TEXTEMAILADDRESS;
        	setSeePwdState(false);
        	break;
	        
	        case 5:
	        kind = InputKind.NUMBER;
	        setSeePwdState(false);
	        break;
	        
	        case 6:
	        kind = InputKind.PHONE;
	        setSeePwdState(false);
	        break;
	        
	        default:
        	kind = InputKind.TEXT;
        	break;
        }
 
        return kind;

    }

    private ViewGroup.LayoutParams getEditTextParams()
    {
    	// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
    	ViewGroup.LayoutParams localLayoutParams = new ViewGroup.LayoutParams(-1, -2);
    	return localLayoutParams;
    }

    private View getInputLine()
    {
        View localView = new View(getContext());
        // This is only the starting colour; applyInputLineStyle or updateInputLineStyle can
        // replace it.
        localView.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
        return localView;
    }

    private TextView getTextView()
    {
        TextView localTextView = new TextView(getContext());
        
        return localTextView;
    }

    // Focus is enabled and requested before InputMethodManager is asked to show the keyboard,
    // because the soft input attaches to the focused view; toggleSoftInput then follows the direct
    // request.
    final void showKeyboard()
    {
        this.editText.setFocusable(true);
        this.editText.setFocusableInTouchMode(true);
        this.editText.requestFocus();
        
        InputMethodManager localInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        
        localInputMethodManager.showSoftInput(this.editText, 2);
        localInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    // Adds the caption, the input row and the helper row from top to bottom; the 6 dp top margin
    // on the last row separates the helper texts from the underline.
    private void buildLayout()
    {
        setOrientation(VERTICAL);
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(createTopTextView(), localLayoutParams);

        LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(createEditTextRow(), localLayoutParams2);

        LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        localLayoutParams3.topMargin = dpToPx(6.0F);
        addView(createBottomRow(), localLayoutParams3);
    }

    private View createTopTextView()
    {
        this.topTextView = getTextView();
        // Placeholder only; applyTextStyles replaces it with topText.
        this.topTextView.setText("top");
        return topTextView;
    }

    @SuppressLint("ResourceAsColor")
    private View createEditTextRow()
    {
        // The FrameLayout stacks its children: the EditText first, then the icon row on the right
        // edge at full height over it, then the underline along the bottom.
        FrameLayout localFrameLayout = new FrameLayout(getContext());
        this.editText = new EditText(getContext());
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 8 dp bottom margin keeps the text above the underline at the frame's bottom edge,
        // and the zero padding lines the text up with the caption.
        localLayoutParams.bottomMargin = dpToPx(8.0F);
        editText.setPadding(0, 0, 0, 0);
        this.editText.setLayoutParams(localLayoutParams);
        
        localFrameLayout.addView(this.editText);
        // This must come after editText is created, because setCursorColor writes into
        // this.editText; it depends on cursorColorEnabled, which readAttributes has already set.
        setCursorColor(R.drawable.coffee_cursor_shape);

        View cengerRightView = getCenterRightView();
        FrameLayout.LayoutParams localLayoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        localLayoutParams2.gravity = Gravity.RIGHT;
        localFrameLayout.addView(cengerRightView, localLayoutParams2);

        this.inputLine = getInputLine();
        // The height of 1 is raw pixels, not dp; applyInputLineStyle or updateInputLineStyle can
        // change it later.
        FrameLayout.LayoutParams localLayoutParams3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        localLayoutParams3.gravity = Gravity.BOTTOM;
        localFrameLayout.addView(this.inputLine, localLayoutParams3);

        return localFrameLayout;
    }

    private View createBottomRow()
    {
        RelativeLayout localRelativeLayout = new RelativeLayout(getContext());

        this.bottomLeftTextView = getTextView();
        // Both texts are set again in applyTextStyles.
        this.bottomLeftTextView.setText(bottomLeftText);
        
        this.bottomRightTextView = getTextView();
        this.bottomRightTextView.setText(bottomRightText);

        localRelativeLayout.addView(this.bottomLeftTextView, createLayoutRule(RelativeLayout.ALIGN_PARENT_LEFT));
        localRelativeLayout.addView(this.bottomRightTextView, createLayoutRule(RelativeLayout.ALIGN_PARENT_RIGHT));

        return localRelativeLayout;
    }

    private void setInputClear(boolean visible)
    {
    	int showWay;
    	// GONE rather than INVISIBLE, so a hidden clear icon takes no room in the icon row.
    	showWay = visible ? View.VISIBLE : View.GONE;
        clearView.setVisibility(showWay);
    }

    private void setInputLineState(boolean visible)
    {
    	int showWay;
    	showWay = visible ? View.VISIBLE : View.GONE;
        inputLine.setVisibility(showWay);

    }

    // Performs the same steps as setSeePwdState.
    private void setSeePwd(boolean visible)
    {
    	int showWay;
    	showWay = visible ? View.VISIBLE : View.GONE;
        seePwdView.setVisibility(showWay);

    }

    private void setSeePwdState(boolean visible)
    {
    	int showWay;
    	showWay = visible ? View.VISIBLE : View.GONE;
        this.seePwdView.setVisibility(showWay);

    }

    final void setTopTextState(boolean visible)
    {
    	int showWay;
    	// INVISIBLE rather than GONE keeps the caption's height reserved, so the input row does
    	// not move when the caption appears or disappears.
    	showWay = visible ? View.VISIBLE : View.INVISIBLE;
    	this.topTextView.setVisibility(showWay);
    }

    public String getEditTextContent()
    {
        return this.editText.getText().toString();
    }

    public void setBottomLeftText(String content)
    {
        // The view is shown only when StringUtils.isEmpty rejects the text; otherwise it becomes
        // INVISIBLE and keeps its space.
        bottomLeftTextView.setText(content);

        if(!StringUtils.isEmpty(content))
        {
        	setBottomLeftTextState(true);
        }
        else
        {
        	setBottomLeftTextState(false);
        }
    }

    public void setBottomLeftTextState(boolean visible)
    {
    	final int showWay = visible ? View.VISIBLE : View.INVISIBLE;
        this.bottomLeftTextView.setVisibility(showWay);
    }

    public void setBottomRightText(int paramInt)
    {
        setBottomRightText(getResources().getString(paramInt));
    }

    public void setBottomRightText(String content)
    {
        this.bottomRightTextView.setText(content);

        if(!StringUtils.isEmpty(content))
        {
        	setBottomRightTextState(true);
        }
        else
        {
        	setBottomRightTextState(false);
        }
    }

    public void setBottomRightTextState(boolean visible)
    {
        // 0 and 4 are View.VISIBLE and View.INVISIBLE, which matches setBottomLeftTextState.
        int i = 0;

        TextView localTextView = this.bottomRightTextView;
        if (visible)
        {
            i = 0;
        }
        else
        {
            i = 4;
        }
        localTextView.setVisibility(i);
    }

    // Swaps the EditText cursor drawable by writing TextView's private mCursorDrawableRes field
    // through reflection. If the field is missing or cannot be written, the exception is printed
    // and the cursor keeps its previous drawable.
    public void setCursorColor(int resId)
    {
        if (!this.cursorColorEnabled)
        {
            return;
        }

        try
        {
            Field localField = TextView.class.getDeclaredField("mCursorDrawableRes");
            localField.setAccessible(true);
            localField.setInt(this.editText, resId);
            
            return;
        }
        catch (NoSuchFieldException localNoSuchFieldException)
        {
            localNoSuchFieldException.printStackTrace();
        }
        catch (IllegalAccessException localIllegalAccessException)
        {
            localIllegalAccessException.printStackTrace();
        }
        catch (IllegalArgumentException localIllegalArgumentException)
        {
            localIllegalArgumentException.printStackTrace();
        }
    }

    public void setEditTextChangeListener(TextCallback listener)
    {
        this.changeListener = listener;
    }

    public void setEditTextContent(String content)
    {
        editText.setText(content);
    }
    
    public void setEditTextFocusListener(FocusCallback listener)
    {
    	focusListener = listener;
    }

    public void setFocusTextChange(boolean enabled)
    {
        focusTextChange = enabled;
    }

    public void setHintText(String content)
    {
    	if(editText != null)
    	{
    		editText.setHint(content);
    	}
       
    }

    public void setLoginBottomRightText(int resId)
    {
        setLoginBottomRightText(getContext().getResources().getString(resId));
    }

    public void setLoginBottomRightText(String text)
    {
        // Unlike setBottomRightText, this shows the right text whatever its content.
        bottomRightTextView.setText(text);
        bottomRightTextView.setVisibility(View.VISIBLE);
    }

    public void setSelection(int paramInt)
    {
    	// The index goes straight to EditText.setSelection, which throws IndexOutOfBoundsException
    	// when it is past the text length.
    	editText.setSelection(paramInt);
    }

}
