// Stand-in for the messaging SDK (com.taobao.message.db.dao): only the members the app calls; no service behind it.
package com.taobao.message.db.dao;

public class ExpressionPkgShopEntityDao {
    public Object columnName;

    public Object eq(Object p0) {
        return null;
    }

    public static class Properties {

        public static class ShopId {
            public static Object eq(Object p0) {
                return null;
            }
        }
    }
}
