/*
 * SupportSQLiteQuery whose text and argument count are public fields set by the caller; release
 * files the object in a static TreeMap pool under the next free key.
 */
package storage;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.TreeMap;

/** A query without bound arguments, taken from and given back to a shared pool. */
public final class SqlQuery implements SupportSQLiteQuery {
    public static final TreeMap<Integer, SqlQuery> queryPool = new TreeMap<>();
    public String sql;
    public int argCount;

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public int getArgCount() {
        return argCount;
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
    }

    /** Returns this query to the pool for the next caller. */
    public void release() {
        synchronized (queryPool) {
            // Keys grow from the largest one present: a pool holding keys 0 and 3 files the next
            // query under 4.
            queryPool.put(queryPool.isEmpty() ? 0 : queryPool.lastKey() + 1, this);
        }
    }
}
