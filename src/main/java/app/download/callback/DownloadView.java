package app.download.callback;

import android.content.Context;

import miku.twitter.tweet.twimate.ui.model.Post;

/**
 * Screen contract for the download view. setProgress takes the current value and the maximum, and
 * getHostContext exposes the host context.
 */
public interface DownloadView {

    void selectStream(Post post);

    void showItem(int postPosition);

    void showProgress();

    void hide();

    void showMessage(String message);

    void showMessageWithCode(String message, int code);

    void showPost(Post post);

    void setLoading(boolean loading);

    void setProgress(int current, int max);

    void showError(String errorMessage);

    Context getHostContext();

    void setTitle(String title);

    void setProgress(int progress);

    void setDownloadCount(int code);

    void finish();

    void openDownloads();

    void refresh();

}
