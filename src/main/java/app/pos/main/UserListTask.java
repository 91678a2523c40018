/*
 * Runs one background job selected by kind. Kind 0 reads every row of the user table through Room
 * into User objects, borrowing a query object from a shared pool and releasing it afterwards.
 * Kinds 1 to 4 each call one static helper, and any other value calls the short JPOST helper.
 */
package app.pos.main;

import android.database.Cursor;

import com.zalroria.ptv.App;
import com.zalroria.ptv.Database;
import com.zalroria.ptv.MainActivity;

import data.User;
import data.UserDao;

import miveren.hlibs.android.services.IOTCast;
import miveren.hlibs.android.systems.Screen;
import miveren.hlibs.java.Net;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import storage.SqlQuery;

import androidx.room.util.CursorUtil;

public final class UserListTask implements Runnable {
    public final int kind;

    public UserListTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Database database = App.db;
                // App.db must be set before this task runs; the throw null stops execution even if
                // the reporting call returns.
                if (database == null) {
                    CommonKt.throwUninitialized("db");
                    throw null;
                }
                UserDao userDao = database.userDao();
                // Reuse a pooled query object when one is free, otherwise create a new one.
                TreeMap<Integer, SqlQuery> pool = SqlQuery.queryPool;
                SqlQuery sqlQuery;
                acquire:
                {
                    synchronized (pool) {
                        Map.Entry<Integer, SqlQuery> entry = pool.ceilingEntry(0);
                        if (entry != null) {
                            pool.remove(entry.getKey());
                            sqlQuery = entry.getValue();
                            sqlQuery.sql = "SELECT * FROM user";
                            sqlQuery.argCount = 0;
                            // Leaving the block here skips the fresh allocation below once a
                            // pooled object was reused.
                            break acquire;
                        }
                    }
                    // Reached only when the pool has no entry at or above key 0; the new object
                    // gets the same SQL and argument count.
                    sqlQuery = new SqlQuery();
                    sqlQuery.sql = "SELECT * FROM user";
                    sqlQuery.argCount = 0;
                }
                userDao.database.assertNotSuspendingTransaction();
                Cursor cursor = userDao.database.query(sqlQuery, null);
                try {
                    // Column indexes are looked up once by name and throw if a column is absent.
                    int uidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    int firstNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "first_name");
                    int lastNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "last_name");
                    // The list is presized to the row count; an empty table gives an empty list.
                    ArrayList<User> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int uid = cursor.getInt(uidColumn);
                        // A SQL NULL in a name column becomes a Java null instead of going through
                        // getString.
                        String firstName = cursor.isNull(firstNameColumn) ? null : cursor.getString(firstNameColumn);
                        String lastName = cursor.isNull(lastNameColumn) ? null : cursor.getString(lastNameColumn);
                        list.add(new User(uid, firstName, lastName));
                    }
                } finally {
                    // Runs even if a column lookup throws, so the cursor is closed and the query
                    // object released on every path.
                    cursor.close();
                    sqlQuery.release();
                }
                return;
            }
            case 1:
                IOTCast.runScanNearby();
                return;
            case 2:
                Screen.ignoreNotLandscape();
                return;
            case 3:
                Net.ignoreJPOSTFailure();
                return;
            case 4:
                Net.ignoreJPUTFailure();
                return;
            // Every kind other than 0 through 4 lands here.
            default:
                Net.ignoreShortJPOSTFailure();
                return;
        }
    }
}
