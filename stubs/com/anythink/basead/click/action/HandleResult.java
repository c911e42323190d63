// Stand-in for com.anythink.basead.click.action.HandleResult of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.click.action;

public class HandleResult {
    public static com.anythink.basead.click.action.HandleResult HANDLE_SUCCESS;
    public static com.anythink.basead.click.action.HandleResult HANDLE_SUCCESS_WITH_WEB_CLICK;
    public static com.anythink.basead.click.action.HandleResult NO_HANDLE;
    public static com.anythink.basead.click.action.HandleResult HANDLE_FAIL;
}
