/*
 * Downloads an HTTP or HTTPS resource into a local file, or into memory when no path is given, and
 * resumes from the file's current length with a Range request. The constructor adds extra query
 * parameters to the URL and opens the destination file. requestBigResource then runs
 * internalRequestResource up to twice, pausing one second between attempts. Each attempt streams
 * the body and reports progress, pause, cancel, errors and success through the callback, and
 * closes the file in its finally block, so a retry must reopen it. The isCancel and isStop flags,
 * set through setCancel and setStop, are checked once per buffer read. DefaultTrustManager hands
 * certificate checks to the platform's default X509TrustManager.
 */
package com.taobao.message.filetransfer.datasource.filetransferdetail.remote;

import android.os.SystemClock;
import android.text.TextUtils;

import anet.channel.util.HttpHelper;

import com.zenvelix.fast.R;
import com.taobao.message.datasdk.ext.wx.utils.AppMonitorWrapper;
import com.taobao.message.datasdk.ext.wx.utils.IWxCallback;
import com.taobao.message.filetransfer.utils.FileTransferUtils;
import com.taobao.message.kit.config.ConfigCenterManager;
import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.FileUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.StorageUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.channels.Channels;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.util.RatioCalculator;

public class NetBigFileDownloader extends BaseHttpRequest {

    /**
     * Codes passed to onError for local failures; they are negative, unlike the HTTP status codes
     * that also reach onError.
     */
    public static final int ERR_FILE_NOT_EXIST_DURING_DOWNLOAD = -3;
    public static final int ERR_SPACE_NOT_ENOUGH_DURING_DOWNLOAD = -4;

    private static final String TAG = "@ft";
    private static final String HTTP_TIME_TAG = "http_time";
    private String mDestFilePath;
    private File mDestFile;
    /**
     * Sink for the body when mDestFilePath is empty; otherwise bytes go through bos into
     * randomFile.
     */
    private ByteArrayOutputStream mResult;
    private RandomAccessFile randomFile;
    private BufferedOutputStream bos = null;
    /**
     * Becomes true once the first attempt ends, whatever its outcome; after that, attempts reopen
     * the file and report exceptions through onError.
     */
    private boolean mIsRetried;
    /**
     * Bytes held locally so far, counting any resumed prefix; this is the numerator for every
     * progress report.
     */
    private long mCurrentPos = 0;
    /**
     * Polled between buffer reads, so a change takes effect only after the read in progress
     * returns.
     */
    private boolean isCancel, isStop;
    private String fileName = null;
    private String wxContext = null;
    private String unqId = null;
    private NetRequestBigDownloaderCallback downloadCallback;

    /**
     * Opens the file in "rwd" mode so each write of file content reaches the storage device
     * synchronously; if opening fails, the error is only logged.
     */
    public NetBigFileDownloader(String context, String fileName, String unqId, String urlString, String destFilePath, Map<String, String> extParams, NetRequestBigDownloaderCallback callback) {
        super(callback, appendParams(urlString, extParams));
        this.downloadCallback = callback;
        mResult = new ByteArrayOutputStream();
        this.mDestFilePath = destFilePath;
        mDestFile = new File(mDestFilePath);
        this.wxContext = context;
        this.unqId = unqId;

        if (!TextUtils.isEmpty(mDestFilePath)) {
            try {
                randomFile = new RandomAccessFile(mDestFilePath, "rwd");
                OutputStream outputStream = Channels.newOutputStream(randomFile.getChannel());
                bos = new BufferedOutputStream(outputStream);
            } catch (FileNotFoundException e) {
                MessageLog.e("WxException", e.getMessage(), e);
            }
        }
    }

    private static String appendParams(String urlString, Map<String, String> extParams) {
        if(extParams == null) {
            return urlString;
        }
        StringBuilder sb = new StringBuilder(urlString);
        for(Map.Entry<String, String> e : extParams.entrySet()) {
            if(!TextUtils.isEmpty(e.getValue())) {
                try {
                    sb.append("&").append(e.getKey()).append("=").append(URLEncoder.encode(e.getValue(), "UTF-8"));
                } catch (UnsupportedEncodingException exception) {
                    MessageLog.e("WxException", exception.getMessage(), exception);
                }
            }
        }
        return sb.toString();
    }

    /**
     * internal resource request operation.for retry
     */
    private boolean internalRequestResource(String url) {
        // Returns true whenever the attempt ended in a way that needs no retry (success, 404,
        // cancel, pause, low space, lost file); it returns false only when an exception was
        // caught.
        MessageLog.v(HTTP_TIME_TAG, "internalRequestResource begin, url:" + url);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        InputStream inputStream = null;
        HttpURLConnection conn = null;
        long beginDownloadTime = SystemClock.elapsedRealtime();
        int responseCode = 0;
        try {
            if (mIsRetried && !TextUtils.isEmpty(mDestFilePath)) {
                // The previous attempt closed the file in its finally block, so open it again.
                randomFile = new RandomAccessFile(mDestFilePath, "rwd");
                bos = new BufferedOutputStream(Channels.newOutputStream(randomFile.getChannel()));
            }
            URL urlObject = new URL(url.trim());
            int startIndex = url.indexOf("?");
            String tmpUrl = startIndex == -1 ? url : url.substring(0, startIndex);
            String monitorUrl = getMonitorUrl(tmpUrl).url;
            AppMonitorWrapper.counterCommit("Core","http", monitorUrl, 1.00);
            if (!urlObject.getProtocol().startsWith("https")) {
                conn = (HttpURLConnection) urlObject.openConnection();
            } else {
                conn = (HttpsURLConnection) urlObject.openConnection();
            }
            conn.setRequestProperty("Content-Disposition", "filename=\"" + fileName + "\"");
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            conn.setRequestMethod("GET");
            // Resumes from the existing length: a 1000-byte file sends "bytes=1000-" and starts
            // mCurrentPos at 1000.
            if (mDestFile != null && mDestFile.exists()) {
                conn.addRequestProperty("Range", "bytes=" + mDestFile.length() + "-");
                mCurrentPos = mDestFile.length();
            }

            responseCode = conn.getResponseCode();
            String errorMessage = conn.getResponseMessage();
            // A 200 means the server sent the whole body (it ignored the range or none was asked),
            // so the local bytes are discarded.
            if (responseCode == 200) {
                AppMonitorWrapper.alarmCommitSuccess("Core","http", monitorUrl);
                // A 200 carries the whole body, so the local file starts over from byte zero.
                mCurrentPos = 0;
                randomFile.setLength(0);
            } else if (responseCode == 206) {
                //is partial download
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, "is partial");
                }
            } else if (responseCode == 404) {
                // file is deleted,empty it
                randomFile = null;

                // Returns true so no retry happens; the null randomFile then makes
                // requestBigResource return false.
                if (downloadCallback != null) {
                    downloadCallback.onError(responseCode, errorMessage);
                }
                return true;
            } else {
                // Other status codes are only reported to monitoring; the body is still read and
                // written.
                AppMonitorWrapper.alarmCommitFail("Core","http", monitorUrl,String.valueOf(responseCode),conn.getResponseMessage());
            }

            if (!TextUtils.isEmpty(conn.getContentEncoding())) {
                String contentEncoding = conn.getContentEncoding().toLowerCase();
                if (!TextUtils.isEmpty(contentEncoding) && contentEncoding.indexOf("gzip") >= 0) {
                    inputStream = new GZIPInputStream(conn.getInputStream());
                }
            }

            // getContentLength gives -1 when the length is unknown; -1 / 1024 / 1024 is 0 in long
            // arithmetic, so the space check below never fires then.
            long contentLength = conn.getContentLength();

            //if there is downloadCallback, check both file size and free size
            if (downloadCallback != null) {
                // Both sides are whole megabytes: with 48 MB free and a 50 MB body, 49 < 50, so
                // the download stops with ERR_SPACE_NOT_ENOUGH_DURING_DOWNLOAD.
                final long freeSpaceInMB = StorageUtil.getFreeSize();
                if (freeSpaceInMB != -1 &&
                    1 + freeSpaceInMB < contentLength / 1024 / 1024) {
                    downloadCallback.onError(ERR_SPACE_NOT_ENOUGH_DURING_DOWNLOAD, Env.getApplication().getString(R.string.ft_space_not_enough_clear_and_re_download));
                    return true;
                }
            }

            // After the truncation on a 200 this is 0; on a 206 it is the resumed length, and
            // seeking there appends the new bytes.
            long localFileLen = randomFile.length();
            // The total size of the whole file, not just this response; 0 when it can't be parsed,
            // which turns off all progress reports below.
            float sumContentLength = parseContentLength(responseCode, conn.getHeaderFields(), localFileLen);
            // 定位文件指针到每个item对应的开始下载位置
            randomFile.seek(localFileLen);

            //if sumContentLength is less than 4096000 bytes or the network is bad,
            //use a smaller constant as count for calling onProgress,
            //so the ux will behave better.
            int criteria;
            // criteria is the number of bytes between progress reports. Example: a 2,000,000-byte
            // file on a good network gives 100,000 bytes, about twenty reports; larger files use a
            // fixed 200 KB.
            if (NetworkUtil.isBadNetworkStatus()) {
                criteria = 20 * 1024;
            } else if (sumContentLength < 4096000) {
                criteria = (int)(sumContentLength / 20.0);
            } else {
                criteria = 200 * 1024;
            }

            byte[] buffer;
            if (inputStream == null) {
                inputStream = conn.getInputStream();
            }
            // Reports the starting position once before reading, so a resumed download shows its
            // offset at once.
            if (downloadCallback != null && sumContentLength > 0) {
                downloadCallback.onProgress(this, (int) RatioCalculator.ratioProduct(mCurrentPos, 1.0f, sumContentLength, 100.0f));
            }
            int byteCount = 0;
            // A larger read buffer is used when a callback is present.
            if (downloadCallback != null) {
                buffer = new byte[8192];
            } else {
                buffer = new byte[1024];
            }
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                // Cancel deletes the partial file, so the next request starts from byte zero;
                // without a callback the flag is ignored.
                if (isCancel && downloadCallback != null) {
                    //delete the incomplete file when canceled.
                    mCurrentPos = 0;
                    if (mDestFile != null && mDestFile.exists()) {
                        mDestFile.delete();
                    }
                    downloadCallback.onCancel(NetBigFileDownloader.this, -1);
                    return true;
                }

                // Handles the file being removed by something else while downloading.
                if (!mDestFile.exists() && downloadCallback != null) {
                    //delete the incomplete file when file lost.
                    mCurrentPos = 0;
                    if (mDestFile != null && mDestFile.exists()) {
                        mDestFile.delete();
                    }
                    downloadCallback.onError(ERR_FILE_NOT_EXIST_DURING_DOWNLOAD,
                            Env.getApplication().getString(R.string.ft_file_lost_and_re_download));
                    return true;
                }

                // Free size is in megabytes, as above; it stops at 0 or 1 MB left and skips the
                // check when getFreeSize returns -1.
                final long availableSpace = StorageUtil.getFreeSize();
                if (availableSpace >= 0 && availableSpace < 2) {
                    //leave 2M space for other usage
                    downloadCallback.onError(ERR_SPACE_NOT_ENOUGH_DURING_DOWNLOAD,
                            Env.getApplication().getString(R.string.ft_space_not_enough_clear_and_re_download));
                    return true;
                }

                byteCount += len;
                // An empty path sends the body to mResult in memory instead of the file.
                if (TextUtils.isEmpty(mDestFilePath)) {
                    mResult.write(buffer, 0, len);
                } else {
                    bos.write(buffer, 0, len);
                }
                mCurrentPos = mCurrentPos + len;
                // when bad network status, set a smaller criteria to raise the updating frequency.
                if (downloadCallback != null && sumContentLength > 0 &&
                        (byteCount >= criteria || mCurrentPos >= sumContentLength)) {
                    downloadCallback.onProgress(NetBigFileDownloader.this, (int) RatioCalculator.ratioProduct(
                            mCurrentPos, 1.0f, sumContentLength, 100.0f));
                    byteCount = 0;
                }

                // Pause keeps the partial file; the finally block's close flushes what is still
                // buffered, so the next request resumes from the file's length.
                if (isStop) {
                    //don't delete the file.
                    if (downloadCallback != null) {
                        downloadCallback.onPaused(this, (int) RatioCalculator.ratioProduct(mCurrentPos, 1.0f, sumContentLength, 100.0f));
                        return true;
                    }
                }
            }

            // Flushes before the success callback and the success tag file, so the data is fully
            // written by the time they run.
            bos.flush();
            if (mDestFile != null && mDestFile.exists()) {
                if (mDestFilePath != null) {
                    mCurrentPos = 0;
                    if (downloadCallback != null) {
                        downloadCallback.onSuccess(NetBigFileDownloader.this, "success");
                    }
                    //下载成功之后写入下载成功标记文件
                    String smid = "a";
                    // The tag file marks a finished download next to mDestFilePath; its content is
                    // only a marker.
                    FileUtil.writeFile(FileTransferUtils.getDestFileDownloadSuccessTagFile(mDestFilePath), smid.getBytes());
                }
            }
            MessageLog.v(HTTP_TIME_TAG, "internalRequestResource end, url:" + url);
            return true;
        } catch (Exception e) {
            MessageLog.e("WxException", e.getMessage(), e);
            // On the first attempt no error is reported, because requestBigResource will retry;
            // responseCode is still 0 if the failure came before a response.
            if (mIsRetried) {
                if (downloadCallback != null) {
                    downloadCallback.onError(responseCode, e.getMessage());
                }
            }
            return false;
        } finally {
            // Runs on every exit path; each attempt closes its own streams and connection.
            if (null != bos) {
                try {
                    bos.close();
                } catch (Exception ignore) {
                    //do nothing
                }
            }

            if (null != randomFile) {
                try {
                    randomFile.close();
                } catch (Exception ignore) {

                }
            }

            if (null != conn) {
                try {
                    conn.disconnect();
                } catch (Exception e) {

                }
            }

            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    MessageLog.e("WxException", e.getMessage(), e);
                }
            }

            MessageLog.v(HTTP_TIME_TAG, "doHttpRequestGet end, url:" + url);
            // Setting this here makes the next attempt reopen randomFile and bos, which this block
            // has just closed.
            if (!mIsRetried) {
                mIsRetried = true;
            }
        }
    }

    private long parseContentLength(int responseCode, Map<String, List<String>> headers, long localFileLen) {
        long sumContentLength = 0;
        try {
            // 200 uses Content-Length; 206 uses the total after "/" in Content-Range, e.g. "bytes
            // 1000-4999/5000" gives 5000.
            if (responseCode == 200) {
                sumContentLength = Long.parseLong(HttpHelper
                        .getSingleHeaderFieldByKey(headers, "Content-Length"));
            } else if (responseCode == 206) {
                String rangeLen = HttpHelper.getSingleHeaderFieldByKey(headers, "Content-Range");
                if (rangeLen != null) {
                    int pos = rangeLen.lastIndexOf('/');
                    if (pos != -1) {
                        sumContentLength = Long.parseLong(rangeLen.substring(pos + 1));
                    }
                }

                // If Content-Range gives no total, the fallback is the remaining length plus the
                // local length, e.g. 4000 + 1000 = 5000.
                if (sumContentLength == 0) {
                    try {
                        // fix for special content-length head field.
                        String contentLength = HttpHelper
                                .getSingleHeaderFieldByKey(headers, "Content-Length");
                        sumContentLength = Long.parseLong(contentLength) + localFileLen;
                    } catch (Exception ignore) {
                    }

                }
            }
        } catch (Exception exception) {

        }
        return sumContentLength;
    }

    /**
     * 发送请求
     */
    @Override
    public byte[] execute() {
        // Results reach the caller only through the callback; the returned array is always null.
        requestBigResource();
        return null;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public boolean isStop() {
        return isStop;
    }

    /**
     * Two attempts at most: retry=1 lets the first failure sleep one second and try again; a
     * second failure finds retry at 0 and returns false.
     */
    public boolean requestBigResource() {
        boolean res = false;
        int retry = 1;
        while (true) {
            res = internalRequestResource(url);
            if (res) {
                break;
            }
            if (retry > 0) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    MessageLog.e("WxException", e.getMessage(), e);
                }
            }
            if (retry <= 0) {
                return false;
            }
            retry--;
        }

        // A null file here means the 404 path ran, so the request counts as failed even though
        // internalRequestResource returned true.
        if (randomFile == null) {
            return false;
        }
        boolean randomSuc = false;
        try {
            randomFile.close();
            randomSuc = true;
        } catch (IOException e) {
            MessageLog.e("WxException", e.getMessage(), e);
        }

        return randomSuc;
    }

    /**
     * Read by the download loop between buffer reads; it only takes effect when a callback is set.
     */
    public void setCancel(boolean t) {
        isCancel = t;
    }

    /**
     * Read after each chunk is written; the pause is reported through onPaused and the file is
     * kept for resuming.
     */
    public void setStop(boolean t) {
        isStop = t;
    }


    /**
     * onPaused and onProgress receive the value computed from mCurrentPos and the total size;
     * onCancel receives -1 from the download loop.
     */
    public interface NetRequestBigDownloaderCallback extends IWxCallback {
        public void onPaused(NetBigFileDownloader downloader, int progress);

        public void onProgress(NetBigFileDownloader downloader, int progress);


        public void onCancel(NetBigFileDownloader downloader, int error);
    }

    /**
     * Each check builds a TrustManagerFactory with the default algorithm, initialised with a null
     * KeyStore so it uses the system trust store, and hands off to the first X509TrustManager
     * found; nothing is cached between calls.
     */
    public static class DefaultTrustManager implements X509TrustManager {

        private static X509TrustManager platformTrustManager() throws CertificateException {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        return (X509TrustManager) tm;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            // Reached only when the factory returns no X509TrustManager.
            throw new CertificateException("No X509TrustManager available");
        }

        public void checkClientTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
            platformTrustManager().checkClientTrusted(arg0, arg1);
        }

        public void checkServerTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
            platformTrustManager().checkServerTrusted(arg0, arg1);
        }

        /**
         * Returns an empty array rather than throwing when no platform trust manager can be
         * obtained.
         */
        public X509Certificate[] getAcceptedIssuers() {
            try {
                return platformTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                return new X509Certificate[0];
            }
        }
    }
}
