// Stand-in for the ANetwork client (anetwork.channel): binding the library's remote network service; requests run in process here, so there is nothing to bind.
package anetwork.channel.aidl.adapter;

import android.content.Context;

public final class RemoteGetterHelper {
    private RemoteGetterHelper() {
    }

    public static void initRemoteGetterAndWait(Context context, boolean wait) {
    }
}
