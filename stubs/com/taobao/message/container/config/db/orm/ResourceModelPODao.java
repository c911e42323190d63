// Stand-in for the messaging SDK's config store DAO (com.taobao.message.container.config.db.orm): greenDAO access to RESOURCE_MODEL_PO,
// one row per (D_SCENE, A_SCENE, IDENTITY).
package com.taobao.message.container.config.db.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ResourceModelPODao extends AbstractDao<ResourceModelPO, Long> {

    public static final String TABLENAME = "RESOURCE_MODEL_PO";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property DScene = new Property(1, String.class, "dScene", false, "D_SCENE");
        public static final Property AScene = new Property(2, String.class, "aScene", false, "A_SCENE");
        public static final Property ResAddress = new Property(3, String.class, "resAddress", false, "RES_ADDRESS");
        public static final Property ResJson = new Property(4, String.class, "resJson", false, "RES_JSON");
        public static final Property Identity = new Property(5, String.class, "identity", false, "IDENTITY");
        public static final Property Version = new Property(6, long.class, "version", false, "VERSION");
        public static final Property ExpireTime = new Property(7, long.class, "expireTime", false, "EXPIRE_TIME");
        public static final Property Ext = new Property(8, String.class, "ext", false, "EXT");
    }

    public ResourceModelPODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"RESOURCE_MODEL_PO\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"D_SCENE\" TEXT,"
                + "\"A_SCENE\" TEXT,"
                + "\"RES_ADDRESS\" TEXT,"
                + "\"RES_JSON\" TEXT,"
                + "\"IDENTITY\" TEXT,"
                + "\"VERSION\" INTEGER NOT NULL ,"
                + "\"EXPIRE_TIME\" INTEGER NOT NULL ,"
                + "\"EXT\" TEXT);");
        // insertOrReplace replaces the resource already stored for the same scene and identity.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_RESOURCE_MODEL_PO_SCENE_IDENTITY ON \"RESOURCE_MODEL_PO\""
                + " (\"D_SCENE\" ASC,\"A_SCENE\" ASC,\"IDENTITY\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RESOURCE_MODEL_PO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ResourceModelPO entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindText(stmt, 2, entity.getDScene());
        bindText(stmt, 3, entity.getAScene());
        bindText(stmt, 4, entity.getResAddress());
        bindText(stmt, 5, entity.getResJson());
        bindText(stmt, 6, entity.getIdentity());
        stmt.bindLong(7, entity.getVersion());
        stmt.bindLong(8, entity.getExpireTime());
        bindText(stmt, 9, entity.getExt());
    }

    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ResourceModelPO entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String[] texts = {entity.getDScene(), entity.getAScene(), entity.getResAddress(), entity.getResJson(), entity.getIdentity()};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(i + 2, texts[i]);
            }
        }
        stmt.bindLong(7, entity.getVersion());
        stmt.bindLong(8, entity.getExpireTime());
        if (entity.getExt() != null) {
            stmt.bindString(9, entity.getExt());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ResourceModelPO readEntity(Cursor cursor, int offset) {
        ResourceModelPO entity = new ResourceModelPO();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ResourceModelPO entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setDScene(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAScene(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setResAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setResJson(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIdentity(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVersion(cursor.getLong(offset + 6));
        entity.setExpireTime(cursor.getLong(offset + 7));
        entity.setExt(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(ResourceModelPO entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ResourceModelPO entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(ResourceModelPO entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
