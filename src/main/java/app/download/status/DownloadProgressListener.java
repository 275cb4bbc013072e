package app.download.status;

import android.text.TextUtils;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import io.reactivex.Single;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import app.download.callback.DownloadView;

import miku.twitter.tweet.twimate.App;
import miku.twitter.tweet.twimate.ui.model.Post;

/**
 * Writes each task's progress into the presenter's taskProgress map, which all tasks share, and
 * shows the average over every entry on the view. The batch's last task to end finishes the post.
 */
public final class DownloadProgressListener extends DownloadListener1 {

    public final UrlCheckPresenter presenter;
    public final Post post;
    public final File file;
    private int remaining;
    private boolean failed;

    public DownloadProgressListener(UrlCheckPresenter presenter, Post post, File file) {
        this.presenter = presenter;
        this.post = post;
        this.file = file;
        this.remaining = presenter.getDownloadTasks().size();
    }

    @Override
    public void taskStart(DownloadTask task, Listener1Assist.Listener1Model model) {
    }

    /**
     * When every task has ended the post is finished as the 999 branch finishes it, or, if any file
     * failed, stored with code 12 and reported to the view.
     */
    @Override
    public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Assist.Listener1Model model) {
        if (cause != EndCause.COMPLETED) failed = true;
        if (--remaining > 0) return;
        if (!failed && presenter.getUserPreferences().getDownloadVideoToGif() && TextUtils.equals("gif", post.getContent())) {
            // The GIF converter sends 999 when the .gif is written, and the 999 branch finishes the post.
            String mp4 = post.getThumbnails().get(0);
            presenter.startVideoSegment(App.getInstance(), mp4, mp4.substring(0, mp4.length() - 3) + "gif", presenter.getMessageHandler(), -1, -1, post);
            return;
        }
        if (!failed) {
            Single<Integer> updateStatus = presenter.finishPost();
            if (updateStatus != null) updateStatus.subscribe(FinishStatusLogger.INSTANCE, FinishErrorLogger.INSTANCE);
            return;
        }
        post.setFavorites(12);
        presenter.postRepository.update(post).subscribeOn(presenter.databaseScheduler)
                .subscribe(ErrorStatusLogger.INSTANCE, ErrorStatusFailureLogger.INSTANCE);
        presenter.setIdle(true);
        DownloadView view = presenter.view;
        if (view != null) view.showStatus(12);
    }

    @Override
    public void progress(DownloadTask task, long current, long total) {
        Intrinsics.checkNotNullParameter(task, "task");

        // With GIF conversion on and a post whose content is "gif", a task counts 0 to 25 instead
        // of 0 to 100. TextUtils.equals also accepts a null content.
        if (presenter.getUserPreferences().getDownloadVideoToGif() && TextUtils.equals("gif", post.getContent())) {
            if (total > 0) {
                // The product is taken in long before the cast. Example: 40 of 80 bytes gives
                // 40*25/80 = 10.
                presenter.taskProgress.put(task, (int) ((current * 25) / total));
            } else {
                // With no known total, only a task that already has an entry moves up, by one per
                // callback, and it stops at 51. A task without an entry stays out of the map.
                Integer p = presenter.taskProgress.get(task);

                if (p != null) {
                    int v = p.intValue();
                    if (v <= 50) {
                        presenter.taskProgress.put(task, v + 1);
                    }
                }
            }

            int sum = 0;

            for (Integer val : presenter.taskProgress.values()) {
                int v = val.intValue();

                // progress is only accumulated and reported while the running sum is below 50
                if (sum < 50) {
                    sum += v;

                    DownloadView view = presenter.view;
                    if (view != null) {
                        // The title is set again after each value that is added. Example: three
                        // tasks at 20 each report 6, 13 and 20, and any later entries are skipped
                        // once the sum reaches 50.
                        view.setProgress(sum / presenter.taskProgress.size());
                    }
                }
            }
        } else {
            if (total > 0) {
                presenter.taskProgress.put(task, (int) ((current * 100) / total));
            } else {
                Integer p = presenter.taskProgress.get(task);

                if (p != null) {
                    int v = p.intValue();

                    // With no known total, an existing entry moves up by one per callback and
                    // stops at 91, so it never reaches 100 this way.
                    if (v <= 90) {
                        presenter.taskProgress.put(task, v + 1);
                    }
                }
            }

            int sum = 0;

            for (Integer val : presenter.taskProgress.values()) {
                sum += val.intValue();
            }

            DownloadView view = presenter.view;

            // With no view attached, the progress is stored but nothing is shown.
            if (view != null) {
                view.setProgress(sum / presenter.taskProgress.size());
            }
        }
    }

    @Override
    public void retry(DownloadTask task, ResumeFailedCause cause) {
        Intrinsics.checkNotNullParameter(task, "task");
        Intrinsics.checkNotNullParameter(cause, "cause");
        String str = "retry " + task + " " + cause;
    }

    @Override
    public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {
        Intrinsics.checkNotNullParameter(task, "task");
        String str = "connected " + task + " - " + blockCount + " - " + currentOffset + "/" + totalLength;
    }
	
}
