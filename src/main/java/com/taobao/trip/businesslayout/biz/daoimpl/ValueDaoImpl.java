/*
 * Stores values as rows of the Value table, each holding a key, a biz_type, an expiry time and the
 * value serialized to JSON text with fastjson. One lazily created instance reaches the database
 * through a DataBaseHelper that is also made on demand and can be released, after which the next
 * call builds a new one. delete, deleteAll, queryValue and the two capped saves hold mLock.
 * queryValue treats -1 as never expiring and removes expired rows it meets. The read, write and
 * delete methods catch their errors, so callers see null or no change instead of an exception.
 */
package com.taobao.trip.businesslayout.biz.daoimpl;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.tao.trip.businesslayout.biz.bean.Value;
import com.tao.trip.businesslayout.biz.value.IValueFace;

import mivevan.android.uniapi.UniApi;

import java.sql.SQLException;
import java.util.List;

/**
 * 以key-value库做本地存储
 */
public class ValueDaoImpl implements IValueFace {
    private static final String TAG = "DiscoveryDao";

    private final Object mLock = new Object();

    /**
     * Null until first use and again after releaseDataHelper; getDataHelper rebuilds it on demand.
     */
    private DataBaseHelper mDataBaseHelper;

    private static ValueDaoImpl sInstance;

    /**
     * Synchronized on the class so two concurrent first calls cannot create two instances.
     */
    public synchronized static ValueDaoImpl getInstance() {
        if (null == sInstance) {
            sInstance = new ValueDaoImpl();
        }
        return sInstance;
    }

    private ValueDaoImpl() {
    }

    private DataBaseHelper getDataHelper() throws SQLException {
        if (mDataBaseHelper == null) {
            mDataBaseHelper = new DataBaseHelper();
        }
        return mDataBaseHelper;
    }

    @Override
    public void releaseDataHelper() {
        if (mDataBaseHelper != null) {
            mDataBaseHelper.close();
            mDataBaseHelper = null;
        }
    }

    /**
     * A null value is ignored; otherwise OrmLite inserts the row or updates the one with the same
     * id.
     */
    private void createOrUpdate(Value value) throws SQLException {
        if (value == null) {
            UniApi.c().w(TAG, "发现查询本地数据，传参异常obj为空");
            return;
        }
        getDataHelper().getValueDao().createOrUpdate(value);
    }

    private Dao<?, ?> getDao() throws SQLException {
        return getDataHelper().getValueDao();
    }

    /**
     * Counts by loading every row of the type and taking the list size; a null list counts as 0.
     */
    private long getCounts(long type) throws SQLException {
        QueryBuilder<?, ?> queryBuilder = getDao().queryBuilder();
        Where<?, ?> where = queryBuilder.where();
        where.eq("biz_type", type);
        List<?> list = where.query();
        if (list != null) {
            UniApi.c().d(TAG, "查询数据库有值");
            return list.size();
        }
        return 0;
    }

    /**
     * Only builds the row without saving it; invalidTime is compared with
     * System.currentTimeMillis, so it is an absolute millisecond time, or -1 for no expiry.
     */
    public Value createValue(String key, long type, long invalidTime, String value) {
        Value ob = new Value();
        ob.mKey = key;
        ob.mBiztype = type;
        ob.mInvalidTime = invalidTime;
        ob.mValue = value;
        return ob;

    }

    /**
     * Matches on key alone, so the key is removed under every biz_type, not just one.
     */
    public void delete(String key) {

        synchronized (mLock) {
            try {
                DeleteBuilder<?, ?> deleteBuilder = getDao().deleteBuilder();
                Where where = deleteBuilder.where();
                where.eq("key", key);
                deleteBuilder.delete();
            } catch (Exception e) {
                UniApi.c().e(TAG, "删除本地数据异常", e);
            }
        }
    }

    @Override
    public void deleteAll(long type) {
        synchronized (mLock) {
            try {
                DeleteBuilder<?, ?> deleteBuilder = getDao().deleteBuilder();
                Where where = deleteBuilder.where();
                where.eq("biz_type", type);
                deleteBuilder.delete();
            } catch (Exception e) {
                UniApi.c().e(TAG, "删除本地数据异常", e);
            }
        }
    }

    /**
     * Only the first row matching both key and type is read. Example: invalidTime 1000 with the
     * clock at 2000 deletes the row and returns null, while -1 returns the stored JSON text.
     */
    @Override
    public String queryValue(long type, String key) {
        synchronized (mLock) {
            try {
                QueryBuilder<?, ?> queryBuilder = getDao().queryBuilder();
                Where<?, ?> where = queryBuilder.where();
                where.eq("key", key).and().eq("biz_type", type);
                List<?> list = where.query();
                if (list != null && list.size() > 0) {
                    UniApi.c().d(TAG, "查询数据库有值");
                    long invalidTime = ((Value) list.get(0)).mInvalidTime;
                    // -1 表示永不过期，已过期的数据删除后返回空
                    if (-1 != invalidTime && invalidTime < System.currentTimeMillis()) {
                        // delete takes mLock again; Java monitors are reentrant, so this thread
                        // does not block on the lock it already holds.
                        delete(key);
                        return null;
                    }
                    return ((Value) list.get(0)).mValue;
                }
            } catch (Exception e) {
                UniApi.c().e(TAG, "发现查询本地数据异常,key=" + key, e);
            }
            return null;
        }

    }

    @Override
    public void saveValue(long type, String key, Object value) {
        try {
            // Stored with -1, so it never expires. The value is kept as JSON text, and queryValue
            // returns that text, not the object.
            createOrUpdate(createValue(key, type, -1, JSON.toJSONString(value)));
        } catch (Exception e) {
            UniApi.c().e(TAG, "saveValue异常,obj=" + value, e);
        }
    }

    /**
     * Once the type has maxAllowed rows or more, the save is dropped even when it would only
     * update an existing key. Example: maxAllowed 2 with 2 rows stored skips the write; maxAllowed
     * 0 never writes.
     */
    @Override
    public void saveValueAndIgnoreNewer(long type, String key, Object value, int maxAllowed) {
        synchronized (mLock) {
            try {
                long counts = getCounts(type);
                if (counts < maxAllowed) {
                    createOrUpdate(createValue(key, type, -1, JSON.toJSONString(value)));
                }
            } catch (Exception e) {
                UniApi.c().e(TAG, "createAndIgnoreNewer异常,obj=" + value, e);
            }
        }
    }

    /**
     * The count check, eviction and save all run under mLock, so other locked methods never see a
     * state between them.
     */
    @Override
    public void saveValueAndRemoveOlder(long type, String key, Object value, int maxAllowed) {
        synchronized (mLock) {
            try {
                long counts = getCounts(type);
                // At the limit, when the key is not yet stored under this type, exactly one row is
                // removed: whichever the biz_type query returns
                // first, since no order is set. Example: maxAllowed 3 with 5 rows leaves 4 before
                // the save.
                if (counts >= maxAllowed && getDao().queryBuilder().where().eq("key", key).and()
                        .eq("biz_type", type).query().isEmpty()) {
                    QueryBuilder<?, ?> queryBuilder = getDao().queryBuilder();
                    Where<?, ?> where = queryBuilder.where();
                    where.eq("biz_type", type);
                    List<?> list = where.query();
                    // The raw Dao cast is needed because a wildcard-typed Dao cannot accept the
                    // row for delete.
                    if (list != null && list.size() > 0) {
                        ((Dao) getDao()).delete(list.get(0));
                    }
                }
                createOrUpdate(createValue(key, type, -1, JSON.toJSONString(value)));
            } catch (Exception e) {
                UniApi.c().e(TAG, "createAndRemoveOlder异常,obj=" + value, e);
            }
        }
    }

    /**
     * invalidTime is an absolute millisecond time as read by queryValue; -1 keeps the row forever.
     */
    @Override
    public void saveValue(long type, String key, Object value, long invalidTime) {
        try {
            createOrUpdate(createValue(key, type, invalidTime, JSON.toJSONString(value)));
        } catch (Exception e) {
            UniApi.c().e(TAG, "saveValue inavalidtime异常,obj=" + value, e);
        }
    }
}
