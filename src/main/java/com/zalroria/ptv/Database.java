/*
 * Room schema at version 1 with one entity; Room generates the subclass and the body of userDao.
 */
package com.zalroria.ptv;

import androidx.room.RoomDatabase;

import data.User;
import data.UserDao;

/** The app's local database: the user table. */
@androidx.room.Database(entities = {User.class}, version = 1, exportSchema = false)
public abstract class Database extends RoomDatabase {
    public abstract UserDao userDao();
}
