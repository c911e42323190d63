/*
 * Downloads the two marketing images named by GlobalMarketingConfig into a private cache directory
 * and later reads them back as bitmaps or a GIF path. The first image is a button picture that may
 * be a GIF, and the second is a list background. startCache picks a writable directory through
 * ensureDir, then downloads on a background thread. getLocalImageConfig looks up the same files by
 * name and memoizes the result. Each file name is the SHA-1 hex of its URL plus a fixed suffix,
 * kept in static maps so that both paths compute identical names; the singleton holds the
 * directory and loaded config, while the cache flag and name maps are static.
 */
package com.taobao.trip.businesslayout.marketing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.dynamiclayout.utils.DownloadUtils;

import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class MarketingImgCache {
    /**
     * When this is not null and supports a method's key, each method hands its arguments to its
     * dispatch and returns that result instead of running its own body.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Subdirectory created under the chosen storage root; the leading dot makes it a hidden
     * directory on Unix-like file systems.
     */
    public static final String TEMPLATE_DIR = ".marketing";

    public static final String TAG = "MarketingImgCache";
    /**
     * gif path.
     */
    private static Map<String, String> sUrlGifPathMap = new HashMap<String, String>();
    /**
     * jpg path
     */
    private static Map<String, String> sUrlPathMap = new HashMap<String, String>();
    /**
     * Raised before a download starts and again when it ends; cleared only when the download
     * thread throws.
     */
    public static boolean sIsCache = false;
    private static MarketingImgCache sMarketingImgCache = null;
    /**
     * Memoized result of getLocalImageConfig; while it stays null, each call reads the disk again.
     */
    private ImgConfig imgConfig = null;
    /**
     * Cache directory chosen by ensureDir; it is null until startCache has run, and it is
     * discarded when it stops being writable.
     */
    private File mFileSystemPath;

    private MarketingImgCache() {

    }

    public static String SHA1(String decript) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{decript});
        }
        byte bts[] = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            bts = new byte[40];
            // Only decript.length() bytes are hashed; ISO-8859-1 encodes each char as one byte, so
            // the whole string is covered.
            digest.update(decript.getBytes("iso-8859-1"), 0, decript.length());
            bts = digest.digest();
        } catch (Exception e) {
            UniApi.c().d(TAG, e.toString());
        }
        if (bts == null) {
            return null;
        }
        // A SHA-1 digest is 20 bytes, so a successful hash yields 40 lowercase hex characters.
        return convertToHex(bts);
    }

    private static String convertToHex(byte[] data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (String) surgeon.surgeon$dispatch("8", new Object[]{data});
        }
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            // For negative bytes the unsigned shift still leaves high sign bits, so the mask is
            // needed: byte 0xFF becomes int -1, and (-1 >>> 4) & 0x0F gives 15, which is 'f'.
            int halfbyte = (data[i] >>> 4) & 0x0F;
            int two_halfs = 0;
            // The loop runs twice per byte, high nibble first, then low: byte 0x3A appends '3',
            // then 'a'.
            do {
                if ((0 <= halfbyte) && (halfbyte <= 9))
                    buf.append((char) ('0' + halfbyte));
                else
                    buf.append((char) ('a' + (halfbyte - 10)));
                halfbyte = data[i] & 0x0F;
            } while (two_halfs++ < 1);
        }
        return buf.toString();
    }

    private void downloadFile(final Context context, final String btnPicUrl, final String listBgPic) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, context, btnPicUrl, listBgPic});
            return;
        }
        UniApi.c().d(TAG, "###downloadFile start btnPicUrl = " + btnPicUrl);
        // Downloads run on a new plain thread, so startCache returns at once; the button picture
        // is handled before the background, and any exception skips whatever remains.
        new Thread(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon runSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(runSurgeon, "1")) {
                    runSurgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                try {
                    //1.下载图片
                    if (!TextUtils.isEmpty(btnPicUrl)) {
                        // The extension test chooses both the file name and the existence check; "
                        // x.GIF " counts as a GIF because the URL is lowercased and trimmed first.
                        boolean isGif = btnPicUrl.toLowerCase().trim().endsWith(".gif");
                        File smallImg = new File(mFileSystemPath, isGif ? getBtnGifFileName(btnPicUrl) : getBtnPicFileName(btnPicUrl));
                        String resultPath = smallImg.getAbsolutePath();
                        //去检查本地有没有，有就不下载了
                        boolean isNeedDownload = isGif ? !(new File(mFileSystemPath, getBtnGifFileName(btnPicUrl)).exists()) : !(new File(mFileSystemPath, getBtnPicFileName(btnPicUrl)).exists());
                        //存储小图
                        if (isNeedDownload) {
                            // Writing to a .tmp sibling, then deleting the old file and renaming,
                            // keeps a partly written image from ever sitting under the final name
                            // that the existence checks rely on. A null download result makes
                            // write throw, and the catch turns that into sIsCache = false.
                            File tmpFile = new File(resultPath + ".tmp");
                            byte[] bytes = DownloadUtils.download(btnPicUrl, context);
                            FileOutputStream fs = new FileOutputStream(tmpFile);
                            fs.write(bytes);
                            fs.close();
                            new File(resultPath).delete();
                            tmpFile.renameTo(new File(resultPath));
                            UniApi.c().d(TAG, "###downloadFile in resultPath = " + resultPath + "");
                        } else {
                            UniApi.c().d(TAG, "###downloadFile small file has exist");
                        }
                    }
                    //下载背景图
                    if (!TextUtils.isEmpty(listBgPic)) {
                        // The background is always stored under the _pic.jpg name, whatever its
                        // URL ends with.
                        boolean isNeedDownload = !(new File(mFileSystemPath, getBtnPicFileName(listBgPic)).exists());
                        if (isNeedDownload) {
                            File smallImgPath = new File(mFileSystemPath, getBtnPicFileName(listBgPic));
                            String resultPath = smallImgPath.getAbsolutePath();
                            File tmpFile = new File(resultPath + ".tmp");
                            byte[] bytes = DownloadUtils.download(listBgPic, context);
                            FileOutputStream fs = new FileOutputStream(tmpFile);
                            fs.write(bytes);
                            fs.close();
                            new File(resultPath).delete();
                            tmpFile.renameTo(new File(resultPath));
                            UniApi.c().d(TAG, "###saveBitmap succ..." + resultPath);
                        } else {
                            UniApi.c().d(TAG, "###saveBitmap file has exist...");
                        }
                    }
                    // Reached only when both images were saved or skipped because their files
                    // already existed.
                    sIsCache = true;
                } catch (Exception e) {
                    sIsCache = false;
                }
            }
        }).start();


    }

    private void ensureDir(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, context});
            return;
        }
        // A previously chosen directory is dropped if it is no longer writable, so the search
        // below runs again.
        if (mFileSystemPath != null) {
            if (!mFileSystemPath.canWrite())
                mFileSystemPath = null;
        }
        if (mFileSystemPath == null) {
            File dataDir = null;
            // Candidates are tried in order and the first writable one wins: external files, then
            // external cache (both only while external storage is mounted), then internal files,
            // then internal cache.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                try {
                    dataDir = context.getExternalFilesDir(null);
                } catch (Exception e) {
                }
                if (dataDir != null && !dataDir.canWrite())
                    dataDir = null;
                if (dataDir == null) {
                    dataDir = context.getExternalCacheDir();
                    if (dataDir != null && !dataDir.canWrite())
                        dataDir = null;
                }
            }
            if (dataDir == null) {
                dataDir = context.getFilesDir();
                if (dataDir != null && !dataDir.canWrite())
                    dataDir = null;
            }
            if (dataDir == null) {
                dataDir = context.getCacheDir();
                if (dataDir != null && !dataDir.canWrite())
                    dataDir = null;
            }
            // With no writable candidate, mFileSystemPath stays null and nothing is created.
            if (dataDir == null)
                return;
            mFileSystemPath = new File(dataDir, TEMPLATE_DIR);
        }
        // mkdirs runs a second time only when the first call fails; neither result is checked
        // further.
        if (!mFileSystemPath.exists() && !mFileSystemPath.mkdirs()) {
            mFileSystemPath.mkdirs();
        }
    }

    /**
     * 获取Gif小图文件名
     */
    private String getBtnGifFileName(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this, url});
        }
        // The hash is computed once per URL and then reused from the static map, e.g. a URL maps
        // to "<40 hex chars>_gif.gif".
        if (sUrlGifPathMap.get(url) == null) {
            String sPic = String.format("%s_gif.gif", SHA1(url));
            sUrlGifPathMap.put(url, sPic);
        }
        return sUrlGifPathMap.get(url);
    }

    /**
     * 获取中小图文件名
     */
    private String getBtnPicFileName(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this, url});
        }
        // Same scheme as the GIF name but with its own map and the _pic.jpg suffix, so one URL can
        // have both names.
        if (sUrlPathMap.get(url) == null) {
            String sPic = String.format("%s_pic.jpg", SHA1(url));
            sUrlPathMap.put(url, sPic);
        }
        return sUrlPathMap.get(url);
    }

    public static MarketingImgCache getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (MarketingImgCache) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        // Creation under the class lock makes concurrent first calls share one instance.
        synchronized (MarketingImgCache.class) {
            if (sMarketingImgCache == null)
                sMarketingImgCache = new MarketingImgCache();
        }
        return sMarketingImgCache;
    }


    public ImgConfig getLocalImageConfig() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (ImgConfig) surgeon.surgeon$dispatch("2", new Object[]{this});
        }

        // Once a complete config has been built, it is returned without rechecking the files.
        if (null != this.imgConfig) {

            UniApi.c().d(TAG, "###getLocalImageConfig1 config: listBgPic = " + (imgConfig.bigImg == null) + ", btnPic = " + (imgConfig.smallImg == null));
            return this.imgConfig;
        }
        this.imgConfig = new ImgConfig();
        // The button URL is probed under both names because downloadFile stores it under only one,
        // depending on whether it ends in .gif.
        File sBigPic = new File(mFileSystemPath, getBtnPicFileName(GlobalMarketingConfig.getInstance().getBtnPic()));
        File sPic = new File(mFileSystemPath, getBtnGifFileName(GlobalMarketingConfig.getInstance().getBtnPic()));
        File sBigPic2 = new File(mFileSystemPath, getBtnPicFileName(GlobalMarketingConfig.getInstance().getListBgPic()));

        //取出文件路径
        String sPicPath = sBigPic.getAbsolutePath();
        String sBigPic2Path = sBigPic2.getAbsolutePath();

        UniApi.c().d(TAG, "###getLocalImageConfig1 config:sPic = " + sBigPic.getAbsolutePath() + ",sGif = " + sPic.getAbsolutePath() + ",sBigPic = " + sBigPic2.getAbsolutePath());
        try {
            if (sBigPic.exists()) {
                // decodeFile can return null for an unreadable image, which leaves smallImg null
                // and counts as missing below.
                Bitmap bitmap = BitmapFactory.decodeFile(sPicPath);
                this.imgConfig.smallImg = bitmap;
            }
            if (sPic.exists()) {
                this.imgConfig.gifFilePath = sPic.getAbsolutePath();
            }
            if (sBigPic2.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(sBigPic2Path);
                this.imgConfig.bigImg = bitmap;
            }
        } catch (Throwable e) {
            UniApi.c().d(TAG, "###" + e.getLocalizedMessage());
        }
        // A config is kept only with a button image (bitmap or GIF path) and, when a background
        // URL is configured, the background bitmap too; otherwise null is returned.
        if ((null == this.imgConfig.smallImg) && (TextUtils.isEmpty(this.imgConfig.gifFilePath))) {
            this.imgConfig = null;
        }
        if (!TextUtils.isEmpty(GlobalMarketingConfig.getInstance().getListBgPic()) && this.imgConfig != null && (null == this.imgConfig.bigImg)) {
            this.imgConfig = null;
        }
        return this.imgConfig;
    }

    /**
     * 生成缓存
     */
    public void startCache(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, context});
            return;
        }
        // The flag is raised before the thread starts, so repeated calls during a download do
        // nothing, while a failed download lets a later call retry.
        if (!sIsCache) {
            sIsCache = true;
            String listBgPic = GlobalMarketingConfig.getInstance().getListBgPic();
            String btnPic = GlobalMarketingConfig.getInstance().getBtnPic();
            UniApi.c().d(TAG, "###startCache config: listBgPic = " + listBgPic + ", btnPic = " + btnPic);
            // ensureDir must run first because the download thread builds every path from
            // mFileSystemPath.
            ensureDir(context);
            downloadFile(context, btnPic, listBgPic);
        }
    }

    /**
     * Holder filled by getLocalImageConfig; as an inner class, its instances are tied to a
     * MarketingImgCache.
     */
    public class ImgConfig {
        public Bitmap smallImg;
        public Bitmap bigImg;
        /**
         * The GIF is kept only as a path, not decoded, while the JPG files are loaded as bitmaps.
         */
        public String gifFilePath;

    }
}
