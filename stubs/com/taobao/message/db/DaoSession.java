// Stand-in for the messaging SDK's expression database (com.taobao.message.db): the tables of one account's database.
package com.taobao.message.db;

import com.taobao.message.db.dao.ExpressionMainEntityDao;
import com.taobao.message.db.dao.ExpressionPkgMainEntityDao;
import com.taobao.message.db.dao.ExpressionPkgShopEntityDao;
import com.taobao.message.db.dao.ExpressionPkgUnionDaoEntityDao;
import com.taobao.message.db.dao.ExpressionShopEntityDao;
import com.taobao.message.db.model.expression.ExpressionMainEntity;
import com.taobao.message.db.model.expression.ExpressionPkgMainEntity;
import com.taobao.message.db.model.expression.ExpressionPkgShopEntity;
import com.taobao.message.db.model.expression.ExpressionPkgUnionDaoEntity;
import com.taobao.message.db.model.expression.ExpressionShopEntity;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final ExpressionPkgMainEntityDao expressionPkgMainEntityDao;
    private final ExpressionPkgShopEntityDao expressionPkgShopEntityDao;
    private final ExpressionShopEntityDao expressionShopEntityDao;
    private final ExpressionMainEntityDao expressionMainEntityDao;
    private final ExpressionPkgUnionDaoEntityDao expressionPkgUnionDaoEntityDao;

    /** Creates any missing table, then opens each one. */
    public DaoSession(Database db) {
        // Creates every table with IF NOT EXISTS each time a session is built, so the session sets
        // up its own schema. A greenDAO-generated session does not do this: its DaoMaster creates
        // the tables, and the session takes prepared DaoConfig objects and an IdentityScopeType
        // rather than a bare database.
        super(db);
        ExpressionPkgMainEntityDao.createTable(db);
        ExpressionPkgShopEntityDao.createTable(db);
        ExpressionShopEntityDao.createTable(db);
        ExpressionMainEntityDao.createTable(db);
        ExpressionPkgUnionDaoEntityDao.createTable(db);
        // These configs get no identity scope, so every load returns a new object rather than the
        // session-cached instance that a greenDAO-generated session keeps by default.
        expressionPkgMainEntityDao = new ExpressionPkgMainEntityDao(new DaoConfig(db, ExpressionPkgMainEntityDao.class), this);
        expressionPkgShopEntityDao = new ExpressionPkgShopEntityDao(new DaoConfig(db, ExpressionPkgShopEntityDao.class), this);
        expressionShopEntityDao = new ExpressionShopEntityDao(new DaoConfig(db, ExpressionShopEntityDao.class), this);
        expressionMainEntityDao = new ExpressionMainEntityDao(new DaoConfig(db, ExpressionMainEntityDao.class), this);
        expressionPkgUnionDaoEntityDao = new ExpressionPkgUnionDaoEntityDao(new DaoConfig(db, ExpressionPkgUnionDaoEntityDao.class), this);
        registerDao(ExpressionPkgMainEntity.class, expressionPkgMainEntityDao);
        registerDao(ExpressionPkgShopEntity.class, expressionPkgShopEntityDao);
        registerDao(ExpressionShopEntity.class, expressionShopEntityDao);
        registerDao(ExpressionMainEntity.class, expressionMainEntityDao);
        registerDao(ExpressionPkgUnionDaoEntity.class, expressionPkgUnionDaoEntityDao);
    }

    public ExpressionPkgMainEntityDao getExpressionPkgMainEntityDao() {
        return expressionPkgMainEntityDao;
    }

    public ExpressionPkgShopEntityDao getExpressionPkgShopEntityDao() {
        return expressionPkgShopEntityDao;
    }

    public ExpressionShopEntityDao getExpressionShopEntityDao() {
        return expressionShopEntityDao;
    }

    public ExpressionMainEntityDao getExpressionMainEntityDao() {
        return expressionMainEntityDao;
    }

    public ExpressionPkgUnionDaoEntityDao getExpressionPkgUnionDaoEntityDao() {
        return expressionPkgUnionDaoEntityDao;
    }
}
