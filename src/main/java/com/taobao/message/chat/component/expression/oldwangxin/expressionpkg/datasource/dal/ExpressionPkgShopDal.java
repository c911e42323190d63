/*
 * Writes package shop rows in one account's database: a single delete, a batched insert, and an
 * update that matches stored rows by shopId, merges the new values into each through
 * ExpressionDalHelper and saves them all in one transaction. A null entity or an empty list
 * returns at once.
 */
package com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.datasource.dal;

import com.taobao.message.db.DatabaseManager;
import com.taobao.message.db.dao.ExpressionPkgShopEntityDao;
import com.taobao.message.db.helper.ExpressionDalHelper;
import com.taobao.message.db.model.expression.ExpressionPkgShopEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class ExpressionPkgShopDal {
    public void deleteExpressionPkg(String accountId, ExpressionPkgShopEntity entity) {
        if(entity == null) return;
        DatabaseManager.Companion.getInstance(accountId).getSession().getExpressionPkgShopEntityDao().delete(entity);
    }

    public void insertExpressionPkgList(String accountId, List<ExpressionPkgShopEntity> list) {
        if(list.isEmpty()) return;
        DatabaseManager.Companion.getInstance(accountId).getSession().getExpressionPkgShopEntityDao().insertInTx(list);
    }

    /**
     * One incoming row updates every stored row sharing its shopId. An incoming row with no stored
     * match is neither inserted nor updated.
     */
    public void updateExpressionPkgList(String accountId, List<ExpressionPkgShopEntity> list) {
        if(list.isEmpty()) return;
        AbstractDao mainEntityDao = (AbstractDao) DatabaseManager.Companion.getInstance(accountId).getSession().getExpressionPkgShopEntityDao();
        List<ExpressionPkgShopEntity> mainEntitys = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ExpressionPkgShopEntity pkg = list.get(i);
            QueryBuilder queryBuilder = mainEntityDao.queryBuilder();
            queryBuilder.where(ExpressionPkgShopEntityDao.Properties.ShopId.eq(pkg.getShopId()));
            Query query = queryBuilder.build();
            List<ExpressionPkgShopEntity> oldList = query.list();
            for (ExpressionPkgShopEntity oldEntity : oldList) {
                //使用远端的数据填充本地

                ExpressionPkgShopEntity entity = ExpressionDalHelper.updateExpressionPkgShopEntity(oldEntity, pkg);

                mainEntitys.add(entity);
            }
        }
        mainEntityDao.updateInTx(mainEntitys);
    }


}
