// Stand-in for the messaging SDK's greenDAO table of expressions (com.taobao.message.db.dao): the column
// properties the data-access code builds its queries from.
package com.taobao.message.db.dao;

import org.greenrobot.greendao.Property;

public class ExpressionPkgShopEntityDao {
    public static class Properties {
        public static final Property Pid = new Property(0, Long.class, "pid", false, "PID");
        public static final Property ShopId = new Property(1, Long.class, "shopId", false, "SHOP_ID");
    }
}
