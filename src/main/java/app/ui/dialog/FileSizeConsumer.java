package app.ui.dialog;

import android.text.format.Formatter;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import app.res.id.ViewIds;
import app.urlcheck.LongHolder;

public final class FileSizeConsumer<T> implements Consumer {
    public final SingleDownloadDialog dialog;

    public FileSizeConsumer(SingleDownloadDialog singleDownloadDialog) {
        this.dialog = singleDownloadDialog;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        LongHolder longHolder = (LongHolder) obj;
        // A null holder or a size of zero or less leaves the size text untouched. Any exception
        // while formatting is discarded, so the dialog stays open.
        if (longHolder != null) {
            try {
                if (longHolder.value > 0) {
                    TextView textView = (TextView) this.dialog.findViewById(ViewIds.file_size);
                    if (textView != null) {
                        SingleDownloadDialog singleDownloadDialog = this.dialog;
                        textView.setText(Formatter.formatFileSize(singleDownloadDialog.getContext(), longHolder.value));
                    }
                }
            } catch (Exception unused) {
            }
        }
    }
}
