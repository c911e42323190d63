/*
 * Appends the account's user id and then the suffix to the given builder, and returns the
 * builder's entire text.
 */
package app.util;

import com.taobao.message.account.IAccount;

public final class AccountIdBuilder {
    public static String appendUserId(IAccount account, StringBuilder builder, String suffix) {
        builder.append(account.getUserId());
        builder.append(suffix);
        return builder.toString();
    }
}
