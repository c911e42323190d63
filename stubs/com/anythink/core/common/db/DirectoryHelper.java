// Stand-in for com.anythink.core.common.db.DirectoryHelper of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.db;

public class DirectoryHelper {
    public static java.lang.Object getInstance(android.content.Context p0) { return null; }
}
