package app.download.callback;

import android.content.Context;

import miku.twitter.tweet.twimate.ui.model.Post;

/**
 * Screen contract for the download view. setImageRatio takes the media's width and height, and
 * getHostContext exposes the host context.
 */
public interface DownloadView {

    void selectStream(Post post);

    void showItem(int postPosition);

    void showProgress();

    void hide();

    void showAuthor(String author);

    void showThumbnail(String url, int mediaType);

    void showPost(Post post);

    void setLoading(boolean loading);

    void setImageRatio(int width, int height);

    void showAvatar(String url);

    Context getHostContext();

    void setTitle(String title);

    void setProgress(int progress);

    void showFailure(int code);

    void finish();

    void openDownloads();

    void refresh();

}
