package mivevan.android.appbundle.core.splitdownload;

/**
 * One file to download: its URL, the directory and name to save it under, and its split.
 */
public final class DownloadRequest {

    private final String url;
    private final String fileDir;
    private final String fileName;
    private final String moduleName;

    public DownloadRequest(String url, String fileDir, String fileName, String moduleName) {
        this.url = url;
        this.fileDir = fileDir;
        this.fileName = fileName;
        this.moduleName = moduleName;
    }

    public String getUrl() {
        return url;
    }

    public String getFileDir() {
        return fileDir;
    }

    public String getFileName() {
        return fileName;
    }

    public String getModuleName() {
        return moduleName;
    }

    @Override
    public String toString() {
        return moduleName + ":" + url;
    }
}
