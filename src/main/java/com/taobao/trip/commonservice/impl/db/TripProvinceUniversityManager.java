/*
 * Reads province and university lists from the DatabaseHelper's database and bulk-inserts
 * universities into it. getDatabaseHelper obtains the helper lazily from OpenHelperManager. Each
 * raw query helper rebuilds its DAO when that DAO is null, so after release clears the helper and
 * both DAOs, the next query reattaches. Rows are mapped by column position, and every public
 * select turns a failed query's null into an empty list. batchInsertUniversityList writes all rows
 * in one transaction and reports the outcome as a boolean. Each method except the constructor
 * first lets the static $surgeonFlag hook take the call when it is supported.
 */
package com.taobao.trip.commonservice.impl.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RawRowMapper;
import com.taobao.trip.commonservice.db.ITripProvinceUniversityManager;
import com.taobao.trip.commonservice.db.bean.DivisionProvince;
import com.taobao.trip.commonservice.db.bean.TripProvinceUniversity;

import mivevan.android.uniapi.UniApi;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.util.StringBuilderFactory2;
import app.util.StringConcat3;
import app.util.StringPair;

public class TripProvinceUniversityManager implements ITripProvinceUniversityManager {
    private static transient ISurgeon $surgeonFlag;
    private Context context;
    /**
     * Null until getDatabaseHelper first runs and again after release; read it through
     * getDatabaseHelper so it is obtained on demand.
     */
    private DatabaseHelper databaseHelper = null;
    private Dao<TripProvinceUniversity, Integer> universityDao;
    private Dao<DivisionProvince, Integer> provinceDao;

    public TripProvinceUniversityManager(Context context) {
        this.context = context;
        try {
            // Both DAOs come from the same helper. If either getDao throws, the error is logged,
            // and the query helpers try again to create whichever DAO is still null on first use.
            this.universityDao = getDatabaseHelper().getDao(TripProvinceUniversity.class);
            this.provinceDao = getDatabaseHelper().getDao(DivisionProvince.class);
        } catch (SQLException ex) {
            UniApi.getLogger().e("TripProvinceUniversityManager", ex);
        }
    }

    /**
     * Caches the helper after the first OpenHelperManager.getHelper call, so one reference is
     * taken per manager until release clears it.
     */
    private DatabaseHelper getDatabaseHelper() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (DatabaseHelper) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        if (this.databaseHelper == null) {
            this.databaseHelper = OpenHelperManager.getHelper(this.context, DatabaseHelper.class);
        }
        return this.databaseHelper;
    }

    /**
     * Any exception, including failure to create the DAO, is logged and turned into null; the
     * public selects replace that null with an empty list.
     */
    private List<DivisionProvince> queryProvinces(String query, String... arguments) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (List<DivisionProvince>) surgeon.surgeon$dispatch("9", new Object[]{this, query, arguments});
        }
        try {
            if (this.provinceDao == null) {
                this.provinceDao = getDatabaseHelper().getDao(DivisionProvince.class);
            }
            return this.provinceDao.queryRaw(query, new RawRowMapper<DivisionProvince>() {
                private static transient ISurgeon $surgeonFlag;

                @Override // com.j256.ormlite.dao.RawRowMapper
                public DivisionProvince mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        return (DivisionProvince) surgeon.surgeon$dispatch("1", new Object[]{this, columnNames, resultColumns});
                    }
                    // Column 0 must be the province code and column 1 the name, matching the
                    // SELECT order in both province queries.
                    DivisionProvince divisionProvince = new DivisionProvince();
                    divisionProvince.setmProvinceCode(resultColumns[0]);
                    divisionProvince.setmProvinceName(resultColumns[1]);
                    return divisionProvince;
                }
            }, arguments).getResults();
        } catch (Exception ex) {
            UniApi.getLogger().e("TripProvinceUniversityManager", ex);
            return null;
        }
    }

    /**
     * Same lazy DAO creation and null-on-error contract as queryProvinces, for the trip_university
     * table.
     */
    private List<TripProvinceUniversity> queryUniversities(String query, String... arguments) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (List<TripProvinceUniversity>) surgeon.surgeon$dispatch("8", new Object[]{this, query, arguments});
        }
        try {
            if (this.universityDao == null) {
                this.universityDao = getDatabaseHelper().getDao(TripProvinceUniversity.class);
            }
            return this.universityDao.queryRaw(query, new RawRowMapper<TripProvinceUniversity>() {
                private static transient ISurgeon $surgeonFlag;

                @Override // com.j256.ormlite.dao.RawRowMapper
                public TripProvinceUniversity mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        return (TripProvinceUniversity) surgeon.surgeon$dispatch("1", new Object[]{this, columnNames, resultColumns});
                    }
                    // Column 0 is the university name and column 1 is the province, so every
                    // SELECT passed here must list university before province.
                    TripProvinceUniversity tripProvinceUniversity = new TripProvinceUniversity();
                    tripProvinceUniversity.schoolName = resultColumns[0];
                    tripProvinceUniversity.province = resultColumns[1];
                    return tripProvinceUniversity;
                }
            }, arguments).getResults();
        } catch (Exception ex) {
            UniApi.getLogger().e("TripProvinceUniversityManager", ex);
            return null;
        }
    }

    @Override // com.taobao.trip.commonservice.db.ITripProvinceUniversityManager
    public boolean batchInsertUniversityList(List<TripProvinceUniversity> list) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Boolean) surgeon.surgeon$dispatch("6", new Object[]{this, list});
        }
        // A null or empty list returns false without opening a transaction.
        if (list == null || list.isEmpty()) {
            return false;
        }
        // beginTransaction is paired with endTransaction in finally. The rows are committed only
        // if setTransactionSuccessful ran, so a failure on any row rolls back every earlier insert
        // in this batch.
        SQLiteDatabase writableDatabase = getDatabaseHelper().getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            for (TripProvinceUniversity tripProvinceUniversity : list) {
                SQLiteStatement compileStatement = writableDatabase.compileStatement("insert into trip_university(province,university,short_name) values (?,?,?);");
                // Android's bindString throws IllegalArgumentException for a null value. A bean
                // with a null province, schoolName or schoolNameCode is therefore caught below,
                // the batch rolls back, and the method returns false. schoolNameCode is stored in
                // the short_name column.
                compileStatement.bindString(1, tripProvinceUniversity.province);
                compileStatement.bindString(2, tripProvinceUniversity.schoolName);
                compileStatement.bindString(3, tripProvinceUniversity.schoolNameCode);
                compileStatement.executeInsert();
            }
            writableDatabase.setTransactionSuccessful();
            return true;
        } catch (Exception ex) {
            UniApi.getLogger().e("TripProvinceUniversityManager", ex);
            return false;
        } finally {
            writableDatabase.endTransaction();
        }
    }

    @Override // com.taobao.trip.commonservice.db.ITripProvinceUniversityManager
    public void release() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        // Gives back the one helper reference and clears the helper and both DAOs together, so
        // getDatabaseHelper and the lazy DAO checks acquire fresh ones on the next query.
        if (this.databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            this.databaseHelper = null;
            this.universityDao = null;
            this.provinceDao = null;
        }
    }

    @Override // com.taobao.trip.commonservice.db.ITripProvinceUniversityManager
    public List<DivisionProvince> selectAllProvinceList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (List<DivisionProvince>) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // Only provinces whose province_train_support equals "1", ordered by province code.
        List<DivisionProvince> provinces = queryProvinces("select province_code,province_name from division_province where province_train_support = ? order by province_code asc", "1");
        return provinces == null ? new ArrayList<>() : provinces;
    }

    @Override // com.taobao.trip.commonservice.db.ITripProvinceUniversityManager
    public List<DivisionProvince> selectProvinceListBySearchKey(String searchKey) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (List<DivisionProvince>) surgeon.surgeon$dispatch("3", new Object[]{this, searchKey});
        }
        // searchKey must not be null, since it is lowercased directly. Both LIKE arguments are
        // "%key%", so for "he" a match anywhere in province_name or province_pinyin counts.
        String lowerCase = searchKey.toLowerCase();
        List<DivisionProvince> provinces = queryProvinces("select province_code,province_name from division_province where province_train_support = ? and (province_name like ? or province_pinyin like ?) order by province_code asc", "1", StringConcat3.concat3("%", lowerCase, "%"), StringConcat3.concat3("%", lowerCase, "%"));
        return provinces == null ? new ArrayList<>() : provinces;
    }

    @Override // com.taobao.trip.commonservice.db.ITripProvinceUniversityManager
    public List<TripProvinceUniversity> selectUniversityListByProvince(String province) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (List<TripProvinceUniversity>) surgeon.surgeon$dispatch("4", new Object[]{this, province});
        }
        List<TripProvinceUniversity> list;
        StringBuilder newBuilder = StringBuilderFactory2.newBuilder("select university,province from trip_university");
        // A null or empty province leaves out both the WHERE clause and its argument and returns
        // every university. The placeholder and the argument depend on the same test, so their
        // counts always match.
        if (!TextUtils.isEmpty(province)) {
            newBuilder.append(" where province = ?");
        }
        if (TextUtils.isEmpty(province)) {
            list = queryUniversities(newBuilder.toString());
        } else {
            list = queryUniversities(newBuilder.toString(), province);
        }
        return list == null ? new ArrayList<>() : list;
    }

    @Override // com.taobao.trip.commonservice.db.ITripProvinceUniversityManager
    public List<TripProvinceUniversity> selectUniversityListBySearchKey(String searchKey, String province) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (List<TripProvinceUniversity>) surgeon.surgeon$dispatch("5", new Object[]{this, searchKey, province});
        }
        // searchKey must not be null. For key "pk" and province "X", the SQL ends with "province =
        // ? and (university like ? or short_name like ?)" and the arguments are "X", "%pk%" and
        // "PK%". The university may contain the lowercase key anywhere, while short_name must
        // start with the uppercase key.
        String lowerCase = searchKey.toLowerCase();
        String upperCase = searchKey.toUpperCase();
        StringBuilder newBuilder = StringBuilderFactory2.newBuilder("select university,province from trip_university where ");
        if (!TextUtils.isEmpty(province)) {
            newBuilder.append("province = ? and ");
        }
        newBuilder.append("(university like ? or short_name like ?)");
        List<TripProvinceUniversity> list;
        // Arguments are bound in placeholder order, so the province comes first only when its
        // clause was appended above.
        if (!TextUtils.isEmpty(province)) {
            list = queryUniversities(newBuilder.toString(), province, StringConcat3.concat3("%", lowerCase, "%"), StringPair.concatPair(upperCase, "%"));
        } else {
            list = queryUniversities(newBuilder.toString(), StringConcat3.concat3("%", lowerCase, "%"), StringPair.concatPair(upperCase, "%"));
        }
        return list == null ? new ArrayList<>() : list;
    }
}
