/*
 * Bottom sheet that previews one post and hands it to a DownloadListener when the download button
 * is pressed. The constructor binds the layout and fills the author, content and format labels.
 * Based on post.getRetweets(), the values 0 and 1, 2 and 5 each pick their own label text, HD
 * indicator visibility and show event. If the post has an image URL, the first one's size is
 * looked up off the main thread and written by FileSizeConsumer. Cancelling clears that lookup,
 * sets favorites to 14 and logs a user cancel.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;

import miku.twitter.tweet.twimate.App;
import miku.twitter.tweet.twimate.twittervideodownloader.R;
import miku.twitter.tweet.twimate.ui.model.Post;

import app.res.id.ViewIds;
import app.analytics.Analytics;
import app.di.AppComponent;
import app.media.RemoteFileInfoTask;

public final class SingleDownloadDialog extends BottomSheetDialog {
    /**
     * Read again by the click handler and written by the cancel handler, so both see this field
     * rather than the constructor argument.
     */
    public Post post;

    public SingleDownloadDialog(final Context context, Post post, final DownloadListener listener) {
        super(context);
        this.post = post;

        compositeDisposable = new CompositeDisposable();

        // The schedulers must be fetched before the size lookup below subscribes with them.
        AppComponent appComponent = App.companion.getAppComponent();
        networkScheduler = appComponent.computationSchedulerProvider.get();
        mainScheduler = appComponent.mainThreadSchedulerProvider.get();

        setContentView(R.layout.dialog_single_download);
        ButterKnife.bind(this);

        TextView textView = (TextView) findViewById(ViewIds.post_author);
        if (textView != null) {
            textView.setText(post.getDescription());
        }
        TextView textView2 = (TextView) findViewById(ViewIds.post_content);
        if (textView2 != null) {
            textView2.setText(post.getVideoUrl());
        }
        // "1280x720" stays as the label for every retweets value except 0, 1 and 5, which
        // overwrite it below.
        TextView textView3 = (TextView) findViewById(ViewIds.format_title);
        if (textView3 != null) {
            textView3.setText("1280x720");
        }
        // Values 0 and 1 share one branch. Any value other than 0, 1, 2 and 5 keeps the default
        // label and indicator and logs no show event.
        int retweets = post.getRetweets();
        if (retweets == 0 || retweets == 1) {
            TextView textView4 = (TextView) findViewById(ViewIds.format_title);
            if (textView4 != null) {
                textView4.setText(context.getResources().getString(R.string.single_download_image_title));
            }
            ImageView imageView = (ImageView) findViewById(ViewIds.hd_indicator);
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            Analytics.logEvent(Analytics.Companion.getInstance(), "download_image_show", null, 2);
        } else if (retweets == 2) {
            Analytics.logEvent(Analytics.Companion.getInstance(), "download_video_one_show", null, 2);
        } else if (retweets == 5) {
            ImageView imageView2 = (ImageView) findViewById(ViewIds.hd_indicator);
            if (imageView2 != null) {
                imageView2.setVisibility(View.GONE);
            }
            TextView textView5 = (TextView) findViewById(ViewIds.format_title);
            if (textView5 != null) {
                textView5.setText("GIF");
            }
            Analytics.logEvent(Analytics.Companion.getInstance(), "download_gif_show", null, 2);
        }
        // Only the first URL is looked up; an empty list starts no lookup and the size view keeps
        // its existing text.
        if (post.getImageUrls().size() > 0) {
            String url = post.getImageUrls().get(0);

            // Throws NullPointerException if the first URL is null, before any lookup is
            // subscribed.
            kotlin.jvm.internal.Intrinsics.checkNotNull(url);
            compositeDisposable.add(Maybe.fromCallable(new RemoteFileInfoTask(url)).subscribeOn(networkScheduler).observeOn(mainScheduler).subscribe(new FileSizeConsumer(this)));
        }
        Glide.with(getContext()).load(post.getCaption()).placeholder(R.drawable.post_image_placeholder).error(R.drawable.post_image_placeholder).into((RoundedImageView) findViewById(ViewIds.thumbnail_image));
        Glide.with(getContext()).load(post.getLink()).placeholder(R.drawable.ic_person_black_24dp).error(R.drawable.ic_person_black_24dp).into((CircleImageView) findViewById(ViewIds.post_header));
        // Without this button in the layout, the dialog offers no way to reach the listener.
        Button button = (Button) findViewById(ViewIds.download);
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    // The listener receives the post before the dialog closes. dismiss() does not
                    // fire the cancel handler, so favorites are not set to 14 here.
                    listener.showPending(SingleDownloadDialog.this.post);
                    dismiss();
                    // Reads retweets at click time from the post field, using the same value
                    // mapping as the show events.
                    int retweets = SingleDownloadDialog.this.post.getRetweets();
                    if (retweets == 0 || retweets == 1) {
                        Analytics.logEvent(Analytics.Companion.getInstance(), "download_image_click", null, 2);
                    } else if (retweets == 2) {
                        Analytics.logEvent(Analytics.Companion.getInstance(), "download_video_one_click", null, 2);
                    } else if (retweets == 5) {
                        Analytics.logEvent(Analytics.Companion.getInstance(), "download_gif_click", null, 2);
                    }
                }
            });
        }
        // Fires only on cancel, for example back or an outside touch. Clearing the disposable
        // stops a pending size lookup from writing into the closed dialog.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override // android.content.DialogInterface.OnCancelListener
            public final void onCancel(DialogInterface dialogInterface) {
                compositeDisposable.clear();
                SingleDownloadDialog.this.post.setFavorites(14);
                Analytics.Companion.getInstance().logEventWithParam("check_url", "result", "check_sdk_usercancel");
                Analytics.Companion.getInstance().sendNewUserEventWithParam("check_url", "result", "check_sdk_usercancel");
            }
        });
    }

    /**
     * Declared after the constructor but assigned inside it; the final field must be set exactly
     * once there.
     */
    public final CompositeDisposable compositeDisposable;
    public Scheduler networkScheduler;
    public Scheduler mainScheduler;

    /**
     * Single callback that receives the previewed post when the download button is pressed.
     */
    public interface DownloadListener {
        void showPending(Post post);
    }
}
