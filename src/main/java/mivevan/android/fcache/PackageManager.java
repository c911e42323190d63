/*
 * Declares the abstract package lookup and resource fetch that implementations provide. It also
 * supplies static helpers that pick a package version for the running app version and test whether
 * that version is installed on disk. `resolveAppVersion` relies on `matchesVersionRange`, and
 * `hasPackageFile` uses the same `apps`/`fcaches` layout that bundled packages are installed into.
 */
package mivevan.android.fcache;

import com.taobao.orange.candidate.VersionCompare;

import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.fcache.config.PackagesConfig;
import mivevan.android.fcache.download.LazyDownloadException;
import mivevan.android.fcache.listener.OnLoadListener;
import mivevan.android.fcache.utils.FCacheUtil;

import java.io.File;
import java.util.List;

public abstract class PackageManager {

    public abstract FCachePackageInfo getPackageInfo(String packageName, boolean forceParse);

    public abstract FCacheResourceResponse fetchResource(FCacheRequest request, OnLoadListener listener) throws LazyDownloadException;
    public static boolean matchesVersionRange( List<String> appvScope) {

        if (appvScope == null) return false; //没有版本范围
        VersionCompare versionCompare= new VersionCompare();

        String current = VersionUtils.getVersionName(StaticContext.context());
        if (current.split("\\.").length > 3) {
            current = current.substring(0, current.lastIndexOf('.'));
        }

        String lower = appvScope.get(0);
        String heigh = appvScope.get(1);

        if (lower.equals("*")) {  //  *,0.2.2
            return  versionCompare.lessEquals(current, heigh);
        } else if (heigh.equals("*")) {  // 0.2.2,*
            return versionCompare.greaterEquals(current, lower);
        } else if (versionCompare.greaterEquals(current, lower) && versionCompare.lessEquals(current, heigh)) { //0.1,0.2.2
            return true;
        }

        return false;
    }
    /**
     * Uses `app.v` unless an `appMatch` exists and its range contains the current version. For
     * example, with `v` "2", `appMatch.v` "3" and range "1.0","*", running "1.5" yields "3".
     */
    public static String resolveAppVersion(PackagesConfig.App app) {
        String version = app.v;
        PackagesConfig.AppMatch appMatch = app.appMatch;
        if (appMatch != null) {
            if (matchesVersionRange(appMatch.appv)) {
                //如果当前app解析出来的版本在定义的范围内
                version = appMatch.v;
            }
        }
        return version;
    }

    public static boolean hasPackageFile(String appName, String version, int apps) {
        // Any type other than `PACKAGE_APP` maps to `fcaches`.
        String host = (apps == (PackagesConfig.PackageType.PACKAGE_APP)) ? "apps" : "fcaches";
        File targetFile = new File(FCacheUtil.getRootDir(), String.format("%s/%s/%s", host, appName, version));
        // Only the version directory's existence is checked, not its contents or the `.zip` copy.
        return targetFile.exists();  //判断内置的需要直接定位到对应的location
    }
}
