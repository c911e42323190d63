/*
 * Enforces a minimum gap between shows, returning 3 while the gap has not elapsed and -1
 * otherwise. Both checks ask CapDatabase first, then honour the global cap switch. Finally they
 * compare the current time with the last show time stored in the "anythink_sdk" preferences.
 */
package com.anythink.core.capping;

import com.anythink.core.common.callback.GlobalConfig2;
import com.anythink.core.common.model.AdRequest;
import com.anythink.core.common.util.SharedPrefsUtil;
import com.anythink.core.config.PlacementSetting;

import app.util.StringConcat2;

public final class PacingManager {
    private static PacingManager instance;

    /**
     * 距上次展示的时间小于 pacing 时返回 3
     */
    public static int checkPacing(String adType, AdRequest b2) {
        CapDatabase capDatabase = CapDatabase.getInstance(GlobalConfig2.getInstance().getContext());

        // A database result other than -1 is returned as is. Only -1 falls through to the
        // preference-based timing.
        int dbPacingResult = capDatabase.checkUnitPacing(String.valueOf(b2.getPlacementId()), b2.getUnitId(), String.valueOf(b2.getFormat()), b2.getPacing());

        //if db pacing result != -1 , return
        if (dbPacingResult != -1) {
            return dbPacingResult;
        }

        if (GlobalConfig2.getInstance().isCapCheckDisabled()) {
            return -1;
        }

        // A pacing value of -1 means no gap is enforced.
        if (b2.getPacing() == -1) {
            return -1;
        }
        // The key is "pacing_<adType>_<unitId>". When nothing is stored the default 0 makes the
        // elapsed time huge, so the check passes.
        long lastts = SharedPrefsUtil.getLong(GlobalConfig2.getInstance().getContext(), "anythink_sdk",
                StringConcat2.newBuilder("pacing_", adType, "_").append(b2.getUnitId()).toString(), 0);

        // If the clock is now earlier than the stored time, the gap cannot be measured, so the
        // show is allowed.
        if ((System.currentTimeMillis() - lastts) < 0) {
            b2.getUnitId();
            return -1;
        } else if ((System.currentTimeMillis() - lastts) < b2.getPacing()) {
            return 3;
        }

        return -1;
    }

    public static int checkPacingForPlacement(String adtype, PlacementSetting i) {
        if (i == null) {
            // A null setting blocks the show by returning the pacing code instead of allowing it.
            return 3;
        }

        CapDatabase capDatabase = CapDatabase.getInstance(GlobalConfig2.getInstance().getContext());

        int dbPacingResult = capDatabase.checkPlacementPacing(adtype, String.valueOf(i.getFormat()), i.getPacing());

        //if db pacing result != -1 , return
        if (dbPacingResult != -1) {
            return dbPacingResult;
        }
        if (GlobalConfig2.getInstance().isCapCheckDisabled()) {
            return -1;
        }

        if (i.getPacing() == -1) {
            return -1;
        }

        // Placement-level pacing uses one key per ad type, "pacing_<adtype>", with no unit part.
        long lastts = SharedPrefsUtil.getLong(GlobalConfig2.getInstance().getContext(), "anythink_sdk",
                "pacing_" + adtype, 0);
        if ((System.currentTimeMillis() - lastts) < 0) {
            return -1;
        } else if ((System.currentTimeMillis() - lastts) < i.getPacing()) {
            return 3;
        }

        return -1;
    }

    public static PacingManager getInstance() {
        if (instance == null) {
            instance = new PacingManager();
        }
        return instance;
    }
}
