/*
 * Compresses images for the app by shrinking a bitmap so its longer side fits a limit and writing
 * it as JPEG or PNG into a cache directory, or by passing a bitmap to the native JniFalconImg
 * compressor at a level chosen from the network type. Callers get the shared instance from
 * getInstance, whose constructor initialises the native library and fixes the context and cache
 * path. The path-based compress calls resizeBitmap, which subsamples during decode and then calls
 * scaleBitmap, and finally saveBitmap. The bitmap-based compress skips decoding. Every method
 * first asks InstrumentAPI whether its numbered id is supported and, if so, returns the
 * surgeon$dispatch result instead of running its own body.
 */
package com.taobao.trip.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alipay.android.phone.falcon.img.JniFalconImg;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ImageCompressUtils {
    /**
     * Dispatch target checked at the top of every method; when InstrumentAPI.support accepts it
     * for that method's id, the rest of the body is bypassed.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Lazily created singleton, guarded by the class lock in getInstance.
     */
    private static ImageCompressUtils instance;

    private Context context;

    /**
     * Output directory for compressed files; both compress overloads create it on demand before
     * writing.
     */
    private String cacheDir;

    private ImageCompressUtils() {
        try {
            // A failed native load is only logged, so construction still succeeds; the later JNI
            // calls are each wrapped in a Throwable catch and return null instead.
            JniFalconImg.initJni();
        } catch (Throwable th) {
            UniApi.c().d("ImageCompressUtils", "load falconImg so failed." + th.toString());
        }
        this.context = StaticContext.c();
        this.cacheDir = this.context.getExternalCacheDir() + File.separator + ".common";
    }

    /**
     * Returns the lower-case hex SHA-1 of the string, or null if the digest cannot be computed;
     * compress uses it to turn a source path into a stable cache file name.
     */
    public static String SHA1(String decript) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{decript});
        }
        byte[] digest = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            digest = new byte[40];
            // ISO-8859-1 encodes one byte per char, so decript.length() equals the byte count;
            // chars outside that charset are replaced rather than raising an error.
            messageDigest.update(decript.getBytes("iso-8859-1"), 0, decript.length());
            digest = messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            Log.w("StackTrace", e);
        } catch (UnsupportedEncodingException e2) {
            Log.w("StackTrace", e2);
        }
        if (digest == null) {
            return null;
        }
        ISurgeon hexSurgeon = $surgeonFlag;
        String hs;
        if (InstrumentAPI.support(hexSurgeon, "8")) {
            hs = (String) hexSurgeon.surgeon$dispatch("8", new Object[]{digest});
        } else {
            // Lower-case hex of each byte, high nibble first
            StringBuffer sb = new StringBuffer();
            int index = 0;
            while (index < digest.length) {
                // The int shift sign-extends negative bytes, so the mask keeps the nibble in
                // 0..15: byte 0xAB (-85) gives 10 here and 11 below, appended as 'a' then 'b'; 20
                // digest bytes give 40 chars.
                int x = (digest[index] >>> 4) & 15;
                int pass = 0;
                while (true) {
                    if (x < 0 || x > 9) {
                        sb.append((char) ((x - 10) + 97));
                    } else {
                        sb.append((char) (x + 48));
                    }
                    x = digest[index] & 15;
                    // The inner loop runs exactly twice per byte, high nibble on pass 0 and low
                    // nibble on pass 1, then advances index.
                    if (pass >= 1) {
                        index++;
                        break;
                    }
                    pass++;
                }
            }
            hs = sb.toString();
        }
        return hs;
    }

    /**
     * Scales the bitmap so its longer side equals maxSize and recycles the input once a distinct
     * scaled copy exists, so callers must use only the returned bitmap.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
        Bitmap scaled;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (Bitmap) surgeon.surgeon$dispatch("10", new Object[]{this, bitmap, maxSize});
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        try {
            int targetWidth;
            int targetHeight;
            // Fit the longer side to maxSize, keeping the aspect ratio
            if (width > height) {
                targetWidth = maxSize;
                // Example: 4000x3000 with maxSize 1024 gives 1024x768; a square image takes the
                // else branch and becomes maxSize on both sides, and smaller images are scaled up.
                targetHeight = (int) ((((float) maxSize) * 1.0f) / ((float) width) * ((float) height));
            } else {
                targetHeight = maxSize;
                targetWidth = (int) ((((float) maxSize) * 1.0f) / ((float) height) * ((float) width));
            }
            try {
                scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
            } catch (OutOfMemoryError e) {
                Log.w("StackTrace", e);
                return bitmap;
            }
        } catch (Throwable th) {
            // Any other failure recycles the input before rethrowing, so the caller's bitmap is
            // unusable afterwards either way.
            bitmap.recycle();
            throw th;
        }
        // createScaledBitmap may return the same instance when the size already matches; recycling
        // it then would destroy the result.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * Writes the bitmap to file in the given format and quality, returning true only when compress
     * reports success; with no mounted external storage it writes nothing and returns false.
     */
    private boolean saveBitmap(File file, Bitmap bitmap, int quality, Bitmap.CompressFormat format) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Boolean) surgeon.surgeon$dispatch("11", new Object[]{this, file, bitmap, quality, format});
        } else if (isSdcardAvaliable()) {
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                boolean compressed = bitmap.compress(format, quality, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                if (compressed) {
                    return true;
                }
                return false;
            } catch (FileNotFoundException e) {
                Log.w("StackTrace", e);
                // Removes a partial file here; other exceptions are logged and fall through to
                // false without deleting, and the compress callers delete the file when false
                // comes back.
                if (file.exists()) {
                    file.delete();
                }
                return false;
            } catch (Exception e2) {
                Log.w("StackTrace", e2);
            }
        } else {
            UniApi.c().e("ImageCompressUtils", "debug:isSdcardAvaliable unavaliable");
            return false;
        }
        return false;
    }

    public static ImageCompressUtils getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (ImageCompressUtils) surgeon.surgeon$dispatch("3", new Object[0]);
        }
        // The class-level lock makes concurrent first calls create a single instance; later calls
        // still take the lock.
        synchronized (ImageCompressUtils.class) {
            if (instance == null) {
                instance = new ImageCompressUtils();
            }
        }
        return instance;
    }

    /**
     * Compresses the bitmap in native code and returns the encoded bytes, or null when the native
     * call throws, including when the library failed to load.
     */
    public byte[] CompressImageBitmapDefault(Bitmap bitmap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (byte[]) surgeon.surgeon$dispatch("2", new Object[]{this, bitmap});
        }
        byte[] compressed = null;
        String wifiOr2gOr3G = Utils.getWifiOr2gOr3G(this.context);
        // Higher compress level on faster networks
        int compressLevel = 0;
        // Any type other than WF, 4G, 3G or 2G, including null, keeps level 0.
        if ("WF".equals(wifiOr2gOr3G)) {
            compressLevel = 2;
        } else if ("4G".equals(wifiOr2gOr3G) || "3G".equals(wifiOr2gOr3G)) {
            compressLevel = 1;
        } else if ("2G".equals(wifiOr2gOr3G)) {
            compressLevel = 0;
        }
        UniApi.c().d("ImageCompressUtils", "networkType is " + wifiOr2gOr3G + ",compressLevel is " + compressLevel);
        try {
            compressed = JniFalconImg.CompressImageBitmapDefaultnew(bitmap, compressLevel, 0);
            return compressed;
        } catch (Throwable th) {
            UniApi.c().d("ImageCompressUtils", "CompressImageBitmapDefault compress bitmap with JNI so error");
            UniApi.c().d("ImageCompressUtils", th.toString());
            return compressed;
        }
    }

    /**
     * Same level choice as CompressImageBitmapDefault, but max_size and max_size_avail pass
     * unchecked to the native size-bounded compressor; returns null on any Throwable.
     */
    public byte[] CompressImageBitmapWithSize(Bitmap bitmap, int max_size, int max_size_avail) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (byte[]) surgeon.surgeon$dispatch("1", new Object[]{this, bitmap, max_size, max_size_avail});
        }
        String wifiOr2gOr3G = Utils.getWifiOr2gOr3G(this.context);
        int compressLevel = 0;
        if ("WF".equals(wifiOr2gOr3G)) {
            compressLevel = 2;
        } else if ("4G".equals(wifiOr2gOr3G) || "3G".equals(wifiOr2gOr3G)) {
            compressLevel = 1;
        } else if ("2G".equals(wifiOr2gOr3G)) {
            compressLevel = 0;
        }
        UniApi.c().d("ImageCompressUtils", "networkType is " + wifiOr2gOr3G + ",compressLevel is " + compressLevel + "," + max_size_avail + "," + max_size);
        try {
            return JniFalconImg.CompressImageBitmapSizenew(bitmap, max_size, max_size_avail, compressLevel, 0);
        } catch (Throwable th) {
            UniApi.c().d("ImageCompressUtils", "CompressImageBitmapWithSize compress bitmap with JNI so error");
            UniApi.c().d("ImageCompressUtils", th.toString());
        }
        return null;
    }

    /**
     * Uses boundValue as the output quality and caps the longer side at 1024.
     */
    public String compress(String srcName, int boundValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this, srcName, boundValue});
        }
        return compress(srcName, boundValue, 1024);
    }

    public boolean isSdcardAvaliable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (Boolean) surgeon.surgeon$dispatch("12", new Object[]{this});
        }
        // "mounted" is the value of Environment.MEDIA_MOUNTED; any other state, such as read-only,
        // counts as unavailable.
        return Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * Decodes the file with power-of-two subsampling chosen from its bounds, then scales the
     * result so its longer side equals width; may return null when decoding yields nothing.
     */
    public Bitmap resizeBitmap(String filePath, int width) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Bitmap) surgeon.surgeon$dispatch("9", new Object[]{this, filePath, width});
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts.inSampleSize = 1;
        // With inJustDecodeBounds only the dimensions are read into outWidth and outHeight, and no
        // pixel memory is allocated.
        BitmapFactory.decodeFile(filePath, opts);
        int outWidth = opts.outWidth;
        int sampleSize = 2;
        int outHeight = opts.outHeight;
        // Example with width 1024: a 4000x3000 file exceeds 2048 but not 4096, so it decodes at
        // 1/4 as 1000x750 and is then scaled to 1024x768; a longer side up to 1024 decodes at full
        // size without rescaling, and 1025 to 2048 gives 1/2.
        if (Math.max(outWidth, outHeight) > width * 4) {
            sampleSize = 8;
        } else if (Math.max(outWidth, outHeight) > width * 2) {
            sampleSize = 4;
        } else if (Math.max(outWidth, outHeight) <= width) {
            sampleSize = 1;
        }
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sampleSize;
        try {
            Bitmap result = BitmapFactory.decodeFile(filePath, opts);
            if (sampleSize != 1) {
                return scaleBitmap(result, width);
            }
            return result;
        } catch (OutOfMemoryError e) {
            // Retry with coarser sampling when memory runs out
            opts.inSampleSize = sampleSize * 2;
            try {
                return BitmapFactory.decodeFile(filePath, opts);
            } catch (OutOfMemoryError e2) {
                opts.inSampleSize = sampleSize * 4;
                try {
                    return BitmapFactory.decodeFile(filePath, opts);
                } catch (Exception e3) {
                    Log.w("StackTrace", e3);
                    return null;
                }
            }
        }
    }

    /**
     * Returns the path of a compressed copy, reusing an existing cache file keyed by the SHA-1 of
     * orignPath. Results differ by outcome: the new or cached path on success, an empty string
     * when decoding gives no bitmap, and orignPath itself when saving fails or anything throws.
     */
    public String compress(String orignPath, int quality, int size) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this, orignPath, quality, size});
        }
        try {
            String houzhui = ".jpg";
            // The suffix test is case-sensitive, so a ".PNG" path is written as JPEG with a .jpg
            // name.
            if (orignPath.endsWith(".png")) {
                houzhui = ".png";
            }
            if (!new File(this.cacheDir).exists()) {
                new File(this.cacheDir).mkdirs();
            }
            String filename = this.cacheDir + SHA1(orignPath) + houzhui;
            // The key covers only the path, so a file already made for this path is returned even
            // if quality, size or the source content have changed.
            if (new File(filename).exists()) {
                return filename;
            }
            Bitmap bitmap = null;
            Bitmap.CompressFormat result = Bitmap.CompressFormat.PNG;
            if (orignPath.endsWith(".png")) {
                bitmap = resizeBitmap(orignPath, size);
                result = Bitmap.CompressFormat.PNG;
            } else {
                bitmap = resizeBitmap(orignPath, size);
                result = Bitmap.CompressFormat.JPEG;
            }
            if (bitmap == null) {
                return "";
            }
            boolean saved = saveBitmap(new File(filename), bitmap, quality, result);
            // Recycled before the result is checked, since neither outcome needs the bitmap.
            bitmap.recycle();
            if (!saved) {
                // Drops whatever partial output saveBitmap left so a later call does not take it
                // for a valid cache hit.
                new File(filename).delete();
                return orignPath;
            }
            return filename;
        } catch (Exception e) {
            Log.w("StackTrace", e);
            return orignPath;
        }
    }

    /**
     * Scales and saves an in-memory bitmap as JPEG under a time-stamped name, so nothing is
     * reused; returns the path, or null for a null input or a failed save. The caller's bitmap is
     * recycled on every path that returns, either inside scaleBitmap or below.
     */
    public String compress(Bitmap bitValue, int quality, int size) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this, bitValue, quality, size});
        } else if (bitValue == null) {
            return null;
        } else {
            if (!new File(this.cacheDir).exists()) {
                new File(this.cacheDir).mkdirs();
            }
            int width = bitValue.getWidth();
            int height = bitValue.getHeight();
            int sampleSize = 2;
            // The thresholds mirror resizeBitmap, but here only 1 versus larger matters: any
            // bigger image is scaled to size in one step, and one whose longer side is within size
            // is kept as is.
            if (Math.max(width, height) > size * 4) {
                sampleSize = 8;
            } else if (Math.max(width, height) > size * 2) {
                sampleSize = 4;
            } else if (Math.max(width, height) <= size) {
                sampleSize = 1;
            }
            Bitmap bitmap = bitValue;
            if (sampleSize != 1) {
                try {
                    bitmap = scaleBitmap(bitValue, size);
                } catch (OutOfMemoryError e) {
                    Log.w("StackTrace", e);
                }
            }
            String filename = this.cacheDir + System.currentTimeMillis() + ".jpg";
            boolean saved = saveBitmap(new File(filename), bitmap, quality, Bitmap.CompressFormat.JPEG);
            // Recycles bitValue itself when it was not scaled, or when scaleBitmap handed it back
            // after running out of memory.
            bitmap.recycle();
            if (!saved) {
                new File(filename).delete();
                return null;
            }
            return filename;
        }
    }
}
