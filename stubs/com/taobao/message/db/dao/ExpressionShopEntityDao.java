// Stand-in for the messaging SDK (com.taobao.message.db.dao): only the members the app calls; no service behind it.
package com.taobao.message.db.dao;

public class ExpressionShopEntityDao {
    public Object eq(Object p0) {
        return null;
    }

    public static class Properties {

        public static class Pid {
            public static Object eq(Object p0) {
                return null;
            }
        }

        public static class ExpressionId {
            public static Object eq(Object p0) {
                return null;
            }
        }
    }
}
