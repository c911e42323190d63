/*
 * Stores string key/value pairs in a KeyValue table whose DAO comes from an OrmLite helper class
 * chosen by the caller. Helpers are shared across instances through the static dbHolders map,
 * which keeps one reference-counted holder per helper class. getOpenHelper either bumps a live
 * holder or builds a new helper by reflection, and release() decrements the count and closes the
 * helper when it reaches zero. Each manager takes one reference in its constructor, so it should
 * call release() once. Read and write failures are logged, leaving results null or the table
 * unchanged.
 */
package com.taobao.trip.commonservice.impl.db;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.taobao.trip.commonservice.db.IKeyValueManager;
import com.taobao.trip.commonservice.db.bean.KeyValue;

import java.lang.reflect.Constructor;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.ClassNameConcat;

public class KeyValueManager
  implements IKeyValueManager
{
  private static transient ISurgeon $surgeonFlag;
  private Context context;
  // Shared, reference-counted helper instances keyed by helper class
  private static Map<Class<? extends OrmLiteSqliteOpenHelper>, DBHolder> dbHolders = new HashMap<Class<? extends OrmLiteSqliteOpenHelper>, DBHolder>();
  private Dao<KeyValue, String> keyValueDao;
  /**
   * Also serves as the key into dbHolders, so managers built with the same class share one helper.
   */
  private Class<? extends OrmLiteSqliteOpenHelper> helperClass;

  public KeyValueManager(Context paramContext, Class<? extends OrmLiteSqliteOpenHelper> paramClass)
  {
    this.context = paramContext;
    this.helperClass = paramClass;
    // Any failure here, including the IllegalStateException thrown by createHelper, is caught and
    // logged, leaving keyValueDao null.
    try {
      this.keyValueDao = getOpenHelper().getDao(KeyValue.class);
    } catch (SQLException e) {
      Log.w("", e);
    } catch (Exception e) {
      Log.w("StackTrace", e);
    }
  }

  private OrmLiteSqliteOpenHelper getOpenHelper() {
    if (InstrumentAPI.support($surgeonFlag, "1")) {
      return (OrmLiteSqliteOpenHelper)$surgeonFlag.surgeon$dispatch("1", new Object[] { this });
    }
    // Locking the shared map keeps count changes in getOpenHelper and release from interleaving.
    synchronized (dbHolders)
    {
      DBHolder holder = dbHolders.get(this.helperClass);
      // A holder that release() left at count 0 with a null instance is replaced by a fresh
      // helper. For example, two acquisitions bring the count to 2, two releases bring it to 0 and
      // close the helper, and the next call builds a new helper starting at count 1.
      if ((holder != null) && (holder.count != 0) && (holder.instance != null)) {
        holder.count += 1;
      }
      else
      {
        holder = new DBHolder();
        holder.instance = createHelper(this.helperClass);
        holder.count = 1;
        dbHolders.put(this.helperClass, holder);
      }
      return holder.instance;
    }
  }

  private OrmLiteSqliteOpenHelper createHelper(Class<? extends OrmLiteSqliteOpenHelper> helperType) {
    if (InstrumentAPI.support($surgeonFlag, "2")) {
      return (OrmLiteSqliteOpenHelper)$surgeonFlag.surgeon$dispatch("2", new Object[] { this, helperType });
    }

    Constructor constructor = null;
    try {
      // getConstructor finds only a public constructor whose sole parameter is Context, so the
      // helper class must declare one.
      constructor = helperType.getConstructor(new Class[] { Context.class });
    } catch (Exception e) {
      throw new IllegalStateException(ClassNameConcat.concatClassName("Could not find constructor that takes a Context argument for helper class ", helperType), e);
    }

    try {
      return (OrmLiteSqliteOpenHelper)constructor.newInstance(new Object[] { this.context });
    } catch (Throwable t) {
      throw new IllegalStateException(ClassNameConcat.concatClassName("Could not construct instance of helper class ", helperType), t);
    }
  }

  @Override
  public synchronized void add(String key, String value)
  {
    if (InstrumentAPI.support($surgeonFlag, "3")) {
      $surgeonFlag.surgeon$dispatch("3", new Object[] { this, key, value });
      return;
    }

    KeyValue keyValue = new KeyValue();
    keyValue.setKey(key);
    keyValue.setValue(value);
    try {
      // createOrUpdate inserts when no row has this id and updates otherwise, so adding an
      // existing key replaces its value.
      this.keyValueDao.createOrUpdate(keyValue);
    } catch (Exception e) {
      Log.w("StackTrace", e);
    }
  }

  @Override
  public synchronized void del(String key)
  {
    if (InstrumentAPI.support($surgeonFlag, "5")) {
      $surgeonFlag.surgeon$dispatch("5", new Object[] { this, key });
      return;
    }
    try
    {
      // Deletes by the String id, the same key that add stores under; a key that is absent deletes
      // nothing.
      this.keyValueDao.deleteById(key);
    } catch (Exception e) {
      Log.w("StackTrace", e);
    }
  }

  @Override
  public String get(String key)
  {
    if (InstrumentAPI.support($surgeonFlag, "4")) {
      return (String)$surgeonFlag.surgeon$dispatch("4", new Object[] { this, key });
    }

    if (TextUtils.isEmpty(key)) {
      return null;
    }
    try
    {
      // Filters on the key column and returns the first row's value; null covers an absent key, an
      // empty key and a failed query alike.
      List rows = this.keyValueDao.queryForEq("key", key);
      if ((rows != null) && (rows.size() > 0)) {
        return ((KeyValue)rows.get(0)).getValue();
      }
    } catch (Exception e) {
      Log.w("StackTrace", e);
    }
    return null;
  }

  @Override
  public List<KeyValue> getAll()
  {
    if (InstrumentAPI.support($surgeonFlag, "6")) {
      return (List)$surgeonFlag.surgeon$dispatch("6", new Object[] { this });
    }
    try
    {
      return this.keyValueDao.queryForAll();
    } catch (Exception e) {
      Log.w("StackTrace", e);
    }return null;
  }

  @Override
  public void release()
  {
    if (InstrumentAPI.support($surgeonFlag, "7")) {
      $surgeonFlag.surgeon$dispatch("7", new Object[] { this });
      return;
    }
    synchronized (dbHolders) {
      DBHolder holder = dbHolders.get(this.helperClass);
      if (holder == null) {
        return;
      }
      // The count is clamped at 0 so extra release calls cannot drive it negative, and the helper
      // is closed only when the last reference is given up.
      holder.count -= 1;
      if (holder.count <= 0) {
        holder.count = 0;
        if (holder.instance != null) {
          holder.instance.close();
          holder.instance = null;
        }
      }
      return;
    }
  }

  /**
   * Pairs the shared helper instance with its reference count for one helper class; both fields
   * are read and written only while dbHolders is locked.
   */
  public class DBHolder
  {
    OrmLiteSqliteOpenHelper instance;
    int count;

    public DBHolder()
    {
    }
  }
}
