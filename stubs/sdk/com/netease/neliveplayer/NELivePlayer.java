// Stand-in for the NetEase live player's interface and listener types.
package com.netease.neliveplayer;

import android.content.Context;
import android.view.SurfaceHolder;

public interface NELivePlayer {

    interface OnPreparedListener {
        void onPrepared(NELivePlayer player);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(NELivePlayer player, int width, int height);
    }

    interface OnCompletionListener {
        void onCompletion(NELivePlayer player);
    }

    interface OnErrorListener {
        boolean onError(NELivePlayer player, int what, int extra);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(NELivePlayer player, int percent);
    }

    interface OnInfoListener {
        boolean onInfo(NELivePlayer player, int what, int extra);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(NELivePlayer player);
    }

    void setBufferStrategy(int bufferStrategy);

    void setHardwareDecoder(boolean hardwareDecoder);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setDataSource(String path);

    void setDisplay(SurfaceHolder holder);

    void setScreenOnWhilePlaying(boolean screenOn);

    void prepareAsync(Context context);

    void reset();

    void release();
}
