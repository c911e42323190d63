// Stand-in for the Ultron data model SDK (com.taobao.android.ultron.datamodel.imp): sends one built request through the data model's next-rpc requester.
package com.taobao.android.ultron.datamodel.imp;

import android.content.Context;

import com.alibaba.android.nextrpc.request.NextRpcRequestClient;
import com.taobao.android.ultron.datamodel.DMRequestBuilder;
import com.taobao.android.ultron.datamodel.IDMRequester;
import com.taobao.android.ultron.datamodel.IRequestCallback;

import java.util.Map;

public class DMRequester implements IDMRequester {
    /** Whether the page data may be uploaded for diagnosis; set by the app, read by no upload here. */
    public static boolean uploadUltronData;

    private final DMRequestBuilder builder;

    public DMRequester(DMRequestBuilder builder) {
        this.builder = builder;
    }

    @Override
    public Object execute(IRequestCallback callback) {
        return new NextRpcRequester(builder).execute(new NextRpcRequestClient(), callback);
    }

    /** Keeps the user's nick and id for the diagnosis upload, in the requester's preferences file. */
    public static void updateSpUserInfo(Context context, String userName, String userId) {
        context.getSharedPreferences(NextRpcRequester.KEY_SP_FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(NextRpcRequester.KEY_USER_NAME, userName)
                .putString(NextRpcRequester.KEY_USER_ID, userId)
                .apply();
    }

    /** The app's hook on the extra params of a request; the SDK itself changes none. */
    public static void modifyExParams(Map<String, String> params) {
    }
}
