/*
 * Builds the player's overlay from one inflated layout and keeps it in step with the
 * NiceVideoPlayer given through setNiceVideoPlayer. Taps on the overlay, its buttons and its tool
 * views all arrive in one onClick, which maps each view to a player call. The player reports back
 * through onPlayStateChanged and onPlayModeChanged, which switch layouts, icons and timers. The
 * update-progress timer starts on PREPARED and is cancelled on error, completion and reset, while
 * hideTimer hides both bars three seconds after it is started. Seek bar drags are applied only on
 * release, and reset returns the views to their pre-play look.
 */
package app.player.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.video.player.Clarity;
import com.video.player.NiceUtil;
import com.video.player.NiceVideoPlayer;
import com.video.player.NiceVideoPlayerController;
import com.video.player.OnClarityChangedListener;

import java.util.List;

import miku.twitter.tweet.twimate.twittervideodownloader.R;

/**
 * Overlay controls for the player. They are inflated into this view and driven by clicks, seek bar
 * drags, play state callbacks (onPlayStateChanged) and play mode callbacks (onPlayModeChanged).
 */
public class VideoPlayerController extends NiceVideoPlayerController
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        OnClarityChangedListener {

    /**
     * Used to inflate the layout and to show the share Toast.
     */
    public Context context;

    /**
     * Each view field is looked up once in the constructor and used without a null check, except
     * copyTool in setToolCopyVisiable, so the layout must contain every id.
     */
    public ImageView posterImage;
    public ImageView centerStartButton;
    public View topBar;
    public ImageView backButton;
    public TextView titleView;
    public View bottomBar;
    public ImageView pauseButton;
    public TextView positionView;
    public TextView durationView;
    public SeekBar seekBar;
    public ImageView fullScreenButton;
    public TextView clarityButton;
    public TextView lengthView;

    public LinearLayout loadingLayout;
    public TextView loadingText;

    public LinearLayout errorLayout;
    public TextView retryButton;

    public LinearLayout completedLayout;
    public TextView replayButton;
    public TextView shareButton;

    /**
     * The tool views only forward clicks to player callbacks in onClick; setToolCopyVisiable is
     * the only method here that changes one's visibility.
     */
    public View shareTool;
    public View repostTool;
    public View instagramTool;
    public View copyTool;
    public View hashtagTool;

    /**
     * Shown by showChangePosition while a seek gesture runs and hidden by hideChangePosition; the
     * brightness and volume layouts below follow the same show and hide pairing.
     */
    public LinearLayout positionLayout;
    public TextView positionCurrentText;
    public ProgressBar positionProgress;

    public LinearLayout brightnessLayout;
    public ProgressBar brightnessProgress;

    public LinearLayout volumeLayout;
    public ProgressBar volumeProgress;

    /**
     * Null until the first startHideTimer, then reused for every later countdown; cancelHideTimer
     * tolerates the null.
     */
    public CountDownTimer hideTimer;
    /**
     * Follows the bars only when they are set through setTopBottomVisible or reset. PREPARING
     * hides both bars directly, and ERROR and reset leave topBar showing while this stays false,
     * so the flag can differ from what is on screen.
     */
    public boolean topBottomVisible;

    /**
     * Not assigned in this class. With two or more entries, setNiceVideoPlayer loads the entry at
     * selectedIndex and full screen shows the clarity button; null or a single entry disables
     * both.
     */
    public List<Clarity> clarityList;
    /**
     * Index into clarityList, 0 by default; it must be in range whenever the list has two or more
     * entries.
     */
    public int selectedIndex;

    public VideoPlayerController(Context context) {
        super(context);
        this.context = context;
        // attachToRoot true adds the inflated views as children of this controller, so the
        // findViewById calls below search that layout.
        LayoutInflater.from(this.context).inflate(R.layout.tx_video_palyer_controller, this, true);
        centerStartButton = findViewById(R.id.center_start);
        posterImage = findViewById(R.id.image);
        // centerStartButton is this same center_start view, and a View keeps only one click
        // listener, so the setOnClickListener(this) below replaces this listener.
        findViewById(R.id.center_start).setOnClickListener(new CenterStartClickListener(
                VideoPlayerController.this));
        topBar = findViewById(R.id.top);
        backButton = findViewById(R.id.back);
        titleView = findViewById(R.id.title);
        bottomBar = findViewById(R.id.bottom);
        pauseButton = findViewById(R.id.restart_or_pause);
        positionView = findViewById(R.id.position);
        durationView = findViewById(R.id.duration);
        seekBar = findViewById(R.id.seek);
        fullScreenButton = findViewById(R.id.full_screen);
        clarityButton = findViewById(R.id.clarity);
        lengthView = findViewById(R.id.length);
        loadingLayout = findViewById(R.id.loading);
        loadingText = findViewById(R.id.load_text);
        positionLayout = findViewById(R.id.change_position);
        positionCurrentText = findViewById(R.id.change_position_current);
        positionProgress = findViewById(R.id.change_position_progress);
        brightnessLayout = findViewById(R.id.change_brightness);
        brightnessProgress = findViewById(R.id.change_brightness_progress);
        volumeLayout = findViewById(R.id.change_volume);
        volumeProgress = findViewById(R.id.change_volume_progress);
        errorLayout = findViewById(R.id.error);
        retryButton = findViewById(R.id.retry);
        completedLayout = findViewById(R.id.completed);
        replayButton = findViewById(R.id.replay);
        shareButton = findViewById(R.id.share);
        shareTool = findViewById(R.id.tool_share);
        repostTool = findViewById(R.id.tool_repost);
        instagramTool = findViewById(R.id.tool_open_in_instagram);
        copyTool = findViewById(R.id.tool_copy);
        hashtagTool = findViewById(R.id.tool_hashtag);


        centerStartButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        clarityButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(this);
        // Taps on the controller itself reach onClick as v == this and toggle the bars.
        setOnClickListener(this);

        shareTool.setOnClickListener(this);
        repostTool.setOnClickListener(this);
        instagramTool.setOnClickListener(this);
        copyTool.setOnClickListener(this);
        hashtagTool.setOnClickListener(this);

    }

    /**
     * Both bars always change together with topBottomVisible. Hiding cancels any pending
     * auto-hide. Showing starts it only when isPaused(), isBufferingPaused() and isCompleted() are
     * all false.
     */
    private void setTopBottomVisible(boolean visible) {
        bottomBar.setVisibility(visible ? VISIBLE : GONE);
        topBottomVisible = visible;
        topBar.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            if (!niceVideoPlayer.isPaused() && !niceVideoPlayer.isBufferingPaused() && !niceVideoPlayer.isCompleted()) {
                startHideTimer();
            }
        } else {
            cancelHideTimer();
        }
    }

    /**
     * 取消隐藏
     */
    public final void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
    }

    /**
     * 设置播放器
     *
     * @param mediaPlayer 播放器
     */
    @Override
    public void setNiceVideoPlayer(NiceVideoPlayer mediaPlayer) {
        // super runs first so that the niceVideoPlayer field used below is already set.
        super.setNiceVideoPlayer(mediaPlayer);
        if (clarityList != null && clarityList.size() > 1) {
            // The source is set up here only with two or more clarity entries, from the entry at
            // selectedIndex and with null as the second argument.
            niceVideoPlayer.setUp(clarityList.get(selectedIndex)
                    .videoUrl, null);
        }
    }

    /**
     * 设置标题
     *
     * @param title 视频标题
     */
    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 设置总时长
     *
     * @param length 长度
     */
    @Override
    public void setLenght(long length) {
        lengthView.setText(NiceUtil.formatTime(length));
    }

    /**
     * 设置封面
     *
     * @param resId 封面资源id
     */
    @Override
    public void setImage(int resId) {
        posterImage.setImageResource(resId);
    }

    public void setToolCopyVisiable(boolean visiable) {
        if (this.copyTool != null) {
            this.copyTool.setVisibility(visiable ? VISIBLE : GONE);
        }

    }

    public void setHashTagVisiable(boolean visiable) {

    }

    @Override
    public void onClick(View v) {
        // The center button starts only from idle; in any other state the tap does nothing.
        if (v == centerStartButton) {
            if (niceVideoPlayer.isIdle()) {
                niceVideoPlayer.start();
            }
        } else if (v == backButton) {
            // After exitFullScreen() this falls through to clickBack(). The isTinyWindow() path
            // returns early and skips clickBack().
            if (niceVideoPlayer.isFullScreen()) {
                niceVideoPlayer.exitFullScreen();
            } else if (niceVideoPlayer.isTinyWindow()) {
                niceVideoPlayer.exitTinyWindow();
                return;
            }
            niceVideoPlayer.clickBack();
        } else if (v == pauseButton) {
            // The same button pauses when isPlaying() or isBufferingPlaying() is true. Otherwise it
            // calls restart() when any of isPaused(), isBufferingPaused() or isCompleted() holds.
            if (niceVideoPlayer.isPlaying() || niceVideoPlayer.isBufferingPlaying()) {
                niceVideoPlayer.pause();
            } else if (niceVideoPlayer.isPaused() || niceVideoPlayer.isBufferingPaused() || niceVideoPlayer.isCompleted()) {
                niceVideoPlayer.restart();
            }
        } else if (v == fullScreenButton) {
            // Normal and tiny window both go to full screen, and full screen goes back; any other
            // mode is left unchanged.
            if (niceVideoPlayer.isNormal() || niceVideoPlayer.isTinyWindow()) {
                niceVideoPlayer.enterFullScreen();
            } else if (niceVideoPlayer.isFullScreen()) {
                niceVideoPlayer.exitFullScreen();
            }
        } else if (v == clarityButton) {
            // setTopBottomVisible(false) hides both bars and also cancels the auto-hide countdown.
            setTopBottomVisible(false);
        } else if (v == retryButton) {
            niceVideoPlayer.restart();
        } else if (v == replayButton) {
            // performClick re-enters onClick with v == retryButton, so replay ends in the same
            // restart() call as retry.
            retryButton.performClick();
        } else if (v == shareButton) {
            Toast.makeText(context, "分享", Toast.LENGTH_SHORT)
                    .show();
        } else if (v == this) {
            // The bars toggle only in these five states; in any other, such as preparing or error,
            // a tap on the overlay is ignored.
            if (niceVideoPlayer.isPlaying() || niceVideoPlayer.isPaused() || niceVideoPlayer.isBufferingPlaying() || niceVideoPlayer.isBufferingPaused() || niceVideoPlayer.isCompleted()) {
                setTopBottomVisible(!topBottomVisible);
            }
        } else if (v == copyTool) {
            // Each tool view forwards to one player method, and nothing else in the controller
            // changes.
            niceVideoPlayer.clickCaption();
        } else if (v == hashtagTool) {
            niceVideoPlayer.clickExtraAction();
        } else if (v == instagramTool) {
            niceVideoPlayer.clickViewInTwitter();
        } else if (v == repostTool) {
            niceVideoPlayer.clickRepost();
        } else if (v == shareTool) {
            niceVideoPlayer.clickShare();
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Every state but STATE_IDLE is handled; any other value leaves the views as they are. The
        // two playing states show the pause icon and restart the auto-hide timer, the two paused
        // states show the start icon and cancel it, and the two buffering states keep the loading
        // layout visible.
        switch (playState) {
            // Hides the poster, start button, length and both bars directly, so topBottomVisible
            // keeps whatever value it had.
            case NiceVideoPlayer.STATE_PREPARING:
                posterImage.setVisibility(GONE);
                loadingLayout.setVisibility(VISIBLE);
                loadingText.setText("Loading...");
                errorLayout.setVisibility(GONE);
                completedLayout.setVisibility(GONE);
                topBar.setVisibility(GONE);
                bottomBar.setVisibility(GONE);
                centerStartButton.setVisibility(GONE);
                lengthView.setVisibility(GONE);
                break;
            case NiceVideoPlayer.STATE_PREPARED:
                // Progress updates begin here and stop only through cancelUpdateProgressTimer on
                // error, completion or reset.
                startUpdateProgressTimer();
                break;
            case NiceVideoPlayer.STATE_PLAYING:
                loadingLayout.setVisibility(GONE);
                pauseButton.setImageResource(R.drawable.ic_player_pause);
                // startHideTimer cancels any running countdown first, so each entry into playing
                // gives the bars a fresh three seconds.
                startHideTimer();
                break;
            case NiceVideoPlayer.STATE_PAUSED:
                loadingLayout.setVisibility(GONE);
                pauseButton.setImageResource(R.drawable.ic_player_start);
                cancelHideTimer();
                break;
            case NiceVideoPlayer.STATE_BUFFERING_PLAYING:
                loadingLayout.setVisibility(VISIBLE);
                pauseButton.setImageResource(R.drawable.ic_player_pause);
                loadingText.setText("Loading...");
                startHideTimer();
                break;
            case NiceVideoPlayer.STATE_BUFFERING_PAUSED:
                loadingLayout.setVisibility(VISIBLE);
                pauseButton.setImageResource(R.drawable.ic_player_start);
                loadingText.setText("Loading...");
                cancelHideTimer();
                break;
            case NiceVideoPlayer.STATE_ERROR:
                cancelUpdateProgressTimer();
                // Both bars are hidden and the countdown cancelled, then topBar alone is shown
                // again while the flag stays false.
                setTopBottomVisible(false);
                topBar.setVisibility(VISIBLE);
                errorLayout.setVisibility(VISIBLE);
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
                {
                    cancelUpdateProgressTimer();
                    // One last updateProgress after the timer stops, so the seek bar and times
                    // show the final position. setTopBottomVisible(true) then starts no countdown
                    // as long as isCompleted() already reports true.
                    updateProgress();
                    setTopBottomVisible(true);
                    break;
                }
        }
    }

    @Override
    public void onPlayModeChanged(int playMode) {
        // The clarity button can appear only in MODE_FULL_SCREEN, which shows it only with at
        // least two clarity entries, and with fewer it keeps its previous visibility.
        switch (playMode) {
            // The back button stays visible in every mode handled here; only normal and full
            // screen swap the full-screen icon, so tiny window keeps the last one.
            case NiceVideoPlayer.MODE_NORMAL:
                backButton.setVisibility(VISIBLE);
                fullScreenButton.setImageResource(R.drawable.ic_large_screen_white);
                clarityButton.setVisibility(GONE);
                break;
            case NiceVideoPlayer.MODE_FULL_SCREEN:
                backButton.setVisibility(VISIBLE);
                fullScreenButton.setImageResource(R.drawable.ic_small_screen_white);
                if (clarityList != null && clarityList.size() > 1) {
                    clarityButton.setVisibility(VISIBLE);
                }
                break;
            case NiceVideoPlayer.MODE_TINY_WINDOW:
                backButton.setVisibility(VISIBLE);
                clarityButton.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void reset() {
        // The flag is cleared while topBar is made visible below, so the next toggle sets both
        // bars visible.
        topBottomVisible = false;
        cancelUpdateProgressTimer();
        cancelHideTimer();
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);

        // Restores the pre-play look: poster and start button shown, bottom bar hidden, top bar
        // and length shown, overlays hidden. The clarity button and tool views are not touched.
        centerStartButton.setVisibility(VISIBLE);
        posterImage.setVisibility(VISIBLE);

        bottomBar.setVisibility(GONE);
        fullScreenButton.setImageResource(R.drawable.ic_large_screen_white);
        lengthView.setVisibility(VISIBLE);

        topBar.setVisibility(VISIBLE);
        backButton.setVisibility(VISIBLE);

        loadingLayout.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
        completedLayout.setVisibility(GONE);
    }

    /**
     * 开始隐藏
     */
    public final void startHideTimer() {
        // Cancelling first restarts a running countdown from the full three seconds instead of
        // letting it finish early.
        cancelHideTimer();
        if (hideTimer == null) {
            // Only onFinish acts: 3000 ms after each start() it hides both bars through
            // setTopBottomVisible(false).
            hideTimer = new CountDownTimer(3000, 3000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    setTopBottomVisible(false);
                }
            };
        }
        hideTimer.start();
    }

    /**
     * 更新进度，包括进度条进度，展示的当前播放位置时长，总时长等
     */
    @Override
    public void updateProgress() {
        long position = niceVideoPlayer.getCurrentPosition();
        long duration = niceVideoPlayer.getDuration();
        int bufferPercentage = niceVideoPlayer.getBufferPercentage();
        seekBar.setSecondaryProgress(bufferPercentage);
        // 100f makes the division floating point, so position 30000 of 120000 gives 25, on the
        // same 0–100 scale as the buffer percentage. A duration of 0 gives NaN or infinity, which
        // the cast turns into 0 or Integer.MAX_VALUE.
        int progress = (int) (100f * position / duration);
        seekBar.setProgress(progress);
        positionView.setText(NiceUtil.formatTime(position));
        durationView.setText(NiceUtil.formatTime(duration));
    }

    /**
     * 滑动改变播放位置时，进度改变显示
     */
    @Override
    public void showChangePosition(long duration, int position) {
        positionLayout.setVisibility(VISIBLE);
        positionCurrentText.setText(NiceUtil.formatTime(position));
        // Uses the same percentage rule as updateProgress, e.g. 45000 of 90000 gives 50. It moves
        // the gesture bar, the seek bar and the position text together.
        int progress = (int) (position * 100f / duration);
        positionProgress.setProgress(progress);
        seekBar.setProgress(progress);
        positionView.setText(NiceUtil.formatTime(position));
    }

    /**
     * 隐藏正在快进或快退布局
     */
    @Override
    public void hideChangePosition() {
        positionLayout.setVisibility(GONE);
    }

    /**
     * 显示正在调节亮度布局
     *
     * @param newBrightnessProgress 新的亮度
     */
    @Override
    public void showChangeBrightness(int newBrightnessProgress) {
        brightnessLayout.setVisibility(VISIBLE);
        brightnessProgress.setProgress(newBrightnessProgress);
    }

    /**
     * 隐藏正在调节亮度布局
     */
    @Override
    public void hideChangeBrightness() {
        brightnessLayout.setVisibility(GONE);
    }

    /**
     * 显示正在调节音量布局
     *
     * @param newVolumeProgress 新的音量
     */
    @Override
    public void showChangeVolume(int newVolumeProgress) {
        volumeLayout.setVisibility(VISIBLE);
        volumeProgress.setProgress(newVolumeProgress);
    }

    /**
     * 隐藏正在调节音量布局
     */
    @Override
    public void hideChangeVolume() {
        volumeLayout.setVisibility(GONE);
    }

    /**
     * Dragging does not seek; the position is read only in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // When isBufferingPaused() or isPaused() holds, restart() is called before the seek.
        if (niceVideoPlayer.isBufferingPaused() || niceVideoPlayer.isPaused()) {
            niceVideoPlayer.restart();
        }
        long duration = niceVideoPlayer.getDuration();
        // Turns the 0–100 bar value back into a position: the long product duration * progress is
        // divided by 100f, so 40 of 90000 gives 36000.
        long newPosition = (long) (duration * seekBar.getProgress() / 100f);
        niceVideoPlayer.seekTo(newPosition);
        // Auto-hide restarts after every seek, whatever the play state.
        startHideTimer();
    }

}
