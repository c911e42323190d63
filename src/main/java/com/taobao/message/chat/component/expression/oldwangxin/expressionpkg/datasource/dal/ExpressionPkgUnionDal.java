/*
 * Reads the package-union rows of one account whose Key column equals the given key. It returns
 * them in a new list that is empty rather than null when nothing matches.
 */
package com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.datasource.dal;

import com.taobao.message.db.DatabaseManager;
import com.taobao.message.db.dao.ExpressionPkgUnionDaoEntityDao;
import com.taobao.message.db.model.expression.ExpressionPkgUnionDaoEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ExpressionPkgUnionDal {

    public List<ExpressionPkgUnionDaoEntity> getExpressionPkgUnionDaoEntitysFromDB(String accountId, String key) {
        List<ExpressionPkgUnionDaoEntity> entityList = new ArrayList<>();
        AbstractDao entityDao = (AbstractDao) DatabaseManager.Companion.getInstance(accountId).getSession().getExpressionPkgUnionDaoEntityDao();

        // Key.eq builds a condition with a bound parameter, so the key needs no quoting here.
        WhereCondition queryCondition = ExpressionPkgUnionDaoEntityDao.Properties.Key.eq(key);
        QueryBuilder queryBuilder = entityDao.queryBuilder();
        queryBuilder.where(queryCondition);
        Query query = queryBuilder.build();
        List<ExpressionPkgUnionDaoEntity> daoEntityList = query.list();
        if(daoEntityList != null) entityList.addAll(daoEntityList);
        return entityList;
    }

}
