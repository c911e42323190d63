// Stand-in for the face verification platform (a device biometric SDK that is not rebuilt here):
// it installs nothing and answers every verification with a failure, never a pass.
package com.taobao.trip.train.visage;

import android.content.Context;

import com.taobao.trip.train.visage.identity.platform.api.IdentityCallback;
import com.taobao.trip.train.visage.identity.platform.api.IdentityResponse;

public class VisageIdentityPlatform {

    /** Code of the reply when no face verification engine is present. */
    public static final int CODE_UNAVAILABLE = 1003;

    private static final VisageIdentityPlatform INSTANCE = new VisageIdentityPlatform();

    private Context context;

    public static VisageIdentityPlatform getInstance() {
        return INSTANCE;
    }

    public void install(Context context) {
        this.context = context;
    }

    /** Replies at once that verification is unavailable. */
    public void verify(IdentityCallback callback) {
        if (callback == null) {
            return;
        }
        IdentityResponse response = new IdentityResponse();
        response.code = CODE_UNAVAILABLE;
        response.message = "face verification is not available";
        callback.response(response);
    }
}
