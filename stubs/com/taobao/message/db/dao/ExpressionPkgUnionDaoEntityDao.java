// Stand-in for the messaging SDK's expression database (com.taobao.message.db.dao): the greenDAO table of ExpressionPkgUnionDaoEntity rows.
package com.taobao.message.db.dao;

import android.database.Cursor;

import com.taobao.message.db.model.expression.ExpressionPkgUnionDaoEntity;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ExpressionPkgUnionDaoEntityDao extends ExpressionEntityDao<ExpressionPkgUnionDaoEntity> {
    public static final String TABLENAME = "EXPRESSION_PKG_UNION_DAO_ENTITY";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Key = new Property(1, String.class, "key", false, "KEY");
        public static final Property Value = new Property(2, String.class, "value", false, "VALUE");
    }

    public ExpressionPkgUnionDaoEntityDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }

    public static void createTable(Database db) {
        // Has no ifNotExists flag and no matching dropTable, unlike the createTable(Database,
        // boolean) and dropTable(Database, boolean) that greenDAO generates for each DAO.
        createTable(db, TABLENAME, "_id", "\"KEY\" TEXT,\"VALUE\" TEXT");
    }

    @Override
    protected ExpressionPkgUnionDaoEntity newEntity() {
        return new ExpressionPkgUnionDaoEntity();
    }

    @Override
    protected Long key(ExpressionPkgUnionDaoEntity entity) {
        return entity.getId();
    }

    @Override
    protected void setKey(ExpressionPkgUnionDaoEntity entity, Long key) {
        entity.setId(key);
    }

    @Override
    protected void bindColumns(DatabaseStatement stmt, ExpressionPkgUnionDaoEntity entity) {
        bind(stmt, 2, entity.getKey());
        bind(stmt, 3, entity.getValue());
    }

    @Override
    protected void readColumns(Cursor cursor, ExpressionPkgUnionDaoEntity entity, int offset) {
        entity.setKey(readString(cursor, offset + 1));
        entity.setValue(readString(cursor, offset + 2));
    }
}
