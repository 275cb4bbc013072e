/*
 * Stores and reads posts in the Room `post` table, with each operation wrapped in an RxJava Single
 * whose callable runs the SQL only when subscribed. The constructor builds statement adapters
 * once, and each one binds a PostEntity's fields to the fourteen `post` columns in a fixed order.
 * insert, update and delete each run their adapter inside a database transaction on the database
 * held here. findById reads one row by id through a query taken from Room's pool. A write commits
 * only after setTransactionSuccessful, so an exception from an adapter rolls the transaction back
 * and reaches the subscriber as the Single's error.
 */
package app.cache.entity;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.concurrent.Callable;

public final class PostDaoImpl implements PostDao {
    /**
     * Binds only postId, so deletion matches on the id column alone and every other field of the
     * passed entity is ignored.
     */
    public final EntityDeletionOrUpdateAdapter<PostEntity> deleteAdapter;
    /**
     * Shared by every operation, both to run the SELECT and to open and close the write
     * transactions.
     */
    public final RoomDatabase database;
    /**
     * Used by insert; on a conflict REPLACE deletes the clashing row and writes the new one, so
     * insert also overwrites an existing post rather than failing.
     */
    public final EntityInsertionAdapter<PostEntity> insertOrReplaceAdapter;
    /**
     * Used by update; binds all fourteen columns and then postId again for the WHERE clause,
     * fifteen placeholders in all.
     */
    public final EntityDeletionOrUpdateAdapter<PostEntity> updateAdapter;

    /**
     * Each adapter pairs the SQL from its createQuery with a bind method that fills the
     * placeholders for one entity; all adapters are reused by every call on this DAO.
     */
    public PostDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // INSERT OR ABORT adapter, created but not kept
        new EntityInsertionAdapter<PostEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `post`(`id`,`url`,`username`,`profile_pic`,`time`,`status`,`display_url`,`content`,`width`,`height`,`type`,`image_list`,`display_file`,`image_file_list`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PostEntity postEntity) {
                // Placeholder indexes are 1-based and follow the column list in createQuery: id is
                // 1, url 2, and so on up to image_file_list at 14. Reordering one side without the
                // other shifts every later value into the wrong column.
                statement.bindLong(1, postEntity.postId);
                // Nullable String fields need an explicit bindNull, because SQLite statement
                // binding rejects a null String passed to bindString.
                if (postEntity.url == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, postEntity.url);
                }
                if (postEntity.username == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, postEntity.username);
                }
                if (postEntity.profilePic == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, postEntity.profilePic);
                }
                statement.bindLong(5, postEntity.time);
                // The int fields widen to long because SQLite integer parameters are bound through
                // bindLong.
                statement.bindLong(6, (long) postEntity.status);
                if (postEntity.displayUrl == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, postEntity.displayUrl);
                }
                if (postEntity.content == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, postEntity.content);
                }
                statement.bindLong(9, (long) postEntity.width);
                statement.bindLong(10, (long) postEntity.height);
                statement.bindLong(11, (long) postEntity.type);
                if (postEntity.imageList == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, postEntity.imageList);
                }
                if (postEntity.displayFile == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, postEntity.displayFile);
                }
                if (postEntity.imageFileList == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, postEntity.imageFileList);
                }
            }
        };
        this.insertOrReplaceAdapter = new EntityInsertionAdapter<PostEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `post`(`id`,`url`,`username`,`profile_pic`,`time`,`status`,`display_url`,`content`,`width`,`height`,`type`,`image_list`,`display_file`,`image_file_list`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PostEntity postEntity) {
                // Same binding order as the adapter above; createQuery and bind must change
                // together or values land in the wrong columns.
                statement.bindLong(1, postEntity.postId);
                if (postEntity.url == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, postEntity.url);
                }
                if (postEntity.username == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, postEntity.username);
                }
                if (postEntity.profilePic == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, postEntity.profilePic);
                }
                statement.bindLong(5, postEntity.time);
                statement.bindLong(6, (long) postEntity.status);
                if (postEntity.displayUrl == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, postEntity.displayUrl);
                }
                if (postEntity.content == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, postEntity.content);
                }
                statement.bindLong(9, (long) postEntity.width);
                statement.bindLong(10, (long) postEntity.height);
                statement.bindLong(11, (long) postEntity.type);
                if (postEntity.imageList == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, postEntity.imageList);
                }
                if (postEntity.displayFile == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, postEntity.displayFile);
                }
                if (postEntity.imageFileList == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, postEntity.imageFileList);
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<PostEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM `post` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PostEntity postEntity) {
                statement.bindLong(1, postEntity.postId);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<PostEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT stops this statement on a constraint conflict instead of
                // replacing rows, and the error propagates through update's Single.
                return "UPDATE OR ABORT `post` SET `id` = ?,`url` = ?,`username` = ?,`profile_pic` = ?,`time` = ?,`status` = ?,`display_url` = ?,`content` = ?,`width` = ?,`height` = ?,`type` = ?,`image_list` = ?,`display_file` = ?,`image_file_list` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PostEntity postEntity) {
                statement.bindLong(1, postEntity.postId);
                if (postEntity.url == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, postEntity.url);
                }
                if (postEntity.username == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, postEntity.username);
                }
                if (postEntity.profilePic == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, postEntity.profilePic);
                }
                statement.bindLong(5, postEntity.time);
                statement.bindLong(6, (long) postEntity.status);
                if (postEntity.displayUrl == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, postEntity.displayUrl);
                }
                if (postEntity.content == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, postEntity.content);
                }
                statement.bindLong(9, (long) postEntity.width);
                statement.bindLong(10, (long) postEntity.height);
                statement.bindLong(11, (long) postEntity.type);
                if (postEntity.imageList == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, postEntity.imageList);
                }
                if (postEntity.displayFile == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, postEntity.displayFile);
                }
                if (postEntity.imageFileList == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, postEntity.imageFileList);
                }
                // Placeholder 15 is the WHERE id and carries the same postId as placeholder 1, so
                // update never moves a row to a new id. An entity whose id has no row changes
                // nothing and reports 0.
                statement.bindLong(15, postEntity.postId);
            }
        };
    }

    /**
     * The query is acquired and bound when findById is called, not at subscription. The Single
     * then maps the first matching row, or fails with EmptyResultSetException when no row matches.
     */
    public Single<PostEntity> findById(long id) {
        // IS compares like = for a bound long, but it also treats NULL as equal to NULL.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM post WHERE id is ?", 1);
        query.bindLong(1, id);
        return Single.fromCallable(new Callable<PostEntity>() {
            public void finalize() {
                query.release();
            }

            @Override
            public PostEntity call() throws Exception {
                // The SELECT runs on whichever thread subscribes, and the finally below closes the
                // cursor whether mapping succeeds or throws.
                Cursor cursor = DBUtil.query(PostDaoImpl.this.database, query, false);
                try {
                    // Each column index is resolved by name once, before any row is read; a
                    // missing column throws IllegalArgumentException here rather than returning
                    // wrong data.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int usernameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "username");
                    int profilePicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profile_pic");
                    int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int displayUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "display_url");
                    int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                    int widthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "width");
                    int heightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "height");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int imageListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_list");
                    int displayFileIndex = CursorUtil.getColumnIndexOrThrow(cursor, "display_file");
                    int imageFileListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_file_list");
                    PostEntity postEntity = null;
                    // Only the first row is mapped, and any further rows with the same id are
                    // ignored.
                    if (cursor.moveToFirst()) {
                        PostEntity row = new PostEntity();
                        row.setPostId(cursor.getLong(idIndex));
                        row.setUrl(cursor.getString(urlIndex));
                        row.setUsername(cursor.getString(usernameIndex));
                        row.setProfilePic(cursor.getString(profilePicIndex));
                        row.setTime(cursor.getLong(timeIndex));
                        row.setStatus(cursor.getInt(statusIndex));
                        row.setDisplayUrl(cursor.getString(displayUrlIndex));
                        row.setContent(cursor.getString(contentIndex));
                        row.setWidth(cursor.getInt(widthIndex));
                        row.setHeight(cursor.getInt(heightIndex));
                        row.setType(cursor.getInt(typeIndex));
                        row.setImageList(cursor.getString(imageListIndex));
                        row.setDisplayFile(cursor.getString(displayFileIndex));
                        row.imageFileList = cursor.getString(imageFileListIndex);
                        postEntity = row;
                    }
                    // A missing row becomes an error rather than a null value, since a Single
                    // cannot emit null; the message carries the SQL text for diagnosis.
                    if (postEntity != null) {
                        return postEntity;
                    }
                    throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
                } finally {
                    cursor.close();
                }
            }
        });
    }

    /**
     * Emits the number of rows removed: 1 when a row with the entity's id existed, 0 otherwise.
     * Nothing runs until the Single is subscribed.
     */
    public Single<Integer> delete(final PostEntity postEntity) {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                PostDaoImpl.this.database.beginTransaction();
                try {
                    int rows = PostDaoImpl.this.deleteAdapter.handle(postEntity) + 0;
                    // Marking success before endTransaction is what commits the delete; if handle
                    // throws, this line is skipped and endTransaction rolls back.
                    PostDaoImpl.this.database.setTransactionSuccessful();
                    return rows;
                } finally {
                    PostDaoImpl.this.database.endTransaction();
                }
            }
        });
    }

    /**
     * Emits the SQLite rowid of the written row. A replace also counts as a write, so inserting
     * the same post twice succeeds both times.
     */
    public Single<Long> insert(final PostEntity postEntity) {
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                PostDaoImpl.this.database.beginTransaction();
                try {
                    // insertAndReturnId returns -1 when SQLite reports that nothing was inserted.
                    long insertAndReturnId = PostDaoImpl.this.insertOrReplaceAdapter.insertAndReturnId(postEntity);
                    PostDaoImpl.this.database.setTransactionSuccessful();
                    return Long.valueOf(insertAndReturnId);
                } finally {
                    PostDaoImpl.this.database.endTransaction();
                }
            }
        });
    }

    /**
     * Emits the number of rows changed, 0 when no row has the entity's id. Update never creates a
     * row, so a new post must go through insert.
     */
    public Single<Integer> update(final PostEntity postEntity) {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                PostDaoImpl.this.database.beginTransaction();
                try {
                    int rows = PostDaoImpl.this.updateAdapter.handle(postEntity) + 0;
                    PostDaoImpl.this.database.setTransactionSuccessful();
                    return rows;
                } finally {
                    PostDaoImpl.this.database.endTransaction();
                }
            }
        });
    }
}
