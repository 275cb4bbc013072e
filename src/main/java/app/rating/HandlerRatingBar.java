/*
 * Extends the library's BaseRatingBar with a Handler and a random per-instance token.
 * postWithToken schedules a runnable at an absolute uptime and tags it with that token, so every
 * callback posted through it can be picked out as belonging to this bar. The Handler is created in
 * each constructor, and postWithToken creates it again if it is null.
 */
package app.rating;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.willy.ratingbar.BaseRatingBar;

import java.util.UUID;

/**
 * Rating bar that posts runnables on its own handler, tagged with a per-instance token.
 */
public class HandlerRatingBar extends BaseRatingBar {
    public Handler handler;
    /**
     * A random UUID string made per instance, so two bars never share a token. Passing it to
     * Handler.removeCallbacksAndMessages(token) would clear only this bar's posts.
     */
    public String token;

    public Runnable pendingTask;

    public HandlerRatingBar(Context context) {
        super(context);

        token = UUID.randomUUID().toString();
        initHandler();
    }

    public HandlerRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        token = UUID.randomUUID().toString();
        initHandler();
    }

    public HandlerRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        token = UUID.randomUUID().toString();
        initHandler();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that runs the constructor, which
     * for a view is normally the main thread.
     */
    public final void initHandler() {
        handler = new Handler();
    }

    /**
     * Posts with postAtTime instead of postDelayed so the token can be attached as the runnable's
     * token object. A negative delay gives a time already passed, so the runnable runs as soon as
     * the queue reaches it.
     */
    public void postWithToken(Runnable r, long delayMs) {
        if (handler == null) {
            handler = new Handler();
        }

        // Converts the relative delay into the uptime clock that postAtTime expects. For example,
        // at uptime 5000 ms a delay of 100 schedules the runnable for 5100 ms.
        long delayed = SystemClock.uptimeMillis() + delayMs;
        handler.postAtTime(r, token, delayed);
    }
}
