/*
 * Describes one ad download for the DownloadModel interface: URL, file location and size, package,
 * mime type, deep link, tracking URLs and behaviour flags. The constructor is protected, so
 * instances come from the nested Builder, and the interface getters read the fields back. After
 * build the download side can still edit the model through fluent and void setters, the j path
 * setter and the one-way flag methods I, m and F. Whether a patch applies is not stored; it is
 * derived from mimeType and jsonParams together.
 */
package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.download.api.model.on;
import com.ss.android.download.api.util.CommonUtils2;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.eb.fx;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AdDownloadModel implements DownloadModel {

    /**
     * The Builder's setId and setDownloadId and the model's setDownloadId all write downloadId.
     * getId returns it, or 0 if it was never set.
     */
    protected long downloadId;
    protected String downloadUrl;
    protected String appName;
    protected String filePath;
    /**
     * fileLength and fileSize are separate fields, returned by C and D respectively. Nothing here
     * derives one from the other.
     */
    protected long fileLength;
    protected long fileSize;
    protected String extension;
    protected String md5;
    protected Map<String, String> headers;
    protected boolean needWifi;
    /**
     * Install, notify, resume, background and track start true; retry starts false.
     */
    protected boolean enableInstall = true;
    protected boolean enableNotify = true;
    protected boolean enableResume = true;
    protected boolean enableBackground = true;
    protected String packageName;
    protected boolean enableSilentInstall;
    protected String mimeType;
    protected DeepLink deepLink;
    /**
     * downloadType starts at 1 and priority at 2. downloadType has no Builder setter, so only
     * setDownloadType on a built model can change it.
     */
    protected int downloadType = 1;
    protected boolean enableRetry = false;
    /**
     * t passes jsonParams into the patch check, so this value affects t's result. Only the Builder
     * assigns it.
     */
    protected JSONObject jsonParams;
    protected boolean showDialog;
    protected int priority = 2;
    protected String fileName;
    protected JSONObject extra;
    protected List<String> trackUrls;
    protected List<String> clickTrackUrls;
    /**
     * uriProvider is set only through the Builder and is returned by i.
     */
    protected IDownloadFileUriProvider uriProvider;
    protected String appCategory;
    protected boolean enableTrack = true;
    protected String eventTag;
    protected on appDownloadConfig;
    protected String landingUrl;
    protected String webUrl;
    protected int modelType;
    protected String title;
    protected int displayType;
    protected String adLabel;

    /**
     * Protected, so code outside this package and its subclasses gets instances only through
     * Builder.
     */
    protected AdDownloadModel() {
    }

    /**
     * Each Builder owns one model created in its constructor, and build hands back that same
     * object. Builder setters called after build still change it, and repeated build calls share
     * it.
     */
    public static final class Builder {
        AdDownloadModel model;

        public Builder() {
            this.model = new AdDownloadModel();
        }

        public AdDownloadModel build() {
            return this.model;
        }

        /**
         * Has the same effect as setDownloadId; both write downloadId.
         */
        @Deprecated
        public Builder setId(long downloadId) {
            this.model.downloadId = downloadId;
            return this;
        }

        public Builder setExtension(String extension) {
            this.model.extension = extension;
            return this;
        }

        public Builder setAppName(String appName) {
            this.model.appName = appName;
            return this;
        }

        public Builder setEnableInstall(boolean enableInstall) {
            this.model.enableInstall = enableInstall;
            return this;
        }

        public Builder setNeedWifi(boolean needWifi) {
            this.model.needWifi = needWifi;
            return this;
        }

        public Builder setClickTrackUrls(List<String> clickTrackUrls) {
            this.model.clickTrackUrls = clickTrackUrls;
            return this;
        }

        public Builder setTrackUrls(List<String> trackUrls) {
            this.model.trackUrls = trackUrls;
            return this;
        }

        public Builder setDeepLink(DeepLink deepLink) {
            this.model.deepLink = deepLink;
            return this;
        }

        public Builder setEnableSilentInstall(boolean enableSilentInstall) {
            this.model.enableSilentInstall = enableSilentInstall;
            return this;
        }

        public Builder setJsonParams(JSONObject jsonParams) {
            this.model.jsonParams = jsonParams;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            this.model.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setEnableTrack(boolean enableTrack) {
            this.model.enableTrack = enableTrack;
            return this;
        }

        public Builder setPriority(int priority) {
            this.model.priority = priority;
            return this;
        }

        public Builder setFileSize(long fileSize) {
            this.model.fileSize = fileSize;
            return this;
        }

        public Builder setExtra(JSONObject extra) {
            this.model.extra = extra;
            return this;
        }

        public Builder setFileLength(long fileLength) {
            this.model.fileLength = fileLength;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.model.fileName = fileName;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.model.filePath = filePath;

            return this;
        }

        public Builder setUriProvider(IDownloadFileUriProvider uriProvider) {
            this.model.uriProvider = uriProvider;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.model.headers = headers;
            return this;
        }

        public Builder setDownloadId(long downloadId) {
            this.model.downloadId = downloadId;
            return this;
        }

        public Builder setEnableNotify(boolean enableNotify) {
            this.model.enableNotify = enableNotify;
            return this;
        }

        public Builder setEnableBackground(boolean enableBackground) {
            this.model.enableBackground = enableBackground;
            return this;
        }

        public Builder setEnableResume(boolean enableResume) {
            this.model.enableResume = enableResume;
            return this;
        }

        public Builder setAppCategory(String category) {
            this.model.appCategory = category;
            return this;
        }

        public Builder setMd5(String md5) {
            this.model.md5 = md5;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.model.mimeType = mimeType;
            return this;
        }

        public Builder setModelType(int modelType) {
            this.model.modelType = modelType;
            return this;
        }

        public Builder setShowDialog(boolean showDialog) {
            this.model.showDialog = showDialog;
            return this;
        }

        public Builder setEnableRetry(boolean enableRetry) {
            this.model.enableRetry = enableRetry;
            return this;
        }

        public Builder setEventTag(String eventTag) {
            this.model.eventTag = eventTag;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.model.packageName = packageName;
            return this;
        }

        public Builder setAppDownloadConfig(on appDownloadConfig) {
            this.model.appDownloadConfig = appDownloadConfig;
            return this;
        }

        public Builder setLandingUrl(String landingUrl) {
            this.model.landingUrl = landingUrl;
            return this;
        }

        public Builder setWebUrl(String webUrl) {
            this.model.webUrl = webUrl;
            return this;
        }

        public Builder setTitle(String title) {
            this.model.title = title;
            return this;
        }

        public Builder setDisplayType(int displayType) {
            this.model.displayType = displayType;
            return this;
        }

        public Builder setAdLabel(String adLabel) {
            this.model.adLabel = adLabel;
            return this;
        }

    }

    /**
     * title is read only through this getter; no overridden interface method returns it.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Setters on the built model. Some return this for chaining and some return void, so a chain
     * must stop at a void setter such as setAppName or setFileSize.
     */
    public AdDownloadModel setExtension(String extension) {
        this.extension = extension;
        return this;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }


    public AdDownloadModel setNeedWifi(boolean needWifi) {
        this.needWifi = needWifi;
        return this;
    }

    public AdDownloadModel setClickTrackUrls(List<String> clickTrackUrls) {
        this.clickTrackUrls = clickTrackUrls;
        return this;
    }

    public AdDownloadModel setTrackUrls(List<String> trackUrls) {
        this.trackUrls = trackUrls;
        return this;
    }

    public AdDownloadModel setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }


    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public AdDownloadModel setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public AdDownloadModel setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public AdDownloadModel setDownloadType(int downloadType) {
        this.downloadType = downloadType;
        return this;
    }

    public AdDownloadModel setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public AdDownloadModel setDownloadId(long downloadId) {
        this.downloadId = downloadId;
        return this;
    }

    public AdDownloadModel setEnableNotify(boolean enableNotify) {
        this.enableNotify = enableNotify;
        return this;
    }

    public AdDownloadModel setEnableBackground(boolean enableBackground) {
        this.enableBackground = enableBackground;
        return this;
    }

    /**
     * a returns adLabel, which setAdLabel sets on either the Builder or the model.
     */
    @Override
    public String a() {
        return adLabel;
    }

    /**
     * k and h ignore all state: k is always false and h is always true.
     */
    @Override
    public boolean k() {
        return false;
    }

    @Override
    public boolean g() {
        return enableResume;
    }

    @Override
    public boolean p() {
        return enableBackground;
    }

    /**
     * getName returns appName, not title.
     */
    @Override
    public String getName() {
        return appName;
    }

    /**
     * b returns jsonParams exactly as the Builder set it.
     */
    @Override
    public JSONObject b() {
        return jsonParams;
    }

    @Override
    public int s() {
        // s returns downloadType, which stays 1 until setDownloadType changes it.
        return downloadType;
    }

    /**
     * d returns the click tracking URLs and e returns the plain tracking URLs; they are separate
     * lists.
     */
    @Override
    public List<String> d() {
        return clickTrackUrls;
    }

    /**
     * f returns needWifi, which is false unless set.
     */
    @Override
    public boolean f() {
        return needWifi;
    }

    /**
     * G returns priority, which is 2 unless the Builder set another value. The model has no later
     * setter for it.
     */
    @Override
    public int G() {
        return priority;
    }

    @Override
    public List<String> e() {
        return trackUrls;
    }

    /**
     * B returns modelType, which is 0 unless set on the Builder or the model.
     */
    @Override
    public int B() {
        return modelType;
    }

    /**
     * r returns the deep link as set; nothing in this class builds one.
     */
    @Override
    public DeepLink r() {
        return deepLink;
    }

    @Override
    public JSONObject getExtra() {
        return extra;
    }

    @Override
    public IDownloadFileUriProvider i() {
        return uriProvider;
    }

    @Override
    public long getId() {
        return downloadId;
    }

    @Override
    public String getMd5() {
        return md5;
    }

    /**
     * Returns the raw field, which is the same value t compares against the patch type.
     */
    @Override
    public String getMimeType() {
        return mimeType;
    }

    /**
     * q returns enableNotify, which is true unless turned off.
     */
    @Override
    public boolean q() {
        return enableNotify;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    /**
     * c returns enableInstall and o returns enableSilentInstall; both are set only through the
     * Builder.
     */
    @Override
    public boolean c() {
        return enableInstall;
    }

    @Override
    public boolean o() {
        return enableSilentInstall;
    }

    /**
     * v returns fileName and n returns the extension; both are null unless set.
     */
    @Override
    public String v() {
        return fileName;
    }

    @Override
    public String n() {
        return extension;
    }

    @Override
    public long C() {
        return fileLength;
    }

    @Override
    public long D() {
        return fileSize;
    }

    /**
     * Returns the headers map as set, or null if it was never set.
     */
    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    // Checks the patch mime type against the settings built from the json params
    @Override
    public boolean t() {
        // Returns true only when mimeType equals the patch type and the setting check in
        // isPatchMimeType passes. A null or different mime type gives false, whatever jsonParams
        // holds.
        return CommonUtils2.isPatchMimeType(fx.g(jsonParams), mimeType);
    }

    /**
     * l returns displayType, which is 0 unless set.
     */
    @Override
    public int l() {
        return displayType;
    }

    /**
     * E reads enableTrack, which is true by default and set only through the Builder.
     */
    @Override
    public boolean E() {
        return enableTrack;
    }

    /**
     * w and y return appCategory and eventTag.
     */
    @Override
    public String w() {
        return appCategory;
    }

    @Override
    public String y() {
        return eventTag;
    }

    @Override
    public boolean h() {
        return true;
    }

    /**
     * z and u return landingUrl and webUrl, which are stored separately.
     */
    @Override
    public String z() {
        return landingUrl;
    }

    @Override
    public boolean H() {
        return showDialog;
    }

    @Override
    public String u() {
        return webUrl;
    }

    public AdDownloadModel setAppCategory(String appCategory) {
        this.appCategory = appCategory;
        return this;
    }

    public AdDownloadModel setModelType(int modelType) {
        this.modelType = modelType;
        return this;
    }

    @Override
    public boolean x() {
        return enableRetry;
    }

    /**
     * setEnableRetry can turn retry back off after m has turned it on.
     */
    public void setEnableRetry(boolean enableRetry) {
        this.enableRetry = enableRetry;
    }

    public AdDownloadModel setEventTag(String eventTag) {
        this.eventTag = eventTag;
        return this;
    }

    public AdDownloadModel setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public AdDownloadModel setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    /**
     * setEnableResume can likewise undo F, and setEnableBackground can undo I.
     */
    public void setEnableResume(boolean enableResume) {
        this.enableResume = enableResume;
    }

    public AdDownloadModel setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    @Override
    public void I() {
        this.enableBackground = false;
    }


    @Override
    public void m() {
        this.enableRetry = true;
    }

    @Override
    public void F() {
        this.enableResume = false;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public AdDownloadModel setAppDownloadConfig(on appDownloadConfig) {
        this.appDownloadConfig = appDownloadConfig;
        return this;
    }

    @Override
    public on A() {
        return appDownloadConfig;
    }

    /**
     * Interface path setter. It writes filePath as setFilePath does and returns this model typed
     * as DownloadModel.
     */
    @Override
    public DownloadModel j(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public AdDownloadModel setDisplayType(int displayType) {
        this.displayType = displayType;
        return this;
    }

    public AdDownloadModel setAdLabel(String label) {
        this.adLabel = label;
        return this;
    }

}
