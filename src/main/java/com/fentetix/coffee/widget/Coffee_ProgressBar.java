/*
 * Draws a horizontal bar whose fill length follows an integer rate from 0 to 100, and animates
 * rate through a Handler. While rate is below 100, a round cap sits at the fill's end. animateTo
 * records target and posts the first message. handleMessage then moves rate one step, reposts
 * itself after delay and redraws, until rate reaches target. cancel, detaching and setRate set
 * stopped, so any queued step then returns without reposting.
 */
package com.fentetix.coffee.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.fentetix.coffee.R;

public class Coffee_ProgressBar extends View implements Handler.Callback {
    private int max = 100, rate = 0;
    private long duration = 500;
    private Paint paint;
    private Handler handler;
    private long delay;
    private int target;
    private boolean hide;
    private boolean stopped;

    public Coffee_ProgressBar(Context context) {
        super(context);
        init();
    }

    public Coffee_ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Gives the right edge of the fill: the full width at 100 or more, otherwise the scaled width,
     * pulled in by half the height when the cap would cross the edge. Example: width 300, height
     * 20, rate 98 gives 294 + 10 > 300, so 290.
     */
    private float rateToX(final int rate) {
        if (rate > 99) {
            return getWidth();
        } else if (rateCenterX(rate) > getWidth()) {
            return getWidth() - getHeight() / 2;
        } else {
            return rateToWidth(rate);
        }
    }

    /**
     * Moves rate two units toward target, or one when only one remains, so 0 to 5 goes 2, 4, 5
     * without overshooting.
     */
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

    /**
     * The integer arithmetic truncates before the float conversion: width 250 at rate 33 gives 82.
     */
    private float rateToWidth(final int rate) {
        return rate < 100 ? getWidth() * rate / 100 : getWidth();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        handler = new Handler(this);
    }

    private float rateCenterX(final int rate) {
        return rateToWidth(rate) + getHeight() / 2;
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
        stopped = false;
        if (from != rate) {
            rate = from;
        }
        target = to;
        if (from != to) {
            // Each step covers two units, so twice the per-unit time keeps the whole run near
            // duration: 0 to 100 gives 500 / 100 * 2 = 10 ms for each of 50 steps. Distances over
            // 500 divide to 0, which is clamped to 1 ms.
            delay = duration / Math.abs(from - to) * 2;
            if (delay < 1) {
                delay = 1;
            }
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
        hide = false;
        stopped = true;
        this.rate = rate;
        // Message 3 matches no case in handleMessage, so it only reaches the final invalidate and
        // redraws at the new rate.
        handler.sendEmptyMessage(3);
    }

    public void setRateAnimation(int rate) {
        animateTo(this.rate, rate);
    }

    public void setHide(boolean hide) {
        this.hide = hide;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hide) {
            canvas.drawColor(Color.TRANSPARENT);
        } else {
            paint.setColor(Color.TRANSPARENT);
            canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), 0, 0,
                    paint);
            RectF rect = new RectF(0, 0, rateToX(rate), getHeight());
            paint.setColor(getResources().getColor(R.color.color_6100));
            canvas.drawRoundRect(rect, 0, 0, paint);
            // The circle has a radius of half the height and is centred on the fill's end, which
            // rounds the fill off.
            if (rate < 100) {
                canvas.drawCircle(rateToX(rate), getHeight() / 2,
                        getHeight() / 2, paint);
            }
        }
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
