// Stand-in for the messaging SDK (com.taobao.message.db.dao): only the members the app calls; no service behind it.
package com.taobao.message.db.dao;

public class ExpressionPkgUnionDaoEntityDao {

    public static class Properties {

        public static class Key {
            public static Object eq(String p0) {
                return null;
            }
        }
    }
}
