/*
 * Keeps per-expression shop rows in one account's database: delete all rows of a package pid,
 * delete a given list, batched insert, and update matched on pid plus expressionId. Every list
 * method returns at once on an empty list.
 */
package com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.datasource.dal;

import com.taobao.message.db.DatabaseManager;
import com.taobao.message.db.dao.ExpressionShopEntityDao;
import com.taobao.message.db.helper.ExpressionDalHelper;
import com.taobao.message.db.model.expression.ExpressionPkgShopEntity;
import com.taobao.message.db.model.expression.ExpressionShopEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class ExpressionShopDal {
    /**
     * Deletes every expression shop row whose pid equals the given package shop entity's pid. It
     * uses one SQL delete that leaves cached entities attached, and a null entity does nothing.
     */
    public void deleteAllExpressionByPackageId(String accountId, ExpressionPkgShopEntity entity) {
        if(entity == null) return;
        QueryBuilder<ExpressionShopEntity> queryBuilder = DatabaseManager.Companion.getInstance(accountId).getSession().getExpressionShopEntityDao().queryBuilder();
        queryBuilder.where(ExpressionShopEntityDao.Properties.Pid.eq(entity.getPid()));
        DeleteQuery ddelete = queryBuilder.buildDelete();
        ddelete.executeDeleteWithoutDetachingEntities();
    }

    public void deleteExpressionList(String accountId, List<ExpressionShopEntity> list) {
        if(list.isEmpty()) return;
        List<Long> idList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ExpressionShopEntity entity = list.get(i);
            if(entity != null)idList.add(entity.expressionId);
        }
        // Deletes the passed entities themselves in one transaction.
        DatabaseManager.Companion.getInstance(accountId).getSession().getExpressionShopEntityDao().deleteInTx(list);
    }

    public void insertExpressionList(String accountId, List<ExpressionShopEntity> list) {
        if(list.isEmpty()) return;
        DatabaseManager.Companion.getInstance(accountId).getSession().getExpressionShopEntityDao().insertInTx(list);
    }

    /**
     * Each incoming row is merged into every stored row with the same pid and expressionId through
     * ExpressionDalHelper, and rows with no stored match are skipped. All merged rows are saved
     * together in one updateInTx.
     */
    public void updateExpressionList(String accountId, List<ExpressionShopEntity> list) {
        if(list.isEmpty()) return;
        AbstractDao mainEntityDao = (AbstractDao) DatabaseManager.Companion.getInstance(accountId).getSession().getExpressionShopEntityDao();
        List<ExpressionShopEntity> mainEntitys = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ExpressionShopEntity entity = list.get(i);
            QueryBuilder queryBuilder = mainEntityDao.queryBuilder();
            queryBuilder.where(ExpressionShopEntityDao.Properties.Pid.eq(entity.getPid()), ExpressionShopEntityDao.Properties.ExpressionId.eq(entity.getExpressionId()));
            Query query = queryBuilder.build();
            List<ExpressionShopEntity> oldList = query.list();
            for (ExpressionShopEntity oldEntity : oldList) {
                ExpressionShopEntity mainEntity = ExpressionDalHelper.updateExpressionShopEntity(oldEntity, entity);
                mainEntitys.add(mainEntity);
            }
        }
        mainEntityDao.updateInTx(mainEntitys);
    }

}
