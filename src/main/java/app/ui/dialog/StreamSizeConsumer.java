package app.ui.dialog;

import io.reactivex.functions.Consumer;

import miku.twitter.tweet.twimate.ui.model.VideoStream;

import app.urlcheck.LongHolder;

public final class StreamSizeConsumer<T> implements Consumer {
    public final MultipleDownloadDialog dialog;
    public final VideoStream stream;

    public StreamSizeConsumer(MultipleDownloadDialog multipleDownloadDialog, VideoStream videoStream) {
        this.dialog = multipleDownloadDialog;
        this.stream = videoStream;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        LongHolder longHolder = (LongHolder) obj;
        if (longHolder != null) {
            long j2 = longHolder.value;
            // A null holder or a size of zero or less leaves the stream unchanged. Otherwise the
            // whole list is redrawn to show the new size.
            if (j2 > 0) {
                this.stream.setFileSize(j2);
                this.dialog.adapter.notifyDataSetChanged();
            }
        }
    }
}
