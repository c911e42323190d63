// Stand-in for the messaging SDK (com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.datasource.dal): per-account access to the expressions of the packages.
package com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.datasource.dal;

import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.model.Expression;
import com.taobao.message.chat.component.expression.oldwangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.db.DatabaseManager;
import com.taobao.message.db.dao.ExpressionMainEntityDao;
import com.taobao.message.db.model.expression.ExpressionMainEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ExpressionMainDal {
    /** Roaming status of a deleted expression. */
    private static final int STATUS_DELETED = 3;

    private static ExpressionMainEntityDao dao(String accountId) {
        return DatabaseManager.Companion.getInstance(accountId).getSession().getExpressionMainEntityDao();
    }

    public void deleteAllExpressionByPackageId(String accountId, ExpressionPkg pkg) {
        if (pkg == null || pkg.getPid() == null) {
            return;
        }
        dao(accountId).queryBuilder().where(ExpressionMainEntityDao.Properties.Pid.eq(pkg.getPid()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /** Inserts new expressions and rewrites those that carry a row id. */
    public void insertExpressionList(String accountId, List<Expression> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<ExpressionMainEntity> rows = new ArrayList<>(list.size());
        for (Expression expression : list) {
            rows.add(toEntity(expression));
        }
        dao(accountId).insertOrReplaceInTx(rows);
    }

    public List<Expression> queryExpressionByPackageId(String accountId, long pid, boolean filterDeleteStatus) {
        QueryBuilder<ExpressionMainEntity> builder = dao(accountId).queryBuilder().where(ExpressionMainEntityDao.Properties.Pid.eq(pid));
        if (filterDeleteStatus) {
            builder.where(ExpressionMainEntityDao.Properties.RoamStatus.notEq(STATUS_DELETED));
        }
        List<Expression> expressions = new ArrayList<>();
        for (ExpressionMainEntity row : builder.list()) {
            Expression expression = new Expression();
            expression.setId(row.getId());
            expression.setPid(row.getPid() == null ? 0 : row.getPid());
            expression.setMd5(row.getMd5());
            expression.setRoamStatus(row.getRoamStatus() == null ? 0 : row.getRoamStatus());
            expressions.add(expression);
        }
        return expressions;
    }

    /** Sets the roaming status of the expressions, in memory and in their rows. */
    public void updateExpressionListRoamStatus(String accountId, List<Expression> list, int status) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (Expression expression : list) {
            expression.setRoamStatus(status);
        }
        insertExpressionList(accountId, list);
    }

    private static ExpressionMainEntity toEntity(Expression expression) {
        ExpressionMainEntity row = new ExpressionMainEntity();
        row.setId(expression.getId());
        row.setPid(expression.getPid());
        row.setMd5(expression.getMd5());
        row.setRoamStatus(expression.getRoamStatus());
        return row;
    }
}
