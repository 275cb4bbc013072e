// Stand-in for the NiceVideoPlayer widget (com.video.player, also seen as c.n.a.c_2), written from the app's callers: plays one video through android.media.MediaPlayer under a controller.
package com.video.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * Every video here plays through android.media.MediaPlayer on a TextureView, unlike the library,
 * which by default plays through IjkPlayer.
 */
public class NiceVideoPlayer extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PLAYING = 5;
    public static final int STATE_BUFFERING_PAUSED = 6;
    public static final int STATE_COMPLETED = 7;

    public static final int MODE_NORMAL = 10;
    public static final int MODE_FULL_SCREEN = 11;
    public static final int MODE_TINY_WINDOW = 12;

    /** The one engine here: android.media.MediaPlayer. */
    public static final int TYPE_NATIVE = 222;

    private final FrameLayout container;
    private NiceVideoPlayerController controller;
    private OnActionClickListener actionListener;
    private String url;
    private Map<String, String> headers;

    private MediaPlayer mediaPlayer;
    private VideoView videoView;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private int state = STATE_IDLE;
    private int mode = MODE_NORMAL;
    private int bufferPercentage;
    private boolean pausedWhilePreparing;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The argument is ignored, so asking for the library's IjkPlayer type still gives MediaPlayer
     * here.
     */
    public void setPlayerType(int playerType) {
        // TYPE_NATIVE is the only engine here.
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void setController(NiceVideoPlayerController controller) {
        container.removeView(this.controller);
        this.controller = controller;
        controller.setNiceVideoPlayer(this);
        controller.reset();
        container.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnVideoPlayerListener(OnActionClickListener listener) {
        actionListener = listener;
    }

    /** Opens and plays the video set up; only from the idle state. */
    public void start() {
        if (state != STATE_IDLE) {
            return;
        }
        videoView = new VideoView(getContext());
        videoView.setSurfaceTextureListener(new SurfaceListener());
        container.addView(videoView, 0, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        container.setKeepScreenOn(true);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                setState(STATE_PREPARED);
                if (pausedWhilePreparing) {
                    setState(STATE_PAUSED);
                } else {
                    mp.start();
                    setState(STATE_PLAYING);
                }
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                videoView.setVideoSize(width, height);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                container.setKeepScreenOn(false);
                setState(STATE_COMPLETED);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(STATE_ERROR);
                return true;
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    if (state == STATE_PLAYING) {
                        setState(STATE_BUFFERING_PLAYING);
                    } else if (state == STATE_PAUSED) {
                        setState(STATE_BUFFERING_PAUSED);
                    }
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    if (state == STATE_BUFFERING_PLAYING) {
                        setState(STATE_PLAYING);
                    } else if (state == STATE_BUFFERING_PAUSED) {
                        setState(STATE_PAUSED);
                    }
                }
                return true;
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferPercentage = percent;
            }
        });
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        open();
    }

    private void open() {
        pausedWhilePreparing = false;
        try {
            if (url.startsWith("/")) {
                mediaPlayer.setDataSource(url);
            } else {
                mediaPlayer.setDataSource(getContext(), Uri.parse(url), headers);
            }
            setState(STATE_PREPARING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            setState(STATE_ERROR);
        }
    }

    /** Resumes after a pause, or opens the video again after its end or an error. */
    public void restart() {
        if (state == STATE_PAUSED) {
            mediaPlayer.start();
            container.setKeepScreenOn(true);
            setState(STATE_PLAYING);
        } else if (state == STATE_BUFFERING_PAUSED) {
            mediaPlayer.start();
            setState(STATE_BUFFERING_PLAYING);
        } else if (state == STATE_ERROR || state == STATE_COMPLETED) {
            container.setKeepScreenOn(true);
            mediaPlayer.reset();
            open();
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        } else if (state == STATE_BUFFERING_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_BUFFERING_PAUSED);
        } else if (state == STATE_PREPARING) {
            pausedWhilePreparing = true;
        }
    }

    public void seekTo(long position) {
        if (isPrepared()) {
            mediaPlayer.seekTo((int) position);
        }
    }

    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    public boolean isBufferingPlaying() {
        return state == STATE_BUFFERING_PLAYING;
    }

    public boolean isBufferingPaused() {
        return state == STATE_BUFFERING_PAUSED;
    }

    public boolean isCompleted() {
        return state == STATE_COMPLETED;
    }

    private boolean isPrepared() {
        return state >= STATE_PREPARED;
    }

    public long getDuration() {
        return isPrepared() ? mediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return isPrepared() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getBufferPercentage() {
        return bufferPercentage;
    }

    public boolean isNormal() {
        return mode == MODE_NORMAL;
    }

    public boolean isFullScreen() {
        return mode == MODE_FULL_SCREEN;
    }

    public boolean isTinyWindow() {
        return mode == MODE_TINY_WINDOW;
    }

    /** Shows the video over the whole activity, in landscape. */
    public void enterFullScreen() {
        Activity activity = NiceUtil.findActivity(getContext());
        if (mode == MODE_FULL_SCREEN || activity == null) {
            return;
        }
        // Only the orientation changes and the container moves here; the library also hides the
        // action bar and sets the window's full-screen flag, so in this stub the status bar stays
        // visible.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        removeView(container);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setMode(MODE_FULL_SCREEN);
    }

    public boolean exitFullScreen() {
        Activity activity = NiceUtil.findActivity(getContext());
        if (mode != MODE_FULL_SCREEN || activity == null) {
            return false;
        }
        // Only the orientation is undone here; the library also shows the action bar again and
        // clears the window's full-screen flag.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        ((ViewGroup) container.getParent()).removeView(container);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setMode(MODE_NORMAL);
        return true;
    }

    /** Nothing enters the tiny window here; this only leaves it. */
    public boolean exitTinyWindow() {
        if (mode != MODE_TINY_WINDOW) {
            return false;
        }
        // Only the mode changes here, unlike the library, which also moves the container from the
        // activity's content view back into this player.
        setMode(MODE_NORMAL);
        return true;
    }

    /** Stops playback, frees the MediaPlayer and the surface, and shows the controller reset. */
    public void release() {
        exitFullScreen();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (videoView != null) {
            container.removeView(videoView);
            videoView = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        container.setKeepScreenOn(false);
        state = STATE_IDLE;
        bufferPercentage = 0;
        if (controller != null) {
            controller.reset();
        }
    }

    /** The top bar's back button: closes the activity that holds the player. */
    public void clickBack() {
        Activity activity = NiceUtil.findActivity(getContext());
        if (activity != null) {
            activity.finish();
        }
    }

    public void clickCaption() {
        if (actionListener != null) {
            actionListener.onCaptionClick();
        }
    }

    public void clickExtraAction() {
        if (actionListener != null) {
            actionListener.onExtraActionClick();
        }
    }

    public void clickViewInTwitter() {
        if (actionListener != null) {
            actionListener.onViewInTwitterClick();
        }
    }

    public void clickRepost() {
        if (actionListener != null) {
            actionListener.onRepostClick();
        }
    }

    public void clickShare() {
        if (actionListener != null) {
            actionListener.onShareClick();
        }
    }

    private void setState(int state) {
        this.state = state;
        if (controller != null) {
            controller.onPlayStateChanged(state);
        }
    }

    private void setMode(int mode) {
        this.mode = mode;
        if (controller != null) {
            controller.onPlayModeChanged(mode);
        }
    }

    private final class SurfaceListener implements TextureView.SurfaceTextureListener {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            // The texture outlives moves between parents (full screen): keep the first one.
            if (surfaceTexture == null) {
                surfaceTexture = texture;
                surface = new Surface(texture);
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(surface);
                }
            } else if (videoView.getSurfaceTexture() != surfaceTexture) {
                videoView.setSurfaceTexture(surfaceTexture);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            return surfaceTexture == null;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    }

    /** Shows the video at its own aspect ratio, as large as fits. */
    private static final class VideoView extends TextureView {
        private int videoWidth;
        private int videoHeight;

        VideoView(Context context) {
            super(context);
        }

        void setVideoSize(int width, int height) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = getDefaultSize(videoWidth, widthMeasureSpec);
            int height = getDefaultSize(videoHeight, heightMeasureSpec);
            if (videoWidth > 0 && videoHeight > 0) {
                if ((long) videoWidth * height > (long) width * videoHeight) {
                    height = (int) ((long) width * videoHeight / videoWidth);
                } else {
                    width = (int) ((long) height * videoWidth / videoHeight);
                }
            }
            setMeasuredDimension(width, height);
        }
    }

    public interface OnActionClickListener {
        void onCaptionClick();

        void onExtraActionClick();

        void onViewInTwitterClick();

        void onRepostClick();

        void onShareClick();
    }
}
