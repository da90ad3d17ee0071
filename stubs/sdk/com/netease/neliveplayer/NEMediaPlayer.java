// Stand-in for the NetEase live player: decodes nothing; on the main looper it reports prepared, then playing (info 402, first frame), and on release stopped (info 501).
package com.netease.neliveplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

/**
 * Stores only the prepared and info listeners and ignores every other setter, the data source and
 * reset, so error, completion, buffering, seek and size callbacks never arrive, unlike the real
 * player's.
 */
public class NEMediaPlayer implements NELivePlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener preparedListener;
    private OnInfoListener infoListener;

    public void setBufferStrategy(int bufferStrategy) {
    }

    public void setHardwareDecoder(boolean hardwareDecoder) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void setOnErrorListener(OnErrorListener listener) {
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
    }

    public void setDataSource(String path) {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void prepareAsync(Context context) {
        handler.post(() -> {
            if (preparedListener != null) {
                preparedListener.onPrepared(this);
            }
            if (infoListener != null) {
                infoListener.onInfo(this, 402, 0);
            }
        });
    }

    public void reset() {
    }

    public void release() {
        handler.post(() -> {
            if (infoListener != null) {
                infoListener.onInfo(this, 501, 0);
            }
        });
    }
}
