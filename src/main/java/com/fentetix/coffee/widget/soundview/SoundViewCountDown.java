/*
 * Countdown tied to a SoundView. On each tick in state 2 it turns the elapsed time into whole
 * seconds in currentTime and redraws; in states 1 and 3 it cancels itself. On finish it pins
 * currentTime to 60, redraws, and calls the TimeListener if one is set.
 */
package com.fentetix.coffee.widget.soundview;

class SoundViewCountDown extends CountDownTimer {
    SoundViewCountDown( SoundView view, long millisInFuture,
                        long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onFinish() {
        view.currentTime = 60;
        view.postInvalidate();
        if (view.timeListener != null) {
            view.timeListener.onTimeUp();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        switch (view.state) {
            case 2:
                // Elapsed seconds are measured against 60 000 ms, the duration SoundView passes
                // in: 41 500 ms remaining gives 18500/1000 = 18.
                view.currentTime = (int) ((60 * 1000 - millisUntilFinished) / 1000);
                view.postInvalidate();
                break;

            case 3:
            case 1:
                // cancel also clears queued tick messages, so no further ticks arrive until start
                // is called again.
                cancel();
                break;
        }
    }

    private SoundView view;
}
