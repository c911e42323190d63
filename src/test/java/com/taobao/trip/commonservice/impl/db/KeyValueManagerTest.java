/*
 * Tests KeyValueManager against the key_value table held by a test OrmLite helper. Each test
 * starts from a deleted kv_test.db. Every manager it opens is recorded and then released in
 * releaseAll. The tests cover overwriting by key, reads of missing, empty and null keys, and two
 * managers sharing one helper until the last release. With a helper that lacks a Context
 * constructor, the store ignores writes and reads back null.
 */
package com.taobao.trip.commonservice.impl.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.taobao.trip.commonservice.db.bean.KeyValue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import android.app.Application;
import org.robolectric.RuntimeEnvironment;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** The app's key/value store: write, overwrite, read, delete, list, shared helper release. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyValueManagerTest {

    /** An OrmLite helper holding the key_value table, built the way KeyValueManager builds one. */
    public static class KvHelper extends OrmLiteSqliteOpenHelper {
        /**
         * KeyValueManager receives only the helper class. The NoContextHelper test shows that it
         * depends on a constructor taking a Context.
         */
        public KvHelper(Context context) {
            // File kv_test.db, the default cursor factory, schema version 1.
            super(context, "kv_test.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db, ConnectionSource cs) {
            try {
                // onCreate cannot throw a checked exception, so a failed table creation is
                // rethrown unchecked and the helper fails to open.
                TableUtils.createTable(cs, KeyValue.class);
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * Left empty because the version never changes from 1.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, ConnectionSource cs, int o, int n) {
        }
    }

    /**
     * Every manager that open creates goes in here so releaseAll can release each one after the
     * test.
     */
    private final List<KeyValueManager> managers = new ArrayList<>();

    private KeyValueManager open() {
        KeyValueManager m = new KeyValueManager(RuntimeEnvironment.getApplication(), KvHelper.class);
        managers.add(m);
        return m;
    }

    @Before
    public void freshDatabase() {
        // Deleting the file gives each test an empty table, however earlier tests left it.
        RuntimeEnvironment.getApplication().deleteDatabase("kv_test.db");
    }

    @After
    public void releaseAll() {
        for (KeyValueManager m : managers) {
            m.release();
        }
    }

    @Test
    public void storesOverwritesReadsAndDeletesValues() {
        KeyValueManager kv = open();
        kv.add("city", "Hangzhou");
        kv.add("lang", "zh");
        assertEquals("Hangzhou", kv.get("city"));

        // Writing an existing key replaces its value: three adds across two keys leave two
        // entries.
        kv.add("city", "Beijing");
        assertEquals("Beijing", kv.get("city"));
        assertEquals(2, kv.getAll().size());

        // Deleting city leaves lang untouched.
        kv.del("city");
        assertNull(kv.get("city"));
        assertEquals("zh", kv.get("lang"));
        assertEquals(1, kv.getAll().size());
    }

    @Test
    public void missingOrEmptyKeyReadsNull() {
        KeyValueManager kv = open();
        // A missing key, an empty key and a null key all read back null without throwing.
        assertNull(kv.get("never-written"));
        assertNull(kv.get(""));
        assertNull(kv.get(null));
    }

    @Test
    public void managersOfOneHelperShareItUntilTheLastRelease() {
        KeyValueManager first = open();
        KeyValueManager second = open();
        first.add("token", "abc");
        assertEquals("abc", second.get("token"));

        first.release();
        // Removed from the list so releaseAll does not release it a second time.
        managers.remove(first);
        // The helper is still held by the second manager, so it keeps working.
        assertEquals("abc", second.get("token"));
        second.add("token", "def");
        assertEquals("def", second.get("token"));
    }

    @Test
    public void helperWithoutContextConstructorLeavesStoreInert() {
        // NoContextHelper has only a no-argument constructor. The add is ignored, get reads null,
        // and getAll reads null rather than an empty list.
        KeyValueManager kv = new KeyValueManager(RuntimeEnvironment.getApplication(), NoContextHelper.class);
        kv.add("k", "v");
        assertNull(kv.get("k"));
        assertNull(kv.getAll());
    }

    public static class NoContextHelper extends OrmLiteSqliteOpenHelper {
        public NoContextHelper() {
            super(RuntimeEnvironment.getApplication(), "none.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db, ConnectionSource cs) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, ConnectionSource cs, int o, int n) {
        }
    }
}
