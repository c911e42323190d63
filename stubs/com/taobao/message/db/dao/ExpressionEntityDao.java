// Stand-in for the messaging SDK's expression database (com.taobao.message.db.dao): the part every table's greenDAO access shares, over a Long row id.
package com.taobao.message.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public abstract class ExpressionEntityDao<T> extends AbstractDao<T, Long> {

    protected ExpressionEntityDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }

    /** A new, empty row object. */
    protected abstract T newEntity();

    protected abstract Long key(T entity);

    protected abstract void setKey(T entity, Long key);

    /** Binds the columns after the key, from index 2 on. */
    protected abstract void bindColumns(DatabaseStatement stmt, T entity);

    /** Reads the columns after the key, from offset + 1 on. */
    protected abstract void readColumns(Cursor cursor, T entity, int offset);

    static void bind(DatabaseStatement stmt, int index, Long value) {
        if (value != null) {
            stmt.bindLong(index, value);
        }
    }

    static void bind(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    static Long readLong(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    static String readString(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    /** Creates the table: an INTEGER row id, then the given columns. */
    static void createTable(Database db, String table, String pk, String columns) {
        // Always adds IF NOT EXISTS, whereas greenDAO-generated DAOs let the caller choose this
        // through a boolean flag.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"" + table + "\" (\"" + pk + "\" INTEGER PRIMARY KEY AUTOINCREMENT," + columns + ");");
    }

    @Override
    protected T readEntity(Cursor cursor, int offset) {
        T entity = newEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return readLong(cursor, offset);
    }

    @Override
    protected void readEntity(Cursor cursor, T entity, int offset) {
        setKey(entity, readLong(cursor, offset));
        readColumns(cursor, entity, offset);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, T entity) {
        stmt.clearBindings();
        bind(stmt, 1, key(entity));
        bindColumns(stmt, entity);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, T entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long updateKeyAfterInsert(T entity, long rowId) {
        setKey(entity, rowId);
        return rowId;
    }

    @Override
    protected Long getKey(T entity) {
        return entity == null ? null : key(entity);
    }

    @Override
    protected boolean hasKey(T entity) {
        return key(entity) != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
