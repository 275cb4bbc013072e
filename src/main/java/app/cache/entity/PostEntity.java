/*
 * Converts a Post to a flat row of strings and numbers and back again, so each text value sits in
 * a single String column and each list in one joined String. The Post constructor reads a fixed
 * set of Post getters, encodes them, and fills the fields; toPost runs the same mapping in reverse
 * into a new Post. The field names do not match what they hold: url holds the title, username the
 * description, profilePic the link, status the favorites count, type the retweet count, and so on.
 * The all-argument constructor and the setters store values unchanged, so a caller must pass text
 * already encoded as toPost expects.
 */
package app.cache.entity;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import miku.twitter.tweet.twimate.ui.model.Post;

// Text fields are stored Base64-encoded (UTF-8); list fields hold the encoded items joined with "_".
public final class PostEntity {
   /**
    * Copied to Post.postId unchanged; compared by value in equals and folded into hashCode like
    * every other field.
    */
   public long postId;
   public String url;
   public String username;
   public String profilePic;
   public long time;
   public int status;
   public String displayUrl;
   public String content;
   public int width;
   public int height;
   public int type;
   public String imageList;
   public String displayFile;
   public String imageFileList;

   /**
    * Builds a row from a Post by reading each getter once, encoding text and lists, and only then
    * assigning all fields together.
    */
   public PostEntity(Post post) {
      long postId = post.getPostId();
      String title = post.getTitle();
      String encodedUrl;
      // A null title is stored as an empty string rather than null, so the stored row never holds
      // null text from this constructor.
      if (title != null) {
         byte[] bytes = title.getBytes(StandardCharsets.UTF_8);
         encodedUrl = Base64.encodeToString(bytes, 0);
      } else {
         encodedUrl = "";
      }

      if (encodedUrl == null) {
         encodedUrl = "";
      }

      String description = post.getDescription();
      String encodedUsername;
      if (description != null) {
         byte[] bytes = description.getBytes(StandardCharsets.UTF_8);
         encodedUsername = Base64.encodeToString(bytes, 0);
      } else {
         encodedUsername = "";
      }

      String link = post.getLink();
      String encodedProfilePic;
      if (link != null) {
         byte[] bytes = link.getBytes(StandardCharsets.UTF_8);
         encodedProfilePic = Base64.encodeToString(bytes, 0);
      } else {
         encodedProfilePic = "";
      }

      long timestamp = post.getTimestamp();
      int favorites = post.getFavorites();
      String caption = post.getCaption();
      String encodedDisplayUrl;
      if (caption != null) {
         byte[] bytes = caption.getBytes(StandardCharsets.UTF_8);
         encodedDisplayUrl = Base64.encodeToString(bytes, 0);
      } else {
         encodedDisplayUrl = "";
      }

      String videoUrl = post.getVideoUrl();
      String encodedContent;
      if (videoUrl != null) {
         byte[] bytes = videoUrl.getBytes(StandardCharsets.UTF_8);
         encodedContent = Base64.encodeToString(bytes, 0);
      } else {
         encodedContent = "";
      }

      int postWidth = post.getWidth();
      int postHeight = post.getHeight();
      int retweets = post.getRetweets();
      Iterable<String> imageUrls = post.getImageUrls();
      // collectionSizeOrDefault returns the collection's size when imageUrls is a Collection and
      // 10 otherwise; it only sets the starting capacity.
      Collection<String> encodedImageUrls = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(imageUrls, 10));
      for (String imageUrl : imageUrls) {
         String encoded;
         // A null URL inside the list becomes an empty entry, so the list keeps its length and
         // item positions.
         if (imageUrl != null) {
            byte[] bytes = imageUrl.getBytes(StandardCharsets.UTF_8);
            encoded = Base64.encodeToString(bytes, 0);
         } else {
            encoded = "";
         }

         encodedImageUrls.add(encoded);
      }

      // The limit of -1 means no truncation, so the "..." marker is never used and all items are
      // kept. For example, ["a","b"] stores the Base64 texts of "a" and "b" ("YQ==" and "Yg==",
      // each followed by the line break that flag 0 adds) with "_" between them. The standard
      // Base64 alphabet has no "_", so toPost can split on it without cutting an item apart.
      String joinedImageList = CollectionsKt.joinToString(encodedImageUrls, "_", "", "", -1, "...", null);
      String coverUrl = post.getCoverUrl();
      String encodedDisplayFile;
      if (coverUrl != null) {
         byte[] bytes = coverUrl.getBytes(StandardCharsets.UTF_8);
         encodedDisplayFile = Base64.encodeToString(bytes, 0);
      } else {
         encodedDisplayFile = "";
      }

      Iterable<String> thumbnails = post.getThumbnails();
      // Thumbnails follow the same encode-then-join path as the image URLs and end up in
      // imageFileList.
      Collection<String> encodedThumbnails = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(thumbnails, 10));
      for (String thumbnail : thumbnails) {
         String encoded;
         if (thumbnail != null) {
            byte[] bytes = thumbnail.getBytes(StandardCharsets.UTF_8);
            encoded = Base64.encodeToString(bytes, 0);
         } else {
            encoded = "";
         }

         encodedThumbnails.add(encoded);
      }

      this.postId = postId;
      this.url = encodedUrl;
      this.username = encodedUsername;
      this.profilePic = encodedProfilePic;
      this.time = timestamp;
      // The favorites count goes into status, and below the retweet count goes into type; toPost
      // reads them back from the same two fields.
      this.status = favorites;
      this.displayUrl = encodedDisplayUrl;
      this.content = encodedContent;
      this.width = postWidth;
      this.height = postHeight;
      this.type = retweets;
      this.imageList = joinedImageList;
      this.displayFile = encodedDisplayFile;
      this.imageFileList = CollectionsKt.joinToString(encodedThumbnails, "_", "", "", -1, "...", null);
   }

   /**
    * The setters assign raw values with no encoding, so a value passed here must already be in the
    * stored form, or toPost will decode it wrongly or throw.
    */
   public final void setPostId(long postId) {
      this.postId = postId;
   }

   public final void setUrl(String url) {
      this.url = url;
   }

   public final void setUsername(String username) {
      this.username = username;
   }

   public final void setProfilePic(String profilePic) {
      this.profilePic = profilePic;
   }

   public final void setTime(long time) {
      this.time = time;
   }

   public final void setStatus(int status) {
      this.status = status;
   }

   public final void setDisplayUrl(String displayUrl) {
      this.displayUrl = displayUrl;
   }

   public final void setContent(String content) {
      this.content = content;
   }

   public final void setWidth(int width) {
      this.width = width;
   }

   public final void setHeight(int height) {
      this.height = height;
   }

   public final void setType(int type) {
      this.type = type;
   }

   public final void setImageList(String imageList) {
      this.imageList = imageList;
   }

   public final void setDisplayFile(String displayFile) {
      this.displayFile = displayFile;
   }

   /**
    * Stores every argument as given, with no encoding or null checks; the no-argument constructor
    * and the Post constructor both finish here or assign the same fields.
    */
   public PostEntity(long postId, String url, String username, String profilePic, long time, int status, String displayUrl, String content, int width, int height, int type, String imageList, String displayFile, String imageFileList) {
      this.postId = postId;
      this.url = url;
      this.username = username;
      this.profilePic = profilePic;
      this.time = time;
      this.status = status;
      this.displayUrl = displayUrl;
      this.content = content;
      this.width = width;
      this.height = height;
      this.type = type;
      this.imageList = imageList;
      this.displayFile = displayFile;
      this.imageFileList = imageFileList;
   }

   /**
    * Rebuilds a fresh Post by decoding each field with the same flag that encoded it and pairing
    * fields with setters the way the Post constructor paired them with getters.
    */
   public final Post toPost() {
      Post post = new Post();
      post.setPostId(this.postId);
      String url = this.url;
      String decodedUrl;
      if (url != null) {
         // Base64.decode throws IllegalArgumentException when the text is not valid Base64, so any
         // value put in through a setter or the raw constructor must be properly encoded.
         byte[] data = Base64.decode(url, 0);
         decodedUrl = new String(data, StandardCharsets.UTF_8);
      } else {
         decodedUrl = "";
      }

      post.setTitle(decodedUrl);
      String username = this.username;
      String decodedUsername;
      if (username != null) {
         byte[] data = Base64.decode(username, 0);
         decodedUsername = new String(data, StandardCharsets.UTF_8);
      } else {
         decodedUsername = "";
      }

      post.setDescription(decodedUsername);
      String profilePic = this.profilePic;
      String decodedProfilePic;
      if (profilePic != null) {
         byte[] data = Base64.decode(profilePic, 0);
         decodedProfilePic = new String(data, StandardCharsets.UTF_8);
      } else {
         decodedProfilePic = "";
      }

      post.setLink(decodedProfilePic);
      post.setTimestamp(this.time);
      post.setFavorites(this.status);
      String displayUrl = this.displayUrl;
      String decodedDisplayUrl;
      if (displayUrl != null) {
         byte[] data = Base64.decode(displayUrl, 0);
         decodedDisplayUrl = new String(data, StandardCharsets.UTF_8);
      } else {
         decodedDisplayUrl = "";
      }

      post.setCaption(decodedDisplayUrl);
      String content = this.content;
      String decodedContent;
      if (content != null) {
         byte[] data = Base64.decode(content, 0);
         decodedContent = new String(data, StandardCharsets.UTF_8);
      } else {
         decodedContent = "";
      }

      post.setVideoUrl(decodedContent);
      post.setWidth(this.width);
      post.setHeight(this.height);
      post.setRetweets(this.type);
      String imageList = this.imageList;
      Collection<String> imageUrls;
      // A list that held one empty string was stored as "", so it takes this branch and comes back
      // as an empty list rather than [""].
      if (imageList != null && !imageList.isEmpty()) {
         // Splitting "X_Y" gives ["X","Y"]; an empty item in the middle or at the end leaves an
         // empty part, which decodes to an empty string.
         Iterable<String> parts = StringsKt.split(imageList, new String[]{"_"}, false, 0);
         imageUrls = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
         for (String part : parts) {
            String decoded;
            if (part != null) {
               byte[] data = Base64.decode(part, 0);
               decoded = new String(data, StandardCharsets.UTF_8);
            } else {
               decoded = "";
            }

            imageUrls.add(decoded);
         }
      } else {
         // A null or empty column (an empty list was stored) gives an empty list.
         imageUrls = new ArrayList<>();
      }

      // toMutableList copies the decoded items into a new list, so Post gets a list it can change.
      post.setImageUrls(CollectionsKt.toMutableList(imageUrls));
      String displayFile = this.displayFile;
      String decodedDisplayFile;
      if (displayFile != null) {
         byte[] data = Base64.decode(displayFile, 0);
         decodedDisplayFile = new String(data, StandardCharsets.UTF_8);
      } else {
         decodedDisplayFile = "";
      }

      post.setCoverUrl(decodedDisplayFile);
      String imageFileList = this.imageFileList;
      Collection<String> thumbnails;
      // Same split-and-decode as imageList; a null or empty imageFileList yields an empty
      // thumbnail list.
      if (imageFileList != null && !imageFileList.isEmpty()) {
         Iterable<String> parts = StringsKt.split(imageFileList, new String[]{"_"}, false, 0);
         thumbnails = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
         for (String part : parts) {
            String decoded;
            if (part != null) {
               byte[] data = Base64.decode(part, 0);
               decoded = new String(data, StandardCharsets.UTF_8);
            } else {
               decoded = "";
            }

            thumbnails.add(decoded);
         }
      } else {
         thumbnails = new ArrayList<>();
      }

      post.setThumbnails(CollectionsKt.toMutableList(thumbnails));
      return post;
   }

   /**
    * Default row: zero id, time and counts, empty strings for all text, and width and height of 1
    * rather than 0.
    */
   public PostEntity() {
      this(0L, "", "", "", 0L, 0, "", "", 1, 1, 0, "", "", "");
   }

   @Override
   public boolean equals(Object o) {
      // The same reference counts as equal at once; otherwise the other object must be a
      // PostEntity whose fields all match.
      if (this != o) {
         if (o instanceof PostEntity) {
            PostEntity other = (PostEntity)o;
            // Compares the stored, encoded strings, so two rows are equal only when their encoded
            // text matches character for character; Intrinsics.areEqual treats two nulls as equal.
            if (this.postId == other.postId && Intrinsics.areEqual(this.url, other.url) && Intrinsics.areEqual(this.username, other.username) && Intrinsics.areEqual(this.profilePic, other.profilePic) && this.time == other.time && this.status == other.status && Intrinsics.areEqual(this.displayUrl, other.displayUrl) && Intrinsics.areEqual(this.content, other.content) && this.width == other.width && this.height == other.height && this.type == other.type && Intrinsics.areEqual(this.imageList, other.imageList) && Intrinsics.areEqual(this.displayFile, other.displayFile) && Intrinsics.areEqual(this.imageFileList, other.imageFileList)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public String toString() {
      // Prints the stored, still-encoded text of each field, not the decoded Post values, and
      // labels postId as id.
      StringBuilder builder = new StringBuilder();
      builder.append("PostEntity(id=");
      builder.append(this.postId);
      builder.append(", url=");
      builder.append(this.url);
      builder.append(", username=");
      builder.append(this.username);
      builder.append(", profilePic=");
      builder.append(this.profilePic);
      builder.append(", time=");
      builder.append(this.time);
      builder.append(", status=");
      builder.append(this.status);
      builder.append(", displayUrl=");
      builder.append(this.displayUrl);
      builder.append(", content=");
      builder.append(this.content);
      builder.append(", width=");
      builder.append(this.width);
      builder.append(", height=");
      builder.append(this.height);
      builder.append(", type=");
      builder.append(this.type);
      builder.append(", imageList=");
      builder.append(this.imageList);
      builder.append(", displayFile=");
      builder.append(this.displayFile);
      builder.append(", imageFileList=");
      builder.append(this.imageFileList);
      builder.append(")");
      return builder.toString();
   }

   @Override
   public int hashCode() {
      // Uses the same fields as equals, so equal rows always get equal hashes; a null string adds
      // 0.
      int postIdHash = Long.hashCode(this.postId);
      String value = this.url;
      int imageFileListHash = 0;
      int urlHash;
      if (value != null) {
         urlHash = value.hashCode();
      } else {
         urlHash = 0;
      }

      value = this.username;
      int usernameHash;
      if (value != null) {
         usernameHash = value.hashCode();
      } else {
         usernameHash = 0;
      }

      value = this.profilePic;
      int profilePicHash;
      if (value != null) {
         profilePicHash = value.hashCode();
      } else {
         profilePicHash = 0;
      }

      int timeHash = Long.hashCode(this.time);
      int statusHash = Integer.hashCode(this.status);
      value = this.displayUrl;
      int displayUrlHash;
      if (value != null) {
         displayUrlHash = value.hashCode();
      } else {
         displayUrlHash = 0;
      }

      value = this.content;
      int contentHash;
      if (value != null) {
         contentHash = value.hashCode();
      } else {
         contentHash = 0;
      }

      int widthHash = Integer.hashCode(this.width);
      int heightHash = Integer.hashCode(this.height);
      int typeHash = Integer.hashCode(this.type);
      value = this.imageList;
      int imageListHash;
      if (value != null) {
         imageListHash = value.hashCode();
      } else {
         imageListHash = 0;
      }

      value = this.displayFile;
      int displayFileHash;
      if (value != null) {
         displayFileHash = value.hashCode();
      } else {
         displayFileHash = 0;
      }

      value = this.imageFileList;
      if (value != null) {
         imageFileListHash = value.hashCode();
      }

      // Folds the fourteen field hashes in declaration order, multiplying the running total by 31
      // before each one; int overflow wraps silently, which is expected for a hash.
      return ((((((((((((postIdHash * 31 + urlHash) * 31 + usernameHash) * 31 + profilePicHash) * 31 + timeHash) * 31 + statusHash) * 31 + displayUrlHash) * 31 + contentHash) * 31 + widthHash) * 31 + heightHash) * 31 + typeHash) * 31 + imageListHash) * 31 + displayFileHash) * 31 + imageFileListHash;
   }
}
