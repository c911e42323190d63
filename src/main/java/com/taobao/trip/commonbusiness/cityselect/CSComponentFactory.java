package com.taobao.trip.commonbusiness.cityselect;

import android.content.Context;

import com.taobao.trip.commonbusiness.cityselect.base.BaseCSProxy;
import com.taobao.trip.commonbusiness.cityselect.base.CSBaseComponent;
import com.taobao.trip.commonbusiness.cityselect.modules.bus.component.CSBusListMoreComponent;
import com.taobao.trip.commonbusiness.cityselect.modules.bus.component.CSBusLocationComponent;
import com.taobao.trip.commonbusiness.cityselect.ui.component.CSAlphabetIndexComponent;
import com.taobao.trip.commonbusiness.cityselect.ui.component.CSCountryGridComponent;
import com.taobao.trip.commonbusiness.cityselect.ui.component.CSDefSuggestComponent;
import com.taobao.trip.commonbusiness.cityselect.ui.component.CSGridComponent;

import java.util.HashMap;
import java.util.Map;

/**
 * The blocks of the city select page, registered by business type and block name by each
 * business's proxy, and created when the page needs them. The blocks every business shares are
 * registered here; a business's own block of the same name comes first.
 */
public class CSComponentFactory {

    private static final String SHARED = "";
    private static final Map<String, Class<? extends CSBaseComponent>> sComponents = new HashMap<>();

    static {
        registerCSComponent(SHARED, "location", CSBusLocationComponent.class);
        registerCSComponent(SHARED, "grid", CSGridComponent.class);
        registerCSComponent(SHARED, "countryGrid", CSCountryGridComponent.class);
        registerCSComponent(SHARED, "alphabetIndex", CSAlphabetIndexComponent.class);
        registerCSComponent(SHARED, "defSuggest", CSDefSuggestComponent.class);
        registerCSComponent(SHARED, "listMoreTag", CSBusListMoreComponent.class);
    }

    private static String key(String bizType, String name) {
        return bizType + "/" + name;
    }

    public static synchronized void registerCSComponent(String bizType, String name, Class<? extends CSBaseComponent> clazz) {
        sComponents.put(key(bizType, name), clazz);
    }

    /** A new block of the business (or the shared one), bound to the page, or null when none is registered. */
    public static synchronized CSBaseComponent createCSComponent(Context context, BaseCSProxy proxy, String name) {
        Class<? extends CSBaseComponent> clazz = sComponents.get(key(proxy.getBizType(), name));
        if (clazz == null) {
            clazz = sComponents.get(key(SHARED, name));
        }
        if (clazz == null) {
            return null;
        }
        try {
            CSBaseComponent component = clazz.newInstance();
            component.init(context, proxy);
            return component;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + clazz.getName(), e);
        }
    }
}
