// Stand-in for the NiceVideoPlayer widget's controller base (com.video.player, seen as c.n.a.e_2), written from the app's callers: the overlay that a player drives, with a progress timer and swipe gestures (seek, brightness, volume).
package com.video.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class NiceVideoPlayerController extends FrameLayout {
    private static final int GESTURE_NONE = 0;
    private static final int GESTURE_POSITION = 1;
    private static final int GESTURE_BRIGHTNESS = 2;
    private static final int GESTURE_VOLUME = 3;

    protected NiceVideoPlayer niceVideoPlayer;

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            postDelayed(this, 1000);
        }
    };

    private int gesture;
    private float downX;
    private float downY;
    private long downPosition;
    private long newPosition;
    private float downBrightness;
    private int downVolume;

    public NiceVideoPlayerController(Context context) {
        super(context);
    }

    public void setNiceVideoPlayer(NiceVideoPlayer niceVideoPlayer) {
        this.niceVideoPlayer = niceVideoPlayer;
    }

    public abstract void setTitle(String title);

    public abstract void setLenght(long length);

    public abstract void setImage(int resId);

    /** Called with the player's new NiceVideoPlayer.STATE_* value. */
    public abstract void onPlayStateChanged(int playState);

    /** Called with the player's new NiceVideoPlayer.MODE_* value. */
    public abstract void onPlayModeChanged(int playMode);

    /** Back to the look before playback. */
    public abstract void reset();

    /** Shows the player's position, duration and buffered share; runs each second while the timer runs. */
    public abstract void updateProgress();

    /** A horizontal swipe is choosing a new position (milliseconds) of the video. */
    public abstract void showChangePosition(long duration, int newPosition);

    public abstract void hideChangePosition();

    /** A vertical swipe on the left half sets the brightness (0 to 100). */
    public abstract void showChangeBrightness(int newBrightnessProgress);

    public abstract void hideChangeBrightness();

    /** A vertical swipe on the right half sets the volume (0 to 100). */
    public abstract void showChangeVolume(int newVolumeProgress);

    public abstract void hideChangeVolume();

    protected void startUpdateProgressTimer() {
        cancelUpdateProgressTimer();
        post(progressUpdater);
    }

    protected void cancelUpdateProgressTimer() {
        removeCallbacks(progressUpdater);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (niceVideoPlayer == null || !(niceVideoPlayer.isPlaying() || niceVideoPlayer.isPaused()
                || niceVideoPlayer.isBufferingPlaying() || niceVideoPlayer.isBufferingPaused()
                || niceVideoPlayer.isCompleted())) {
            return super.onTouchEvent(event);
        }
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                gesture = GESTURE_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (gesture == GESTURE_NONE) {
                    if (Math.hypot(dx, dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        break;
                    }
                    startGesture(Math.abs(dx) >= Math.abs(dy));
                    // A swipe is no tap: the click that the overlay listens for must not fire.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                moveGesture(dx, dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (gesture == GESTURE_POSITION) {
                    hideChangePosition();
                    niceVideoPlayer.seekTo(newPosition);
                } else if (gesture == GESTURE_BRIGHTNESS) {
                    hideChangeBrightness();
                } else if (gesture == GESTURE_VOLUME) {
                    hideChangeVolume();
                }
                break;
        }
        if (gesture == GESTURE_NONE) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            gesture = GESTURE_NONE;
        }
        return true;
    }

    private void startGesture(boolean horizontal) {
        Activity activity = NiceUtil.findActivity(getContext());
        if (horizontal) {
            gesture = GESTURE_POSITION;
            downPosition = niceVideoPlayer.getCurrentPosition();
            newPosition = downPosition;
        } else if (downX < getWidth() / 2f && activity != null) {
            gesture = GESTURE_BRIGHTNESS;
            downBrightness = activity.getWindow().getAttributes().screenBrightness;
            if (downBrightness < 0) {
                downBrightness = 0.5f;
            }
        } else {
            gesture = GESTURE_VOLUME;
            downVolume = audioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
        }
    }

    private void moveGesture(float dx, float dy) {
        if (gesture == GESTURE_POSITION) {
            // One width of swipe covers the whole video.
            long duration = niceVideoPlayer.getDuration();
            newPosition = Math.max(0, Math.min(duration, downPosition + (long) (duration * dx / getWidth())));
            showChangePosition(duration, (int) newPosition);
        } else if (gesture == GESTURE_BRIGHTNESS) {
            // One height of swipe covers the whole range; up is brighter.
            float brightness = Math.max(0.01f, Math.min(1f, downBrightness - dy / getHeight()));
            Window window = NiceUtil.findActivity(getContext()).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.screenBrightness = brightness;
            window.setAttributes(params);
            showChangeBrightness((int) (brightness * 100));
        } else if (gesture == GESTURE_VOLUME) {
            AudioManager audioManager = audioManager();
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int volume = Math.max(0, Math.min(max, downVolume - Math.round(max * dy / getHeight())));
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            showChangeVolume(max == 0 ? 0 : 100 * volume / max);
        }
    }

    private AudioManager audioManager() {
        return (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
