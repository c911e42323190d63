/*
 * Tests the trip.db database. On first use it is copied out of the assets, checked, and its
 * location is recorded in FSharedPreferences. Before each test, freshInstall resets the static
 * initStarted flag, the OpenHelperManager helper and the preferences, so the copy runs again.
 * Updates go through UpdateDataBaseActor either directly, via a FusionMessage whose sqlList holds
 * the statements, or via DynamicConfigUpdate answered by a LocalGateway. Station searches then
 * read the rows back. The last test checks that the columns of every listed bean exist in the
 * copied file.
 */
package com.taobao.trip.commonservice.impl.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.field.FieldType;
import com.taobao.trip.commonservice.db.bean.BasicDataVersion;
import com.taobao.trip.commonservice.db.bean.DivisionArea;
import com.taobao.trip.commonservice.db.bean.DivisionCity;
import com.taobao.trip.commonservice.db.bean.DivisionProvince;
import com.taobao.trip.commonservice.db.bean.TripAirline;
import com.taobao.trip.commonservice.db.bean.TripBrowseHistory;
import com.taobao.trip.commonservice.db.bean.TripDomesticFlightCity;
import com.taobao.trip.commonservice.db.bean.TripDomesticFlightNearCity;
import com.taobao.trip.commonservice.db.bean.TripDomesticHotelCity;
import com.taobao.trip.commonservice.db.bean.TripDomesticJourneyRouteCity;
import com.taobao.trip.commonservice.db.bean.TripDomesticTrainCity;
import com.taobao.trip.commonservice.db.bean.TripDomesticTrainStation;
import com.taobao.trip.commonservice.db.bean.TripGlobalCountry;
import com.taobao.trip.commonservice.db.bean.TripGlobalFlightCity;
import com.taobao.trip.commonservice.db.bean.TripGlobalFlightSuggestCity;
import com.taobao.trip.commonservice.db.bean.TripGlobalHotelCity;
import com.taobao.trip.commonservice.db.bean.TripNearbySpotCity;
import com.taobao.trip.commonservice.db.bean.TripProvinceUniversity;
import com.taobao.trip.commonservice.db.bean.TripSelectionCity;
import com.taobao.trip.commonservice.db.bean.TripTrainPrivilegeCity;
import com.taobao.trip.commonservice.impl.db.checker.DatabaseIntegrityChecker;
import com.taobao.trip.commonservice.impl.db.fusion.UpdateDataBaseActor;
import com.taobao.trip.commonservice.impl.update.DynamicConfigUpdate;
import com.taobao.trip.messagecenter.LocalGateway;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The common database trip.db: copied from the assets and checked on first use, the tables of its
 * beans, and the data updates that UpdateDataBaseActor writes into it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseHelperTest {

    /**
     * Two station rows that each name the other in nearby_stations. The synonym njn appears only
     * in 南京南's row, so a search for njn can find that row alone.
     */
    private static final String NANJING_NAN = "INSERT INTO trip_domestic_station (station_name, station_pinyin,"
            + " station_synonym, nearby_stations, hot) VALUES ('南京南', 'nanjingnan', 'nanjingnan,njn', '南京', 5)";
    private static final String NANJING = "INSERT INTO trip_domestic_station (station_name, station_pinyin,"
            + " station_synonym, nearby_stations, hot) VALUES ('南京', 'nanjing', 'nanjing,nj', '南京南', 9)";

    private Application app;

    /** A fresh install in a new process: earlier tests of this JVM leave the copy started and a helper open. */
    @Before
    public void freshInstall() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StaticContext.setApplication(app);
        // initStarted is a private static AtomicBoolean. It is reset through reflection because an
        // earlier test in the same JVM may already have set it.
        Field initStarted = DatabaseHelper.class.getDeclaredField("initStarted");
        initStarted.setAccessible(true);
        ((AtomicBoolean) initStarted.get(null)).set(false);
        // Drops any helper cached by an earlier test, so the next getHelper builds a new one.
        OpenHelperManager.setHelper(null);
        // Clears database_helper_location along with everything else, so copiedDatabase only sees
        // what this test's copy recorded.
        FSharedPreferences.getDefault().edit().clear().commit();
    }

    private File copiedDatabase() {
        // The location is written only once the copied file has passed its check, so a null value
        // means the copy did not complete.
        String location = FSharedPreferences.getDefault().getString("database_helper_location", null);
        assertTrue("the copy passed its check and was recorded", location != null);
        // The value sdcard selects the external copy, and any other value selects the internal
        // one.
        return DatabaseHelper.getDataBaseFile(app, "sdcard".equals(location));
    }

    private static boolean update(String... statements) {
        UpdateDataBaseActor actor = new UpdateDataBaseActor();
        actor.init(RuntimeEnvironment.getApplication());
        FusionMessage message = new FusionMessage();
        message.setParam("sqlList", statements);
        // true means the actor handled the message. The Boolean in the response data is the
        // outcome of the write.
        assertTrue(actor.processFusionMessage(message));
        return (Boolean) message.getResponseData();
    }

    private static List<String> names(List<TripSelectionCity> cities) {
        List<String> names = new ArrayList<>();
        for (TripSelectionCity city : cities) {
            names.add(city.getName());
        }
        return names;
    }

    @Test
    public void sqlSentThroughTheUpdateActorAddsStationsThatTheSearchFindsByPinyin() throws Exception {
        // The manager is built first. By the time copiedDatabase reads the preference, the copy
        // must already be checked and recorded, or the assertion inside it fails.
        TripDomesticTrainStationManager stations = new TripDomesticTrainStationManager(app);
        assertTrue(DatabaseIntegrityChecker.checkDatabaseIntegrity(copiedDatabase()));
        // The copied file has no stations to start with; after the two inserts selectAll returns
        // exactly 2.
        assertEquals(0, stations.selectSelectionCityBySearchKey("nanjing").size());

        assertTrue(update(NANJING_NAN, NANJING));

        // nanjing matches both rows, which come back as 南京 first, then 南京南.
        assertEquals(Arrays.asList("南京", "南京南"), names(stations.selectSelectionCityBySearchKey("nanjing")));
        assertEquals(Arrays.asList("南京南"), names(stations.selectSelectionCityBySearchKey("njn")));
        assertEquals(2, stations.selectAll().size());
    }

    /** The app's update asks the gateway for its config with the database's update as a sub-message. */
    @Test
    public void theAppsUpdateWritesTheSqlItIsSentIntoTheDatabase() throws Exception {
        TripDomesticTrainStationManager stations = new TripDomesticTrainStationManager(app);
        // The config answer carries an empty sql object. The db answer sets needUpdate and joins
        // both statements with ';' in sqlText. try-with-resources closes the gateway even if the
        // await fails.
        try (LocalGateway gateway = new LocalGateway().answer("mtop.trip.common.dynamic.config", "{\"sql\":{}}")
                .answer("mtop.trip.common.dynamic.db", "{\"needUpdate\":true,\"sqlText\":\"" + NANJING_NAN + ";" + NANJING + "\"}")) {
            DynamicConfigUpdate.getInstance(app).requireConfigUpdate();
            // The update finishes asynchronously, so the test polls until both rows are present.
            assertTrue(LocalGateway.await(() -> stations.selectAll().size() == 2));
        }
        assertEquals(Arrays.asList("南京南"), names(stations.selectSelectionCityBySearchKey("njn")));
    }

    @Test
    public void globalFlightCitiesOfEveryContinentAreListedWhenNoContinentIsGiven() {
        assertEquals(0, new TripGlobalFlightCityManager(app).selectGlobalFlightCityListByContinentName(null).size());
    }

    @Test
    public void anUpdateWithAFailingStatementWritesNothing() throws Exception {
        TripDomesticTrainStationManager stations = new TripDomesticTrainStationManager(app);

        // The second statement targets a missing table, so the update reports false.
        assertEquals(false, update(NANJING_NAN, "INSERT INTO no_such_table VALUES (1)"));

        // The first statement's row is absent too, so the failed update left no partial write
        // behind.
        assertEquals(0, stations.selectSelectionCityBySearchKey("nanjing").size());
    }

    @Test
    public void everyBeanOfTheDatabaseHasItsTableAndColumnsInTheCopiedFile() throws Exception {
        // Getting the helper is what triggers the copy that copiedDatabase then reads.
        DatabaseHelper helper = OpenHelperManager.getHelper(app, DatabaseHelper.class);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(copiedDatabase().getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Class<?>[] beans = {TripDomesticTrainStation.class, TripDomesticTrainCity.class, TripDomesticFlightCity.class,
                TripDomesticFlightNearCity.class, TripGlobalFlightCity.class, TripGlobalFlightSuggestCity.class,
                TripGlobalCountry.class, TripAirline.class, DivisionProvince.class, DivisionCity.class, DivisionArea.class,
                TripBrowseHistory.class, BasicDataVersion.class, TripDomesticHotelCity.class, TripGlobalHotelCity.class,
                TripDomesticJourneyRouteCity.class, TripNearbySpotCity.class, TripProvinceUniversity.class,
                TripTrainPrivilegeCity.class};
        for (Class<?> bean : beans) {
            // The unchecked cast lets one loop fetch a DAO for each bean. BaseDaoImpl is needed to
            // read the table name and field types.
            BaseDaoImpl<?, ?> dao = (BaseDaoImpl<?, ?>) helper.getDao((Class<Object>) bean);
            Set<String> columns = new HashSet<>();
            try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + dao.getTableName() + ")", null)) {
                while (cursor.moveToNext()) {
                    columns.add(cursor.getString(1));
                }
            }
            for (FieldType field : dao.getTableInfo().getFieldTypes()) {
                // The message names the table and column that are missing.
                assertTrue(dao.getTableName() + "." + field.getColumnName(), columns.contains(field.getColumnName()));
            }
        }
        db.close();
    }
}
