/*
 * Bottom sheet that lists every video stream of a post, fills in each stream's size as background
 * lookups finish, and records the stream the user taps. The constructor does all the wiring. It
 * binds the layout, submits post.getVideos() to a VideoStreamAdapter and loads the thumbnail and
 * avatar with Glide. It then starts one RemoteFileInfoTask per stream and subscribes to the
 * adapter's click subject. Every subscription goes into compositeDisposable, which is cleared on a
 * pick or on cancel, so pending lookups stop touching the list.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import miku.twitter.tweet.twimate.App;
import miku.twitter.tweet.twimate.twittervideodownloader.R;
import miku.twitter.tweet.twimate.ui.model.Post;
import miku.twitter.tweet.twimate.ui.model.VideoStream;

import app.res.id.ViewIds;
import app.analytics.Analytics;
import app.di.AppComponent;
import app.download.post.VideoStreamAdapter;
import app.media.RemoteFileInfoTask;

public final class MultipleDownloadDialog extends BottomSheetDialog {
    /**
     * Shared with the caller; the click and cancel handlers write their results into this Post
     * instead of returning them.
     */
    public Post post;
    public final VideoStreamAdapter adapter;
    public final CompositeDisposable compositeDisposable;
    /**
     * Filled from the computation scheduler provider; size lookups run there, off the main thread,
     * and their results come back on mainScheduler.
     */
    public Scheduler mainScheduler;
    public Scheduler networkScheduler;

    public MultipleDownloadDialog(Context context, final Post post) {
        super(context);
        this.post = post;

        compositeDisposable = new CompositeDisposable();

        AppComponent appComponent = App.companion.getAppComponent();
        networkScheduler = appComponent.computationSchedulerProvider.get();
        mainScheduler = appComponent.mainThreadSchedulerProvider.get();

        // The layout must be set before ButterKnife.bind and every findViewById below, which
        // depend on the inflated views.
        setContentView(R.layout.dialog_multiple_download);
        ButterKnife.bind(this);
        adapter = new VideoStreamAdapter();
        RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.file_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView recyclerView2 = (RecyclerView) findViewById(ViewIds.file_list);
        recyclerView2.setAdapter(adapter);

        Analytics.logEvent(Analytics.Companion.getInstance(), "download_video_muti_show", null, 2);
        // The adapter gets the same VideoStream objects that StreamSizeConsumer later updates, so
        // a size set on a stream shows once the list is redrawn.
        adapter.submitList(post.getVideos());
        TextView textView = (TextView) findViewById(ViewIds.post_author);
        textView.setText(post.getDescription());
        TextView textView2 = (TextView) findViewById(ViewIds.post_content);
        textView2.setText(post.getVideoUrl());
        // post.getCaption() is loaded as the thumbnail and post.getLink() as the author avatar;
        // the placeholder is also shown when loading fails.
        Glide.with(getContext()).load(post.getCaption()).placeholder(R.drawable.post_image_placeholder).error(R.drawable.post_image_placeholder).into((RoundedImageView) findViewById(ViewIds.thumbnail_image));
        Glide.with(getContext()).load(post.getLink()).placeholder(R.drawable.ic_person_black_24dp).error(R.drawable.ic_person_black_24dp).into((CircleImageView) findViewById(ViewIds.post_header));
        // One lookup per stream, passing getUrl() to RemoteFileInfoTask. Each result is
        // written into its own stream object.
        for (final VideoStream videoStream : post.getVideos()) {
            String url = videoStream.getUrl();
            compositeDisposable.add(Maybe.fromCallable(new RemoteFileInfoTask(url)).subscribeOn(networkScheduler).observeOn(mainScheduler).subscribe(new StreamSizeConsumer(this, videoStream)));
        }
        // Both schedulers are the main thread, so the handler can touch the post and dismiss the
        // dialog. The emitted value is a position in getVideos(); for example, tapping the third
        // row emits 2 and appends getVideos().get(2).getUrl() to the post's image URLs.
        compositeDisposable.add(adapter.clickSubject.subscribeOn(mainScheduler).observeOn(mainScheduler).subscribe(new Consumer<Integer>() {
            @Override // io.reactivex.functions.Consumer
            public final void accept(Integer num) {
                MultipleDownloadDialog.this.post.getImageUrls().add(MultipleDownloadDialog.this.post.getVideos().get(num.intValue()).getUrl());
                // Clearing before dismiss stops size lookups still in flight from notifying the
                // adapter after the pick; any exception from dismiss is ignored.
                compositeDisposable.clear();
                try {
                    dismiss();
                } catch (Exception unused) {
                }
            }
        }));
        // Runs only when the dialog is cancelled, for example by back or an outside touch. The
        // dismiss() in the click handler does not trigger it, so favorites are set to 14 only when
        // no stream was picked.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override // android.content.DialogInterface.OnCancelListener
            public final void onCancel(DialogInterface dialogInterface) {
                compositeDisposable.clear();
                MultipleDownloadDialog.this.post.setFavorites(14);
                Analytics.Companion.getInstance().logEventWithParam("check_url", "result", "check_sdk_usercancel");
                Analytics.Companion.getInstance().sendNewUserEventWithParam("check_url", "result", "check_sdk_usercancel");
            }
        });
    }
}
