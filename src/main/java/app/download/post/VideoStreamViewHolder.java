/*
 * Holds the three views of a stream row, looked up once when the holder is created so that each
 * bind in VideoStreamAdapter writes to them without searching the row again.
 */
package app.download.post;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import miku.twitter.tweet.twimate.twittervideodownloader.R;

public final class VideoStreamViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;

    public TextView sizeView;

    public ImageView hdIndicator;

    public VideoStreamViewHolder(View itemView) {
        super(itemView);
        // Each lookup is checked, so a layout missing format_title, file_size or hd_indicator
        // fails here at creation rather than later during a bind.
        View found = itemView.findViewById(R.id.format_title);
        Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.format_title)");
        this.titleView = (TextView)found;
        found = itemView.findViewById(R.id.file_size);
        Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.file_size)");
        this.sizeView = (TextView)found;
        found = itemView.findViewById(R.id.hd_indicator);
        Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.hd_indicator)");
        this.hdIndicator = (ImageView)found;
    }
}
