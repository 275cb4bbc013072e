package app.download.callback;

import io.reactivex.Completable;

import miku.twitter.tweet.twimate.ui.model.Post;

/**
 * The presenter contract FragmentHome talks to: check a link, download a post, open the last one.
 */
public interface DownloadContract {

    boolean isDownloadableUrl(String url);

    boolean checkUrl(String url, boolean isExpandedUrl);

    Completable downloadPost(Post post);

    void openCurrentPost();
}
