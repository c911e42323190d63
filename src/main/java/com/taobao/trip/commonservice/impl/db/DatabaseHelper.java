/*
 * Supplies an ORMLite helper for trip.db, a database copied from the app's assets into internal or
 * external storage instead of being built by schema code. The first constructor call in a process
 * picks the storage location and checks any existing copy. It recopies and validates the file when
 * needed, retries once in the other storage on failure, and records the app version and location
 * in preferences. Every constructor then reads the recorded location and, for external storage,
 * replaces the connection source with a read-only handle on that file. A static read-write lock
 * links the parts: the copy holds the write lock, while getDao and execSQL take the read lock.
 */
package com.taobao.trip.commonservice.impl.db;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonservice.db.bean.DivisionArea;
import com.taobao.trip.commonservice.db.bean.DivisionCity;
import com.taobao.trip.commonservice.db.bean.DivisionProvince;
import com.taobao.trip.commonservice.db.bean.TripAirline;
import com.taobao.trip.commonservice.db.bean.TripDomesticFlightCity;
import com.taobao.trip.commonservice.db.bean.TripDomesticFlightNearCity;
import com.taobao.trip.commonservice.db.bean.TripDomesticTrainCity;
import com.taobao.trip.commonservice.db.bean.TripDomesticTrainStation;
import com.taobao.trip.commonservice.db.bean.TripGlobalCountry;
import com.taobao.trip.commonservice.db.bean.TripGlobalFlightCity;
import com.taobao.trip.commonservice.db.bean.TripGlobalFlightSuggestCity;
import com.taobao.trip.commonservice.impl.db.checker.DatabaseIntegrityChecker;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.appcompat.UIHelper;
import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.common.utils.FileUtil;
import mivevan.android.common.utils.SignWorker;
import mivevan.android.context.RunningPageStack;
import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	
	/**
	 * Claims the one-time copy check for the whole process. It is set before dbLock is taken, so a
	 * second constructor running during a copy skips setup without waiting; it blocks later, when
	 * it calls getDao.
	 */
	private static AtomicBoolean initStarted = new AtomicBoolean(false);
	
	/**
	 * Write side is held only by the first constructor's copy-and-check block; the read side
	 * guards getDao and execSQL, so neither runs against a half-copied file.
	 */
	private static ReentrantReadWriteLock dbLock = new ReentrantReadWriteLock();

	public static boolean sHasInited = true;
	private static final String DBNAME = "trip.db";

	private static final int VERSION = 1;

	private Dao<TripDomesticTrainStation, Integer> trainStationDao = null;
	private Dao<TripDomesticTrainCity, Integer> trainCityDao = null;
	private Dao<TripDomesticFlightCity, Integer> flightCityDao = null;
	private Dao<TripGlobalFlightSuggestCity, Integer> globalFlightSuggestCityDao = null;
	private Dao<TripGlobalFlightCity, Integer> globalFlightCityDao = null;
	private Dao<TripDomesticFlightNearCity, Integer> nearFlightCityDao = null;
	private Dao<TripAirline, Integer> tripAirlineDao = null;
	private Dao<DivisionProvince, Integer> divisionProvinceDao = null;
	private Dao<DivisionCity, Integer> divisionCityDao = null;
	private Dao<DivisionArea, Integer> divisionAreaDao = null;
	private Dao<TripGlobalCountry, Integer> globalCountryDao = null;

	/**
	 * After construction this reflects the recorded "database_helper_location" preference, not
	 * necessarily the choice made during the copy; execSQL uses it to pick how to open the
	 * database.
	 */
	private boolean useSdcard;
	private File dbFile;

	/**
	 * Only the first instance per process runs the copy logic; every instance, including that one,
	 * then sets up its connection from the recorded location. The write lock is released in
	 * finally even if a copy throws an unchecked exception.
	 */
	public DatabaseHelper(Context context) {
		super(context, DBNAME, null, VERSION);
		
		UniApi.getLog().d("DatabaseHelper", "constructor");
		// 如果未初始化，则复制assets下的sql文件
		if(!initStarted.getAndSet(true)){
			UniApi.getLog().d("DatabaseHelper", "initInternal");
			dbLock.writeLock().lock();
			try{
				/**
				 * 1.检查数据库文件是否拷贝到data/data/package/database下面
				 * 如没有，则判断data/data/package空间是否>8M
				 * a. 如果空间足够，则拷贝data/data/package/databases
				 * b. 如果空间不足，则拷贝sd卡中data/package/databases
				 * 2.检查应用是否版本升级
				 * a. 如果未版本升级，则检查数据库是否大于1M，如果大于1M正常启动
				 * b. 如果版本升级，则检查数据库md5是否一致，如果不一致，则替换。
				 **/
				String tempLocation = FSharedPreferences.getDefault().getString("database_helper_location",
						"");
				// A location recorded by an earlier successful copy is kept; an empty or missing
				// value means internal storage.
				useSdcard = "sdcard".equals(tempLocation);
				if(!useSdcard){
					// With less than 8 MB free in the data directory and external storage available,
					// the copy goes to external storage even if internal storage was recorded.
					if (FileUtil.getAvailableSizeInMB(Environment.getDataDirectory()) < 8
							&& context.getExternalFilesDir(null) != null) {
						useSdcard = true;
					}
				}
				UniApi.getLog().d("DatabaseHelper", "initInternal isSdcard " + useSdcard);
				// True means the file exists, needs no replacement for an app update and passes
				// the integrity check; nothing is copied then and no state is recorded.
				if (!checkDataBase(context,useSdcard)) {
					dbFile = getDataBaseFile(context,useSdcard);
					try{
						copyDataBase(context,dbFile);
						// A copy counts only if it passes this check; only then are the version
						// and location saved, so a failed copy is checked again on the next
						// process start.
						boolean isDatabaseOK = DatabaseIntegrityChecker.checkDatabaseIntegrity(dbFile);
						if(isDatabaseOK){//copy db success
							//save to fsharepreference
									recordCopyState(context, useSdcard);
						}else{//黑盒，变砖
							// Each failure gets one retry in the other storage. Moving to external
							// storage needs it available, and moving back to internal storage at
							// least 8 MB free there. Otherwise the user is only warned.
							if(useSdcard){//sdcard failed, try internal storage
								// Falling back from external to internal storage requires at least
								// 8 MB free in the data directory, the same limit used to leave
								// internal storage.
								if(FileUtil.getAvailableSizeInMB(Environment.getDataDirectory()) >= 8){
									UniApi.getLog().d("DatabaseHelper", "initIternal from sdcard failed, try copy to internal");
									useSdcard = false;
									dbFile = getDataBaseFile(context,useSdcard);
									try{
										copyDataBase(context,dbFile);
										isDatabaseOK = DatabaseIntegrityChecker.checkDatabaseIntegrity(dbFile);
										if(isDatabaseOK){//copy db success
											//save to fsharepreference
													recordCopyState(context, useSdcard);
										}else{//黑盒，变砖
											warnLowStorage();
										}
									}catch(IOException e){
										e.printStackTrace();
										warnLowStorage();
										UniApi.getLog().e("DatabaseHelper", "copyDataBase error2: "+tempLocation,e);
										Log.e("DatabaseHelper", "copyDataBase error2: "+tempLocation,e);
									}
								}else{//internal low storage
									warnLowStorage();
								}
							}else if(context.getExternalFilesDir(null) != null){//internal failed, try sdcard storage
								UniApi.getLog().d("DatabaseHelper", "initIternal from internal failed, try copy to sdcard");
								useSdcard = true;
								dbFile = getDataBaseFile(context,useSdcard);
								try{
									copyDataBase(context,dbFile);
									isDatabaseOK = DatabaseIntegrityChecker.checkDatabaseIntegrity(dbFile);
									if(isDatabaseOK){//copy db success
										//save to fsharepreference
												recordCopyState(context, useSdcard);
									}else{//黑盒，变砖
										warnLowStorage();
									}
								}catch(IOException e){
									e.printStackTrace();
									warnLowStorage();
									UniApi.getLog().e("DatabaseHelper", "copyDataBase error2: "+tempLocation,e);
									Log.e("DatabaseHelper", "copyDataBase error2: "+tempLocation,e);
								}
							}else{//no sdcard
								warnLowStorage();
							}
						}
					}catch(IOException e){
						UniApi.getLog().e("DatabaseHelper", "copyDataBase error1: "+tempLocation,e);
						Log.e("DatabaseHelper", "copyDataBase error1: "+tempLocation,e);
						
						if(useSdcard){//sdcard failed, try internal storage
							if(FileUtil.getAvailableSizeInMB(Environment.getDataDirectory()) >= 8){
								UniApi.getLog().d("DatabaseHelper", "initIternal from sdcard failed, try copy to internal");
								useSdcard = false;
								dbFile = getDataBaseFile(context,useSdcard);
								try{
									copyDataBase(context,dbFile);
									boolean isDatabaseOK = DatabaseIntegrityChecker.checkDatabaseIntegrity(dbFile);
									if(isDatabaseOK){//copy db success
										//save to fsharepreference
												recordCopyState(context, useSdcard);
									}else{//黑盒，变砖
										warnLowStorage();
									}
								}catch(IOException err){
									err.printStackTrace();
									warnLowStorage();
									UniApi.getLog().e("DatabaseHelper", "copyDataBase error2: "+tempLocation,err);
									Log.e("DatabaseHelper", "copyDataBase error2: "+tempLocation,err);
								}
							}else{//internal low storage
								warnLowStorage();
							}
						}else if(context.getExternalFilesDir(null) != null){//internal failed, try sdcard storage
							UniApi.getLog().d("DatabaseHelper", "initIternal from internal failed, try copy to sdcard");
							useSdcard = true;
							dbFile = getDataBaseFile(context,useSdcard);
							try{
								copyDataBase(context,dbFile);
								boolean isDatabaseOK = DatabaseIntegrityChecker.checkDatabaseIntegrity(dbFile);
								if(isDatabaseOK){//copy db success
									//save to fsharepreference
									recordCopyState(context, useSdcard);
								}else{//黑盒，变砖
									warnLowStorage();
								}
							}catch(IOException err){
								err.printStackTrace();
								warnLowStorage();
								UniApi.getLog().e("DatabaseHelper", "copyDataBase error2: "+tempLocation,err);
								Log.e("DatabaseHelper", "copyDataBase error2: "+tempLocation,err);
							}
						}else{//no sdcard
							warnLowStorage();
						}
					}
				}
			}finally{
				dbLock.writeLock().unlock();
			}
		}else{
			UniApi.getLog().d("DatabaseHelper", "has initInternal");
		}
		
		// 数据库在 sd 卡上时，以只读方式打开并作为连接源
		String tempLocation = FSharedPreferences.getDefault().getString("database_helper_location",
				"");
		// Re-read from preferences so that every instance, not only the first, uses the location
		// written by recordCopyState; for internal storage the connection source built by the
		// superclass for DBNAME is left as is.
		useSdcard = "sdcard".equals(tempLocation);
		if(useSdcard){
			dbFile = getDataBaseFile(context,useSdcard);
			SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), null,
					SQLiteDatabase.OPEN_READONLY);
			// This connection is read-only, so DAO writes on an external-storage database cannot
			// succeed; execSQL opens its own read-write handle on the same file.
			connectionSource = new AndroidConnectionSource(db);
		}
	}
	
	/**
	 * Shows a long toast only when the data directory has under 10 MB free and no live activity is
	 * on top (none, or the top one is finishing); in every other case nothing is shown.
	 */
	private static void warnLowStorage(){
		if(FileUtil.getAvailableSizeInMB(Environment.getDataDirectory()) < 10){
			//toast
			Activity topActivity = RunningPageStack.getTopActivity();
			if(topActivity == null || topActivity.isFinishing()){//null, show outside activity
				Handler mUIHandler = new Handler(Looper.getMainLooper());
				mUIHandler.post(new Runnable() {
					@Override
					public void run() {
						UIHelper.showToast(StaticContext.getContext(),
						"存储空间不足，部份功能可能无法正常使用！",
						Toast.LENGTH_LONG);
					}
				});
			}
		}
	}

	/**
	 * 检查sql注入行为
	 */
	public static boolean checkSqlInject(String key) {
		// Lower-cases the key and reports true if it contains any of the 15 tokens split from
		// masterStr on "|". For example "Select" becomes "select" and matches, "a,b" matches on
		// ",", "beijing" matches none and gives false, and null gives false.
		if (key != null) {
			key = key.toLowerCase();
			String masterStr = "'|insert|select|delete|update|count|*|%|master|truncate|declare|;|-|+|,";
			for (int i = 0; i < masterStr.split("\\|").length; i++) {
				if (key.indexOf(masterStr.split("\\|")[i]) >= 0) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Disabling write-ahead logging keeps the database in rollback-journal mode, so its data lives
	 * in the trip.db file itself.
	 */
	@Override
	public void onConfigure(SQLiteDatabase db) {
		super.onConfigure(db);
		//关闭预写式日志(Write-Ahead-Logging)
		db.disableWriteAheadLogging();
	}

	/**
	 * Each DAO getter here caches its DAO per helper instance on first use; the cache is
	 * unsynchronized, and the lookup goes through the locked getDao below.
	 */
	public Dao<TripDomesticTrainStation, Integer> getTrainStationDao()
			throws SQLException {

		if (trainStationDao == null) {
			trainStationDao = getDao(TripDomesticTrainStation.class);
		}
		return trainStationDao;
	}

	public Dao<TripDomesticTrainCity, Integer> getTrainCityDao()
			throws SQLException {

		if (trainCityDao == null) {
			trainCityDao = getDao(TripDomesticTrainCity.class);
		}
		return trainCityDao;
	}

	public Dao<TripDomesticFlightCity, Integer> getFlightCityDao()
			throws SQLException {

		if (flightCityDao == null) {
			flightCityDao = getDao(TripDomesticFlightCity.class);
		}
		return flightCityDao;
	}
	
	public Dao<TripGlobalFlightSuggestCity, Integer> getGlobalFlightSuggestCityDao()
			throws SQLException {

		if (globalFlightSuggestCityDao == null) {
			globalFlightSuggestCityDao = getDao(TripGlobalFlightSuggestCity.class);
		}
		return globalFlightSuggestCityDao;
	}
	
	public Dao<TripGlobalFlightCity, Integer> getGlobalFlightCityDao()
			throws SQLException {

		if (globalFlightCityDao == null) {
			globalFlightCityDao = getDao(TripGlobalFlightCity.class);
		}
		return globalFlightCityDao;
	}


	public Dao<TripDomesticFlightNearCity, Integer> getNearFlightCityDao()
			throws SQLException {

		if (nearFlightCityDao == null) {
			nearFlightCityDao = getDao(TripDomesticFlightNearCity.class);
		}
		return nearFlightCityDao;
	}
	
	public Dao<TripAirline, Integer> getTripAirlineDao()
			throws SQLException {

		if (tripAirlineDao == null) {
			tripAirlineDao = getDao(TripAirline.class);
		}
		return tripAirlineDao;
	}
	
	public Dao<DivisionProvince, Integer> getDivisionProvinceDao()
			throws SQLException {

		if (divisionProvinceDao == null) {
			divisionProvinceDao = getDao(DivisionProvince.class);
		}
		return divisionProvinceDao;
	}
	
	public Dao<DivisionCity, Integer> getDivisionCityDao()
			throws SQLException {

		if (divisionCityDao == null) {
			divisionCityDao = getDao(DivisionCity.class);
		}
		return divisionCityDao;
	}
	
	public Dao<DivisionArea, Integer> getDivisionAreaDao()
			throws SQLException {

		if (divisionAreaDao == null) {
			divisionAreaDao = getDao(DivisionArea.class);
		}
		return divisionAreaDao;
	}
	
	public Dao<TripGlobalCountry, Integer> getGlobalCountryDao()
			throws SQLException {

		if (globalCountryDao == null) {
			globalCountryDao = getDao(TripGlobalCountry.class);
		}
		return globalCountryDao;
	}

	
	/**
	 * Taking the read lock makes DAO creation wait while the first constructor holds the write
	 * lock for the copy; several readers may proceed together.
	 */
	@Override
	public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
		dbLock.readLock().lock();
		try{
			return super.getDao(clazz);
		}finally{
			dbLock.readLock().unlock();
		}
	}
	
	/**
	 * Opened only to learn the path the platform assigns to DBNAME; the empty callbacks mean it
	 * creates no tables.
	 */
	public static class InnerDBHelper extends SQLiteOpenHelper{
		
		InnerDBHelper(Context context, String databaseName){
			super(context, databaseName, null, VERSION);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
		}
		
	}

	/**
	 * Both branches can create the file as a side effect: the external branch creates it and opens
	 * it once, and on Android P or later getReadableDatabase creates it internally. Existence
	 * alone therefore does not show that the asset was copied.
	 */
	public static File getDataBaseFile(Context context,boolean sdcard) {
		File file = null;
		if(sdcard){
			UniApi.getLog().d("DatabaseHelper", "getDataBaseFile from sdcard");
			// The path of the external files directory, with "files" replaced by "databases",
			// becomes the parent directory; for example ".../Android/data/<pkg>/files" yields
			// ".../Android/data/<pkg>/databases/trip.db".
			String name = context.getExternalFilesDir(null).getAbsolutePath().replace("files", "databases");
			File path = new File(name, DBNAME);
			File parentFile = path.getParentFile();
			if (!parentFile.exists()) {
				parentFile.mkdirs();
			}
			if (!path.exists()) {
				try {
					path.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			SQLiteDatabase dbTemp = SQLiteDatabase.openOrCreateDatabase(path, null);
			dbTemp.close();
			file = new File(name, DBNAME);
		}else{
			UniApi.getLog().d("DatabaseHelper", "getDataBaseFile from internal storage");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				//android p兼容
				InnerDBHelper tempDBHelper = new InnerDBHelper(context, DBNAME);
				SQLiteDatabase db = tempDBHelper.getReadableDatabase();
				String pathName = db.getPath();
				db.close();
				file = new File(pathName);
			}else{
				//兼容低版本
				file = context.getDatabasePath(DBNAME);
			}
		}
		return file;
	}
	
	/**
	 * Also stores the resolved path in dbFile, which the constructor overwrites before copying. A
	 * false result from the update check or the integrity check makes the caller copy the asset
	 * over the file.
	 */
	private boolean checkDataBase(Context context,boolean sdcard) {
		// 1.检查数据库文件是否拷贝到data/data/package/databases下面
		// 如没有，则判断data/data/package空间是否>8M
		// a. 如果空间足够，则拷贝data/data/package/databases
		// b. 如果空间不足，则拷贝sd卡中data/package/databases
		// 2.检查应用是否版本升级
		// a. 如果未版本升级，则检查数据库是否大于1M，如果大于1M正常启动
		// b. 如果版本升级，则检查数据库md5是否一致，如果不一致，则替换。
		dbFile = getDataBaseFile(context,sdcard);
		if (!dbFile.exists()) {
			UniApi.getLog().d("DatabaseHelper", "checkDataBase: db file not exists");
			return false;
		}else{//版本升级策略
			boolean needCopyDbWhenAppUpdate = needCopyDbWhenAppUpdate(context,dbFile);
			if(!needCopyDbWhenAppUpdate){//不拷贝db文件
				boolean isDatabaseOK = DatabaseIntegrityChecker.checkDatabaseIntegrity(dbFile);
				if(isDatabaseOK){
					return true;
				}else{
					return false;
				}
			}else{
				return false;
			}
		}
	}
	
	/**
	 * Overwrites dbFile with the asset trip.db in 1024-byte chunks; FileOutputStream truncates any
	 * existing content first, and reading stops when read returns no more bytes.
	 */
	private static void copyDataBase(Context context,File dbFile) throws IOException {
		UniApi.getLog().d("DatabaseHelper","copyDataBase");
		File parent = dbFile.getParentFile();
		if (!parent.exists()) {
			parent.mkdirs();
		}
		InputStream is = context.getAssets().open(DBNAME);
		dbFile.createNewFile();
		OutputStream os;
		os = new FileOutputStream(dbFile);
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = is.read(buffer)) > 0) {
			os.write(buffer, 0, len);
		}
		os.flush();
		os.close();
		is.close();
	}
	
	/**
	 * The saved version is what needCopyDbWhenAppUpdate compares against on later starts; the
	 * location is saved as "sdcard" or as an empty string for internal storage.
	 */
	private static void recordCopyState(Context context,boolean sdcard){
		// 记录版本号到SharedPreference
		String cur_version = VersionUtils.getAppVersion(context);
		SharedPreferences.Editor edit = FSharedPreferences.getDefault().edit();
		edit.putString("database_helper_flag", cur_version);
		edit.putString("database_helper_location", sdcard ? "sdcard" : "");
		edit.apply();
		UniApi.getLog().d("DatabaseHelper","=========initInternal copyDataBase SUCESS=======");
	}
	
	/**
	 * Returns true when the file must be recopied. After an app update it compares byte counts
	 * from available() and, if equal, the MD5 of the file and the asset. Without an update it
	 * deletes and recopies a file under 1048576 bytes (1 MiB); for example a 600000-byte file
	 * triggers a recopy. An IOException yields false, leaving the decision to the integrity check.
	 */
	private static boolean needCopyDbWhenAppUpdate(Context context,File file){
		// app update
		String previous_version = FSharedPreferences.getDefault()
				.getString("database_helper_flag", "");
		String cur_version = VersionUtils.getAppVersion(context);
		InputStream dbFileInputStream = null;
		InputStream assetInputStream = null;
		try {
			dbFileInputStream = new FileInputStream(file);
			long dbFileBytes = dbFileInputStream.available();
			if (Utils.checkNeedUpdate(context, previous_version, cur_version)) {
				// app update & can add logic in app update.
				UniApi.getLog().d("DatabaseHelper","needCopyDbWhenAppUpdate: app update. Check db file");
				assetInputStream = context.getAssets().open(DBNAME);
				long assetFileBytes = assetInputStream.available();
				if(dbFileBytes != assetFileBytes){
					UniApi.getLog().d("DatabaseHelper","needCopyDbWhenAppUpdate: db file size is different");
					dbFileInputStream.close();
					assetInputStream.close();
					return true;
				}else{
					// The two streams have not been read yet at this point, so each digest covers
					// its whole stream.
					String assetMd5 = SignWorker.getMd5(assetInputStream);
					String dbFileMd5 = SignWorker.getMd5(dbFileInputStream);
					if(!assetMd5.equals(dbFileMd5)){
						UniApi.getLog().d("DatabaseHelper","needCopyDbWhenAppUpdate: db file md5 is different");
						dbFileInputStream.close();
						assetInputStream.close();
						return true;
					}else{
						UniApi.getLog().d("DatabaseHelper","needCopyDbWhenAppUpdate: db file md5 is identical");
						dbFileInputStream.close();
						assetInputStream.close();
						return false;
					}
				}
			}else{//not app update
				// The delete runs only in this branch; the update branch leaves the old file for
				// copyDataBase to overwrite.
				if (dbFileBytes < 1048576) {
					UniApi.getLog().d("DatabaseHelper","needCopyDbWhenAppUpdate: db file size less than 1mb");
					//delete the cache db files,will copy db files again
					file.delete();
					dbFileInputStream.close();
					return true;
				}
				dbFileInputStream.close();
				return false;
			}
		} catch (IOException err) {
			UniApi.getLog().e("DatabaseHelper", err);
		}finally{
			try {
				if(dbFileInputStream != null){
					dbFileInputStream.close();
				}
				if(assetInputStream != null){
					assetInputStream.close();
				}
			} catch (IOException e) {
				UniApi.getLog().e("DatabaseHelper", e);
			}
		}
		return false;
	}
	
	/**
	 * Left empty: the tables come from the trip.db copied from assets, not from creation code
	 * here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		
	}
	
	/**
	 * Does nothing; all setup happens in the DatabaseHelper constructor.
	 */
	public static void init(Context context) {
		//no op
	}
	
	@Override
	public void close() {
		// Only trainStationDao is reset here, so getTrainStationDao fetches a new DAO after close
		// while the other cached DAO fields keep theirs.
		super.close();
		// help GC
		trainStationDao = null;
	}

	
	/**
	 * Runs the statements in one transaction and returns true only if all succeed and the
	 * integrity check passes. A null or empty array returns false without locking. Any exception,
	 * or a failed integrity check, leaves the transaction unmarked, so endTransaction rolls it
	 * back and the result is false.
	 */
	public boolean execSQL(String[] statements) {
		if(statements == null || statements.length <= 0){
			return false;
		}
		dbLock.readLock().lock();
		SQLiteDatabase db = null;
		try{
			// On external storage a separate read-write handle on dbFile is opened, because the
			// helper's own connection there is read-only.
			if(useSdcard){
				db = SQLiteDatabase
						.openDatabase(dbFile.getAbsolutePath(), null,
								SQLiteDatabase.OPEN_READWRITE);
			}else{
				db = getWritableDatabase();
			}
			//start transaction
			db.beginTransaction();
			for (String statement : statements) {
				db.execSQL(statement);
			}
			
			// Checked before the commit, so a batch that leaves the database inconsistent is
			// rolled back and logged with every statement, one per line.
			if (!db.isDatabaseIntegrityOk()) {
				StringBuilder statementBuilder = new StringBuilder();
				for(String statement : statements){
					statementBuilder.append(statement);
					statementBuilder.append("\n");
				}
				String statementStr = statementBuilder.toString();
				UniApi.getLog().e("DatabaseHelper","Database is not integrity after execSQL " + statementStr);
				return false;
			}
			//success
			db.setTransactionSuccessful();
			return true;
		}catch(Exception e){
			UniApi.getLog().e("DatabaseHelper", "execSQL", e);
		}finally{
			if(db != null){
				db.endTransaction();
			}
			dbLock.readLock().unlock();
		}
		return false;
	}

}
