package miku.twitter.tweet.twimate.database;

import android.content.Context;

import androidx.room.RoomDatabase;

import app.cache.entity.PostDao;
import app.cache.entity.PostDaoImpl;
import e.t.f_2;
import e.t.h_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class PostDatabase_Impl extends PostDatabase {
    public volatile PostDao _postDao;

    @Override
    public e.v.a.c_2 a(e.t.a configuration) {
        h_2 callback = new h_2(configuration,
                new h_2.a(1) {
                    @Override
                    public void a(e.v.a.b _db) {
                        ((e.v.a.g.a) _db).f.execSQL("CREATE TABLE IF NOT EXISTS `post` (`id` INTEGER NOT NULL, `url` TEXT NOT NULL, `username` TEXT, `profile_pic` TEXT, `time` INTEGER NOT NULL, `status` INTEGER NOT NULL, `display_url` TEXT, `content` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `type` INTEGER NOT NULL, `image_list` TEXT, `display_file` TEXT, `image_file_list` TEXT, PRIMARY KEY(`id`))");
                        ((e.v.a.g.a) _db).f.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        ((e.v.a.g.a) _db).f.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7669af29aa14e3c9de96cfe6dc328b1d')");
                    }

                    @Override
                    public void b(e.v.a.b _db) {
                        ((e.v.a.g.a) _db).f.execSQL("DROP TABLE IF EXISTS `post`");
                    }

                    @Override
                    public void c(e.v.a.b _db) {
                        // A null h is skipped; otherwise every entry is called in list order.
                        if (PostDatabase_Impl.this.h != null) {
                            int _size = PostDatabase_Impl.this.h.size();

                            for (int _i = 0; _i < _size; ++_i) {
                                RoomDatabase.b _item = PostDatabase_Impl.this.h.get(_i);
                                _item.a();
                            }
                        }
                    }

                    @Override
                    public void d(e.v.a.b _db) {
                        // a_4 is assigned before a(_db) and the entries of h run, so it is already
                        // set when they are called.
                        PostDatabase_Impl.this.a_4 = _db;
                        PostDatabase_Impl.this.a(_db);
                        if (PostDatabase_Impl.this.h != null) {
                            int _size = PostDatabase_Impl.this.h.size();

                            for (int _i = 0; _i < _size; ++_i) {
                                RoomDatabase.b _item = PostDatabase_Impl.this.h.get(_i);
                                _item.a(_db);
                            }
                        }

                    }

                    @Override
                    public void e(e.v.a.b _db) {
                    }

                    @Override
                    public void f(e.v.a.b _db) {
                        e.t.o.a.a(_db);
                    }

                    @Override
                    public void g(e.v.a.b _db) {
                        // The types and true/false flags mirror the CREATE statement's column
                        // types and NOT NULL constraints. Only id carries 1, matching its PRIMARY
                        // KEY. Any column change must update both places together.
                        HashMap<String, e.t.o.b.a> _columnsPost = new HashMap<>(14);
                        _columnsPost.put("id", new e.t.o.b.a("id", "INTEGER", true, 1));
                        _columnsPost.put("url", new e.t.o.b.a("url", "TEXT", true, 0));
                        _columnsPost.put("username", new e.t.o.b.a("username", "TEXT", false, 0));
                        _columnsPost.put("profile_pic", new e.t.o.b.a("profile_pic", "TEXT", false, 0));
                        _columnsPost.put("time", new e.t.o.b.a("time", "INTEGER", true, 0));
                        _columnsPost.put("status", new e.t.o.b.a("status", "INTEGER", true, 0));
                        _columnsPost.put("display_url", new e.t.o.b.a("display_url", "TEXT", false, 0));
                        _columnsPost.put("content", new e.t.o.b.a("content", "TEXT", false, 0));
                        _columnsPost.put("width", new e.t.o.b.a("width", "INTEGER", true, 0));
                        _columnsPost.put("height", new e.t.o.b.a("height", "INTEGER", true, 0));
                        _columnsPost.put("type", new e.t.o.b.a("type", "INTEGER", true, 0));
                        _columnsPost.put("image_list", new e.t.o.b.a("image_list", "TEXT", false, 0));
                        _columnsPost.put("display_file", new e.t.o.b.a("display_file", "TEXT", false, 0));
                        _columnsPost.put("image_file_list", new e.t.o.b.a("image_file_list", "TEXT", false, 0));
                        // Both sets are empty because the CREATE statement declares no foreign
                        // keys or indices.
                        HashSet<e.t.o.b.b_2> _foreignKeysPost = new HashSet<>(0);
                        HashSet<e.t.o.b.d_2> _indicesPost = new HashSet<>(0);
                        e.t.o.b _infoPost = new e.t.o.b("post", _columnsPost, _foreignKeysPost, _indicesPost);
                        e.t.o.b _existingPost = e.t.o.b.a(_db, "post");
                        // A post table that differs from the expected columns in any way throws,
                        // and the message lists both versions.
                        if (!_infoPost.equals(_existingPost)) {
                            throw new IllegalStateException("Migration didn't properly handle post(miku.twitter.tweet.twimate.database.PostEntity).\n Expected:\n" + _infoPost + "\n Found:\n" + _existingPost);
                        }
                    }
                }, "7669af29aa14e3c9de96cfe6dc328b1d", "bf22c1cf472f084edac3b258e93bb43d");
        Context context = configuration.b;
        String name = configuration.c;
        // A null context throws before any database configuration is built.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        e.v.a.c_2.b _sqliteConfig = new e.v.a.c_2.b(context, name, callback);
        return ((e.v.a.g.c_2) configuration.a).a(_sqliteConfig);
    }

    @Override
    public f_2 d() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // post is the only table listed; no shadow tables or views are mapped.
        return new f_2(this, _shadowTablesMap, _viewTables, "post");
    }

    @Override
    public PostDao postDao() {
        // Double-checked locking. The volatile field lets the unlocked read see a fully built DAO,
        // and the second check under the lock ensures only one PostDaoImpl is created.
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
