package mivevan.android.appbundle.core.splitrequest.splitinfo;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One dynamic feature (split) as described by its split info JSON: name, version, the APK variant
 * this device installs ("versionCode", "master" by default), the APK's MD5 ("md5"), its size, the
 * download URL, the splits it depends on, the page URLs it serves, and whether it comes with
 * config APKs besides the master APK ("multiApk").
 */
public class SplitInfo {

    private final String splitName;
    private final String version;
    private final String versionCode;
    private final String checkSum;
    private final long size;
    private final String url;
    private final boolean multiApk;
    private final List<String> dependencies;
    private final List<String> urls;
    private final String json;
    private boolean builtIn;

    private SplitInfo(JSONObject object, String version) {
        this.splitName = object.optString("splitName");
        this.version = version;
        this.versionCode = object.optString("versionCode", "master");
        this.checkSum = object.optString("md5", null);
        this.size = object.optLong("size", -1);
        this.url = object.optString("url", null);
        this.multiApk = object.optBoolean("multiApk");
        this.builtIn = object.optBoolean("builtIn");
        this.dependencies = toList(object.optJSONArray("dependencies"));
        this.urls = toList(object.optJSONArray("urls"));
        this.json = object.toString();
    }

    /** Parses a split info; null when the JSON is malformed or names no split. */
    public static SplitInfo parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            if (object.optString("splitName").isEmpty()) {
                return null;
            }
            return new SplitInfo(object, object.optString("version"));
        } catch (JSONException e) {
            return null;
        }
    }

    /** The same split at another version, as found on disk. */
    SplitInfo withVersion(String otherVersion) {
        try {
            return new SplitInfo(new JSONObject(json), otherVersion);
        } catch (JSONException e) {
            return null;
        }
    }

    private static List<String> toList(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return Collections.unmodifiableList(list);
    }

    public String getSplitName() {
        return splitName;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public boolean isBuiltIn() {
        return builtIn;
    }

    public void setBuiltIn(boolean builtIn) {
        this.builtIn = builtIn;
    }

    public boolean isMultiApk() {
        return multiApk;
    }

    public List<String> getDependencies() {
        return dependencies;
    }

    public List<String> getUrls() {
        return urls;
    }

    String toJson() {
        return json;
    }

    public String getVersionCode(Context context) throws IOException {
        return versionCode;
    }

    public String getCheckSum(Context context) throws IOException {
        if (checkSum == null || checkSum.isEmpty()) {
            throw new IOException("split " + splitName + " has no md5");
        }
        return checkSum;
    }

    public long getDownloadSize(Context context) throws IOException {
        if (size < 0) {
            throw new IOException("split " + splitName + " has no size");
        }
        return size;
    }

    @Override
    public String toString() {
        return splitName + "@" + version;
    }
}
