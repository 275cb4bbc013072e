/*
 * Takes the size lookup result for one stream of a MultipleDownloadDialog. A positive size is
 * stored on that stream, and the dialog's whole list is redrawn so the new size shows.
 */
package app.ui.dialog;

import io.reactivex.functions.Consumer;

import miku.twitter.tweet.twimate.ui.model.VideoStream;

import app.urlcheck.LongHolder;

public final class StreamSizeConsumer implements Consumer<LongHolder> {
    public final MultipleDownloadDialog dialog;
    public final VideoStream stream;

    public StreamSizeConsumer(MultipleDownloadDialog multipleDownloadDialog, VideoStream videoStream) {
        this.dialog = multipleDownloadDialog;
        this.stream = videoStream;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(LongHolder longHolder) {
        if (longHolder != null) {
            long size = longHolder.value;
            // A null result or a size of zero or below leaves the stream's size unchanged and
            // triggers no redraw.
            if (size > 0) {
                this.stream.setFileSize(size);
                // Rebinds every row, since the adapter is not told which position changed.
                this.dialog.adapter.notifyDataSetChanged();
            }
        }
    }
}
