/*
 * Row click handler for the stream list: it emits the row position captured at bind time into the
 * adapter's clickSubject, then logs a click event.
 */
package app.download.post;

import android.view.View;

import app.analytics.Analytics;

public final class VideoStreamClickListener implements View.OnClickListener {
    public final VideoStreamAdapter adapter;

    public final int position;

    public VideoStreamClickListener(VideoStreamAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        adapter.clickSubject.onNext(Integer.valueOf(this.position));
        Analytics.logEvent(Analytics.Companion.getInstance(), "download_video_muti_click", null, 2);
    }
}
