package app.util;

import org.greenrobot.greendao.database.Database;

public final class SqlStatementExecutor {
    /**
     * The statement is the builder's prior text plus prefix and suffix, passed whole to db.execSQL.
     */
    public static void executeSql(StringBuilder builder, String prefix, String suffix, Database db) {
        builder.append(prefix);
        builder.append(suffix);
        db.execSQL(builder.toString());
    }
}
