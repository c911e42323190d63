// Stand-in for the messaging SDK's expression database (com.taobao.message.db.dao): the greenDAO table of ExpressionShopEntity rows.
package com.taobao.message.db.dao;

import android.database.Cursor;

import com.taobao.message.db.model.expression.ExpressionShopEntity;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ExpressionShopEntityDao extends ExpressionEntityDao<ExpressionShopEntity> {
    public static final String TABLENAME = "EXPRESSION_SHOP_ENTITY";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Pid = new Property(1, Long.class, "pid", false, "PID");
        public static final Property ExpressionId = new Property(2, Long.class, "expressionId", false, "EXPRESSION_ID");
    }

    public ExpressionShopEntityDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }

    public static void createTable(Database db) {
        // Has no ifNotExists flag and no matching dropTable, unlike the createTable(Database,
        // boolean) and dropTable(Database, boolean) that greenDAO generates for each DAO.
        createTable(db, TABLENAME, "_id", "\"PID\" INTEGER,\"EXPRESSION_ID\" INTEGER");
    }

    @Override
    protected ExpressionShopEntity newEntity() {
        return new ExpressionShopEntity();
    }

    @Override
    protected Long key(ExpressionShopEntity entity) {
        return entity.getId();
    }

    @Override
    protected void setKey(ExpressionShopEntity entity, Long key) {
        entity.setId(key);
    }

    @Override
    protected void bindColumns(DatabaseStatement stmt, ExpressionShopEntity entity) {
        bind(stmt, 2, entity.getPid());
        bind(stmt, 3, entity.getExpressionId());
    }

    @Override
    protected void readColumns(Cursor cursor, ExpressionShopEntity entity, int offset) {
        entity.setPid(readLong(cursor, offset + 1));
        entity.setExpressionId(readLong(cursor, offset + 2));
    }
}
