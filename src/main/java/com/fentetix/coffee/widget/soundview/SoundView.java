/*
 * Custom view that draws a rounded bubble holding a status icon and a seconds label; the bubble's
 * length grows with the time, up to 60 seconds. Callers drive it through setState and
 * setTimeAndFlag, and both go through changeState. changeState stops the countdown and any pending
 * animation runnables, applies setup for the new state, then invalidates. onDraw recomputes the
 * geometry from the current size on every pass, paints the bubble, then picks an icon by state. In
 * animated states it posts SoundViewFrameTask or SoundViewVoiceTask, which advance a frame and
 * invalidate, so each draw schedules the next until changeState removes the callbacks.
 */
package com.fentetix.coffee.widget.soundview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fentetix.coffee.R;
import com.fentetix.coffee.util.DensityUtils;

public class SoundView extends View {
    public SoundView(Context context) {
        super(context);
        init();
    }

    public SoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private RectF rect;
    private Paint paint;
    private int backgroundColor, textColor;
    private Resources resources;
    private int bubbleWidth, maxWidth;
    private int bubbleHeight;
    private String text;
    private int extraWidth;
    private int radius;
    private int textBaseline;
    private boolean useMaxWidth;
    private int pixelsPerSecond;
    /**
     * Package-visible so that SoundViewCountDown can read it in onTick.
     */
    int state ;
    private void drawBubble(Canvas canvas) {
        // Example: a view 660 wide and 60 high gives bubbleWidth 120 and pixelsPerSecond
        // (660-120)/60 = 9, so at 20 seconds extraWidth is 180 and the bubble ends at x 300.
        if (useMaxWidth) {
            extraWidth = maxWidth - bubbleWidth;
        } else {
            extraWidth = currentTime * pixelsPerSecond;
        }
        paint.setColor(backgroundColor);
        rect.left = 0;
        rect.top = 0;
        rect.right = bubbleHeight;
        rect.bottom = bubbleHeight;
        // The left cap is the half of a bubbleHeight square swept from 90 to 270 degrees; the
        // rectangle and the mirrored right cap then extend the shape by extraWidth.
        canvas.drawArc(rect, 90f, 180f, true, paint);
        canvas.drawRect(radius, 0f, bubbleWidth - radius + extraWidth, bubbleHeight, paint);
        rect.left = bubbleWidth - bubbleHeight + extraWidth;
        rect.top = 0;
        rect.right = bubbleWidth + extraWidth;
        rect.bottom = bubbleHeight;
        canvas.drawArc(rect, -90f, 180f, true, paint);
        // The baseline is computed on the first draw and then cached, so later size or text-size
        // changes do not move it.
        if (textBaseline == 0) {
            android.graphics.Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            textBaseline = fm.bottom + radius;
        }
        int textWidth = (int) paint.measureText(text);
        paint.setColor(textColor);
        // The text starts three quarters of its width to the left of the right cap's centre, so
        // its last quarter sits past that centre.
        canvas.drawText(text, bubbleWidth - radius + extraWidth - textWidth * 3 / 4, textBaseline, paint);
    }

    private int frameWidth;
    private int frameHeight;
    private RectF iconRect;
    private int rotateCenterX, rotateCenterY;

    private void updateLayout() {
        viewWidth = getWidth();
        bubbleHeight = getHeight();
        // This caps the height at half the width, so the base bubble, which is twice its height,
        // always fits.
        if (viewWidth < bubbleHeight * 2) {
            bubbleHeight = viewWidth / 2;
        }
        bubbleWidth = bubbleHeight * 2;
        // maxWidth only ever shrinks here, so once a narrow layout lowers it, it stays lowered.
        if (maxWidth > viewWidth) {
            maxWidth = viewWidth;
        }
        radius = bubbleHeight / 2;
        text = currentTime + " \"";
        // The icon is frameWidth wide and starts a quarter frame left of the left cap's centre; it
        // is centred vertically, and it rotates about its own horizontal middle at the bubble's
        // mid-height.
        iconRect.set(radius - frameWidth / 4, (bubbleHeight - frameHeight) / 2, radius + frameWidth * 3 / 4,
                (bubbleHeight + frameHeight) / 2);
        rotateCenterX = (int) iconRect.left + frameWidth / 2;
        rotateCenterY = radius;
        // Spreading the spare width over 60 steps makes the bubble reach the full view width at 60
        // seconds.
        pixelsPerSecond = (viewWidth - bubbleWidth) / 60;
    }

    private int viewWidth;

    private void drawState(Canvas canvas) {
        switch (state) {
            case 1:
            case 2:
            case 3:
            case 10:
            case 13:
            case 20:
                // These states reset to the static third frame on every draw.
                voiceFrame = 2;
                drawVoiceIcon(canvas);
                break;
            case 12:
            case 22:
                drawErrorIcon(canvas);
                break;
            case 11:
            case 31:
                // Posting from onDraw keeps the animation going: 8 frames of 45 degrees each at
                // 125 ms make one full turn per second.
                postDelayed(loadingTask, 125);
                drawLoadingIcon(canvas);
                break;
            case 21:
                // The voice icon cycles its three frames, one every 333 ms.
                postDelayed(voiceTask, 333);
                drawVoiceIcon(canvas);
                break;
        }
    }

    int voiceFrame;

    private void drawVoiceIcon(Canvas canvas) {
        canvas.drawBitmap(voiceBitmaps[voiceFrame], iconRect.left, iconRect.top, paint);
    }

    int loadingFrame;

    private void drawLoadingIcon(Canvas canvas) {
        canvas.save();
        canvas.rotate(loadingFrame * 45, rotateCenterX, rotateCenterY);
        canvas.drawBitmap(loadingBitmap, iconRect.left, iconRect.top, paint);
        canvas.restore();
    }

    private void drawErrorIcon(Canvas canvas) {
        canvas.drawBitmap(errorBitmap, iconRect.left, iconRect.top, paint);
    }

    private void loadBitmaps() {
        if (themeStyle == 1) {
            backgroundColor = 0xffffffff;
            textColor = 0xff6b0cad;
            voiceBitmaps = new Bitmap[] {BitmapFactory.decodeResource(resources, R.drawable.voice_purple_1),
                    BitmapFactory.decodeResource(resources, R.drawable.voice_purple_2),
                    BitmapFactory.decodeResource(resources, R.drawable.voice_purple_3)};
            errorBitmap = BitmapFactory.decodeResource(resources, R.drawable.error_voice_whitebg);
            loadingBitmap = BitmapFactory.decodeResource(resources, R.drawable.loading_voice_whitebg);
        } else {
            backgroundColor = 0xff6b0cad;
            textColor = 0xffffffff;
            voiceBitmaps = new Bitmap[] {BitmapFactory.decodeResource(resources, R.drawable.voice_white_1),
                    BitmapFactory.decodeResource(resources, R.drawable.voice_white_2),
                    BitmapFactory.decodeResource(resources, R.drawable.voice_white_3)};
            errorBitmap = BitmapFactory.decodeResource(resources, R.drawable.error_voice_purplebg);
            loadingBitmap = BitmapFactory.decodeResource(resources, R.drawable.loading_voice_purplebg);
        }
        // The icon rectangle is sized from the third voice frame, and every other icon is drawn at
        // the same origin.
        frameWidth = voiceBitmaps[2].getWidth();
        frameHeight = voiceBitmaps[2].getHeight();
    }

    private int themeStyle;

    private Bitmap[] voiceBitmaps;
    private Bitmap loadingBitmap;
    private Bitmap errorBitmap;

    private void init() {
        resources = getContext().getResources();
        themeStyle = 0;
        loadBitmaps();
        rect = new RectF();
        paint = new Paint();
        paint.setTextSize(DensityUtils.dip2px(getContext(),15f));
        paint.setAntiAlias(true);
        currentTime = 0;
        text = currentTime + " \"";
        voiceFrame = 2;
        voiceTask = new SoundViewVoiceTask(this);
        iconRect = new RectF();
        loadingFrame = 0;
        loadingTask = new SoundViewFrameTask(this);
        state = 10;
        useMaxWidth = true;
        maxWidth = DensityUtils.dip2px(getContext(), 100f);
        // The countdown runs for 60 seconds with one tick per second, which matches the 60-second
        // clamp in setTimeAndFlag.
        countDownTimer = new SoundViewCountDown(this,60 * 1000, 1000);
    }

    private boolean changeState( int newState, boolean newFlag) {
        // newFlag forces a reset even when the state is unchanged, which is how setTimeAndFlag
        // redraws in state 10.
        if (newState != state || newFlag ) {
            countDownTimer.cancel();
            removeCallbacks(voiceTask);
            removeCallbacks(loadingTask);
            // Any accepted change makes the view visible again; only state 32 hides it.
            if (getVisibility() == GONE)
                setVisibility(VISIBLE);
            switch (newState) {
                case 32:
                    setVisibility(GONE);
                    break;
                case 21:
                    voiceFrame = 0;
                    break;
                case 20:
                    voiceFrame = 2;
                    break;
                case 3:
                    voiceFrame = 2;
                    useMaxWidth = false;
                    break;
                case 2:
                    voiceFrame = 2;
                    currentTime = 0;
                    useMaxWidth = false;
                    // State 2 is the only one that starts the countdown. Because the first message
                    // is delayed by one interval, the first onTick already sees state set to 2.
                    countDownTimer.start();
                    break;
                case 1:
                    voiceFrame = 2;
                    currentTime = 0;
                    useMaxWidth = false;
                    break;
            }
            state = newState;
            loadingFrame = 0;
            postInvalidate();
            return true;
        }

        return false;
    }

    private CountDownTimer countDownTimer;
    private SoundViewVoiceTask voiceTask;
    private SoundViewFrameTask loadingTask;

    public void setTimeAndFlag( int time, boolean newFlag) {
        // The time is clamped to 0..60, so 75 becomes 60 and -3 becomes 0.
        if (time < 0) {
            time = 0;
        } else if (time > 60) {
            time = 60;
        }
        currentTime = time;
        useMaxWidth = newFlag;
        changeState( 10, true);
    }

    public boolean setState( int state) {
        // Returns false, with no redraw, when the view is already in the requested state.
        return changeState( state, false);
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void recycleBitmaps() {
        if (errorBitmap != null) {
            errorBitmap.recycle();
        }
        if (loadingBitmap != null) {
            loadingBitmap.recycle();
        }
        if (voiceBitmaps != null) {
            for (int i = 0; i < voiceBitmaps.length; ++i)
                voiceBitmaps[i].recycle();
            voiceBitmaps = null;
        }
    }

    int currentTime;
    TimeListener timeListener;

    public void setTimeListener(TimeListener timeListener) {
        this.timeListener = timeListener;
    }

    public int getState() {
        return state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateLayout();
        drawBubble(canvas);
        drawState(canvas);
    }

    /**
     * 只响应气泡范围内的触摸
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only x is checked: touches strictly between 0 and the bubble's right edge get default
        // handling; all others return false and are not consumed.
        return event.getX() < extraWidth + bubbleWidth && event.getX() > 0 ? super.onTouchEvent(event) : false;
    }

    public void setThemeColor( int style) {
        if (themeStyle != style) {
            // Any style other than 1 is stored as 0. With the current theme at 0 and style 5, the
            // values differ, so the bitmaps are reloaded even though the theme stays 0.
            if (style == 1) {
                themeStyle = style;
            } else {
                themeStyle = 0;
            }
            loadBitmaps();
        }
    }

    public void setTime( int time) {
        // Always stretches the bubble to maxWidth instead of sizing it by time.
        setTimeAndFlag(time, true);
    }
}
