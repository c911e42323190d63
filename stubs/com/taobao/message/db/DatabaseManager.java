// Stand-in for the messaging SDK (com.taobao.message.db): only the members the app calls; no service behind it.
package com.taobao.message.db;

import com.taobao.message.db.model.expression.ExpressionPkgShopEntity;
import java.util.ArrayList;
import java.util.List;

public class DatabaseManager {
    public DatabaseManager getInstance(String p0) {
        return this;
    }
    public DatabaseManager getSession() {
        return this;
    }
    public DatabaseManager getExpressionPkgShopEntityDao() {
        return this;
    }
    public DatabaseManager getExpressionShopEntityDao() {
        return this;
    }
    public Object getExpressionPkgUnionDaoEntityDao() {
        return null;
    }
    public DatabaseManager getExpressionPkgMainEntityDao() {
        return this;
    }
    public DatabaseManager getExpressionMainEntityDao() {
        return this;
    }
    public void delete(ExpressionPkgShopEntity p0) {
        
    }
    public void insertInTx(List p0) {
        
    }
    public Object queryBuilder() {
        return null;
    }
    public void deleteInTx(List p0) {
        
    }
    public void insertInTx(ArrayList p0) {
        
    }
    public void deleteAll() {
        
    }

    public static class Companion {
        public static DatabaseManager.Companion getInstance(String p0) {
            return sInstance;
        }
        public DatabaseManager.Companion getExpressionPkgShopEntityDao() {
            return this;
        }
        public DatabaseManager.Companion getExpressionShopEntityDao() {
            return this;
        }
        public Object getExpressionPkgUnionDaoEntityDao() {
            return null;
        }
        public DatabaseManager.Companion getExpressionPkgMainEntityDao() {
            return this;
        }
        public DatabaseManager.Companion getExpressionMainEntityDao() {
            return this;
        }
        public DatabaseManager.Companion getSession() {
            return this;
        }
        public void delete(ExpressionPkgShopEntity p0) {
            
        }
        public void insertInTx(List p0) {
            
        }
        public Object queryBuilder() {
            return null;
        }
        public void deleteInTx(List p0) {
            
        }
        public void insertInTx(ArrayList p0) {
            
        }
        public void deleteAll() {
            
        }

        private static final Companion sInstance = new Companion();
    }
}
