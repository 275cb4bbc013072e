/*
 * Binds one downloaded post to a list row with a large preview, a media-type badge,
 * hashtag-coloured text and an overflow menu. bind fills the views from the Post. For type 2 it
 * starts a worker thread that reads the video's duration from the first local file and posts the
 * formatted text back to the UI thread. The row's videoTime tag is set to the post, so a late
 * result from an earlier bind is dropped. One menu listener built in bind handles repost, share,
 * open, copy and delete, and each logs analytics events before acting; tapping the row opens the
 * post through PostNavigator.
 */
package app.download.post

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.PopupMenu
import androidx.core.content.FileProvider

import app.analytics.Analytics
import app.ui.dialog.DialogHelper
import app.data.repo.PostNavigator
import app.player.view.ToastUtil
import app.media.FileSharer

import com.bumptech.glide.Glide
import common.android.helper.MediaFiles

import miku.twitter.tweet.twimate.App
import miku.twitter.tweet.twimate.twittervideodownloader.R
import miku.twitter.tweet.twimate.ui.activity.MainActivity
import miku.twitter.tweet.twimate.ui.fragment.FragmentDownload
import miku.twitter.tweet.twimate.ui.model.Post

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.regex.Pattern

/**
 * The views are looked up once per holder and reused across binds, so each bind has to set every
 * visibility it relies on. A retweets value outside 0, 1, 2 and 5 leaves the badge, label and play
 * button as the previous bind left them.
 */
class PostFullViewHolder(itemView: View, deleteInterface: FragmentDownload.PostCallback) : PostViewHolder(itemView, deleteInterface) {
	private val postImage : ImageView = itemView.findViewById(R.id.post_image)
	private val indicatorIcon : ImageView = itemView.findViewById(R.id.post_indicator)
	private val authorName : TextView = itemView.findViewById(R.id.post_author)
	private val authorAvatar : ImageView = itemView.findViewById(R.id.post_header)
	private val contentText : TextView = itemView.findViewById(R.id.post_content)
	private val videoTime : TextView = itemView.findViewById(R.id.video_time)
	private val playButton : ImageView = itemView.findViewById(R.id.post_play_button)
	private val menuButton : View = itemView.findViewById(R.id.post_menu)

	override fun bind(post : Post) {
		authorName.text = post.description
		val content = post.videoUrl
		// highlight hashtags in the content
		contentText.text = if(content != null) {
			val spannable = SpannableString(content)
			// \S+ runs from the # to the next whitespace, so in "hi #cats, ok" the coloured span
			// covers "#cats," including the comma.
			val matcher = Pattern.compile("#\\S+").matcher(content)
			while(matcher.find()) {
				spannable.setSpan(ForegroundColorSpan(Color.rgb(14, 63, 104)), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
			}
			spannable
		} else {
			// Setting null clears any text left in the recycled row by a previous post.
			null
		}
		// 1: image, 2: video with duration, 5: GIF
		when(post.retweets) {
			0 -> run {
				indicatorIcon.visibility = View.GONE
				videoTime.visibility = View.GONE
				playButton.visibility = View.GONE
			}
			1 -> run {
				videoTime.visibility = View.GONE
				indicatorIcon.visibility = View.VISIBLE
				indicatorIcon.setImageResource(R.drawable.icon_image)
				playButton.visibility = View.GONE
			}
			2 -> {
				indicatorIcon.visibility = View.GONE
				// Reading the duration opens the media file, so it runs on a worker thread. The
				// text is written back through runOnUiThread because views may only change on the
				// UI thread, and only while the row still shows this post.
				videoTime.tag = post
				Thread {
					var timeInMillisec : Long = 0
					try {
						// The first thumbnails entry is used as a local file path. If the list is
						// empty or the entry is not a String, the outer catch swallows the error
						// and the label keeps its old text.
						val firstFile = post.thumbnails[0] as String
						if(!TextUtils.isEmpty(firstFile)) {
							val retriever = MediaMetadataRetriever()
							try {
								// A RuntimeException from an unreadable file is caught here; the
								// retriever is released and the duration stays 0.
								retriever.setDataSource(firstFile)
								val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
								if(time != null) {
									timeInMillisec = java.lang.Long.parseLong(time)
									retriever.release()
								} else {
									retriever.release()
								}
							} catch(ignored : RuntimeException) {
								ignored.printStackTrace()
								retriever.release()
							}
						}
						val duration : String
						// 3600000 ms is one hour, so only longer clips get an hour field. UTC is
						// needed because Date(ms) is formatted as a clock time; in a local zone
						// the epoch offset would shift the hours.
						val formatter = SimpleDateFormat(if(timeInMillisec >= 3600000) "HH:mm:ss" else "mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
						// Zero means missing or unreadable metadata and shows as 00:00. Otherwise
						// 83000 ms, for example, formats as 01:23, and 3723000 ms as 01:02:03.
						duration = if(timeInMillisec > 0) {
							formatter.format(Date(timeInMillisec))
						} else {
							"00:00"
						}
						// If the value is not an Activity, the cast throws and the outer catch
						// drops the update silently.
						val activity = MainActivity.getActivity() as Activity
						activity.runOnUiThread { if(videoTime.tag === post) videoTime.text = duration }
					} catch(ignored : Exception) {
					}
				}.start()
				// The label is shown at once, so until the worker posts, it keeps whatever text
				// the row last had, such as "GIF".
				videoTime.visibility = View.VISIBLE
				playButton.visibility = View.VISIBLE
			}
			5 -> {
				videoTime.visibility = View.VISIBLE
				videoTime.text = "GIF"
				indicatorIcon.visibility = View.GONE
				playButton.visibility = View.GONE
			}
		}
		// coverUrl is preferred; caption is the fallback when coverUrl is null or empty.
		val imageURL : String? = if(TextUtils.isEmpty(post.coverUrl)) post.caption else post.coverUrl
		Glide.with(itemView.context).load(imageURL).placeholder(R.drawable.post_image_placeholder).error(R.drawable.post_image_placeholder).into(postImage)
		Glide.with(itemView.context).load(post.link).placeholder(R.drawable.ic_person_black_24dp).error(R.drawable.ic_person_black_24dp).into(authorAvatar)
		val ctx = itemView.context
		// The clipboard is fetched once per bind and captured by the menu listener below.
		val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
		// Every item returns true, so the click is consumed even for an id that no branch matches.
		val onMenuItemClickListener = PopupMenu.OnMenuItemClickListener { item ->
			when(item.itemId) {
				R.id.action_repost -> {
					Analytics.getInstance().logEventWithParam("downloaded_action", "action", "downloads_repost")
					Analytics.getInstance().sendNewUserEventWithParam("downloaded_action", "action", "downloads_repost")
					val context : Context = itemView.context
					post?.let {
						val firstFile : String = it.thumbnails[0] as String
						val desc : String = it.description!!
						val title : String? = it.videoUrl
						try {
							// The authority string must match a FileProvider declared for the app.
							// Any failure here, whether building the URI or starting the activity,
							// shows the same toast.
							val photoURI = FileProvider.getUriForFile(context, "miku.twitter.tweet.twimate.twittervideodownloader.fileprovider", File(firstFile))
							val intent = Intent(Intent.ACTION_SEND).apply {
								type = if(MediaFiles.isVideo(firstFile)) "video/*" else "image/*"
								putExtra(Intent.EXTRA_STREAM, photoURI)
								// The read grant lets the receiving app open the content URI
								// without storage access of its own.
								addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
								// The explicit component means startActivity throws
								// ActivityNotFoundException when that package or activity is
								// absent, which the catch turns into the toast.
								setClassName("com.twitter.android", "com.twitter.composer.ComposerActivity")
							}
							context.startActivity(intent)
						} catch(ignored : Exception) {
							ToastUtil.makeText(context, R.string.no_twitter_installed, Toast.LENGTH_SHORT).show()
						}
					}
				}
				R.id.action_share -> {
					Analytics.getInstance().logEventWithParam("downloaded_action", "action", "downloads_share")
					Analytics.getInstance().sendNewUserEventWithParam("downloaded_action", "action", "downloads_share")
					val context : Context = itemView.context
					post?.let { FileSharer.instance.shareFile(context, it.thumbnails[0] as String) }
				}
				R.id.action_view_in_twitter -> {
					Analytics.getInstance().logEventWithParam("downloaded_action", "action", "downloads_viewinig")
					Analytics.getInstance().sendNewUserEventWithParam("downloaded_action", "action", "downloads_viewinig")
					val context : Context = itemView.context
					if(!TextUtils.isEmpty(post?.title)) {
						// The query is cut before parsing, so "a/b?s=20" becomes "a/b". An empty
						// or null title makes the item do nothing.
						var url : String = post.title!!
						try {
							if(url.contains("?")) {
								val indexOfQuestionMark = url.indexOf("?")
								url = url.substring(0, indexOfQuestionMark)
							}
							val webpage = Uri.parse(url)
							// Restricting the package keeps the link from opening in a browser;
							// without that app installed, startActivity throws and the toast is
							// shown.
							val intent = Intent(Intent.ACTION_VIEW, webpage).apply { `package` = "com.twitter.android" }
							context.startActivity(intent)
						} catch(e : Exception) {
							ToastUtil.makeText(context, R.string.no_twitter_installed, Toast.LENGTH_SHORT).show()
						}
					}
				}
				R.id.action_copy_all -> {
					Analytics.getInstance().logEventWithParam("downloaded_action", "action", "downloads_caption")
					Analytics.getInstance().sendNewUserEventWithParam("downloaded_action", "action", "downloads_caption")
					if(!TextUtils.isEmpty(post?.videoUrl)) {
						val clip = ClipData.newPlainText("Label", post?.videoUrl)
						clipboard.setPrimaryClip(clip)
						// The toast uses the application instance rather than the row's context.
						ToastUtil.makeText(App.instance, R.string.copy_content_success, Toast.LENGTH_LONG).show()
					}
				}
				R.id.action_delete -> {
					Analytics.getInstance().logEventWithParam("downloaded_action", "action", "delete")
					Analytics.getInstance().sendNewUserEventWithParam("downloaded_action", "action", "delete")
					// Removing the post from storage and from the list is left to the callback.
					deleteListener.onDelete(post)
				}
			}
			true
		}
		// The same listener serves both menus; ids missing from the chosen menu simply never
		// arrive.
		var menuId = R.menu.post_menu_full
		if(TextUtils.isEmpty(post.videoUrl)) {
			menuId = R.menu.post_menu_nocontent
		}
		menuButton.setOnClickListener { v ->
			Analytics.getInstance().logEvent("downloads_post_more_click")
			val context : Context = itemView.context
			// menuId is captured at bind time, so it reflects videoUrl as it was then.
			DialogHelper.showPopupMenu(context, menuButton, menuId, onMenuItemClickListener)
		}
		itemView.setOnClickListener { v ->
			Analytics.getInstance().logEvent("downloads_post_click")
			PostNavigator.instance.openPost(itemView.context, post)
		}
	}
}
