// Stand-in for com.anythink.basead.click.TrackUrlFormatter of the TopOn (AnyThink) ad SDK (not served): fills no click macros, so a tracking link goes out as given.
package com.anythink.basead.click;

public class TrackUrlFormatter {
    public static String format(String link, com.anythink.basead.params.TouchInfo touchInfo, long time, com.anythink.core.common.model.bj adInfo, boolean encode) {
        return link;
    }
}
