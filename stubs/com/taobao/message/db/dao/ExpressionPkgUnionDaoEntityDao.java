// Stand-in for the messaging SDK's greenDAO table of expressions (com.taobao.message.db.dao): the column
// properties the data-access code builds its queries from.
package com.taobao.message.db.dao;

import org.greenrobot.greendao.Property;

public class ExpressionPkgUnionDaoEntityDao {
    public static class Properties {
        public static final Property Key = new Property(0, String.class, "key", false, "KEY");
    }
}
