/*
 * Room DAO written as an abstract class; Room generates the SQL for getAll, and the constructor
 * keeps the database that Room passes in.
 */
package data;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.RoomDatabase;

import java.util.List;

/** Reads the user table. Room hands the generated DAO its database, which UserListTask queries directly. */
@Dao
public abstract class UserDao {
    public final RoomDatabase database;

    public UserDao(RoomDatabase database) {
        this.database = database;
    }

    @Query("SELECT * FROM user")
    public abstract List<User> getAll();
}
