/*
 * Static helpers for a JavaScript bridge. They turn maps and intent extras into Bundles or JSON,
 * tidy colours and URLs, push cookies into the WebView cookie manager and load bitmaps from data
 * URLs, assets or the network. They also resolve MediaStore content URIs, read EXIF location and
 * time, upload photos through callback-based helpers and save bitmaps into a size-capped cache
 * folder. The class keeps no state. Asynchronous work is handed back as CompletableFuture objects
 * that complete from the helpers' callbacks. On Android Q and later, the photo-info readers use
 * getImageContentUri to turn a plain file path into a content URI before they open a stream.
 */
package mivevan.android.jsbridge.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.webkit.ValueCallback;

import androidx.core.util.Pair;

import anetwork.channel.Network;
import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.entity.RequestImpl;
import anetwork.channel.http.HttpNetwork;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ta.utdid2.device.DeviceInfo;
import com.ta.utdid2.device.UTUtdid;
import com.taobao.login4android.session.cookies.LoginCookie;
import com.taobao.login4android.session.cookies.LoginCookieUtils;
import com.taobao.orange.OrangeConfig;
import com.taobao.trip.commonbusiness.upload.PhotoModel;
import com.taobao.trip.commonbusiness.upload.PhotoUploadHelper;
import com.taobao.trip.commonservice.utils.oss.OssForUrlCallBack;
import com.taobao.trip.commonservice.utils.oss.OssUitlSTS;
import com.uc.webview.export.CookieManager;

import mivevan.android.context.StaticContext;
import mivevan.android.jsbridge.JsBridgeLogger;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.util.H5Utils;
import mivevan.android.unicorn.util.UrlUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import java9.util.concurrent.CompletableFuture;

import app.util.FileUtils2;

/**
 * All members are static and the class has no fields, so calls may come from any caller in any
 * order without setup.
 */
public class JsBridgeUtils {

    /**
     * 判断当前用户是否在Orange下发的照片白名单用户id中
     *
     * @return boolean
     */
    private static boolean isPhotoWhiteListUser() {
        // The white list is one plain string, and membership is a substring test. An empty or
        // missing value means no user is listed.
        String userWhiteListStr = OrangeConfig.d().a("trip_media", "photoWhiteListUserIds", "");
        if (TextUtils.isEmpty(userWhiteListStr)) {
            return false;
        } else {
            // The result only controls whether getPhotoInfo sends its extra diagnostics to the
            // UniApi logger.
            return userWhiteListStr.contains(UniApi.getLogin().getUserId());
        }
    }

    /**
     * @param data data
     * @return Bundle
     * description 通过map创建bundle
     */
    public static Bundle convertMapToBundle(Map<String, ?> data) {
        Bundle bundle = new Bundle();
        // A null map gives back an empty Bundle rather than null, so callers can always read from
        // the result.
        if (data != null) {
            for (Map.Entry<String, ?> entry : data.entrySet()) {
                String key = entry.getKey();
                Object val = entry.getValue();
                convertToBundle(bundle, key, val);
            }
        }
        return bundle;
    }


    /**
     * description 将相应的值关联到相应的key-value中
     *
     * @param bundle bundle
     * @param key    key
     * @param val    val
     */
    private static void convertToBundle(Bundle bundle, String key, Object val) {
        // Null values are skipped, so the key is absent from the Bundle rather than stored as
        // null.
        if (val == null) return;
        // The order of checks matters: String, the boxed numbers and Boolean are all Serializable,
        // so they must be matched before the general Serializable branch. An object that is both
        // Serializable and Parcelable is stored as Serializable.
        if (val instanceof String) {
            bundle.putString(key, (String) val);
        } else if (val instanceof Integer) {
            bundle.putInt(key, (Integer) val);
        } else if (val instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) val);
        } else if (val instanceof Long) {
            bundle.putLong(key, (Long) val);
        } else if (val instanceof Double) {
            bundle.putDouble(key, (Double) val);
        } else if (val instanceof Short) {
            bundle.putShort(key, (Short) val);
        } else if (val instanceof Float) {
            bundle.putFloat(key, (Float) val);
        } else if (val instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) val);
        } else if (val instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) val);
        } else if (val instanceof String[]) {
            bundle.putStringArray(key, (String[]) val);
        } else if (val instanceof int[]) {
            bundle.putIntArray(key, (int[]) val);
        } else {
            // Any value that matches none of the types above is stored as its JSON text, so the
            // receiver must parse that key back itself.
            final String jsonStr = JSON.toJSONString(val);
            bundle.putString(key, jsonStr);
        }
    }


    /**
     * description 颜色值缺少#前缀时补上#
     *
     * @param pageName pageName
     * @return String
     */
    public static String fixColor(String pageName) {
        // For example "ff0000" becomes "#ff0000", "#fff" is returned unchanged and null stays
        // null.
        if (pageName != null && !pageName.startsWith("#")) {
            pageName = "#" + pageName;
        }
        return pageName;
    }

    /**
     * @param url url
     * @return String
     * description 修复URL，协议相对url修复为https
     */
    public static String fixUrl(String url) {
        if (url.startsWith("//")) {
            url = "https:" + url;
        }
        return url;
    }

    /**
     * @param url url
     * @return String
     * <p>
     * 去掉query和#之后的部分
     */
    public static String getUrlWithoutQuery(String url) {
        // Null and empty input both give "", never null.
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        int biisInd = url.indexOf("#");
        int indexOfQuery = url.indexOf("?");

        if (biisInd < 0 && indexOfQuery < 0)
            return url;
        if (biisInd < 0) {
            return url.substring(0, indexOfQuery);
        }
        if (indexOfQuery < 0) {
            return url.substring(0, biisInd);
        }
        int index = biisInd > indexOfQuery ? indexOfQuery : biisInd;
        return url.substring(0, index);
    }


    /**
     * @param syncCookies syncCookies
     * @return List<CompletableFuture < Pair < Boolean, String>>>
     */
    public static List<CompletableFuture<Pair<Boolean, String>>> syncCookies(final String[] syncCookies, final List<String> forseCookies) {
        // One future is added per cookie, in input order. Each completes with a pair of the cookie
        // manager's accepted flag and the raw cookie string. A null or empty array gives an empty
        // list.
        final List<CompletableFuture<Pair<Boolean, String>>> futures = new ArrayList<CompletableFuture<Pair<Boolean, String>>>();
        if (syncCookies != null && syncCookies.length > 0) {
            CookieManager manager = CookieManager.getInstance();
            // Cookie acceptance is switched on before any setCookie call so the injected cookies
            // are not dropped.
            manager.setAcceptCookie(true);
            for (final String cookie : syncCookies) {
                LoginCookie loginCookie = LoginCookieUtils.parseCookie(cookie);
                String name = loginCookie.name;

                String url = loginCookie.domain;
                // The cookie's domain becomes an https URL when H5Utils.checkBlackList matches the
                // name under "force_https_cookie_list", or when the caller lists the name in
                // forseCookies, unless the domain already starts with "https".
                if ((H5Utils.checkBlackList("force_https_cookie_list", name, "[]") ||
                        (forseCookies != null && forseCookies.contains(loginCookie.name))) && !url.startsWith("https")) {
                    if (url.startsWith(".")) {
                        StringBuilder ss = new StringBuilder("https://");
                        url = ss.append(loginCookie.domain.substring(1)).toString();
                    } else {
                        url = new StringBuilder("https://")
                                .append(loginCookie.domain)
                                .toString();
                    }
                }
                final CompletableFuture<Pair<Boolean, String>> future = new CompletableFuture<Pair<Boolean, String>>();
                futures.add(future);
                // The final copy lets the anonymous callback log the URL the cookie was set under.
                final String finalUrl = url;
                manager.setCookie(url, cookie, new ValueCallback<Boolean>() {
                    @Override
                    public void onReceiveValue(Boolean value) {
                        JsBridgeLogger.d("syncCookies", "inject=%b %s=%s", value, finalUrl, cookie);
                        // The future completes inside the cookie manager's callback, so callers
                        // that wait on the list learn the real result for each cookie.
                        future.complete(new Pair<>(value, cookie));
                    }
                });
            }
            // The flush runs once, after every setCookie call has been issued, to persist the
            // whole batch.
            manager.flush();
        }
        return futures;
    }

    /**
     * @param fileUrl fileUrl
     * @return String
     */
    public static String getNameFromPath(String fileUrl) {

        // The last path segment is returned: "a/b/c.jpg" gives "c.jpg". Java's split drops
        // trailing empty strings, so "a/b/" gives "b" and "/" gives an empty array, which returns
        // "".
        String[] splitName = fileUrl.split("/");
        if (splitName.length > 0) {
            return splitName[splitName.length - 1];
        } else {
            return "";
        }
    }


    /**
     * description 根据运营商获取相应的运营类型名称
     *
     * @param context context
     * @return String
     */
    public static String getOperatorName(Context context) {
        // An empty value, or a code that matches none of the three below, gives "other".
        String IMSI = DeviceInfo.a(context).d();
        if (TextUtils.isEmpty(IMSI)) {
            return "other";
        }
        String operatorName = "other";
        // Only the two characters at indexes 3 and 4 are compared against the three codes.
        if ("03".equals(IMSI.substring(3, 5))) {
            operatorName = "china_telicom";
        } else if ("02".equals(IMSI.substring(3, 5))) {
            operatorName = "china_mobile";
        } else if ("01".equals(IMSI.substring(3, 5))) {
            operatorName = "china_unicom";
        }
        return operatorName;
    }


    /**
     * @param context context
     * @param name    name
     * @return boolean
     */
    public static boolean isAppInstalled(final Context context, final String name) {
        PackageInfo packageInfo = null;

        try {
            // A flags value of 0 asks only whether the package is known to the package manager.
            packageInfo = context.getPackageManager().getPackageInfo(name, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is logged at warning level and returns false rather than throwing.
            JsBridgeLogger.w("isAppInstalled", e.getMessage(), e, new Object[0]);
        }

        return packageInfo != null;
    }


    /**
     * @param intent intent
     * @return Map
     */
    public static Map<String, Object> parseIntent(Intent intent) {
        HashMap<String, Object> m = new HashMap<>();
        // A null intent or one without extras gives an empty map. Values are copied as-is from the
        // Bundle, without conversion.
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            Set<String> keySet = bundle.keySet();
            for (String key : keySet) {
                m.put(key, bundle.get(key));
            }
        }
        return m;
    }


    /**
     * @param intent intent
     * @return String
     */

    public static String parseIntent2JsonString(Intent intent) {
        // The extras map is serialised as JSON text. With no extras the result is an empty JSON
        // object.
        return JSON.toJSONString(parseIntent(intent));
    }

    /**
     * @param originUri originUri
     * @return Bitmap
     */

    public static Bitmap getBitmap(String originUri) {
        Bitmap bitmap;
        try {
            // A data-URL prefix is stripped when found after position 0:
            // "data:image/png;base64,QUJD" keeps "QUJD", skipping the seven characters of
            // "base64,". Input that starts with "base64," is not stripped.
            int index = originUri.indexOf("base64,");
            if (index > 0) {
                originUri = originUri.substring(index + 7);
            }
            byte[] b = Base64.decode(originUri, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
        } catch (Exception e) {
            bitmap = null;
            JsBridgeLogger.e("getBitmap", e.getMessage(), e, new Object[0]);
        }
        return bitmap;
    }


    /**
     * 使用anetwork同步请求图片
     * @param imgUrl imgUrl
     * @return Bitmap
     */
    public static Bitmap getBitmapByUrl(String imgUrl) {
        Bitmap bitmap = null;
        final Context appContext = StaticContext.context();
        Network network = new HttpNetwork(appContext);
        Request request = new RequestImpl(imgUrl);
        request.setFollowRedirects(true);
        // The request is synchronous and blocks the calling thread until the response arrives.
        // Redirects are followed first.
        Response response = network.syncSend(request, appContext);
        // Only status 200 is decoded. Any other status returns null without logging.
        if (response.getStatusCode() == 200) {
            final byte[] readBytes = response.getBytedata();
            InputStream inputStream = new ByteArrayInputStream(readBytes);
            bitmap = BitmapFactory.decodeStream(inputStream);
        }
        return bitmap;
    }

    /**
     * 读取assets中的图片
     *
     * @param mContext  mContext
     * @param imgResUri 本地图片的引用字段.
     * @return Bitmap
     */
    public static Bitmap getBitmapFromAssets(Context mContext, String imgResUri) {
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            if (imgResUri.startsWith("local://")) {
                imgResUri = imgResUri.substring(8, imgResUri.length());
            }
            AssetManager am = mContext.getAssets();
            is = am.open(imgResUri);
            bitmap = BitmapFactory.decodeStream(is);

        } catch (FileNotFoundException ex) {
            // 文件不存在时返回null
        } catch (Exception e) {
            // A missing asset gives null silently, while other failures are logged. The stream is
            // closed in the finally block on both paths.
            JsBridgeLogger.e("getBitmapFromAssets", imgResUri, e, new Object[0]);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable t) {
                    //ignore
                }
            }
        }
        return bitmap;
    }


    /**
     * @param imgUrl           imgUrl
     * @param mContext         mContext
     * @return Bitmap
     */
    public static Bitmap getImgUrlBitmap(Context mContext, String imgUrl) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(imgUrl)) {
            // Values starting with "local" are read from assets. Every other value is treated as
            // Base64 or a data URL and is not fetched from the network.
            if (imgUrl.startsWith("local")) {
                bitmap = getBitmapFromAssets(mContext, imgUrl);
            } else {
                bitmap = getBitmap(imgUrl);

            }
            if (bitmap == null) {
                // The log notes that the image could not be found. Empty input returns null
                // without logging.
                JsBridgeLogger.e("getImgUrlBitmap", "找不到文件: " + imgUrl);
            }
        }
        return bitmap;
    }

    /**
     * @param uri uri
     * @return Uri
     */

    public static Uri getImageContentUri(Context context, String uri) {
        Cursor cursor = null;
        try {
            // The images table is searched for the row whose DATA column equals the given file
            // path, and only its _ID is read.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DATA + "=? ",
                    new String[]{uri}, null);

            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                return Uri.withAppendedPath(baseUri, "" + id);
            } else {
                return null;
            }
        } catch (Throwable e) {
            JsBridgeLogger.e("getImageContentUri", uri, e, new Object[0]);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * @param context context
     * @param path    path
     * @return ContentUri
     */

    public static Uri getVideoContentUri(Context context, String path) {
        // This works like getImageContentUri but on the video table. When no row matches, a new
        // row is created for an existing file.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=? ",
                new String[]{path}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
            Uri baseUri = Uri.parse("content://media/external/video/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else if (FileUtils2.exists(path)) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, path);
            return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }


    /**
     * @param timestamp timestamp
     * @return String
     */

    public static String getFormattedTime(long timestamp) {
        // Zero and negative timestamps give null. Other values are milliseconds formatted in the
        // device's default time zone.
        if (timestamp <= 0) {
            return null;
        }
        return String.valueOf(DateFormat.format("yyyy-MM-dd HH:mm:ss", timestamp));
    }


    public static String getBase64Info(Context mContext, String imgPath) {
        String base64Info = null;
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            // On Q and later imgPath must be a content URI. Its DATA column is only read to get a
            // real file path for the extension, while the bytes come through the resolver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri uri = Uri.parse(imgPath);
                if (uri != null) {
                    ContentResolver resolver = mContext.getContentResolver();
                    Cursor cursor = resolver.query(uri, null, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToNext()) {
                            imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                        }
                        cursor.close();
                    }
                    inputStream = resolver.openInputStream(uri);
                }
            } else {
                // Before Q imgPath is read directly as a file path.
                inputStream = new FileInputStream(imgPath);
            }
            outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // The whole image is copied into memory in 1 KB chunks before encoding, so large files
            // cost their full size in heap.
            while (-1 != (len = inputStream.read(buffer))) {
                outputStream.write(buffer, 0, len);
            }
            byte[] byteImg = outputStream.toByteArray();
            outputStream.close();
            inputStream.close();
            String encodedImage1 = Base64.encodeToString(byteImg, Base64.DEFAULT);
            StringBuilder imgBase64 = new StringBuilder();

            // The extension is taken from the last '.' onward, and a path without one gives "".
            String fileName = imgPath.lastIndexOf(".") == -1 ? "" : imgPath.substring(imgPath.lastIndexOf("."));
            imgBase64.append("data:Image/").append(fileName).append(";base64,").append(encodedImage1);

            // Base64.DEFAULT inserts line breaks, so they are removed to keep the data URL on one
            // line.
            String result = imgBase64.toString().replace("\n", "");
            base64Info = result;
            JsBridgeLogger.d("getBase64Info-->", result);
        } catch (Throwable t) {
            // Any failure, including a null stream on Q, is logged and gives null. The finally
            // block closes the streams on every path.
            JsBridgeLogger.e("getByteInfo", t.getMessage());
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }

            } catch (Throwable t) {
                JsBridgeLogger.e("getByteInfo", t.getMessage());
            }

        }
        return base64Info;
    }


    /**
     * This reads EXIF data for a selected image into JSON. It returns null when no EXIF reader
     * could be built or any step throws.
     */
    public static JSONObject getSelectedPhotoInfo(final Context context, String imgPath) {
        JSONObject photoInfo = null;
        try {

            ExifInterface exifInterface = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri uri = Uri.parse(imgPath);
                // Plain file paths are resolved to a MediaStore content URI first. If that lookup
                // finds nothing, uri is null and no EXIF is read.
                if (!"content".equalsIgnoreCase(uri.getScheme())) {
                    uri = getImageContentUri(context, imgPath);
                }
                if (uri != null) {
                    InputStream inputStream = context.getContentResolver().openInputStream(uri);
                    if (inputStream != null) {
                        exifInterface = new ExifInterface(inputStream);
                        inputStream.close();
                    }
                }
            } else {
                exifInterface = new ExifInterface(imgPath);
            }

            if (exifInterface != null) {
                float[] latLong = new float[2];
                JSONObject jsonObject = new JSONObject();

                // Latitude and longitude are added only when the image has GPS tags. The other
                // fields are always present, though their values may be null.
                if (exifInterface.getLatLong(latLong)) {
                    jsonObject.put("lat", latLong[0]);
                    jsonObject.put("lng", latLong[1]);
                    JsBridgeLogger.d("getLatLng-->", "lat:" + latLong[0] + "  lng:" + latLong[1]);
                }
                String time = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
                jsonObject.put("time", time);
                // "time" and "timeDate" both hold the same raw EXIF DATETIME string.
                jsonObject.put("timeDate", time);
                jsonObject.put("deviceMake", exifInterface.getAttribute(ExifInterface.TAG_MAKE));
                jsonObject.put("deviceModel", exifInterface.getAttribute(ExifInterface.TAG_MODEL));
                jsonObject.put("deviceFNumber", exifInterface.getAttribute(ExifInterface.TAG_F_NUMBER));
                jsonObject.put("deviceFocalLength", exifInterface.getAttribute(ExifInterface.TAG_FOCAL_LENGTH));
                photoInfo = jsonObject;
            }
        } catch (Throwable t) {
            JsBridgeLogger.e("getLatLng", t.getMessage());
        }
        return photoInfo;
    }



    /**
     * Unlike getSelectedPhotoInfo, this builds a result only when the image has GPS coordinates,
     * and it opens streams through the caller's ContentResolver.
     */
    public static JSONObject getPhotoInfo(final Context context, String imgPath, ContentResolver contentResolver, InputStream inputStream) {
        JSONObject photoInfo = null;
        try {
            ExifInterface exifInterface = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri uri = Uri.parse(imgPath);
                if (!"content".equalsIgnoreCase(uri.getScheme())) {
                    uri = getImageContentUri(context, imgPath);
                }
                if (uri != null) {
                    InputStream inputStream1 = null;
                    // Unless the config value reads "true", the plain URI is opened. The default
                    // is "true".
                    String needOriginal = OrangeConfig.d().a("trip_media", "needOriginal", "true");
                    if (needOriginal.equals("true")) {
                        // Since Q, MediaStore strips location tags from shared images unless the
                        // original is requested, so this branch lets the GPS tags be read.
                        Uri requireOriginalUri = MediaStore.setRequireOriginal(uri);
                        inputStream1 = contentResolver.openInputStream(requireOriginalUri);
                    } else{
                        inputStream1 = contentResolver.openInputStream(uri);
                    }

                    if (inputStream1 != null) {
                        exifInterface = new ExifInterface(inputStream1);
                    } else {
                        // Extra diagnostics go to the UniApi logger only for white-listed users,
                        // while JsBridgeLogger records every failure below.
                        if (isPhotoWhiteListUser()) {
                            UniApi.getLogger().e("getPhotoInfo", "inputStream is null:" + imgPath);
                        }
                    }
                }
            } else {
                exifInterface = new ExifInterface(imgPath);
            }

            if (exifInterface != null) {
                float[] latLong = new float[2];
                // No GPS tags means null is returned, even when the date is present.
                if (exifInterface.getLatLong(latLong)) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("lat", latLong[0]);
                    jsonObject.put("lng", latLong[1]);
                    //拍摄日期
                    String time = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
                    jsonObject.put("time", time);
                    jsonObject.put("timeDate", time);
                    //获取图片的经纬度
                    photoInfo = jsonObject;
                    JsBridgeLogger.d("getLatLng-->", "lat:" + latLong[0] + "  lng:" + latLong[1]);
                }
            } else {
                if (isPhotoWhiteListUser()) {
                    UniApi.getLogger().e("getPhotoInfo", "exifInterface is null:" + imgPath);
                }
            }
        } catch (Throwable t) {
            if (isPhotoWhiteListUser()) {
                UniApi.getLogger().e("getPhotoInfo", t.getMessage());
            }
            // Any failure, including a rejected request for the original, gives null.
            photoInfo = null;
            JsBridgeLogger.e("getPhotoInfo", t.getMessage());
        }
        return photoInfo;
    }


    /**
     * 是否去除的黑名单URL
     *
     * @param url url
     * @return 是否命中黑名单
     */
    public static boolean isRemoveRefererQueryBlackUrl(String url) {
        boolean judge = false;
        try {

            // The config value is a JSON array of regular expressions, with "[]" as the default
            // when it is unset.
            final String blackList = UniApi.getConfigService().getConfig("zenvelix_unicorn", "mtop_refere_truncate_blacklist", "[]");
            final JSONArray blackListArray = JSON.parseArray(blackList);
            for (int i = 0; i < blackListArray.size(); i++) {
                final String regex = blackListArray.getString(i);
                if (!TextUtils.isEmpty(regex)) {
                    // find() matches anywhere in the URL, so the pattern "/detail" hits any URL
                    // containing that path. The first hit stops the loop, and empty entries are
                    // skipped.
                    if (Pattern.compile(regex).matcher(url).find()) {
                        judge = true;
                        break;
                    }
                }
            }
        } catch (Throwable throwable) {
            // Bad JSON or an invalid pattern is logged, and the method then returns whatever was
            // found before the failure, which is false unless a match came first.
            JsBridgeLogger.e("isRemoveRefererQueryBlackUrl", url, throwable, new Object[0]);
        }
        return judge;
    }


    public static CompletableFuture<String> uploadPhotoByOSS(String imgPath) {
        String fileName = getNameFromPath(imgPath);
        // The upload object name is the current milliseconds, the device value from UTUtdid and
        // the file name, joined by underscores, so repeated uploads of one file get distinct
        // names.
        String imgFileName = System.currentTimeMillis() + "_" + UTUtdid.i(StaticContext.context()).g() + "_" + fileName;
        final CompletableFuture<String> future = new CompletableFuture<>();
        OssUitlSTS.getInstance().uploadFileForUrl(imgFileName, imgPath, new OssForUrlCallBack() {
            @Override
            public void onSuccess(String requestId, String mUrl, String id, String url) {//上传成功时回调对应oss的url
                // The future completes with the last URL the callback supplies.
                future.complete(url);
                JsBridgeLogger.d("uploadPhotoByOSS", "onSuccess: " + url);
            }

            @Override
            public void onFailure(String requestId, String errorMsg) {//上传失败时回调
                // A failure completes the future with null rather than exceptionally, so callers
                // must check for null.
                future.complete(null);
                JsBridgeLogger.d("uploadPhotoByOSS", "onFailure: " + errorMsg);
            }

            @Override
            public void onProgress(String id, int current, int max) {
            }

        }, 2);
        return future;
    }

    /**
     * 通过CDN上传照片
     *
     * @param context  context
     * @param imgPath  imgPath
     * @return 上传后的url
     */
    public static CompletableFuture<String> uploadPhotoByCdn(Context context, String imgPath) {
        // Unlike uploadPhotoByOSS, a failure here completes the future exceptionally.
        CompletableFuture<String> result = new CompletableFuture<>();
        PhotoUploadHelper photoUploadHelper = new PhotoUploadHelper(context);
        photoUploadHelper.setOnUploadPhotoCallback(new PhotoUploadHelper.OnUploadPhotoCallback() {
            @Override
            public void onUploadPhotoStart() {

            }

            @Override
            public void onUploadPhotoComplete(ArrayList<PhotoModel> list) {
                if (list != null && list.size() > 0) {
                    // Only the first uploaded photo's URL is used, since one PhotoModel is
                    // submitted.
                    result.complete(list.get(0).getUploadUrl());
                }
            }

            @Override
            public void onUploadPhotoFailed(int i, String s) {
                // The helper's error message is wrapped in an IllegalStateException, so callers
                // see it through exceptional completion.
                result.completeExceptionally(new IllegalStateException(s));
            }
        });

        // The callback is registered before the upload starts so that no result is missed.
        photoUploadHelper.startUploadFile(new PhotoModel(imgPath));
        return result;
    }

    public static File saveBitmap(Context mContext, Bitmap bitmap, String mediumUrl) {
        boolean success = true;
        // A non-empty mediumUrl is used as the file name itself. Otherwise the name is
        // "<millis>.jpg".
        String filename = !TextUtils.isEmpty(mediumUrl) ? mediumUrl : System.currentTimeMillis() + ".jpg";
        // The extension picks the compression format: "png" or "webp", matched ignoring case,
        // choose those formats, and anything else falls back to JPEG.
        String extesion = UrlUtil.getFileExtensionFromUrl(mediumUrl);
        File dirPath = new File(mContext.getCacheDir().getAbsoluteFile(), "screenshot");
        if (!dirPath.exists()) {
            dirPath.mkdirs();
        }
        File bitmapFile = new File(dirPath, filename);
        // The resolved file must stay under the "screenshot" cache folder. A name such as
        // "../x.jpg" resolves outside it and is refused with null.
        if (!isInsideDir(dirPath, bitmapFile)) {
            JsBridgeLogger.e("saveBitmap", "invalid file name: " + filename);
            return null;
        }
        if (bitmapFile.exists()) {
            // Any earlier file with the same name is deleted first, so the new bitmap replaces it.
            bitmapFile.delete();
        }
        if (null != bitmap) {
            try {
                JsBridgeLogger.d("saveBitmap", "width: %d, height: %d, %s", bitmap.getWidth(), bitmap.getHeight(), bitmapFile.getAbsolutePath());
                FileOutputStream out = new FileOutputStream(bitmapFile);
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                if ("png".equalsIgnoreCase(extesion)) {
                    format = Bitmap.CompressFormat.PNG;
                } else if ("webp".equalsIgnoreCase(extesion)) {
                    format = Bitmap.CompressFormat.WEBP;
                }
                // Quality 100 asks for the least lossy output, and PNG ignores the quality value.
                bitmap.compress(format, 100, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                success = false;
                JsBridgeLogger.e("saveBitmap", e.getMessage(), e, new Object[0]);
            }
            //max 50mb
            if (success) {
                try {
                    // The size cap is enforced off the calling thread, after this save has
                    // succeeded. The method returns without waiting for the cleanup.
                    CompletableFuture.runAsync(new Runnable() {
                        @Override
                        public void run() {
                            long totalsize = 0;
                            for (File file1 : dirPath.listFiles()) {
                                totalsize += file1.length();
                            }
                            // The cap is 50 * 1024 * 1024 = 52,428,800 bytes, summed over every
                            // file in the folder.
                            if (totalsize > 50 * 1024 * 1024) {
                                File[] files = dirPath.listFiles();
                                //按时间排序
                                Arrays.sort(files, new Comparator<File>() {
                                    @Override
                                    public int compare(File f1, File f2) {
                                        return Long.compare(f1.lastModified(), f2.lastModified());
                                    }
                                });
                                for (File file1 : files) {
                                    // Each file's size is subtracted before the decision: it is
                                    // deleted only while the running total after removing it still
                                    // exceeds the cap. The loop stops at the first file where it
                                    // does not.
                                    totalsize -= file1.length();
                                    if (totalsize > 50 * 1024 * 1024) {
                                        file1.delete();
                                    } else {
                                        break;
                                    }
                                }

                            }
                        }
                    });
                } catch (Exception e) {
                    JsBridgeLogger.e("saveBitmap", e.getMessage(), e, new Object[0]);
                }
            }
        } else {
            success = false;
        }
        // The file is returned only on success. A null bitmap or a write failure gives null.
        return success ? bitmapFile : null;

    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            // The separator is appended so that a sibling folder sharing the prefix, such as
            // "screenshot2/x", does not count as inside. Canonical paths resolve ".." and links
            // before the comparison.
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            // If a canonical path cannot be resolved, the file is treated as outside the folder.
            return false;
        }
    }


}
