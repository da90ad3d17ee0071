/*
 * Wraps a NetEase live player. Setters store a URI, a surface holder, decoder options and player
 * listeners, and openVideo() builds a fresh NEMediaPlayer from them and starts asynchronous
 * preparation. Stored settings only reach a player when openVideo() creates one, so changing them
 * does not affect a player that is already running. Any earlier player is reset and released
 * before it is replaced, and release() tears the player down and clears the stored references.
 */
package com.fentetix.coffee.widget.live;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.netease.neliveplayer.NELivePlayer;
import com.netease.neliveplayer.NEMediaPlayer;

public class LiveManager
{

    private Context mContext;
    private Uri mUri;
    private boolean isInLiveWindow;
    private Surface mSurface;
    private SurfaceHolder mSurfaceHolder;

    private NELivePlayer mMediaPlayer = null;

    private int mBufferStrategy = 0;

    private boolean mHardwareDecoder = false;

    private NELivePlayer.OnPreparedListener mOnPreparedListener;

    private NELivePlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    private NELivePlayer.OnCompletionListener mOnCompletionListener;

    private NELivePlayer.OnErrorListener mOnErrorListener;

    private NELivePlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;

    private NELivePlayer.OnInfoListener   mOnInfoListener;

    private NELivePlayer.OnSeekCompleteListener   mOnSeekCompleteListener;

    public LiveManager(Context context, Uri uri)
    {
        mContext = context;
        mUri = uri;
    }

    public NELivePlayer getMediaPlayer()
    {
        return mMediaPlayer;
    }

    public void openVideo()
    {
        // Both a URI and a surface holder are required. setSurface() clears the holder, so after
        // that call openVideo() returns here without creating a player.
        if (mUri == null || mSurfaceHolder == null)
        {
            return;
        }
        // pause other music playback
        Intent intent = new Intent("com.android.music.musicservicecommand");
        intent.putExtra("command", "pause");
        mContext.sendBroadcast(intent);

        // Only one player exists at a time. A previous one, including one injected through
        // setMediaPlayer(), is reset and released before its replacement is built.
        if (mMediaPlayer != null)
        {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        // Listeners and options are attached before prepareAsync(), so they are in place for
        // callbacks that preparation triggers. A listener that was never set is passed as null.
        mMediaPlayer = new NEMediaPlayer();
        mMediaPlayer.setBufferStrategy(mBufferStrategy);
        mMediaPlayer.setHardwareDecoder(mHardwareDecoder);
        mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
        mMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
        mMediaPlayer.setOnErrorListener(mOnErrorListener);
        mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mMediaPlayer.setOnInfoListener(mOnInfoListener);
        mMediaPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
        mMediaPlayer.setDataSource(mUri.toString());
        mMediaPlayer.setDisplay(mSurfaceHolder);
        mMediaPlayer.setScreenOnWhilePlaying(true);
        mMediaPlayer.prepareAsync(mContext);
    }

    /**
     * Resets and releases the player, then clears references. setContext(), setLiveUri() and
     * setSurfaceHolder() are needed before openVideo() works again.
     */
    public void release()
    {
        if (mMediaPlayer != null)
        {
            mMediaPlayer.reset();
            mMediaPlayer.release();
        }
        // Listeners are cleared as well and must be set again. The buffer strategy and hardware
        // decoder flag are kept and reused by the next openVideo().
        mContext = null;
        mUri = null;
        mMediaPlayer = null;
        mSurfaceHolder = null;
        mSurface = null;
        mOnPreparedListener = null;
        mOnVideoSizeChangedListener = null;
        mOnCompletionListener = null;
        mOnErrorListener = null;
        mOnBufferingUpdateListener = null;
        mOnInfoListener = null;
        mOnSeekCompleteListener = null;
    }

    /**
     * Read only when openVideo() creates the next player, as is the hardware decoder flag below.
     */
    public void setBufferStrategy(int bufferStrategy)
    {
        mBufferStrategy = bufferStrategy;
    }

    public void setContext(Context context)
    {
        mContext = context;
    }

    public void setHardwareDecord(boolean hardwareDecoder)
    {
        mHardwareDecoder = hardwareDecoder;
    }

    public void setInLiveWindowl(boolean inLiveWindow)
    {
        isInLiveWindow = inLiveWindow;
    }

    public void setLiveUri(Uri uri)
    {
        mUri = uri;
    }

    /**
     * Replaces the held player without releasing the old one. The given player is later reset and
     * released by openVideo() or release().
     */
    public void setMediaPlayer(NELivePlayer mediaPlayer)
    {
        mMediaPlayer = mediaPlayer;
    }

    /**
     * Each listener setter only stores the callback, which reaches a player at the next
     * openVideo() and not the one already running.
     */
    public void setOnBufferingUpdateListener(NELivePlayer.OnBufferingUpdateListener onBufferingUpdateListener)
    {
        mOnBufferingUpdateListener = onBufferingUpdateListener;
    }

    public void setOnCompletionListener(NELivePlayer.OnCompletionListener onCompletionListener)
    {
        mOnCompletionListener = onCompletionListener;
    }

    public void setOnErrorListener(NELivePlayer.OnErrorListener onErrorListener)
    {
        mOnErrorListener = onErrorListener;
    }

    public void setOnInfoListener(NELivePlayer.OnInfoListener onInfoListener)
    {
        mOnInfoListener = onInfoListener;
    }

    public void setOnPreparedListener(NELivePlayer.OnPreparedListener onPreparedListener)
    {
        mOnPreparedListener = onPreparedListener;
    }

    public void setOnSeekCompleteListener(NELivePlayer.OnSeekCompleteListener onSeekCompleteListener)
    {
        mOnSeekCompleteListener = onSeekCompleteListener;
    }

    public void setOnVideoSizeChangedListener(NELivePlayer.OnVideoSizeChangedListener onVideoSizeChangedListener)
    {
        mOnVideoSizeChangedListener = onVideoSizeChangedListener;
    }

    /**
     * Surface and holder are exclusive: setting one clears the other. Because openVideo() needs
     * the holder, a Surface on its own does not let a player be opened.
     */
    public void setSurface(Surface surface)
    {
        mSurface = surface;
        mSurfaceHolder = null;
    }

    public void setSurfaceHolder(SurfaceHolder surfaceHolder)
    {
        mSurfaceHolder = surfaceHolder;
        mSurface = null;
    }
}
