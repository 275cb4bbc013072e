/*
 * Lists the available video streams, one row per VideoStream, and reports which row was tapped.
 * Each bind writes the quality text, an HD badge and a formatted file size, then attaches a
 * VideoStreamClickListener that pushes the row's position into clickSubject for any subscriber.
 * VideoStreamDiffCallback decides which rows change when a new list is submitted.
 */
package app.download.post;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ListAdapter;

import io.reactivex.subjects.PublishSubject;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import miku.twitter.tweet.twimate.twittervideodownloader.R;
import miku.twitter.tweet.twimate.ui.model.VideoStream;

public final class VideoStreamAdapter extends ListAdapter {
    /**
     * A PublishSubject keeps no past values: a click reaches only current subscribers and is lost
     * if none are subscribed.
     */
    public final PublishSubject<Integer> clickSubject;

    public VideoStreamAdapter() {
        super(new VideoStreamDiffCallback());
        PublishSubject<Integer> subject = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(subject, "PublishSubject.create()");
        this.clickSubject = subject;
    }

    

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View item = inflater.inflate(R.layout.layout_list_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(item, "itemView");
        VideoStreamViewHolder viewHolder = new VideoStreamViewHolder(item);

        return viewHolder;
    }

    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoStreamViewHolder viewHolder = (VideoStreamViewHolder)holder;
        Object item = this.getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "post");
        VideoStream stream = (VideoStream)item;
        Intrinsics.checkNotNullParameter(stream, "stream");
        viewHolder.titleView.setText(stream.getQuality());
        String format = stream.getQuality();
        List parts;
        if (format != null) {
            // A quality such as "1280x720" splits into "1280" and "720"; a null quality gives no
            // parts and so no badge.
            parts = StringsKt.split(format, new String[]{"x"}, false, 0);
        } else {
            parts = null;
        }

        List resolutions = parts;
        // HD when any dimension of the format is at least 720
        boolean isHd = false;
        if (resolutions != null) {
            Iterator iterator = resolutions.iterator();

            while(iterator.hasNext()) {
                String it = (String)iterator.next();

                // Parts that are not plain integers, such as "720p", throw and are skipped, so
                // "1280x720" is HD while "720p" alone is not.
                try {
                    if (Integer.parseInt(it) >= 720) {
                        isHd = true;
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }

        // 0 is VISIBLE and 4 is INVISIBLE, which hides the badge but keeps its space in the row.
        viewHolder.hdIndicator.setVisibility(isHd ? 0 : 4);
        // Size text is written only for positive sizes; zero or below clears what a reused row
        // showed.
        if (stream.getFileSize() > 0L) {
            TextView sizeView = viewHolder.sizeView;
            Context context = viewHolder.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            // The byte count becomes a short size text with a unit, formatted for the row's
            // context.
            sizeView.setText((CharSequence)Formatter.formatFileSize(context, stream.getFileSize()));
        } else {
            viewHolder.sizeView.setText("");
        }

        // Each bind sets a new listener in place of the old one, holding the position as it was at
        // this bind.
        viewHolder.itemView.setOnClickListener((View.OnClickListener)(new VideoStreamClickListener(this, position)));
    }
}
