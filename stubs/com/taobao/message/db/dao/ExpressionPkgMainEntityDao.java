// Stand-in for the messaging SDK (com.taobao.message.db.dao): only the members the app calls; no service behind it.
package com.taobao.message.db.dao;

public class ExpressionPkgMainEntityDao {
    public Object columnName;

    public Object eq(boolean p0) {
        return null;
    }

    public static class Properties {
    }
}
