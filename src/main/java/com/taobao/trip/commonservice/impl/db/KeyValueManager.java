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

/**
 * Key/value storage backed by any OrmLite helper class. Helpers are shared between managers of the
 * same class and counted by reference.
 */
public class KeyValueManager
  implements IKeyValueManager
{
  private static transient ISurgeon $surgeonFlag;
  private Context context;
  // Shared, reference-counted helper instances keyed by helper class
  private static Map<Class<? extends OrmLiteSqliteOpenHelper>, DBHolder> dbHolders = new HashMap<Class<? extends OrmLiteSqliteOpenHelper>, DBHolder>();
  private Dao<KeyValue, String> keyValueDao;
  private Class<? extends OrmLiteSqliteOpenHelper> helperClass;

  public KeyValueManager(Context paramContext, Class<? extends OrmLiteSqliteOpenHelper> paramClass)
  {
    this.context = paramContext;
    this.helperClass = paramClass;
    // Helper construction errors surface as IllegalStateException. They are logged here and leave
    // keyValueDao null.
    try {
      this.keyValueDao = getOpenHelper().getDao(KeyValue.class);
    } catch (SQLException localSQLException) {
      Log.w("", localSQLException);
    } catch (Exception localException) {
      Log.w("StackTrace", localException);
    }
  }

  /**
   * Runs under the dbHolders lock. A live holder gets its count bumped. One whose count fell to 0
   * or whose instance was closed is replaced by a fresh helper with count 1, never revived.
   * Example: two managers on one class give count 2. One release leaves count 1 and the helper
   * open.
   */
  private OrmLiteSqliteOpenHelper getOpenHelper() {
    if (InstrumentAPI.support($surgeonFlag, "1")) {
      return (OrmLiteSqliteOpenHelper)$surgeonFlag.surgeon$dispatch("1", new Object[] { this });
    }
    synchronized (dbHolders)
    {
      DBHolder localDBHolder = dbHolders.get(this.helperClass);
      if ((localDBHolder != null) && (localDBHolder.count != 0) && (localDBHolder.instance != null)) {
        localDBHolder.count += 1;
      }
      else
      {
        localDBHolder = new DBHolder();
        localDBHolder.instance = createHelper(this.helperClass);
        localDBHolder.count = 1;
        dbHolders.put(this.helperClass, localDBHolder);
      }
      return localDBHolder.instance;
    }
  }

  /**
   * The helper class needs a public constructor taking exactly one Context. A missing constructor
   * or a failed construction both become IllegalStateException.
   */
  private OrmLiteSqliteOpenHelper createHelper(Class<? extends OrmLiteSqliteOpenHelper> paramClass) {
    if (InstrumentAPI.support($surgeonFlag, "2")) {
      return (OrmLiteSqliteOpenHelper)$surgeonFlag.surgeon$dispatch("2", new Object[] { this, paramClass });
    }

    Constructor localConstructor = null;
    try {
      localConstructor = paramClass.getConstructor(new Class[] { Context.class });
    } catch (Exception localException) {
      throw new IllegalStateException(ClassNameConcat.concatClassName("Could not find constructor that takes a Context argument for helper class ", paramClass), localException);
    }

    try {
      return (OrmLiteSqliteOpenHelper)localConstructor.newInstance(new Object[] { this.context });
    } catch (Throwable localThrowable) {
      throw new IllegalStateException(ClassNameConcat.concatClassName("Could not construct instance of helper class ", paramClass), localThrowable);
    }
  }

  /**
   * Errors are logged and never thrown, so callers cannot tell a failed write from a successful
   * one.
   */
  @Override
  public synchronized void add(String paramString1, String paramString2)
  {
    if (InstrumentAPI.support($surgeonFlag, "3")) {
      $surgeonFlag.surgeon$dispatch("3", new Object[] { this, paramString1, paramString2 });
      return;
    }

    KeyValue localKeyValue = new KeyValue();
    localKeyValue.setKey(paramString1);
    localKeyValue.setValue(paramString2);
    try {
      this.keyValueDao.createOrUpdate(localKeyValue);
    } catch (Exception localException) {
      Log.w("StackTrace", localException);
    }
  }

  @Override
  public synchronized void del(String paramString)
  {
    if (InstrumentAPI.support($surgeonFlag, "5")) {
      $surgeonFlag.surgeon$dispatch("5", new Object[] { this, paramString });
      return;
    }
    try
    {
      this.keyValueDao.deleteById(paramString);
    } catch (Exception localException) {
      Log.w("StackTrace", localException);
    }
  }

  /**
   * Unlike add and del, get and getAll are not synchronized.
   */
  @Override
  public String get(String paramString)
  {
    if (InstrumentAPI.support($surgeonFlag, "4")) {
      return (String)$surgeonFlag.surgeon$dispatch("4", new Object[] { this, paramString });
    }

    if (TextUtils.isEmpty(paramString)) {
      return null;
    }
    try
    {
      // Only the first matching row's value is returned. A missing key gives null.
      List localList = this.keyValueDao.queryForEq("key", paramString);
      if ((localList != null) && (localList.size() > 0)) {
        return ((KeyValue)localList.get(0)).getValue();
      }
    } catch (Exception localException) {
      Log.w("StackTrace", localException);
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
    } catch (Exception localException) {
      Log.w("StackTrace", localException);
    }return null;
  }

  /**
   * Each release undoes one getOpenHelper. Extra calls leave the count clamped at 0 rather than
   * negative. At 0 the helper is closed, but the holder stays in the map until the next acquire
   * replaces it.
   */
  @Override
  public void release()
  {
    if (InstrumentAPI.support($surgeonFlag, "7")) {
      $surgeonFlag.surgeon$dispatch("7", new Object[] { this });
      return;
    }
    synchronized (dbHolders) {
      DBHolder localDBHolder = dbHolders.get(this.helperClass);
      if (localDBHolder == null) {
        return;
      }
      localDBHolder.count -= 1;
      if (localDBHolder.count <= 0) {
        localDBHolder.count = 0;
        if (localDBHolder.instance != null) {
          localDBHolder.instance.close();
          localDBHolder.instance = null;
        }
      }
      return;
    }
  }

  /**
   * count is the number of managers holding instance. It is read and written only under the
   * dbHolders lock.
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
