/*
 * Binds a downloaded post to a row with an inline toolbar of share, repost, open, copy and delete
 * buttons instead of an overflow menu. bind sets the hashtag-coloured text, sizes the preview by
 * aspect ratio, shows the badge or play button by the retweets code and loads both images with
 * Glide. It then replaces the click listener on each button on every bind, so a recycled row acts
 * on its newest post. Tapping the text toggles it between 3 and 255 lines. The copy button appears
 * only when videoUrl has text and is served by the nested CopyCaptionListener.
 */
package app.download.post

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider

import app.analytics.Analytics
import app.data.repo.PostNavigator
import app.player.view.ToastUtil
import app.media.FileSharer

import com.bumptech.glide.Glide
import common.android.helper.MediaFiles

import miku.twitter.tweet.twimate.App
import miku.twitter.tweet.twimate.twittervideodownloader.R
import miku.twitter.tweet.twimate.ui.fragment.FragmentDownload
import miku.twitter.tweet.twimate.ui.model.Post
import miku.twitter.tweet.twimate.ui.widget.TwitterImageView

import java.io.File
import java.util.regex.Pattern

class PostToolbarViewHolder(itemView: View, deleteInterface: FragmentDownload.PostCallback) : PostViewHolder(itemView, deleteInterface) {

	private val postImage : TwitterImageView = itemView.findViewById(R.id.post_image)
	private val indicatorIcon : ImageView = itemView.findViewById(R.id.post_indicator)
	private val authorName : TextView = itemView.findViewById(R.id.post_author)
	private val authorAvatar : ImageView = itemView.findViewById(R.id.post_header)
	private val contentText : TextView = itemView.findViewById(R.id.post_content)
	private val playButton : ImageView = itemView.findViewById(R.id.post_play_button)
	private val shareButton : ImageView = itemView.findViewById(R.id.tool_share)
	private val copyButton : ImageView = itemView.findViewById(R.id.tool_copy)
	private val repostButton : ImageView = itemView.findViewById(R.id.tool_repost)
	private val openInTwitterButton : ImageView = itemView.findViewById(R.id.tool_open_in_twitter)
	private val deleteButton : ImageView = itemView.findViewById(R.id.tool_delete)

	override fun bind(post : Post) {
		authorName.text = post.description
		val content = post.videoUrl
		// highlight hashtags in the content
		contentText.text = if(content != null) {
			val spannable = SpannableString(content)
			// As in the full row, \S+ colours from the # up to the next whitespace, punctuation
			// included.
			val matcher = Pattern.compile("#\\S+").matcher(content)
			while(matcher.find()) {
				spannable.setSpan(ForegroundColorSpan(Color.rgb(14, 63, 104)), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
			}
			spannable
		} else {
			null
		}
		// When either side is 0, the ratio from the previous bind stays in place.
		if(post.width != 0 && post.height != 0) {
			// Portrait and square media get 1:1; for example, width 1080 and height 1920 gives
			// 1:1, while 1920 by 1080 gives 16:9.
			postImage.setDimensionRatio( if (post.height >= post.width) (1 to 1) else (16 to 9) )
		}
		// 1: image, 2 and 5: playable media
		when(post.retweets) {
			0 -> run {
				indicatorIcon.visibility = View.GONE
				playButton.visibility = View.GONE
			}
			1 -> run {
				indicatorIcon.visibility = View.VISIBLE
				indicatorIcon.setImageResource(R.drawable.icon_image)
				playButton.visibility = View.GONE
			}
			// Both playable types only show the play button; this row has no duration or GIF
			// label.
			2, 5 -> {
				indicatorIcon.visibility = View.GONE
				playButton.visibility = View.VISIBLE
			}
		}
		val imageURL : String? = if(TextUtils.isEmpty(post.coverUrl)) post.caption else post.coverUrl
		Glide.with(itemView.context).load(imageURL).placeholder(R.drawable.post_image_placeholder).error(R.drawable.post_image_placeholder).into(postImage)
		Glide.with(itemView.context).load(post.link).placeholder(R.drawable.ic_person_black_24dp).error(R.drawable.ic_person_black_24dp).into(authorAvatar)

		postImage.setOnClickListener {
			Analytics.getInstance().logEvent("downloads_post_click")
			PostNavigator.instance.openPost(itemView.context, post)
		}

		// toggle between collapsed and expanded content
		contentText.setOnClickListener {
			// The toggle only moves between exactly 3 and 255, so the layout must start the text
			// at one of those values, or taps do nothing.
			val maxLines = contentText.maxLines
			if (maxLines == 3) {
				contentText.maxLines = 255
			} else if (maxLines == 255) {
				contentText.maxLines = 3
			}
		}

		// These are reset on every bind so a recycled row always shows them.
		shareButton.visibility = View.VISIBLE
		repostButton.visibility = View.VISIBLE
		openInTwitterButton.visibility = View.VISIBLE

		shareButton.setOnClickListener {
			Analytics.getInstance().logEventWithParam("downloaded_action", "action", "downloads_share")
			// The first thumbnails entry is taken as the local file path; an empty list throws on
			// click.
			FileSharer.instance.shareFile(itemView.context, post.thumbnails[0] as String)
		}

		repostButton.setOnClickListener {
			Analytics.getInstance().logEventWithParam("downloaded_action", "action", "downloads_repost")
			val context : Context = itemView.context
			val firstFile : String = post.thumbnails[0] as String
			val desc : String = post.description!!
			val title : String? = post?.videoUrl
			try {
				// The authority must match the app's FileProvider. A failure to build the URI or
				// start the composer shows the same toast.
				val photoURI = FileProvider.getUriForFile(context, "miku.twitter.tweet.twimate.twittervideodownloader.fileprovider", File(firstFile))
				val intent = Intent(Intent.ACTION_SEND).apply {
					type = if(MediaFiles.isVideo(firstFile)) "video/*" else "image/*"
					putExtra(Intent.EXTRA_STREAM, photoURI)
					addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
					// The explicit component makes startActivity throw when that package is
					// missing, which the catch reports.
					setClassName("com.twitter.android", "com.twitter.composer.ComposerActivity")
				}
				context.startActivity(intent)
			} catch(ignored : Exception) {
				ToastUtil.makeText(context, R.string.no_twitter_installed, Toast.LENGTH_SHORT).show()
			}
		}

		openInTwitterButton.setOnClickListener {
			Analytics.getInstance().logEventWithParam("downloaded_action", "action", "downloads_viewinig")
			val context : Context = itemView.context
			if(!TextUtils.isEmpty(post?.title)) {
				// The query is stripped before parsing, so "a/b?s=20" becomes "a/b".
				var url : String = post.title!!
				try {
					if(url.contains("?")) {
						val indexOfQuestionMark = url.indexOf("?")
						url = url.substring(0, indexOfQuestionMark)
					}
					val webpage = Uri.parse(url)
					val intent = Intent(Intent.ACTION_VIEW, webpage).apply { `package` = "com.twitter.android" }
					context.startActivity(intent)
				} catch(e : Exception) {
					ToastUtil.makeText(context, R.string.no_twitter_installed, Toast.LENGTH_SHORT).show()
				}
			}
		}

		deleteButton.setOnClickListener {
			Analytics.getInstance().logEventWithParam("downloaded_action", "action", "delete")
			// The callback decides how the post is removed.
			deleteListener.onDelete(post)
		}

		val ctx = itemView.context
		// The clipboard is looked up on each bind and handed to the copy listener.
		val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
		// When hidden, the button keeps its previous listener, but it cannot be tapped.
		if (!TextUtils.isEmpty(post.videoUrl)) {
			copyButton.visibility = View.VISIBLE
			copyButton.setOnClickListener(CopyCaptionListener(post, clipboard))
		} else {
			copyButton.visibility = View.GONE
		}
	}

	/**
	 * Holds the post and clipboard given at bind time. It rechecks videoUrl on click and logs both
	 * analytics events before that check, so an event is recorded even when nothing is copied.
	 */
	class CopyCaptionListener(val post: Post, val manager: ClipboardManager) : View.OnClickListener {
		override fun onClick(v: View?) {
			Analytics.getInstance().logEventWithParam("downloaded_action", "action", "downloads_caption")
			Analytics.getInstance().sendNewUserEventWithParam("downloaded_action", "action", "downloads_caption")
			if (!TextUtils.isEmpty(post.videoUrl)) {
				val clip = ClipData.newPlainText("Label", post?.videoUrl)
				manager.setPrimaryClip(clip)
				// The toast uses the application instance, not the clicked view's context.
				ToastUtil.makeText(App.instance, R.string.copy_content_success, Toast.LENGTH_LONG).show()
			}
		}
	}
}
