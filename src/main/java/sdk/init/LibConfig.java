/*
 * Supplies the callback SdkRequests.init receives: a fixed library name, a map from SDK interface
 * classes to implementation class names, and a version string read by reflection from the class
 * that the lookup returns for com.qumeng.advlib.core.b.
 */
package sdk.init;

import com.qumeng.advlib.core.IADBrowser;
import com.qumeng.advlib.core.IInciteAd;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.qumeng.advlib.core._factory;
import com.qumeng.advlib.ui.banner.Banner;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import qm.qm.loader.ConfigCallback;

class LibConfig implements ConfigCallback {
    @Override
    public String getVersion() {
        final int state = AdSdkInit.INITIAL_STATE;
        try
        {
            // Read the version constant from the loaded implementation class
            Field versionField = com.qumeng.advlib.common.b.e().d(com.qumeng.advlib.core.b.class)
                    .getDeclaredField("aisdk_lib_version");
            // The field may be non-public; get(null) then reads it as a static field, and a
            // non-static field would throw into the catch below.
            versionField.setAccessible(true);
            Object version = versionField.get(null);
            // A null or non-String value falls through to the empty string.
            if (version instanceof String) {
                return (String) version;
            }
        }
        catch (Throwable localThrowable)
        {
            // Any failure in the lookup or field access is printed and swallowed, so getVersion
            // returns the empty string instead of throwing.
            localThrowable.printStackTrace();
        }
        return "";
    }

    @Override
    public Map<Class, String> getImplMap() {
        // LinkedHashMap keeps insertion order, so anything iterating the map sees the bindings in
        // the order listed, ending with the bootstrap entry.
        Map<Class, String> localHashMap = new LinkedHashMap();

        localHashMap.put(_factory.class, "com.qumeng.advlib.__remote__.core.ICliFactory");

        localHashMap.put(Banner.class, "com.qumeng.advlib.__remote__.ui.banner._imp_adbanner");

        localHashMap.put(IADBrowser.class, "com.qumeng.advlib.__remote__.ui.front._imp_adbrowser");

        localHashMap.put(IInciteAd.class, "com.qumeng.advlib.__remote__.ui.front._imp_inciteadactivity");
        localHashMap.put(IMultiAdRequest.class, "com.qumeng.advlib.__remote__.core.MultiAdRequest");
        localHashMap.put(IMultiAdObject.class, "com.qumeng.advlib.__remote__.core.MultiAdObject");

        // getVersion passes this same key class to its lookup before reading the version field.
        localHashMap.put(com.qumeng.advlib.core.b.class, "com.qumeng.advlib.__remote__.__bootstrap__.LibInit");
        return localHashMap;
    }

    @Override
    public String getName() {
        // Fixed identifier, independent of the version.
        return "qumeng";
    }
}
