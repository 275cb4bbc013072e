/*
 * Takes a pasted link from checking through to download. checkUrl stops when there is no network
 * or a check is already running, hands short t.co links to a resolver thread, starts a page scrape
 * for an expanded URL, and looks the status id up in the post repository. A found post and a
 * failed lookup both lead to fetchPost, which gets the post from UrlChecker and then offers a
 * stream choice, shows the post, or runs downloadPost. downloadPost queues one download task per
 * image plus an optional cover, or retries checkUrl with the scraped URL. The idle flag gates new
 * checks, and messageHandler turns numbered messages into progress, retry state, finishing and
 * short-link outcomes.
 */
package app.download.status

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.webkit.URLUtil
import app.analytics.Analytics
import app.data.repo.PostNavigator
import app.data.repo.PostRepository
import app.download.callback.DownloadContract
import app.download.callback.DownloadView
import app.gif.GifConverter
import app.gif.VideoDecoder
import app.media.StorageUtil
import app.config.AppConfig
import app.prefs.AppPrefs
import app.urlcheck.UrlChecker
import com.liulishuo.okdownload.DownloadTask
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import java.io.File
import kotlin.jvm.internal.Ref
import miku.ads.platform.AdPlatformHelper
import miku.twitter.tweet.twimate.App
import miku.twitter.tweet.twimate.ui.model.Post
import miku.twitter.tweet.twimate.util.DownloadUtil
import org.jsoup.Jsoup
import org.jsoup.helper.Validate
import org.jsoup.nodes.Document

class UrlCheckPresenter : DownloadContract {
    private lateinit var clipboardManager:ClipboardManager
    private lateinit var networkScheduler: Scheduler
    lateinit var databaseScheduler: Scheduler
    lateinit var postRepository: PostRepository
    lateinit var userPreferences:AppPrefs
    /**
     * The post being checked or downloaded. A successful repository lookup or downloadPost sets
     * it, and a failed lookup nulls it. finishPost, message 999 and openCurrentPost act on it.
     */
    var currentPost:Post?=null
    companion object{

        /**
         * Output path of the GIF being made. startVideoSegment sets it, and GifGalleryInserter
         * inserts it into the media store. It is a companion field, so every presenter instance
         * shares it.
         */
        var pendingUrl: String? = null
        /**
         * The URL scraped from the link's page by checkUrl's extraction thread. A non-expanded
         * check clears it at its start, and downloadPost takes it once and clears it.
         */
        var expandedUrl: String? = null
    }
    /**
     * False only while a check's page extraction runs. Set on the page-extraction thread and read
     * by the wait loop in downloadPost, so a check that started no extraction (a short link or an
     * expanded URL) does not wait. Volatile makes the write visible to the waiting thread.
     */
    @Volatile
    private var  extractionDone = true
    init {
        val component = App.appComponent
        clipboardManager= component.appModule.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        postRepository=component.appStoreProvider.get()
        // networkScheduler is filled from the computation provider and databaseScheduler from the
        // io provider.
        networkScheduler=component.computationSchedulerProvider.get()
        databaseScheduler=component.ioSchedulerProvider.get()
        userPreferences=component.settingsStoreProvider.get()
    }
    /**
     * UI calls go through ?., so they are skipped when there is no view, except openCurrentPost,
     * which throws.
     */
    @JvmField var view: DownloadView?=null
    /**
     * The URL of the active check. A busy checkUrl compares the new URL against it, and messages
     * 108 and 109 log it.
     */
    var currentUrl:String?=null
    var taskState: Int = 0
    /**
     * True when no status check holds the presenter. checkUrl sets it false once a status id is
     * found, and the failure, show and finish paths set it back. While it is false, checkUrl only
     * reports whether the same URL was passed again.
     */
    var idle=true
    /**
     * Toggled by messages 555 and 777. It decides whether message 999 swaps in the GIF thumbnail
     * and inserts it into the gallery.
     */
    private var retrying=false
    /**
     * Holds the progress of each queued task, starting at 0. It and downloadTasks are both cleared
     * when downloadPost queues a new post.
     */
    @JvmField val taskProgress: MutableMap<DownloadTask, Int> = HashMap()
    val downloadTasks: MutableList<DownloadTask> = ArrayList()
    /**
     * Handler() with no Looper argument binds to the Looper of the thread that constructs the
     * presenter, so handleMessage runs on that thread.
     */
    val messageHandler= @SuppressLint("HandlerLeak")

    object :Handler(){
        override fun handleMessage(msg: Message) {
            when(msg.what){
                666->{
                    // Incoming progress is offset by 50, so arg1 30 shows 80.
                    view?.setProgress(msg.arg1+50)
                }
                555->{
                    retrying=true
                }
                777->{
                    retrying=false
                }
                // When not retrying, the post's only thumbnail becomes the GIF path and the
                // downloaded MP4 is deleted.
                999->{
                    if (!retrying){
                        val fileName = URLUtil.guessFileName(currentPost?.caption,null,null)
                        currentPost?.thumbnails?.clear()
                        // The guessed name loses its last three characters, the extension, so
                        // clip.mp4 becomes clip.gif. The MP4 path on the next line is built the
                        // same way.
                        currentPost?.thumbnails?.add(File(StorageUtil.resolveDownloadDir(""),fileName.substring(0,fileName.length-3)+"gif").path)
                        val file = File(StorageUtil.resolveDownloadDir(""),fileName.substring(0,fileName.length-3)+"mp4")
                        if (file.exists()){
                            file.delete()
                        }
                    }
                    // With no current post nothing is subscribed, though finishPost has already
                    // updated the view and reset idle.
                    val updateStatus = finishPost() ?: return
                    // Only the non-retrying finish inserts the GIF into the media store.
                    if (!retrying)
                        updateStatus.subscribe(GifGalleryInserter.instance, UpdateStatusFailureLogger.instance)
                    else
                        updateStatus.subscribe(UpdateStatusLogger.instance, UpdateStatusErrorLogger.instance)
                }
                // Message 106 carries a URL as a String in obj, and it cancels any pending 109
                // failure before handling it.
                106->{
                    removeMessages(109)
                    val url: String= msg.obj as String
                    val id: Long? = UrlChecker.instance.extractStatusId(url)
                    // Reports a timeout 8 seconds after the 106 message unless the lookup has
                    // answered by then.
                    sendEmptyMessageDelayed(108,8000L)
                    // A URL without twitter.com fails at once: the 108 timeout just scheduled is
                    // removed and failure 16 is shown.
                    if (!url.contains("twitter.com")){
                        removeMessages(108)
                        view?.hide()
                        Analytics.getInstance().logEventWithParam("check_url","result","hash_fail "+url)
                        Analytics.getInstance().sendNewUserEventWithParam("check_url","result","hash_fail "+url)
                        view?.showFailure(16)
                        idle=true
                        return
                    }
                    // A found post goes to handleExistingPost and a failed lookup goes to
                    // fetchPost. Both callbacks run on the database scheduler.
                    if (id != null) {
                        Analytics.getInstance().logEventWithParam("check_url","result","hash_success")
                        Analytics.getInstance().sendNewUserEventWithParam("check_url","result","hash_success")
                        this@UrlCheckPresenter.postRepository.getPostById(id)
                                .subscribeOn(databaseScheduler)
                                .observeOn(databaseScheduler)
                                .subscribe( { post ->

                                    run {
                                        this@UrlCheckPresenter.currentPost = post
                                        this@UrlCheckPresenter.handleExistingPost(post)
                                    }
                                }, {
                                    this@UrlCheckPresenter.currentPost = null
                                    this@UrlCheckPresenter.fetchPost(url)
                                })
                    } else {
                        // Without a status id only analytics are sent, and the 108 timeout still
                        // fires later.
                        Analytics.getInstance().logEventWithParam("check_url","result","visit_twitterserver_elementmissing  "+url)
                        Analytics.getInstance().sendNewUserEventWithParam("check_url","result","visit_twitterserver_elementmissing  "+url)
                    }
                }
                // checkUrl's thread sends 107 two seconds after a t.co link whose length is not
                // 23.
                107->{

                    view?.hide()
                    idle=true
                    view?.showFailure(16)
                }
                // 108 is the timeout. It hides the view but, unlike 107 and 109, leaves idle
                // unchanged.
                108->{
                    Analytics.getInstance().logEventWithParam("check_url","result","hash_timeout "+currentUrl)
                    Analytics.getInstance().sendNewUserEventWithParam("check_url","result","hash_timeout "+currentUrl)
                    view?.hide()
                }
                // 109 reports failure 15 and frees the presenter. A later 106 cancels it if it is
                // still pending.
                109->{
                    Analytics.getInstance().logEventWithParam("check_url","result","hash_fail "+currentUrl)
                    Analytics.getInstance().sendNewUserEventWithParam("check_url","result","hash_fail "+currentUrl)
                    view?.hide()
                    idle=true
                    view?.showFailure(15)
                }
            }
        }
    }

    val clipboardUrl: String?
        get() {
            try {
                var input=clipboardManager.primaryClip?.getItemAt(0)?.text?.toString()
                if (input!=null&&input.contains("https:")){
                    val sp=input.lastIndexOf("https:")
                    input=input.substring(sp)
                }
                return input
            }catch (e:Exception){
                return null
            }
        }

    override fun isDownloadableUrl(url: String?): Boolean {
        if (TextUtils.isEmpty(url)) return false
         return UrlChecker.instance.matchesStatusUrl(url)
    }

    /**
     * Returns false for an empty URL or one with no status id. Returns true once a failure is
     * shown, a short link is handed off, or a lookup starts. While busy, it returns true only for
     * the URL already being checked.
     */
    override fun checkUrl(url: String?,isExpandedUrl:Boolean): Boolean {
        if (TextUtils.isEmpty(url)) return false
        Analytics.getInstance().logEventWithParam("check_url","result","start")
        Analytics.getInstance().sendNewUserEventWithParam("check_url","result","start")
        val context: Context? = App.instance
        val connectivity = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = connectivity?.activeNetworkInfo
        // No connection shows failure 10 and still returns true.
        if (info == null || !info.isConnected) {
            Analytics.getInstance().logEventWithParam("check_url","result","nonetwork")
            Analytics.getInstance().sendNewUserEventWithParam("check_url","result","nonetwork")
            view?.showFailure(10)
            return true
        }
        Analytics.getInstance().logEventWithParam("check_url","result","hasnetwork")
        Analytics.getInstance().sendNewUserEventWithParam("check_url","result","hasnetwork")
        // A busy presenter starts nothing new and leaves currentUrl as it is.
        if (!idle){
            Analytics.getInstance().logEventWithParam("check_url","result","handleexistpost_checkurlsuccess")
            Analytics.getInstance().sendNewUserEventWithParam("check_url","result","handleexistpost_checkurlsuccess")
            return currentUrl==url
        }
        // A new check drops the expanded URL that an earlier check's page gave.
        if (!isExpandedUrl) expandedUrl = null
        // url is non-null here because empty input returned earlier. Short links skip the scrape
        // and the repository lookup, and idle is not set false for them.
        if (url?.startsWith("https://t.co")!!){
            currentUrl=url
            view?.refresh()
            if (url != null && url.length==23){
                val expandedUrl=Ref.ObjectRef<String>()
                expandedUrl.element= ""
                val redirectResolver=Thread(UrlRedirectResolver(this, url,expandedUrl))
                redirectResolver.start()
                val run=expandedUrl.element
                return true
            }else{
                // Any other t.co length fails with message 107 after a two-second sleep.
                val redirectResolver=Thread(Runnable {
                    Thread.sleep(2000)
                    messageHandler.sendEmptyMessage(107)
                })
                redirectResolver.start()
                return true
            }

        }
        // Skipped for expanded URLs, so a retried check does not scrape again. The thread runs
        // alongside the lookup below, and only downloadPost waits for it.
        if (!isExpandedUrl){
            extractionDone=false
            Thread(Runnable {
                try {
                    val connection = Jsoup.connect(url)
                    // The request sends a fixed mobile browser User-Agent, ignores the content
                    // type and waits up to 12 seconds.
                    Validate.notNull("Mozilla/5.0 (Linux; U; Android 4.1.1; en-us; Samsung Galaxy S2 - 4.1.1 - API 16 - 480x800 Build/JRO03S) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30" as Any, "User agent must not be null")
                    connection.request().header("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.1.1; en-us; Samsung Galaxy S2 - 4.1.1 - API 16 - 480x800 Build/JRO03S) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30")
                    val request = connection.request()
                    request.ignoreContentType(true)
                    request.timeout(12000)
                    val d: Document = connection.get()
                    val s = d.body().toString()
                    val begin = s.indexOf("data-expanded-url")
                    if (begin!=-1){
                        val s2 = s.substring(begin + 19)
                        val expandedUrl = s2.substring(0, s2.indexOf('"'))
                        // Written to the shared companion field, where downloadPost's failure
                        // branch reads it. A failed fetch leaves it null, as set above.
                        Companion.expandedUrl = expandedUrl
                    }
                } catch (e: Exception) {
                } finally {
                    // Set in finally, so downloadPost's wait ends even when the fetch throws.
                    extractionDone = true
                }
            }).start()
        }

        // The status id is taken from the URL itself.
        val id = UrlChecker.instance.extractStatusId(url)
        if (id != null) {
            idle=false
            currentUrl=url
            // An expanded re-check keeps the view as it is.
            if (!isExpandedUrl) view?.refresh()
            this.postRepository.getPostById(id)
                        .subscribeOn(this.databaseScheduler)
                        .observeOn(this.databaseScheduler)
                        .subscribe( { post ->
                            run {
                                this.currentPost = post
                                this.handleExistingPost(post)
                            }
                        }, {
                            this.currentPost = null
                            this.fetchPost(url)
                        })
            return true
        }
        // With no status id this returns false and leaves idle untouched, though the scrape thread
        // may still be running.
        Analytics.getInstance().logEventWithParam("check_url","result","visit_twitterserver_elementmissing  "+url)
        Analytics.getInstance().sendNewUserEventWithParam("check_url","result","visit_twitterserver_elementmissing  "+url)
        return false

    }

    /**
     * Fetches on the computation-backed scheduler and routes the post by its fields.
     */
    private fun fetchPost(url: String?) {
          UrlChecker.instance.fetchPost(url)
                  .subscribeOn(this.networkScheduler)
                  .observeOn(this.networkScheduler)
                  .subscribe{ post ->
                      run {
                          // The lookup has answered, so a resolved short link's timeout is off.
                          messageHandler.removeMessages(108)
                          // favorites 0 with videos offers a stream choice instead of a download.
                          if (post.favorites==0&&!post.videos.isEmpty()){
                              view?.hide()
                              view?.selectStream(post)
                          }else if (post.retweets!=2&&post.retweets!=0&&post.retweets!=1&&post.retweets!=5||post.imageUrls.size<=0){
                              // Reached when retweets is not 0, 1, 2 or 5, or when there are no
                              // image URLs. So retweets 3 with images downloads, while retweets 1
                              // with images is shown. An image-less post ends in downloadPost's
                              // failure branch.
                              val downloadTrigger=downloadPost(post)
                              // The Completable runs only once subscribed. It runs on the database
                              // scheduler, which is also where downloadPost's wait loop spins.
                              downloadTrigger.subscribeOn(databaseScheduler).observeOn(databaseScheduler).subscribe()
                          }else{
                              // retweets 0, 1, 2 or 5 with images: the post is shown, not
                              // downloaded, and the presenter is freed.
                              view?.hide()
                              view?.showPost(post)
                              idle=true
                          }
                      }
                  }
    }

    /**
     * Every stored post is fetched again through its title. Status 3, which finishPost sets, only
     * adds a re-download event.
     */
    private fun handleExistingPost(post: Post) {
        if (post.favorites==3){
                Analytics.getInstance().logEventWithParam("check_url","result","handleexistpost_redownload")
                Analytics.getInstance().sendNewUserEventWithParam("check_url","result","handleexistpost_redownload")
        }
        fetchPost(post.title)
    }

    /**
     * pendingUrl is set before the check, so it holds outputFile even when this throws. A start
     * past the decoder's duration throws, with a message saying the start time cannot exceed the
     * video length, and no conversion starts.
     */
    fun startVideoSegment(context: Context?, url: String?, outputFile: String?, callback: Handler?, startMs: Int, endMs: Int, post: Post?) {
        pendingUrl = outputFile
        val videoDecoder = VideoDecoder(context, url, callback, post)
        if (startMs > videoDecoder.durationMs) {
            throw RuntimeException("开始时间不能大于视频时长")
        }
        GifConverter(videoDecoder, 15000L, 0L, 16, 10, startMs, endMs, outputFile).start()
    }

    /**
     * A null url throws at the !!.
     */
    fun createTask(url: String?, saveDir: File?, fileName: String?): DownloadTask {
        var task = DownloadTask(url!!, Uri.fromFile(saveDir), 0, 4096, 16384, 65536, 2000, true, 30, null, fileName, true, false, null, 1, null)
        return task
    }
    /**
     * Does nothing until subscribed. With image URLs it shows and stores the post and queues its
     * downloads; otherwise it reports the extraction failure or retries with the scraped URL.
     */
    override fun downloadPost(post: Post):Completable{
        return Completable.fromAction({
                var photos=post.imageUrls
                if (photos.size > 0) {
                    view?.hide()
                    currentPost =post
                    view?.finish()
                    Analytics.getInstance().logEventWithParam("check_url","result","success")
                    Analytics.getInstance().sendNewUserEventWithParam("check_url","result","success")
                    // The insert's result reaches only the two loggers and does not hold up the
                    // downloads.
                    postRepository.insert(post)
                            .subscribeOn(databaseScheduler)
                            .observeOn(databaseScheduler)
                            .subscribe(PostInsertLogger.instance, PostInsertErrorLogger.instance)
                    view?.showItem(post.retweets)
                    view?.setImageRatio(post.width,post.height)
                    view?.showAuthor(post.description)
                    view?.showAvatar(post.link)
                    view?.setTitle(post.videoUrl)
                    taskState=1
                    // Tasks and progress from an earlier post are dropped before this post's tasks
                    // are added.
                    downloadTasks.clear()
                    taskProgress.clear()
                    var saveDir=File(StorageUtil.resolveDownloadDir(""))
                    // With covers on, the caption URL is queued first under its guessed name and
                    // that path is stored as coverUrl. With covers off it is only shown as a
                    // thumbnail.
                    if (this.userPreferences.downloadVideoCover){
                        var fileName=URLUtil.guessFileName(post.caption, null, null)
                        var task=createTask(post.caption,saveDir,fileName)
                        post.coverUrl=File(saveDir,fileName).path
                        downloadTasks.add(task)
                        taskProgress[task]=0
                    }else{
                        view?.showThumbnail(post.caption,post.retweets)
                    }
                    post.thumbnails.clear()
                    if (photos.size > 0) {
                        for (index in photos.indices){
                            val byName:String=DownloadUtil.uniqueFileName(URLUtil.guessFileName(photos[index], null, null),saveDir.absolutePath)
                            var task=createTask(photos[index],saveDir,byName)
                            // Every image gets a thumbnail path, even the one skipped below, so
                            // thumbnails follow the order of imageUrls.
                            post.thumbnails.add(File(saveDir, byName).path)
                            var caption =post.caption
                            // An image equal to the caption is already queued as the cover when
                            // covers are on, so it is not queued twice. With covers on and
                            // imageUrls [caption, a], only the cover and a are downloaded.
                            if (TextUtils.equals(photos[index],caption)){
                                if (this.userPreferences.downloadVideoCover)
                                    continue
                                else {
                                    downloadTasks.add(task)
                                    taskProgress[task]=0
                                }
                            }else{
                                downloadTasks.add(task)
                                taskProgress[task]=0
                            }
                        }
                    }
                    // favorites 1 is written before the downloads start, and finishPost later
                    // moves it to 3.
                    post.favorites=1
                    Analytics.getInstance().logEvent("download_start")
                    Analytics.getInstance().sendNewUserEvent("download_start")
                    postRepository.update(post).subscribe()
                    // All tasks go in one enqueue call, with a listener holding this presenter,
                    // the post and the save directory.
                    DownloadTask.enqueue(downloadTasks.toTypedArray(), DownloadProgressListener(this, post, saveDir))
                }else{
                    // No image URLs: the post's title is logged as the failing URL, and favorites
                    // picks the failure event.
                    var post_info = post.title
                    if (post_info != null) {
                        Analytics.getInstance().logEventWithParam("extractor_fail","url",post_info)
                        Analytics.getInstance().sendNewUserEventWithParam("extractor_fail","url",post_info)
                    }
                    when(post.favorites){
                        13->{
                            Analytics.getInstance().logEventWithParam("check_url","result","element_missing")
                            Analytics.getInstance().sendNewUserEventWithParam("check_url","result","element_missing")
                        }
                        10->{
                            Analytics.getInstance().logEventWithParam("check_url","result","network_error")
                            Analytics.getInstance().sendNewUserEventWithParam("check_url","result","network_error")
                        }
                        11->{
                            Analytics.getInstance().logEventWithParam("check_url","result","topic_not_exist")
                            Analytics.getInstance().sendNewUserEventWithParam("check_url","result","topic_not_exist")
                        }
                        // If no scrape was started, extractionDone is already true and the loop
                        // below falls straight through.
                        0->{
                            // wait for the background page extraction to finish
                            while (!extractionDone){
                            }
                            // Retries only when the scrape found a URL that isDownloadableUrl
                            // accepts. Otherwise favorites 0 falls through to failure 0, like the
                            // other codes.
                            if (extractionDone&&!TextUtils.isEmpty(expandedUrl)&&isDownloadableUrl(expandedUrl)){
                                // Must be set first, because checkUrl returns early while not
                                // idle. The URL is taken once, so the expanded post's own check
                                // does not start again with it.
                                idle=true
                                val url = expandedUrl
                                expandedUrl = null
                                // The re-check skips the scrape and the view refresh because
                                // isExpandedUrl is true.
                                checkUrl(url,true)
                                return@fromAction
                            }
                        }
                    }
                    // The failure shown is the favorites value itself, so 10 shows the same
                    // failure as checkUrl's no-network case.
                    view?.showFailure(post.favorites)
                    idle=true
                    view?.hide()
                }
        })
    }

    /**
     * Throws when there is no view or its hostContext is null.
     */
    override fun openCurrentPost() {
        PostNavigator.instance.openPost(view?.hostContext!!, currentPost)
    }

    /**
     * Finishes the current post: status 3 (counted once), the finished view, the presenter free for
     * the next link, and the post row written. Null when there is no current post.
     */
    fun finishPost(): Single<Int>? {
        // A post already at 3 is not counted again, and the interstitial shows only when the count
        // reaches exactly 2.
        if (currentPost?.favorites!=3){
            currentPost?.favorites=3
            userPreferences.downloadCount++
            if (userPreferences.downloadCount==2){
                AdPlatformHelper.popInterstitialAd("slot_downloads_insterstitial", App.instance).showInterstitialAds(App.instance)
            }
        }
        view?.showProgress()
        view?.hide()
        idle=true
        // The view updates and idle reset above happen before this check, so they apply even with
        // no current post.
        if (currentPost == null) return null
        return postRepository.update(currentPost!!)
                .subscribeOn(databaseScheduler)
                .observeOn(databaseScheduler)
    }
}
