/*
 * Room database exposing the DAO for stored posts.
 */
package miku.twitter.tweet.twimate.database;

import androidx.room.RoomDatabase;

import app.cache.entity.PostDao;

public abstract class PostDatabase extends RoomDatabase {
    public abstract PostDao postDao();
}
