package app.download.callback;

import android.content.Context;

import miku.twitter.tweet.twimate.ui.model.Post;

/**
 * Screen contract for the download view. setProgress takes the current value and the maximum, and
 * getContext exposes the host context.
 */
public interface DownloadView {

    void bindPost(Post post);

    void showItem(int postPosition);

    void showProgress();

    void hideProgress();

    void showMessage(String message);

    void showMessageWithCode(String message, int code);

    void showPost(Post post);

    void setLoading(boolean loading);

    void setProgress(int current, int max);

    void showError(String errorMessage);

    Context getContext();

    void setTitle(String title);

    void setTitleRes(int titleRes);

    void setVisibility(int visibility);

    void finish();

    void clearList();

    void refresh();

}
