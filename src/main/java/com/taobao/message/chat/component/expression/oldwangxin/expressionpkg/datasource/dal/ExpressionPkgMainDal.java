/*
 * Stores expression packages for one account in a greenDAO database and keeps the package table in
 * step with its expression rows (through ExpressionMainDal) and its package shop rows (through
 * ExpressionPkgShopDal). Each call gets the account's session from DatabaseManager, so accountId
 * chooses which database is read or written. insertOrUpdateExpressionPkgList splits incoming
 * packages by roamId. Packages already stored are updated and then given status 2. New packages go
 * through insertExpressionPkgList, which writes the package rows first and reads them back by
 * roamId to learn each pid before it writes the child rows. Every query overload passes through
 * the seven-argument queryAllPackages.
 */
package com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.datasource.dal;

import android.util.Log;

import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.model.Expression;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.db.DatabaseManager;
import com.taobao.message.db.dao.ExpressionPkgMainEntityDao;
import com.taobao.message.db.dao.ExpressionPkgShopEntityDao;
import com.taobao.message.db.helper.ExpressionDalHelper;
import com.taobao.message.db.model.expression.ExpressionPkgMainEntity;
import com.taobao.message.db.model.expression.ExpressionPkgShopEntity;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ExpressionPkgMainDal {
    private static final String TAG = "ExpressionPkgMainDao";

    /**
     * Helpers for child rows: deleting or inserting a package also deletes or inserts its
     * expressions and shop row through these, in the same account database.
     */
    private ExpressionMainDal expressionMainDao = new ExpressionMainDal();
    private ExpressionPkgShopDal expressionPkgShopDao = new ExpressionPkgShopDal();

    /**
     * Empties four expression-related tables for the account with no filter, so the pid 1 and 2
     * packages that deleteExpressionPkgList skips are removed here as well.
     */
    public void deleteAllExpressionPkg(String accountId) {

        DatabaseManager.Companion.getInstance(accountId).getSession().getExpressionShopEntityDao().deleteAll();
        DatabaseManager.Companion.getInstance(accountId).getSession().getExpressionPkgMainEntityDao().deleteAll();
        DatabaseManager.Companion.getInstance(accountId).getSession().getExpressionMainEntityDao().deleteAll();
        DatabaseManager.Companion.getInstance(accountId).getSession().getExpressionPkgShopEntityDao().deleteAll();
    }

    /**
     * Child rows are deleted inside the loop, one package at a time. All package rows are then
     * removed by one delete whose conditions are OR-ed together.
     */
    public void deleteExpressionPkgList(String accountId, List<ExpressionPkg> list) {
        if(list.isEmpty()) return;
        QueryBuilder queryBuilder = DatabaseManager.Companion.getInstance(accountId).getSession().getExpressionPkgMainEntityDao().queryBuilder();
        WhereCondition condition = null;
        for (int i = 0; i < list.size(); i++) {
            ExpressionPkg entity = list.get(i);
            //跳过pid为1和2的表情包
            if(entity.getPid() == 1 || entity.getPid() == 2) continue;
            // A row must match both pid and roamId; packages (5,'x') and (6,'y') give (pid=5 AND
            // roamId='x') OR (pid=6 AND roamId='y').
            WhereCondition where = queryBuilder.and(ExpressionPkgMainEntityDao.Properties.Pid.eq(entity.getPid()), ExpressionPkgMainEntityDao.Properties.RoamId.eq(entity.getRoamId()));
            if(condition == null) {
                condition = where;
            }else{
                condition = queryBuilder.or(condition, where);
            }
            // Expressions and shop row are removed for every package not skipped, before the
            // package rows themselves are deleted.
            expressionMainDao.deleteAllExpressionByPackageId(accountId, entity);
            expressionPkgShopDao.deleteExpressionPkg(accountId, entity.shopEntity);
        }

        //所有包都被跳过时不执行删除
        if(condition == null) return;
        queryBuilder.where(condition);

        DeleteQuery ddelete = queryBuilder.buildDelete();
        // Runs the delete in SQL without detaching matching entities from the session's identity
        // scope.
        ddelete.executeDeleteWithoutDetachingEntities();
    }

    /**
     * The package rows are inserted first, then read back by roamId to get the pid the database
     * gave each one. That pid is copied onto the package and its expressions before those
     * expressions and the shop rows are inserted. If two input packages share a roamId, the map
     * keeps only the later one.
     */
    public void insertExpressionPkgList(String accountId, List<ExpressionPkg> list) {
        if(list.isEmpty()) return;
        AbstractDao mainEntityDao = (AbstractDao) DatabaseManager.Companion.getInstance(accountId).getSession().getExpressionPkgMainEntityDao();
        Map<String, ExpressionPkg> roamIdMap = new HashMap<>();
        StringBuilder whereStringBuilder = new StringBuilder();
        List<ExpressionPkgShopEntity> shopEntitys = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ExpressionPkg entity = list.get(i);
            // Builds (roamId='a') or (roamId='b') ... ; single quotes are doubled, so a roamId a'b
            // becomes 'a''b', and String.valueOf turns a null roamId into the text null.
            whereStringBuilder.append("(");
            //转义单引号
            whereStringBuilder.append(ExpressionPkgMainEntityDao.Properties.RoamId.columnName).append("='").append(String.valueOf(entity.getRoamId()).replace("'", "''")).append("')");

            // No " or " follows the last item, so the text ends on a closed clause.
            if(i != list.size() -1) {
                whereStringBuilder.append(" or ");
            }
            roamIdMap.put(entity.getRoamId(), entity);
        }
        try {
            // An insert failure is only logged, and the read-back still runs, so stored rows that
            // already carry these roamIds get their pid copied and children inserted.
            mainEntityDao.insertInTx(list);
        } catch (Throwable e) {
            MessageLog.e("expression", Log.getStackTraceString(e));
        }

        try {
            WhereCondition whereCondition = new WhereCondition.StringCondition(whereStringBuilder.toString());
            QueryBuilder queryBuilder = mainEntityDao.queryBuilder();
            queryBuilder.where(whereCondition);
            List<ExpressionPkgMainEntity> mainEntities = queryBuilder.list();
            if(mainEntities !=null) {
                for (ExpressionPkgMainEntity mainEntity : mainEntities) {
                    // The pid comes from the stored row; the row is matched back to its input
                    // package by roamId.
                    long pid = mainEntity.getPid();
                    ExpressionPkg expressionPkg = roamIdMap.get(mainEntity.getRoamId());
                    if(expressionPkg != null) {
                        expressionPkg.setPid(pid);
                        if(expressionPkg.shopEntity!=null) {
                            shopEntitys.add(expressionPkg.shopEntity);
                        }
                        for (int i = 0; i < expressionPkg.expressionList.size(); i++) {
                            Expression expression = expressionPkg.expressionList.get(i);
                            expression.setPid(pid);

                        }
                        // Expressions are inserted per package once their pid is set, while shop
                        // rows are collected and inserted together after the loop.
                        expressionMainDao.insertExpressionList(accountId, expressionPkg.expressionList);
                    }
                }
            }
            expressionPkgShopDao.insertExpressionPkgList(accountId, shopEntitys);
        } catch (Exception e) {
        }
    }

    /**
     * 插入或更新表情包
     */
    public void insertOrUpdateExpressionPkgList(String accountId, List<ExpressionPkg> expressionPkgList) {
        // Stored rows are matched by roamId. Matched packages take the stored pid and stored
        // expression ids by md5, then are updated. Unmatched packages are inserted as new.
        if (expressionPkgList.isEmpty()) {
            return;
        }
        // Insertion-ordered map from roamId to incoming package; entries found in the database are
        // removed below, so what remains are the new packages.
        Map<String, ExpressionPkg> localRoamIdMap = new LinkedHashMap<>();
        List<ExpressionPkg> expressionPkgListNeedAdd = new ArrayList<>();
        List<ExpressionPkg> expressionPkgListNeedUpdate = new ArrayList<>();
        StringBuilder whereStringBuilder = new StringBuilder();
        //查询所有可能相交的本地表情包
        for (int i = 0; i < expressionPkgList.size(); i++) {
            ExpressionPkg entity = expressionPkgList.get(i);
            whereStringBuilder.append("(");
            //转义单引号
            whereStringBuilder.append(ExpressionPkgMainEntityDao.Properties.RoamId.columnName).append("='").append(String.valueOf(entity.getRoamId()).replace("'", "''")).append("')");

            if(i != expressionPkgList.size() -1) {
                whereStringBuilder.append(" or ");
            }
            localRoamIdMap.put(entity.getRoamId(), entity);
        }
        try{
            AbstractDao mainEntityDao = (AbstractDao) DatabaseManager.Companion.getInstance(accountId).getSession().getExpressionPkgMainEntityDao();
            WhereCondition whereCondition = new WhereCondition.StringCondition(whereStringBuilder.toString());
            QueryBuilder queryBuilder = mainEntityDao.queryBuilder();
            queryBuilder.where(whereCondition);
            List<ExpressionPkgMainEntity> mainEntities = queryBuilder.list();
            if(mainEntities !=null) {
                for (ExpressionPkgMainEntity mainEntity : mainEntities) {
                    long pid = mainEntity.getPid();
                    // remove rather than get: a roamId found in the database leaves the map and
                    // counts as an update, and if several stored rows share a roamId only the
                    // first one read claims the package.
                    ExpressionPkg expressionPkg = localRoamIdMap.remove(mainEntity.getRoamId());
                    if(expressionPkg != null) {
                        expressionPkg.setPid(pid);
                        //数据库的表情列表需要和远端的对比md5，校正id。
                        List<Expression> oldExpressionList =expressionMainDao.queryExpressionByPackageId(accountId, expressionPkg.getPid(), false);
                        // Maps md5 to stored expression id; expressions with an empty md5 are left
                        // out, and a repeated md5 keeps the last id read.
                        HashMap<String, Long> map = new HashMap<>();
                        if(oldExpressionList != null) {
                            for (Expression e : oldExpressionList) {
                                if(e!=null && !TextUtils.isEmpty(e.getMd5())) map.put(e.getMd5(), e.getId());
                            }
                        }
                        for (int i = 0; i < expressionPkg.expressionList.size(); i++) {
                            Expression expression = expressionPkg.expressionList.get(i);
                            expression.setPid(pid);

                            // An incoming expression whose md5 matches a stored one takes its id,
                            // e.g. stored md5 m1 with id 40 makes the incoming m1 expression carry
                            // id 40.
                            if(map.containsKey(expression.getMd5())) {
                                expression.setId(map.get(expression.getMd5()));
                            }

                        }

                        expressionPkgListNeedUpdate.add(expressionPkg);
                    }
                }
            }
            expressionPkgListNeedAdd.addAll(localRoamIdMap.values());
            // Order: update matched rows with needUpdateRomaId true, then set them and their
            // expressions to status 2, then insert the new packages.
            updateExpressionPkgList(accountId, expressionPkgListNeedUpdate, true);
            updateExpressionPkgListRoamStatus(accountId, expressionPkgListNeedUpdate, 2);
            insertExpressionPkgList(accountId, expressionPkgListNeedAdd);
        } catch (Exception e) {
            MessageLog.e(TAG, e);
            // Logged and rethrown so the caller sees the failure; writes finished before the error
            // are not rolled back by this method.
            throw e;
        }
    }

    /**
     * Local overloads pass filterDeleteStatus true, leaving out status 3 rows. WithoutList
     * overloads pass needList false and load no expressions. An id of Integer.MAX_VALUE means no
     * pid filter, and modifyTime 0 in newer mode selects rows with modifyTime > 0, capped at
     * Integer.MAX_VALUE rows.
     */
    public List<ExpressionPkg> queryAllLocalPackages(String accountId) {
        return queryAllPackages(accountId, Integer.MAX_VALUE, true, 0, Integer.MAX_VALUE, true, true);
    }
    public List<ExpressionPkg> queryAllLocalPackagesWithoutList(String accountId) {
        return queryAllPackages(accountId, Integer.MAX_VALUE, true, 0, Integer.MAX_VALUE, false, true);
    }

    public List<ExpressionPkg> queryAllPackages(String accountId) {
        return queryAllPackages(accountId, Integer.MAX_VALUE, true, 0, Integer.MAX_VALUE, true, false);
    }
    public List<ExpressionPkg> queryAllPackagesWithoutList(String accountId) {
        return queryAllPackages(accountId, Integer.MAX_VALUE, true, 0, Integer.MAX_VALUE, false, false);
    }

    /**
     * Filters by pid and returns the first result, or null when none matches; expressionPkgId is
     * unboxed to long, so it must not be null.
     */
    public ExpressionPkg queryLocalPackageById(String accountId, Long expressionPkgId) {
        List<ExpressionPkg> expressionPkgList = queryAllPackages(accountId, expressionPkgId, true, 0, Integer.MAX_VALUE, true, true);
        if(expressionPkgList != null && !expressionPkgList.isEmpty()){
            return expressionPkgList.get(0);
        }
        return null;
    }
    /**
     * Same as queryLocalPackageById but leaves the expression list empty.
     */
    public ExpressionPkg queryLocalPackageByIdWithoutList(String accountId, Long expressionPkgId) {
        List<ExpressionPkg> expressionPkgList = queryAllPackages(accountId, expressionPkgId, true, 0, Integer.MAX_VALUE, false, true);
        if(expressionPkgList != null && !expressionPkgList.isEmpty()){
            return expressionPkgList.get(0);
        }
        return null;
    }

    /**
     * Same pid lookup without the status 3 filter, expressions loaded.
     */
    public ExpressionPkg queryPackageById(String accountId, Long expressionPkgId) {
        List<ExpressionPkg> expressionPkgList = queryAllPackages(accountId, expressionPkgId, true, 0, Integer.MAX_VALUE, true, false);
        if(expressionPkgList != null && !expressionPkgList.isEmpty()){
            return expressionPkgList.get(0);
        }
        return null;
    }
    /**
     * Pid lookup without the status 3 filter and without expressions.
     */
    public ExpressionPkg queryPackageByIdWithoutList(String accountId, Long expressionPkgId) {
        List<ExpressionPkg> expressionPkgList = queryAllPackages(accountId, expressionPkgId, true, 0, Integer.MAX_VALUE, false, false);
        if(expressionPkgList != null && !expressionPkgList.isEmpty()){
            return expressionPkgList.get(0);
        }
        return null;
    }

    /**
     * Each package loads the stored rows whose pid or roamId equals its own, merges itself into
     * each through ExpressionDalHelper, and all merged rows are written in one updateInTx. One
     * package can update two rows when its pid and roamId point at different rows. Shop rows are
     * updated afterwards through ExpressionPkgShopDal.
     */
    public void updateExpressionPkgList(String accountId, List<ExpressionPkg> list, boolean needUpdateRomaId) {
        if(list.isEmpty()) return;
        AbstractDao mainEntityDao = (AbstractDao) DatabaseManager.Companion.getInstance(accountId).getSession().getExpressionPkgMainEntityDao();
        List<ExpressionPkgShopEntity> shopEntitys = new ArrayList<>();
        List<ExpressionPkgMainEntity> mainEntitys = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ExpressionPkg pkg = list.get(i);

            //转义单引号
            StringBuilder whereBuilder = new StringBuilder("(").append(ExpressionPkgMainEntityDao.Properties.Pid.columnName).append("=").append(pkg.getPid()).
                    append(" or ").append(ExpressionPkgMainEntityDao.Properties.RoamId.columnName).append("='").append(String.valueOf(pkg.getRoamId()).replace("'", "''")).append("')");

            WhereCondition whereCondition = new WhereCondition.StringCondition(whereBuilder.toString());
            QueryBuilder queryBuilder = mainEntityDao.queryBuilder();
            queryBuilder.where(whereCondition);
            Query query = queryBuilder.build();
            List<ExpressionPkgMainEntity> oldList = query.list();
            for (ExpressionPkgMainEntity oldEntity : oldList) {
                //使用远端的数据填充本地
                boolean needUpdateRoamId = needUpdateRomaId;

                ExpressionPkgMainEntity entity = ExpressionDalHelper.updateExpressionPkgMainEntity(oldEntity, pkg, needUpdateRoamId);
                mainEntitys.add(entity);
            }

            if(pkg.shopEntity != null) {
                shopEntitys.add(pkg.shopEntity);
            }
        }
        mainEntityDao.updateInTx(mainEntitys);
        expressionPkgShopDao.updateExpressionPkgList(accountId, shopEntitys);
    }

    /**
     * Sets each package object's status to fromStatus, which changes the caller's list items. It
     * then merges that package into the stored rows matching both pid and roamId, passing false so
     * roamId is left alone. Expression status is updated per package inside the loop, and package
     * rows are written in one batch at the end.
     */
    public void updateExpressionPkgListRoamStatus(String accountId, List<ExpressionPkg> list, int fromStatus) {
        if(list.isEmpty()) return;
        AbstractDao mainEntityDao = (AbstractDao) DatabaseManager.Companion.getInstance(accountId).getSession().getExpressionPkgMainEntityDao();

        List<ExpressionPkgMainEntity> mainEntitys = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ExpressionPkg pkg = list.get(i);
            // Set before the merge so pkg already carries fromStatus when handed to
            // ExpressionDalHelper.
            pkg.setStatus(fromStatus);
            QueryBuilder queryBuilder = mainEntityDao.queryBuilder();
            queryBuilder.where(ExpressionPkgMainEntityDao.Properties.Pid.eq(pkg.getPid()), ExpressionPkgMainEntityDao.Properties.RoamId.eq(pkg.getRoamId()));
            Query query = queryBuilder.build();
            List<ExpressionPkgMainEntity> oldList = query.list();
            for (ExpressionPkgMainEntity oldEntity : oldList) {
                //使用远端的数据填充本地
                boolean needUpdateRoamId = false;
                ExpressionPkgMainEntity entity = ExpressionDalHelper.updateExpressionPkgMainEntity(oldEntity, pkg, needUpdateRoamId);
                mainEntitys.add(entity);
            }
            expressionMainDao.updateExpressionListRoamStatus(accountId, pkg.expressionList, fromStatus);
        }
        mainEntityDao.updateInTx(mainEntitys);

    }

    /**
     * Newest-first page of rows with modifyTime greater than the given value, at most howMuch,
     * status 3 excluded.
     */
    public List<ExpressionPkg> queryAllLocalPackages(String accountId, long modifyTime, int howMuch) {
        return queryAllPackages(accountId, Integer.MAX_VALUE, true, modifyTime, howMuch, true, true);
    }

    /**
     * Same page as the Local variant but status 3 rows are kept.
     */
    public List<ExpressionPkg> queryAllPackages(String accountId, long modifyTime, int howMuch) {
        return queryAllPackages(accountId, Integer.MAX_VALUE, true, modifyTime, howMuch, true, false);
    }

    /**
     * Builds a raw SQL where clause and loads matching package rows newest first, optionally
     * filling each package's expression list. It then loads the shop rows for all found pids with
     * one IN query and attaches each to its package. With no matching package it returns an empty
     * list and runs no shop query.
     */
    public List<ExpressionPkg> queryAllPackages(String accountId, long expressionPkgId, boolean modifyTime1_new0_old, long modifyTime, int howMuch, boolean needList, boolean filterDeleteStatus) {
        List<ExpressionPkg> list = new ArrayList<>();

        Map<Long, ExpressionPkg> localPkgIdMap = new LinkedHashMap<>();

        AbstractDao mainEntityDao = (AbstractDao) DatabaseManager.Companion.getInstance(accountId).getSession().getExpressionPkgMainEntityDao();
        StringBuilder whereBuilder = new StringBuilder();
        // true selects rows newer than modifyTime, false the rest; for 100 that is ModifyTime>100
        // or ModifyTime<=100.
        if(modifyTime1_new0_old == true) {
            whereBuilder.append(ExpressionPkgMainEntityDao.Properties.ModifyTime.columnName).append(">").append(modifyTime);
        }else{
            whereBuilder.append(ExpressionPkgMainEntityDao.Properties.ModifyTime.columnName).append("<=").append(modifyTime);
        }
        // Integer.MAX_VALUE means no pid filter, so a package whose pid equals that value cannot
        // be fetched by id.
        if(expressionPkgId != Integer.MAX_VALUE) {
            whereBuilder.append(" and ").append(ExpressionPkgMainEntityDao.Properties.Pid.columnName).append("=").append(expressionPkgId);
        }
        // Status 3 rows are dropped in this mode, and the same flag is handed to the expression
        // query below.
        if(filterDeleteStatus == true) {
            whereBuilder.append(" and ").append(ExpressionPkgMainEntityDao.Properties.Status.columnName).append("!=").append(3);
        }
        WhereCondition whereCondition = new WhereCondition.StringCondition(whereBuilder.toString());
        QueryBuilder queryBuilder = mainEntityDao.queryBuilder();
        // limit applies after the descending sort, so the newest howMuch rows are kept.
        queryBuilder.orderDesc(ExpressionPkgMainEntityDao.Properties.ModifyTime).limit(howMuch).where(whereCondition);
        Query query = queryBuilder.build();
        List<ExpressionPkgMainEntity> mainEntityList = query.list();
        StringBuilder shopIdWhereBuilder = new StringBuilder();
        // Collects pids as "pid in (4,9," and the trailing comma is cut later.
        shopIdWhereBuilder.append(ExpressionPkgShopEntityDao.Properties.Pid.columnName).append(" in (");
        if(mainEntityList != null) {
            for (ExpressionPkgMainEntity entity : mainEntityList) {
                ExpressionPkg expressionPkg = new ExpressionPkg(entity);
                shopIdWhereBuilder.append(expressionPkg.getPid()).append(",");
                // LinkedHashMap keeps the newest-first order for the returned list.
                localPkgIdMap.put(expressionPkg.getPid(), expressionPkg);

                if(needList == true) {
                    expressionPkg.expressionList.addAll(expressionMainDao.queryExpressionByPackageId(accountId, expressionPkg.getPid(), filterDeleteStatus));
                }
            }
        }

        // With no pids the IN list would be empty, so return before building the shop query.
        if(localPkgIdMap.isEmpty()) return list;

        // Drops the last comma and closes the list: "in (4,9," becomes "in (4,9)".
        shopIdWhereBuilder.deleteCharAt(shopIdWhereBuilder.length() -1).append(")");
        AbstractDao shopEntityDao = (AbstractDao) DatabaseManager.Companion.getInstance(accountId).getSession().getExpressionPkgShopEntityDao();
        WhereCondition shopWhereCondition = new WhereCondition.StringCondition(shopIdWhereBuilder.toString());
        QueryBuilder shopQueryBuilder = shopEntityDao.queryBuilder();
        shopQueryBuilder.where(shopWhereCondition);
        Query shopQuery = shopQueryBuilder.build();
        List<ExpressionPkgShopEntity> shopEntities = shopQuery.list();
        if(shopEntities != null) {
            for (ExpressionPkgShopEntity shopEntity : shopEntities) {
                // Shop rows whose pid is not among the loaded packages are ignored; if several
                // share a pid, the last one read wins.
                ExpressionPkg expressionPkg = localPkgIdMap.get(shopEntity.getPid());
                if(expressionPkg != null) {
                    expressionPkg.shopEntity = shopEntity;
                }
            }
        }

        list.addAll(localPkgIdMap.values());

        return list;
    }
}
