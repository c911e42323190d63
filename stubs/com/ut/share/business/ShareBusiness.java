// Stand-in for the UT share SDK (com.ut.share): the share panel and channels belong to a service that is not here, so nothing is shared.
package com.ut.share.business;

import android.app.Activity;
import java.util.List;

public final class ShareBusiness {
    private ShareBusiness() {
    }

    public static void share(Activity activity, List<String> channels, ShareContent content) {
    }
}
