/*
 * Provides static lookups for UI components and a regex check on input text. Three finders scan
 * component lists for the first entry whose tag or key matches. When anything is missing or fails,
 * they return null instead of throwing and send the error to the UniApi log. matchesPattern treats
 * empty input as valid and removes spaces before it matches the whole string.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.ultron.trade.data.TradeDataSource;
import com.alibaba.android.ultron.trade.presenter.BaseViewManager;
import com.alibaba.android.ultron.vfw.core.DataSource;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;

import mivevan.android.uniapi.UniApi;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ComponentHelper {
    /**
     * When InstrumentAPI.support accepts a method's id, the call goes to this object and the
     * method's own body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Returns true when either argument is empty or when the pattern cannot be compiled, so only a
     * well-formed pattern can reject input. All spaces are removed and the whole remaining string
     * must match: pattern \d{3} accepts "1 2 3" as "123" but rejects "1234".
     */
    public static boolean matchesPattern(String pattern, String validateString) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("3", new Object[]{pattern, validateString});
        }
        if (TextUtils.isEmpty(validateString) || TextUtils.isEmpty(pattern)) {
            return true;
        } else {
            boolean result = false;
            if (validateString != null) {
                try {
                    validateString = validateString.replace(" ", "");
                    // The pattern is compiled on every call; a PatternSyntaxException goes to the
                    // catch below and counts as a pass.
                    Pattern p = Pattern.compile(pattern);
                    Matcher m = p.matcher(validateString);
                    result = m.matches();
                } catch (Throwable e) {
                    UniApi.c().e("ComponentHelper", e);
                    return true;
                }
            }
            return result;
        }
    }

    /**
     * Only a ZenvelixBuyNewActivity context can yield a component. Components in the data context
     * are searched by tag first, then findIDMComponent is tried. Any other context, no match or a
     * thrown error gives null.
     */
    public static IDMComponent findComponentByTag(Context context, String componentTag) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (IDMComponent) $surgeonFlag.surgeon$dispatch("4", new Object[]{context, componentTag});
        }
        try {
            if (context instanceof ZenvelixBuyNewActivity) {
                // Tag matches in the data context's component list take precedence, and the first
                // hit in list order wins.
                for (IDMComponent component : ((ZenvelixBuyNewActivity) context).getPresenter().getDataContext()
                        .getComponents()) {
                    if (component != null && TextUtils.equals(component.getTag(), componentTag)) {
                        return component;
                    }
                }
                // When no tag matched, the activity is asked for a component by the same string.
                IDMComponent component = ((ZenvelixBuyNewActivity) context).findIDMComponent(componentTag);
                if (component != null) {
                    return component;
                }
            }
        } catch (Throwable e) {
            // Only the message is logged here, while the other finders log the whole throwable.
            UniApi.c().e("ComponentHelper", e.getMessage());
        }
        return null;
    }

    /**
     * Returns the first component from ds.a() whose key equals the given key; a null ds, an empty
     * list, no match or any thrown error gives null.
     */
    public static IDMComponent findComponentByKey(TradeDataSource ds, String key) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (IDMComponent) $surgeonFlag.surgeon$dispatch("2", new Object[]{ds, key});
        }
        IDMComponent component = null;
        try {
            if (ds != null) {
                List<IDMComponent> subComponents = ds.a();
                if (subComponents != null && subComponents.size() > 0) {
                    for (int i = 0; i < subComponents.size(); i++) {
                        IDMComponent component1 = subComponents.get(i);
                        if (component1 != null && TextUtils.equals(component1.getKey(), key)) {
                            component = component1;
                            break;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            UniApi.c().e("ComponentHelper", e);
        }
        return component;
    }

    /**
     * Runs the same first-match key search as BaseTripPopHelper.findTargetComponent but takes the
     * key as an argument; a null viewManager throws inside the try and yields null.
     */
    public static IDMComponent findPopupComponentByKey(BaseViewManager viewManager, String key) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (IDMComponent) $surgeonFlag.surgeon$dispatch("1", new Object[]{viewManager, key});
        }
        IDMComponent component = null;
        try {
            DataSource dataSource = viewManager.getPopupDataSource();
            if (dataSource != null) {
                List<IDMComponent> subComponent = dataSource.c();
                if (subComponent != null && subComponent.size() > 0) {
                    for (int i = 0; i < subComponent.size(); i++) {
                        IDMComponent component1 = subComponent.get(i);
                        if (component1 != null && (TextUtils.equals(component1.getKey(), key))) {
                            component = component1;
                            break;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            UniApi.c().e("ComponentHelper", e);
        }
        return component;
    }

}
