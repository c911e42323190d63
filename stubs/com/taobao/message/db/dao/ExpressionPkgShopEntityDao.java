// Stand-in for the messaging SDK's expression database (com.taobao.message.db.dao): the greenDAO table of ExpressionPkgShopEntity rows.
package com.taobao.message.db.dao;

import android.database.Cursor;

import com.taobao.message.db.model.expression.ExpressionPkgShopEntity;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ExpressionPkgShopEntityDao extends ExpressionEntityDao<ExpressionPkgShopEntity> {
    public static final String TABLENAME = "EXPRESSION_PKG_SHOP_ENTITY";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Pid = new Property(1, Long.class, "pid", false, "PID");
        public static final Property ShopId = new Property(2, Long.class, "shopId", false, "SHOP_ID");
    }

    public ExpressionPkgShopEntityDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }

    public static void createTable(Database db) {
        // Has no ifNotExists flag and no matching dropTable, unlike the createTable(Database,
        // boolean) and dropTable(Database, boolean) that greenDAO generates for each DAO.
        createTable(db, TABLENAME, "_id", "\"PID\" INTEGER,\"SHOP_ID\" INTEGER");
    }

    @Override
    protected ExpressionPkgShopEntity newEntity() {
        return new ExpressionPkgShopEntity();
    }

    @Override
    protected Long key(ExpressionPkgShopEntity entity) {
        return entity.getId();
    }

    @Override
    protected void setKey(ExpressionPkgShopEntity entity, Long key) {
        entity.setId(key);
    }

    @Override
    protected void bindColumns(DatabaseStatement stmt, ExpressionPkgShopEntity entity) {
        bind(stmt, 2, entity.getPid());
        bind(stmt, 3, entity.getShopId());
    }

    @Override
    protected void readColumns(Cursor cursor, ExpressionPkgShopEntity entity, int offset) {
        entity.setPid(readLong(cursor, offset + 1));
        entity.setShopId(readLong(cursor, offset + 2));
    }
}
