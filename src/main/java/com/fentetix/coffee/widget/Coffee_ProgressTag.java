/*
 * Draws a white bubble showing rate as a percentage, centred over the point at rate percent of the
 * width, with a small downward triangle under it, and animates rate like a progress bar. Each draw
 * measures the text first, and every geometry helper reads textWidth, so their results hold only
 * after measureText. Near either end the bubble is shifted to stay inside the view. Nothing is
 * drawn when rate is below 1 or above 99. animateTo drops pending steps and posts the first one,
 * and handleMessage advances rate and reposts until target is reached or stopped is set.
 */
package com.fentetix.coffee.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.fentetix.coffee.R;

public class Coffee_ProgressTag extends View implements Handler.Callback {
    private int max = 100, rate;
    private float textWidth, textHeight, margin;
    private Paint paint;
    private Handler handler;
    private long duration = 500, delay;
    private int target;
    private boolean stopped;

    public Coffee_ProgressTag(Context context) {
        super(context);
        init();
    }

    public Coffee_ProgressTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Fills textWidth and textHeight from the pixel bounds of text in the current paint, which the
     * layout helpers below depend on.
     */
    private void measureText(String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        textWidth = rect.width();
        textHeight = rect.height();
    }

    private void step(boolean increase) {
        if (Math.abs(rate - target) == 1) {
            if (increase) {
                rate++;
            } else {
                rate--;
            }
        } else {
            if (increase) {
                rate += 2;
            } else {
                rate -= 2;
            }
        }
    }

    private void init() {
        handler = new Handler(this);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(32);
        // margin serves as the horizontal padding around the text, the width of the pointer's base
        // and the height kept below the bubble for the pointer.
        margin = getResources().getDimension(R.dimen.coffee_8dp);
    }

    private float getBgLeft() {
        return getProessLeft() - getTxtBgWidth() / 2;
    }

    private float getBgRight() {
        return getProessLeft() + getTxtBgWidth() / 2;
    }

    /**
     * The pointer's base spans margin pixels along the bubble's bottom edge, and its tip sits at
     * the bottom of the padded area. Its x uses the same clamping as the bubble, so near an edge
     * it stays under the bubble's centre rather than under the progress point.
     */
    private Path getPath() {
        Path path = new Path();
        float x = 0, y1, y2;
        if (getBgLeft() < 0) {
            x = getTxtBgWidth() / 2 - margin / 2;
        } else if (getBgRight() > getWidth()) {
            x = getWidth() - getTxtBgWidth() / 2 - margin / 2;
        } else {
            x = getProessLeft() - margin / 2;
        }
        y1 = getTxtBgHeight() + getPaddingTop();
        y2 = getHeight() - getPaddingBottom();
        path.moveTo(x, y1);
        path.lineTo(x + margin, y1);
        path.lineTo(x + margin / 2, y2);
        path.close();
        return path;
    }

    /**
     * Integer arithmetic: rate 33 on a view 250 pixels wide gives 82.
     */
    private float getProessLeft() {
        return rate * getWidth() / 100;
    }

    /**
     * Example: width 400, margin 16 and text 40 wide give a bubble 72 wide. At rate 5 the point is
     * 20 and bgLeft is -16, so the bubble runs from 0 to 72. At rate 95 it runs from 328 to 400.
     */
    private float getRealBgLeft() {
        if (getBgLeft() < 0) {
            return 0;
        } else if (getBgRight() > getWidth()) {
            return getWidth() - getTxtBgWidth();
        }
        return getBgLeft();
    }

    private float getRealBgRight() {
        if (getBgLeft() < 0) {
            return getTxtBgWidth();
        } else if (getBgRight() > getWidth()) {
            return getWidth();
        }
        return getBgLeft() + getTxtBgWidth();
    }

    private float getTextX() {
        if (getBgLeft() < 0) {
            return getTxtBgWidth() / 2 - textWidth / 2;
        } else if (getBgRight() > getWidth()) {
            return getWidth() - getTxtBgWidth() / 2 - textWidth / 2;
        }
        return getProessLeft() - textWidth / 2;
    }

    private float getTextY() {
        // Adds half the text height to the bubble's vertical centre to place a baseline that
        // roughly centres the text.
        return getTxtBgHeight() / 2 + getPaddingTop() + textHeight / 2;
    }

    private float getTxtBgHeight() {
        // The margin at the bottom of the padded area is left for the pointer triangle.
        return getHeight() - margin - getPaddingTop() - getPaddingBottom();
    }

    private float getTxtBgWidth() {
        return textWidth + 2 * margin;
    }

    private float getTxtLeft() {
        return getProessLeft() - textWidth / 2;
    }

    public void cancel() {
        stopped = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancel();
    }

    public void animateTo(int from, int to) {
        if (from != rate) {
            rate = from;
        }
        target = to;
        if (from != to) {
            long stepMaxInterval = duration / Math.abs(from - to);
            delay = stepMaxInterval * 2;
            // When the distance exceeds duration, the integer division gives 0. The method then
            // returns with rate and target set, but with no message sent and no redraw.
            if (delay < 1) {
                return;
            }
            // Any pending step is dropped and stopped is cleared, so a new animation runs after
            // cancel() or setRate().
            handler.removeMessages(1);
            handler.removeMessages(2);
            stopped = false;
            Message message = Message.obtain();
            message.arg1 = to;
            if (from < to) {
                message.what = 1;
            } else {
                message.what = 2;
            }
            handler.sendMessage(message);
        }
    }

    public void setRate(int rate) {
        // Setting stopped makes any queued step return without moving rate. Message 3 matches no
        // case, so it only reaches the final invalidate.
        stopped = true;
        this.rate = rate;
        handler.sendEmptyMessage(3);
    }

    public void setRateAnimation(int rate) {
        animateTo(this.rate, rate);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        // At rate 0 and at 100 or more the label is not drawn.
        if (rate > 99 || rate < 1) {
            return;
        }
        measureText(rate + "%");
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(new RectF(getRealBgLeft(), getPaddingTop(), getRealBgRight(),
                        getTxtBgHeight() + getPaddingTop()), 36, 36,
                paint);
        canvas.drawPath(getPath(), paint);
        paint.setColor(getResources().getColor(R.color.color_6b0cad));
        canvas.drawText(rate + "%", getTextX(), getTextY(), paint);
    }

    @Override
    public boolean handleMessage(Message msg) {
        Message msgx = Message.obtain();
        switch (msg.what) {
            case 1:
                if (!stopped) {
                    if (rate < target) {
                        step(true);
                        msgx.what = 1;
                        handler.sendMessageDelayed(msgx, delay);
                    } else if (rate > target) {
                        rate = target;
                        invalidate();
                    }
                } else {
                    return false;
                }
                break;
            case 2:
                if (!stopped) {
                    if (rate > target) {
                        step(false);
                        msgx.what = 2;
                        handler.sendMessageDelayed(msgx, delay);
                    } else if (rate < target) {
                        rate = target;
                        invalidate();
                    }
                } else {
                    return false;
                }
                break;
        }
        invalidate();
        return false;
    }
}
