/*
 * Room's concrete database for the post table. createOpenHelper builds a RoomOpenHelper whose
 * delegate does several jobs: it creates the schema and records the identity hash, drops tables,
 * checks the table layout after migration, and forwards create and open events to registered
 * callbacks. The invalidation tracker watches the post table. clearAllTables empties that table
 * inside a transaction. postDao builds its DAO lazily, once per instance.
 */
package miku.twitter.tweet.twimate.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.cache.entity.PostDao;
import app.cache.entity.PostDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class PostDatabase_Impl extends PostDatabase {
    /**
     * Declared volatile so the unlocked read in postDao sees a fully assigned DAO.
     */
    public volatile PostDao _postDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate carries schema version 1. The two hash strings passed with it are the
        // identity and legacy hashes that RoomOpenHelper checks against the stored one.
        RoomOpenHelper callback = new RoomOpenHelper(configuration,
                new RoomOpenHelper.Delegate(1) {
                    @Override
                    public void createAllTables(SupportSQLiteDatabase _db) {
                        // Every NOT NULL column here must match a notNull true column in
                        // validateMigration, or validation fails.
                        _db.execSQL("CREATE TABLE IF NOT EXISTS `post` (`id` INTEGER NOT NULL, `url` TEXT NOT NULL, `username` TEXT, `profile_pic` TEXT, `time` INTEGER NOT NULL, `status` INTEGER NOT NULL, `display_url` TEXT, `content` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `type` INTEGER NOT NULL, `image_list` TEXT, `display_file` TEXT, `image_file_list` TEXT, PRIMARY KEY(`id`))");
                        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // The fixed row id 42 holds the identity hash that Room compares on later
                        // opens.
                        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7669af29aa14e3c9de96cfe6dc328b1d')");
                    }

                    @Override
                    public void dropAllTables(SupportSQLiteDatabase _db) {
                        // Only the post table is dropped, so room_master_table survives.
                        _db.execSQL("DROP TABLE IF EXISTS `post`");
                    }

                    @Override
                    public void onCreate(SupportSQLiteDatabase _db) {
                        // A null mCallbacks is skipped; otherwise every entry is called in list order.
                        if (PostDatabase_Impl.this.mCallbacks != null) {
                            // The size is read once, before the loop runs.
                            int _size = PostDatabase_Impl.this.mCallbacks.size();

                            for (int _i = 0; _i < _size; ++_i) {
                                RoomDatabase.Callback _item = PostDatabase_Impl.this.mCallbacks.get(_i);
                                _item.onCreate(_db);
                            }
                        }
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase _db) {
                        // mDatabase is assigned before internalInitInvalidationTracker(_db) and the entries of mCallbacks run, so it is already
                        // set when they are called.
                        PostDatabase_Impl.this.mDatabase = _db;
                        PostDatabase_Impl.this.internalInitInvalidationTracker(_db);
                        if (PostDatabase_Impl.this.mCallbacks != null) {
                            int _size = PostDatabase_Impl.this.mCallbacks.size();

                            for (int _i = 0; _i < _size; ++_i) {
                                RoomDatabase.Callback _item = PostDatabase_Impl.this.mCallbacks.get(_i);
                                _item.onOpen(_db);
                            }
                        }

                    }

                    @Override
                    public void onPreMigrate(SupportSQLiteDatabase _db) {
                    }

                    @Override
                    public void onPostMigrate(SupportSQLiteDatabase _db) {
                        // Runs after migrations and uses Room's helper to remove FTS sync
                        // triggers.
                        DBUtil.dropFtsSyncTriggers(_db);
                    }

                    @Override
                    public void validateMigration(SupportSQLiteDatabase _db) {
                        // The capacity of 14 equals the column count. The last Column argument is
                        // the primary key position, which is 1 for id and 0 for all other columns.
                        HashMap<String, TableInfo.Column> _columnsPost = new HashMap<>(14);
                        _columnsPost.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                        _columnsPost.put("url", new TableInfo.Column("url", "TEXT", true, 0));
                        _columnsPost.put("username", new TableInfo.Column("username", "TEXT", false, 0));
                        _columnsPost.put("profile_pic", new TableInfo.Column("profile_pic", "TEXT", false, 0));
                        _columnsPost.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
                        _columnsPost.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
                        _columnsPost.put("display_url", new TableInfo.Column("display_url", "TEXT", false, 0));
                        _columnsPost.put("content", new TableInfo.Column("content", "TEXT", false, 0));
                        _columnsPost.put("width", new TableInfo.Column("width", "INTEGER", true, 0));
                        _columnsPost.put("height", new TableInfo.Column("height", "INTEGER", true, 0));
                        _columnsPost.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
                        _columnsPost.put("image_list", new TableInfo.Column("image_list", "TEXT", false, 0));
                        _columnsPost.put("display_file", new TableInfo.Column("display_file", "TEXT", false, 0));
                        _columnsPost.put("image_file_list", new TableInfo.Column("image_file_list", "TEXT", false, 0));
                        HashSet<TableInfo.ForeignKey> _foreignKeysPost = new HashSet<>(0);
                        HashSet<TableInfo.Index> _indicesPost = new HashSet<>(0);
                        TableInfo _infoPost = new TableInfo("post", _columnsPost, _foreignKeysPost, _indicesPost);
                        TableInfo _existingPost = TableInfo.read(_db, "post");
                        // The expected layout is compared with the one read from the database. On
                        // a mismatch, both are put in the exception message.
                        if (!_infoPost.equals(_existingPost)) {
                            throw new IllegalStateException("Migration didn't properly handle post(miku.twitter.tweet.twimate.database.PostEntity).\n Expected:\n" + _infoPost + "\n Found:\n" + _existingPost);
                        }
                    }
                }, "7669af29aa14e3c9de96cfe6dc328b1d", "bf22c1cf472f084edac3b258e93bb43d");
        Context context = configuration.context;
        String name = configuration.name;
        // The context is checked only after the helper callback has been built.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(context, name, callback, false, false);
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views exist, so only post is tracked for invalidation.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "post");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the delete below blocks.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // endTransaction in the finally block rolls the delete back if
            // setTransactionSuccessful is not reached.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `post`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public PostDao postDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // check inside the lock stops two threads from each creating one.
        if (_postDao != null) {
            return _postDao;
        } else {
            synchronized (this) {
                if (_postDao == null) {
                    _postDao = new PostDaoImpl(this);
                }

                return _postDao;
            }
        }
    }
}
