/*
 * Shows flower-gift messages as rows that rise up this transparent layout. addMessage passes a
 * message's avatar, sender name, text and flower count to buildItemView. buildItemView inflates a
 * row, adds it at the bottom-left corner and fills it with one styled string. animateUp then moves
 * that row 360 pixels upward over three seconds, with a FadeOutListener holding this layout and
 * the row. The span cursor fields are reset and reused by every build, and initResources must have
 * loaded the petal drawable and anchor tips first, which both constructors do.
 */
package com.fentetix.coffee.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fentetix.coffee.R;
import com.fentetix.coffee.manager.ImageOptionsManager;
import com.fentetix.coffee.manager.ImageOptionsManager.ImageOptionsStyle;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.websocket.MessageBean;

/**
 * 在视频界面飘花显示效果
 */
public class DanmakuLayout extends RelativeLayout {
    private String anchorTips;
    private Drawable petalDrawable;
    private ImageView avatarView;
    private TextView msgView;
    private int spanStart;
    private int spanEnd;
    private String flowerCountText;

    public DanmakuLayout(Context context) {
        this(context, null);
        initResources();
    }

    public DanmakuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.transparent));
        initResources();
    }


    /**
     * Builds "name  message", then a petal image, then "xN" in one SpannableStringBuilder, moving
     * spanStart and spanEnd along the text. For name "Ann", message "hi" and 5 flowers: white
     * covers 0-3, the grey colour covers 3-7 (the two spaces plus "hi"), the petal replaces "tag"
     * at 7-10, and "x5" is grey at 10-12.
     */
    private View buildItemView(String avatar, String name, String chatmsg, int flowerCount, boolean isanchor) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        View itemView = getInitView();

        spanStart = 0;
        spanEnd = 0;

        avatarView = (ImageView) itemView.findViewById(R.id.chat_avatar_imgview);
        msgView = (TextView) itemView.findViewById(R.id.chat_msg_view);
        // The row is attached before its text and avatar are set, so it is already a child of this
        // layout when the animation starts.
        addView(itemView);
        builder.append(name);
        spanEnd = name.length();
        StringUtils.setTextColorSpan(getResources().getColor(R.color.color_ffffff), spanStart, spanEnd, builder);
        spanStart += name.length();


        spanEnd += "  ".length();
        builder.append("  ");
        if (isanchor) {
            // For anchors the incoming text is replaced. Because chatmsg itself is reassigned, the
            // later step over the message uses the tips' length.
            chatmsg = anchorTips;
            builder.append(chatmsg);
            spanEnd += chatmsg.length();
            StringUtils.setTextColorSpan(getResources().getColor(R.color.color_69ffffff), spanStart, spanEnd, builder);
        } else {
            builder.append(chatmsg);
            spanEnd += chatmsg.length();
            StringUtils.setTextColorSpan(getResources().getColor(R.color.color_69ffffff), spanStart, spanEnd, builder);
        }


        // Moves spanStart past the two spaces and the message so the image span starts exactly at
        // the placeholder.
        spanStart += chatmsg.length() + "  ".length();
        builder.append("tag");
        spanEnd += "tag".length();
        ImageSpan span = new ImageSpan(petalDrawable, ImageSpan.ALIGN_BASELINE);
        builder.setSpan(span, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 3 is the length of "tag", so the count text begins right after the image.
        spanStart += 3;
        flowerCountText = "x" + flowerCount;
        builder.append(flowerCountText);
        spanEnd += flowerCountText.length();
        StringUtils.setTextColorSpan(getResources().getColor(R.color.color_69ffffff), spanStart, spanEnd, builder);

        msgView.setText(builder);

        // The avatar URL gets the size suffix and loads asynchronously with the round avatar
        // options, so the row can appear before its picture.
        ImageLoader.getInstance().displayImage(
                ImageUrlUtils.getImageUrl(avatar, AppContext.imageSizeSuffixV),
                avatarView,
                ImageOptionsManager.getInstance().getOptions(ImageOptionsStyle.ROUND_CIRCLE_AVATAR)
        );
        return itemView;
    }

    /**
     * Each call starts its own animator on the given row. translationY goes from 0 to -360 pixels
     * in 3000 ms and leaves the row's layout position unchanged.
     */
    private synchronized void animateUp(View v) {
        ObjectAnimator transAnim = ObjectAnimator.ofFloat(v, "translationY", 0, -360);
        transAnim.setDuration(3000);
        transAnim.addListener(new FadeOutListener(this, v));
        transAnim.start();
    }

    private void initResources() {
        petalDrawable = getResources().getDrawable(R.drawable.icon_purple_petal);
        // ImageSpan draws the drawable within its current bounds, and a resource drawable starts
        // with empty bounds, so they are set once here to its minimum size.
        petalDrawable.setBounds(0, 0, petalDrawable.getMinimumWidth(), petalDrawable.getMinimumHeight());
        anchorTips = getResources().getString(R.string.send_flowe_anchor_tips);
    }

    private View getInitView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with a null parent drops the root's XML layout parameters, so wrap-content
        // parameters aligned to the parent's bottom-left are set here. Every row therefore starts
        // at the same corner.
        View dmakuView = inflater.inflate(R.layout.live_chat_flower_item_view_layout, null);
        RelativeLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(ALIGN_PARENT_LEFT);
        dmakuView.setLayoutParams(params);
        return dmakuView;
    }

    /**
     * Removes every row at once, including rows still moving.
     */
    public void clear() {
        removeAllViews();
    }

    /**
     * With isAnchor true the message's own text is ignored and the anchor tips string is shown
     * instead.
     */
    public void addMessage(MessageBean message, boolean isAnchor) {
        View testView = buildItemView(message.getAvatarUrl(), message.getSendername(), message.getChatmsg(), message.getFlowerCount(), isAnchor);
        animateUp(testView);
    }
}
