// Stand-in for the messaging SDK's expression database (com.taobao.message.db.dao): the greenDAO table of ExpressionPkgMainEntity rows.
package com.taobao.message.db.dao;

import android.database.Cursor;

import com.taobao.message.db.model.expression.ExpressionPkgMainEntity;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ExpressionPkgMainEntityDao extends ExpressionEntityDao<ExpressionPkgMainEntity> {
    public static final String TABLENAME = "EXPRESSION_PKG_MAIN_ENTITY";

    public static class Properties {
        public static final Property Pid = new Property(0, Long.class, "pid", true, "PID");
        public static final Property RoamId = new Property(1, String.class, "roamId", false, "ROAM_ID");
        public static final Property ModifyTime = new Property(2, Long.class, "modifyTime", false, "MODIFY_TIME");
        public static final Property Status = new Property(3, Integer.class, "status", false, "STATUS");
    }

    public ExpressionPkgMainEntityDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }

    /**
     * Has no ifNotExists flag and no matching dropTable, unlike the createTable(Database, boolean)
     * and dropTable(Database, boolean) that greenDAO generates for each DAO.
     */
    public static void createTable(Database db) {
        createTable(db, TABLENAME, "PID", "\"ROAM_ID\" TEXT,\"MODIFY_TIME\" INTEGER,\"STATUS\" INTEGER");
    }

    @Override
    protected ExpressionPkgMainEntity newEntity() {
        return new ExpressionPkgMainEntity();
    }

    @Override
    protected Long key(ExpressionPkgMainEntity entity) {
        return entity.getPid();
    }

    @Override
    protected void setKey(ExpressionPkgMainEntity entity, Long key) {
        entity.setPid(key);
    }

    @Override
    protected void bindColumns(DatabaseStatement stmt, ExpressionPkgMainEntity entity) {
        bind(stmt, 2, entity.getRoamId());
        bind(stmt, 3, entity.getModifyTime());
        bind(stmt, 4, entity.getStatus() == null ? null : entity.getStatus().longValue());
    }

    @Override
    protected void readColumns(Cursor cursor, ExpressionPkgMainEntity entity, int offset) {
        entity.setRoamId(readString(cursor, offset + 1));
        entity.setModifyTime(readLong(cursor, offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }
}
