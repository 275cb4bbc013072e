/*
 * Takes the result of the file size lookup for SingleDownloadDialog and shows it, formatted for
 * the dialog's context, in the file_size text view.
 */
package app.ui.dialog;

import android.text.format.Formatter;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import app.res.id.ViewIds;
import app.urlcheck.LongHolder;

public final class FileSizeConsumer implements Consumer<LongHolder> {
    public final SingleDownloadDialog dialog;

    public FileSizeConsumer(SingleDownloadDialog singleDownloadDialog) {
        this.dialog = singleDownloadDialog;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(LongHolder longHolder) {
        if (longHolder != null) {
            // Any exception thrown while finding or updating the view is swallowed, so a failed
            // update changes nothing.
            try {
                // A null result or a size of zero or below leaves whatever text the view already
                // shows.
                if (longHolder.value > 0) {
                    TextView textView = (TextView) this.dialog.findViewById(ViewIds.file_size);
                    if (textView != null) {
                        textView.setText(Formatter.formatFileSize(this.dialog.getContext(), longHolder.value));
                    }
                }
            } catch (Exception unused) {
            }
        }
    }
}
