/*
 * Wraps an input field with a live character counter, a "/max" label and an optional camera
 * button, all inflated from one layout. Typing, touches and camera clicks are handed to
 * EditTextWatcher, EditTextTouchListener and EditTextClickListener, each built with this widget.
 * The package-private fields such as contentLength, maxLength, countView and the callbacks are
 * reachable from that package. updateState tints the counter and tells the StateListener whether
 * the text is over length; setEditTextContent calls it right after setting text. setLength changes
 * both the shown maximum and the input filter, while maxLength alone only starts at 140.
 */
package com.fentetix.coffee.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.util.ScreenUtils;
import com.fentetix.coffee.util.StringUtils;

public class EditTextIncludeNum extends FrameLayout {
    int contentLength;
    /**
     * Static, so each new instance's initViews overwrites the one value shared by all instances.
     */
    private static float density;
    private int normalColor;
    private int overColor;

    /**
     * the registered listener for validity or length change.
     */
    private StateListener stateListener;
    OnValueListener lengthListener;

    /**
     * max length
     */
    int maxLength = 140;

    /**
     * touch callback
     */
    OnTouchCallback touchCallback;

    /**
     * camera action listener
     */
    OnActionListener cameraListener;

    TextView countView;
    private TextView cameraView;
    private EditText editText;
    private TextView maxCountView;
    private Context context;

    public EditTextIncludeNum(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public EditTextIncludeNum(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();

    }

    public EditTextIncludeNum(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        density = getContext().getResources().getDisplayMetrics().density;
        normalColor = ScreenUtils.getColor(getContext(), R.color.color_gray_light_cccccc);
        overColor = ScreenUtils.getColor(getContext(), R.color.color_yellow_ed8c01);


        // Inflating with this as the parent attaches the layout's views as children of this
        // FrameLayout, so the lookups below search them.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.kj_edit_text_view, this);

        countView = (TextView) view.findViewById(R.id.show_count);

        editText = (EditText) view.findViewById(R.id.input_edit);
        cameraView = (TextView) view.findViewById(R.id.camera);
        countView.setText(String.valueOf(0));

        maxCountView = (TextView) view.findViewById(R.id.txtMaxCount);
        // Shows the default maximum of 140 until setLength replaces it. No input filter is
        // installed yet, so typing is not capped.
        maxCountView.setText("/" + maxLength);

        bindListeners();

    }

    /**
     * Colors the counter and notifies the listener whether the content is over length.
     */
    final void updateState(boolean flag, boolean emptyContent) {
        // A true flag means over length: the counter takes overColor and both listener callbacks
        // get true; otherwise it takes normalColor and they get false. emptyContent is passed
        // through unchanged, and with no StateListener registered only the colour changes.
        if (flag) {
            countView.setTextColor(this.overColor);
            if (stateListener != null) {
                stateListener.onEnabledChanged(true);
                stateListener.onValidityChanged(true, emptyContent);
            }

        } else {
            countView.setTextColor(this.normalColor);
            if (stateListener != null) {
                stateListener.onEnabledChanged(false);
                stateListener.onValidityChanged(false, emptyContent);
            }

        }
    }

    private void bindListeners() {
        // Each helper is given this widget itself, so it can read the current maxLength and
        // callbacks whenever it runs.
        cameraView.setOnClickListener(new EditTextClickListener(EditTextIncludeNum.this));
        editText.addTextChangedListener(new EditTextWatcher(EditTextIncludeNum.this));
        editText.setOnTouchListener(new EditTextTouchListener(EditTextIncludeNum.this));
    }

    public void setHintTextColor(int color) {
        editText.setHintTextColor(color);
    }

    /**
     * get content
     */
    public String getContent() {
        // Trimmed, so whitespace-only input returns an empty string, although setEditTextContent
        // counts the untrimmed length.
        String content = editText.getText().toString().trim();
        return content;
    }

    /**
     * get edittext view
     */
    public View getEditText() {
        return editText;
    }

    /**
     * set camera action listener
     *
     * @param listener
     */
    public void setCameraListener(OnActionListener listener) {
        // A non-null listener shows the camera view. Passing null clears the listener but leaves
        // the view's visibility as it was.
        if (listener != null)
            cameraView.setVisibility(View.VISIBLE);

        this.cameraListener = listener;
    }

    /**
     * No-op.
     */
    public void setCurrentLength(int length) {

    }

    /**
     * 设置文本内容
     */
    public void setCustomShowText(String text) {
        // setText still runs the text watcher attached in bindListeners, but the counter is not
        // updated directly here.
        editText.setText(text);
    }

    /**
     * 设置文本字体颜色
     *
     * @param color
     */
    public void setEditTextColor(int color) {
        editText.setTextColor(color);
    }

    /**
     * Sets the content of the edittext, moves the cursor to its end and
     * refreshes the counter and the over-length state.
     *
     * @param content
     */
    public void setEditTextContent(String content) {
        // Empty content is ignored, so this method never clears the field.
        if (!StringUtils.isEmpty(content)) {
            editText.setText(content);
            // Puts the cursor after the last character actually stored, which can be shorter than
            // content when a length filter is installed.
            editText.setSelection(editText.getText().length());

            contentLength = editText.getText().length();
            countView.setText(String.valueOf(contentLength));
            // With the default 140 and no setLength call, 150 characters are stored in full and
            // the counter shows 150 in overColor. After setLength(140) the filter stores only 140,
            // which is not over the limit.
            updateState(contentLength > maxLength, contentLength == 0);
        }
    }

    /**
     * set editable
     *
     * @param flag
     */
    public void setEditTextEditable(boolean flag) {
        editText.setEnabled(flag);
    }

    /**
     * set edittext hint
     *
     * @param strId
     */
    public void setEditTextHint(int strId) {
        editText.setHint(strId);
    }

    /**
     * set edittext hint
     *
     * @param hint
     */
    public void setEditTextHintString(CharSequence hint) {
        editText.setHint(hint);
    }

    /**
     * set edittext size
     *
     * @param size
     */
    public void setEditTextSize(int size) {
        editText.setTextSize(size);
    }

    /**
     * 设置输入框背景
     */
    public void setEidtTextBackgroud(int resId) {
        editText.setBackgroundResource(resId);
    }

    /**
     * set text max length
     *
     * @param length
     */
    public void setLength(int length) {
        // setFilters replaces any existing filters with a single LengthFilter, so from now on the
        // field accepts at most length characters. Text already present is not cut.
        this.maxLength = length;
        maxCountView.setText("/" + length);
        InputFilter[] filters = {new InputFilter.LengthFilter(length)};
        editText.setFilters(filters);
    }

    public void setLineSpaceExtra(int add) {
        // add is extra spacing in pixels with a multiplier of 1, so each line keeps its normal
        // height plus add.
        editText.setLineSpacing(add, 1.0f);

    }

    public void setOnEditTextTouchListener(OnTouchCallback listener) {
        this.touchCallback = listener;
    }

    public void setOnIsOverLengthListener(StateListener listener) {
        this.stateListener = listener;
    }

    public void setOnLengthChangeListener(OnValueListener listener) {
        this.lengthListener = listener;
    }

    /**
     * set edit text selection
     *
     * @param position
     */
    public void setSelection(int position) {
        editText.setSelection(position);
    }

    /**
     * 设置统计字符数字体颜色
     *
     * @param color
     */
    public void setTextCountColor(int color) {
        countView.setTextColor(color);
    }

}
