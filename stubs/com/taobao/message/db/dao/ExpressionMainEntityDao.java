// Stand-in for the messaging SDK's expression database (com.taobao.message.db.dao): the greenDAO table of ExpressionMainEntity rows.
package com.taobao.message.db.dao;

import android.database.Cursor;

import com.taobao.message.db.model.expression.ExpressionMainEntity;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ExpressionMainEntityDao extends ExpressionEntityDao<ExpressionMainEntity> {
    public static final String TABLENAME = "EXPRESSION_MAIN_ENTITY";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Pid = new Property(1, Long.class, "pid", false, "PID");
        public static final Property Md5 = new Property(2, String.class, "md5", false, "MD5");
        public static final Property RoamStatus = new Property(3, Integer.class, "roamStatus", false, "ROAM_STATUS");
    }

    public ExpressionMainEntityDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }

    /**
     * Has no ifNotExists flag and no matching dropTable, unlike the createTable(Database, boolean)
     * and dropTable(Database, boolean) that greenDAO generates for each DAO.
     */
    public static void createTable(Database db) {
        createTable(db, TABLENAME, "_id", "\"PID\" INTEGER,\"MD5\" TEXT,\"ROAM_STATUS\" INTEGER");
    }

    @Override
    protected ExpressionMainEntity newEntity() {
        return new ExpressionMainEntity();
    }

    @Override
    protected Long key(ExpressionMainEntity entity) {
        return entity.getId();
    }

    @Override
    protected void setKey(ExpressionMainEntity entity, Long key) {
        entity.setId(key);
    }

    @Override
    protected void bindColumns(DatabaseStatement stmt, ExpressionMainEntity entity) {
        bind(stmt, 2, entity.getPid());
        bind(stmt, 3, entity.getMd5());
        bind(stmt, 4, entity.getRoamStatus() == null ? null : entity.getRoamStatus().longValue());
    }

    @Override
    protected void readColumns(Cursor cursor, ExpressionMainEntity entity, int offset) {
        entity.setPid(readLong(cursor, offset + 1));
        entity.setMd5(readString(cursor, offset + 2));
        entity.setRoamStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }
}
