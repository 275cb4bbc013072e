/*
 * Loads posts for the observed list: call runs the held query on the repository's database, turns
 * each cursor row into a PostEntity, and prunes each entity's image file list down to the paths
 * that still exist on disk. A row is returned only if at least one of its files exists, and its
 * imageFileList is rebuilt from the surviving paths alone; nothing is written back to the
 * database. RxRoom may run the same instance many times, so the statement is kept until the loader
 * is finalized.
 */
package app.data.repo;

import android.database.Cursor;
import android.util.Base64;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.cache.entity.PostEntity;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PostCursorLoader implements Callable {

  /**
   * The query executed by every call; it is shared across runs and released only in finalize.
   */
  public final RoomSQLiteQuery statement;
  public final PostRepository repository;


  /**
   * Returns the pooled query to Room once the loader is unreachable, since call may have run any
   * number of times before then.
   */
  @Override
  public final void finalize() {
    statement.release();
  }

  public PostCursorLoader(PostRepository postRepository, RoomSQLiteQuery sql) {
    this.repository = postRepository;
    this.statement = sql;
  }

  @Override
  public Object call() {
    // The cursor is closed in the finally block even when a column lookup, null check or decode
    // throws.
    Cursor query = DBUtil.query(repository.postDatabase, statement, false);
    Intrinsics.checkNotNullExpressionValue(query, "DBUtil.query(postDatabase, _statement, false)");
    try {
      // Column positions are resolved once per call; getColumnIndexOrThrow throws if the result
      // lacks any of these columns, which aborts the whole load.
      int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
      int urlIndex = CursorUtil.getColumnIndexOrThrow(query, "url");
      int usernameIndex = CursorUtil.getColumnIndexOrThrow(query, "username");
      int profilePicIndex = CursorUtil.getColumnIndexOrThrow(query, "profile_pic");
      int timeIndex = CursorUtil.getColumnIndexOrThrow(query, "time");
      int status = CursorUtil.getColumnIndexOrThrow(query, "status");
      int displayUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "display_url");
      int contentIndex = CursorUtil.getColumnIndexOrThrow(query, "content");
      int widthIndex = CursorUtil.getColumnIndexOrThrow(query, "width");
      int heightIndex = CursorUtil.getColumnIndexOrThrow(query, "height");
      int typeIndex = CursorUtil.getColumnIndexOrThrow(query, "type");
      int imageListIndex = CursorUtil.getColumnIndexOrThrow(query, "image_list");
      int displayFileIndex = CursorUtil.getColumnIndexOrThrow(query, "display_file");
      int imageFileListIndex = CursorUtil.getColumnIndexOrThrow(query, "image_file_list");

      // Sized to the row count as an upper bound; rows whose files are all gone are skipped, so
      // the result can be shorter.
      ArrayList<PostEntity> list = new ArrayList(query.getCount());
      while (query.moveToNext()) {

        PostEntity postEntity = new PostEntity();
        postEntity.setPostId(query.getLong(idIndex));

        String url = query.getString(urlIndex);
        // The Kotlin check throws if the column is NULL, so a NULL in any text column fails the
        // whole call rather than skipping that row.
        Intrinsics.checkNotNullExpressionValue(url, "_cursor.getString(_cursorIndexOfUrl)");
        postEntity.setUrl(url);

        String username = query.getString(usernameIndex);
        Intrinsics.checkNotNullExpressionValue(username,
            "_cursor.getString(_cursorIndexOfUsername)");
        postEntity.setUsername(username);

        String profilePic = query.getString(profilePicIndex);
        Intrinsics.checkNotNullExpressionValue(profilePic,
            "_cursor.getString(_cursorIndexOfProfilePic)");
        postEntity.setProfilePic(profilePic);

        postEntity.setTime(query.getLong(timeIndex));

        postEntity.setStatus(query.getInt(status));

        String displayUrl = query.getString(displayUrlIndex);
        Intrinsics.checkNotNullExpressionValue(displayUrl,
            "_cursor.getString(_cursorIndexOfDisplayUrl)");
        postEntity.setDisplayUrl(displayUrl);

        String content = query.getString(contentIndex);
        Intrinsics.checkNotNullExpressionValue(content, "_cursor.getString(_cursorIndexOfContent)");
        postEntity.setContent(content);

        postEntity.setWidth(query.getInt(widthIndex));

        postEntity.setHeight(query.getInt(heightIndex));

        postEntity.setType(query.getInt(typeIndex));

        String imageListValue = query.getString(imageListIndex);
        Intrinsics.checkNotNullExpressionValue(imageListValue, "_cursor.getString(_cursorIndexOfImageList)");
        postEntity.setImageList(imageListValue);

        String displayFile = query.getString(displayFileIndex);
        Intrinsics.checkNotNullExpressionValue(displayFile,
            "_cursor.getString(_cursorIndexOfDisplayFile)");
        postEntity.setDisplayFile(displayFile);

        String imageFileList = query.getString(imageFileListIndex);
        Intrinsics.checkNotNullExpressionValue(imageFileList,
            "_cursor.getString(_cursorIndexOfImageFileList)");
        // The raw stored value is set first; it is replaced below by the pruned list when the row
        // is kept.
        postEntity.imageFileList = imageFileList;

        PostEntity entity = postEntity;
        String imageList = postEntity.imageFileList;
        ArrayList<String> list1;
        if (imageList != null) {

          // stored as Base64-encoded paths joined by "_"
          Iterable parts = StringsKt.split(imageList,
              new String[]{"_"}, false, 0);

          // Split with limit 0 means no limit. A stored value "X_Y" gives two parts, each decoded
          // to one path; an empty stored value gives one empty part, which decodes to an empty
          // path that never exists, so that row is dropped.
          list1 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
          Iterator iterator = parts.iterator();

          while (iterator.hasNext()) {
            String encoded = (String) iterator.next();
            String text;
            if (encoded != null) {

              // Base64.DEFAULT has no "_" in its alphabet, so the separator cannot occur inside an
              // entry; a malformed entry makes decode throw and fails the load.
              byte[] decoded = Base64.decode(encoded, Base64.DEFAULT);
              Intrinsics.checkNotNullExpressionValue(decoded, "data");
              Charset charset = StandardCharsets.UTF_8;
              Intrinsics.checkNotNullExpressionValue(charset, "StandardCharsets.UTF_8");
              text = new String(decoded, charset);
            } else {
              text = "";
            }
            list1.add(text);
          }
        } else {
          list1 = new ArrayList();
        }

        // Keeps existing paths in stored order; anyExists becomes true exactly when at least one
        // path is added.
        ArrayList<String> existed = new ArrayList();
        boolean anyExists = false;
        Iterator iterator = list1.iterator();

        while (iterator.hasNext()) {
          String path = (String) iterator.next();
          String debugMessage = " -update8- ---" + path;
          // Each path is checked on the file system here, on whichever thread runs call.
          if (new File(path).exists()) {
            anyExists = true;
            Intrinsics.checkNotNull(path);
            existed.add(path);
          }
        }

        // posts whose files are all missing are left out
        if (anyExists) {

          Intrinsics.checkNotNullParameter(existed, "textList");
          // Re-encodes the kept paths the same way they were decoded, UTF-8 bytes then Base64, so
          // the stored format is unchanged.
          Collection encodedPaths = new ArrayList(CollectionsKt.collectionSizeOrDefault(existed, 10));

          String encodedPath;
          for (Object path : (Iterable) existed) {

            if (path != null) {
              Charset charset = StandardCharsets.UTF_8;
              Intrinsics.checkNotNullExpressionValue(charset, "StandardCharsets.UTF_8");
              byte[] encoded = ((String) path).getBytes(charset);
              Intrinsics.checkNotNullExpressionValue(encoded,
                  "(this as java.lang.String).getBytes(charset)");
              // DEFAULT encoding appends a line break to each entry; decoding with DEFAULT skips
              // it, so the rebuilt value still reads back.
              encodedPath = Base64.encodeToString(encoded, Base64.DEFAULT);
            } else {
              encodedPath = "";
            }
            encodedPaths.add(encodedPath);
          }

          // Joins with "_" and no prefix, suffix or limit. Example: three stored paths with the
          // middle file deleted give two encoded entries joined by one "_".
          String newImageFileList = CollectionsKt.joinToString(
              (Iterable) encodedPaths, "_", "", "", -1, "...", null);

          entity.imageFileList = newImageFileList;
          String updateMessage = " -update9- ---" + existed;
          list.add(entity);
        }
      }
      return list;
    } finally {
      query.close();
    }
  }
}
