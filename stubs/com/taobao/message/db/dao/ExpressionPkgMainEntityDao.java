// Stand-in for the messaging SDK's greenDAO table of expressions (com.taobao.message.db.dao): the column
// properties the data-access code builds its queries from.
package com.taobao.message.db.dao;

import org.greenrobot.greendao.Property;

public class ExpressionPkgMainEntityDao {
    public static class Properties {
        public static final Property Pid = new Property(0, Long.class, "pid", false, "PID");
        public static final Property RoamId = new Property(1, String.class, "roamId", false, "ROAM_ID");
        public static final Property ModifyTime = new Property(2, Long.class, "modifyTime", false, "MODIFY_TIME");
        public static final Property Status = new Property(3, Integer.class, "status", false, "STATUS");
    }
}
