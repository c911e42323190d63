/*
 * Shows a progress dialog with a loading image picked by city code or ad code. The image path
 * comes from the CustomLoadingImageManager singleton, and the dialog methods are inherited from
 * UIHelper.
 */
package mivevan.android.appcompat.fliggydesign.loading;

import android.app.Activity;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appcompat.UIHelper;

public class CustomLoadingHelper extends UIHelper {
    private static transient ISurgeon $surgeonFlag;

    public CustomLoadingHelper(Activity activity) {
        super(activity);
    }

    public void showCityCodeLoading(String cityCode) {
        ISurgeon surgeon = $surgeonFlag;
        // Two checks run in turn: id "1" takes over the whole call, or else id "2" takes over only
        // the dialog step, with the city code appended to its arguments.
        if (!InstrumentAPI.support(surgeon, "1")) {
            ISurgeon innerSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(innerSurgeon, "2")) {
                innerSurgeon.surgeon$dispatch("2", new Object[]{this, Boolean.TRUE, null, cityCode});
            } else {
                // A city code the config doesn't list gives a null image path, which is passed on
                // as is.
                showProgressDialogWithImage("", true, null, true, CustomLoadingImageManager.getInstance().getImagePathByCityCode(cityCode));
            }
        } else {
            surgeon.surgeon$dispatch("1", new Object[]{this, cityCode});
        }
    }

    /** Closes the loading dialog; the name some callers use for dismissDialog. */
    public void r() {
        dismissDialog();
    }

    /** The name some callers use for showCityCodeLoading. */
    public void H(String cityCode) {
        showCityCodeLoading(cityCode);
    }

    public void showAdCodeLoading(int adCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "3")) {
            ISurgeon innerSurgeon = $surgeonFlag;
            // Uses the same two-step check as showCityCodeLoading, with ids "3" and "4" and the ad
            // code boxed.
            if (InstrumentAPI.support(innerSurgeon, "4")) {
                innerSurgeon.surgeon$dispatch("4", new Object[]{this, Boolean.TRUE, null, Integer.valueOf(adCode)});
            } else {
                showProgressDialogWithImage("", true, null, true, CustomLoadingImageManager.getInstance().getImagePathByAdCode(adCode));
            }
        } else {
            surgeon.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(adCode)});
        }
    }
}
