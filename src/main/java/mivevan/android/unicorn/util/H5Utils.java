/*
 * Static helpers for a hybrid web container: URL parsing and rewriting, moving cookies into web
 * views, config lookups, bitmap and media-store work, camera and file pickers, network checks and
 * screen metrics. Most config-driven checks go through getString, which reads the "h5container"
 * config namespace. checkBlackList parses that value as a JSON array of regexes, and isInnerUrl,
 * isWindvanePage and getMixedUrl build on it. Two soft-referenced static fields pair an Activity
 * with a UIHelper, so dismissProgressDialog only closes a dialog that showProgressDialog opened
 * for that same context. ttid and wpkBid are worked out on first call and then cached in static
 * fields.
 */
package mivevan.android.unicorn.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import anetwork.channel.Network;
import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;
import anetwork.channel.http.HttpNetwork;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.uc.webview.export.CookieManager;
import com.ut.mini.UTAnalytics;

import mivevan.android.appcompat.PhoneInfo;
import mivevan.android.appcompat.UIHelper;
import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.appcompat.utils.MetaData;
import mivevan.android.appcompat.utils.Preferences;
import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.appcompat.widget.ZenvelixToast;
import mivevan.android.common.utils.StringUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.jsbridge.JsBridgeLogger;
import mivevan.android.login.Login;
import mivevan.android.permission.PermissionsHelper;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.interfaces.IUIHelperProvider;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mtopsdk.mtop.global.SDKUtils;
import mtopsdk.mtop.global.SwitchConfig;

import app.util.FileUtils2;

public class H5Utils {
  /**
   * Marker searched for by doPrefetch; the text after it, up to the next '&', is read as a
   * URL-encoded JSON payload.
   */
  static final String PREFETCH_FLAG = "prefetch=";
  static final String SIMPLE_ACTOR_NAME = "mtop_normal_sign ";
  static final String ECODE_ACTOR_NAME = "mtop_ecode_sign";
  /**
   * Set only by showProgressDialog for plain Activities; being soft, the helper can be reclaimed
   * under memory pressure, after which dismissProgressDialog does nothing.
   */
  private static SoftReference<UIHelper> uiHelperRef;
  /**
   * The context the cached UIHelper was made for; dismissProgressDialog compares it by identity
   * before closing anything.
   */
  private static SoftReference<Context> contextRef;
  /**
   * Filled by getWpkBid on its first call; null only until then.
   */
  private static String wpkBid;
  /**
   * Filled by getTtid on its first call and never reset, so later version or environment changes
   * are not seen.
   */
  private static String ttid;

  /**
   * Writes the given context into View's private mContext field by reflection, then recurses into
   * every child, so the whole subtree returns the new context from getContext. A failed reflective
   * write is only logged, and the recursion into children still runs.
   */
  public static void replaceContext(View view, Context context) {
    if (view == null) return;

    Field field;
    try {
      field = View.class.getDeclaredField("mContext");
      field.setAccessible(true);
      field.set(view, context);
    } catch (NoSuchFieldException e) {
      LogHelper.e("replaceContext", e.getMessage(), e);

    } catch (IllegalAccessException e) {
      LogHelper.e("replaceContext", e.getMessage(), e);
    }

    // Non-group views give a count of 0, so the loop below is skipped and the recursion ends at
    // leaves.
    int childCount =
        view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() : 0;
    if (childCount > 0) {
      for (int i = 0; i < childCount; i++) {
        View child = ((ViewGroup) view).getChildAt(i);
        replaceContext(child, context);
      }
    }
  }

  /**
   * 将当前页面的spm-url、spm-cnt注入jsonObject
   */
  public static void addSpm(Context context, JSONObject jsonObject) {
    String pageSpmUrl;
    String pageSpmCnt;
    Map<String, String> pageProperties;
    // Any failure from the analytics tracker is swallowed and leaves jsonObject unchanged; a key
    // is only added when its page property is non-empty.
    try {
      pageProperties = UTAnalytics.getInstance().getDefaultTracker().getPageProperties(context);
      if (pageProperties != null) {
        pageSpmUrl = pageProperties.get("spm-url");
        if (!TextUtils.isEmpty(pageSpmUrl)) {
          jsonObject.put("spmUrl", pageSpmUrl);
        }
        pageSpmCnt = pageProperties.get("spm-cnt");
        if (!TextUtils.isEmpty(pageSpmCnt)) {
          jsonObject.put("spmCnt", pageSpmCnt);
        }
      }
    } catch (Exception ex) {
    }
  }

  public static String formatUrl(String url) {
    if (url == null) return null;

    // Cuts at the earlier of '?' and '#'. For example, "a/b?x=1#top" gives j=3 from '?' and k=7
    // from '#', so the result is "a/b". Because only positive indices are taken, a marker at index
    // 0 counts as absent.
    int i = url.indexOf('?');
    int j = i > 0 ? i : url.length();
    i = url.indexOf('#');
    int k = i > 0 ? i : url.length();
    j = j < k ? j : k;
    return url.substring(0, j);
  }

  /**
   * Uses binary thresholds with two forced decimals. For example, 1536 gives 1536/1024 = 1.5,
   * which prints as "1.50KB". Below 1024 the raw count is printed, as in "512bytes", and 1 TiB or
   * more yields "size: error".
   */
  public static String formatDataSize(long bytes) {
    DecimalFormat df = new DecimalFormat("####.00");
    String size = null;

    if (bytes < 1024L) {
      size = bytes + "bytes";
    } else if (bytes < 1048576L) {
      float d = bytes / (float) 1024;
      size = df.format(d) + "KB";
    } else if (bytes < 1073741824L) {
      float d = (bytes / (float) 1024) / 1024;
      size = df.format(d) + "MB";
    } else if (bytes < 1099511627776L) {
      float d = ((bytes / (float) 1024) / 1024) / 1024;
      size = df.format(d) + "GB";
    } else {
      size = "size: error";
    }
    return size;
  }

  /**
   * 将WebView的Cookie转化为String的数组，即Cookie的key-value对
   */
  public static String[] getCookie(Context context, String u) {
    // Returns null for an empty URL or when the store has no cookie for it. createInstance runs
    // first so the sync manager singleton exists before cookies are read.
    if (TextUtils.isEmpty(u)) return null;

    CookieSyncManager.createInstance(context);
    CookieManager webkitCookieMgr =
        CookieManager.getInstance();

    String cookieStr = webkitCookieMgr.getCookie(u);
    String[] cookies = null;
    if (cookieStr != null) {
      // Pieces keep their leading space: "a=1; b=2" splits into "a=1" and " b=2"; getCookieMap
      // trims the keys.
      cookies = cookieStr.split(";");
    }
    return cookies;
  }

  /**
   * 将Cookie数组转化为Map，即Cookie的key-value对
   */
  public static HashMap<String, String> getCookieMap(String[] cookies) {
    // Returns null for null or empty input. Keys are trimmed but values are kept as they are, and
    // a later duplicate key overwrites an earlier one.
    if (cookies == null || cookies.length == 0) return null;

    HashMap<String, String> cookieMap = new HashMap<String, String>();
    String[] var = null;
    for (String cookie : cookies) {
      var = cookie.split("=");
      // A piece with no '=' or with several '=' does not split into exactly two parts and is
      // skipped.
      if (var.length == 2) {
        cookieMap.put(var[0].trim(), var[1]);
      }
    }
    return cookieMap;
  }

  /**
   * Expects only the query text, without the leading '?'; values are not URL-decoded and a later
   * duplicate key wins.
   */
  public static HashMap<String, String> getUrlParams(String paramsStr) {
    HashMap<String, String> params = new HashMap<String, String>();
    if (TextUtils.isEmpty(paramsStr)) {
      return params;
    }

    String[] tmps = paramsStr.split("&");
    for (int i = 0, len = tmps.length; i < len; i++) {
      // Limit 2 keeps any '=' inside the value: "a=1&b=x=y&c" gives {a=1, b=x=y}, and "c" is
      // dropped.
      String[] var = tmps[i].split("=", 2);
      if (var.length == 2) {
        params.put(var[0], var[1]);
      }
    }
    return params;
  }

  /**
   * Returns "" for null, blank or unmatched input, otherwise the first dotted run of word
   * characters.
   */
  public static String getHost(String url) {
    String pattern = "";
    if (url != null && !"".equals(url.trim())) {

      Pattern p = Pattern.compile("(?<=//|)((\\w)+\\.)+\\w+");
      Matcher m = p.matcher(url);
      if (m.find()) {
        pattern = m.group();
      }
    }

    return pattern;
  }

  /**
   * Creates missing parent directories and the destination file, then moves the whole source
   * through one FileChannel.transferTo call. Returns true only when the copy and every close
   * succeed; IOExceptions are logged rather than thrown.
   */
  public static boolean fileChannelCopy(File src, String dstPath) {
    FileInputStream fis = null;
    FileOutputStream fos = null;
    FileChannel in = null;
    FileChannel out = null;
    boolean result = false;
    try {
      File dst = new File(dstPath);
      if (!dst.getParentFile().exists()) {
        dst.getParentFile().mkdirs();
      }
      dst.createNewFile();
      fis = new FileInputStream(src);
      fos = new FileOutputStream(dst);
      in = fis.getChannel();
      out = fos.getChannel();
      in.transferTo(0, in.size(), out);
      result = true;
    } catch (IOException e) {
      LogHelper.e("fileChannelCopy", e.getMessage(), e);
    } finally {
      // 关闭失败时也视为复制失败
      try {
        if (fis != null) fis.close();
        if (in != null) in.close();
        if (fos != null) fos.close();
        if (out != null) out.close();
      } catch (IOException e) {
        LogHelper.e("fileChannelCopy", e.getMessage(), e);
        result = false;
      }
    }
    return result;
  }

  /**
   * A URL that cannot be parsed or has no host, such as a relative path, is not inner.
   */
  public static boolean isInnerUrl(String url) {
    String host = null;
    try {
      host = Uri.parse(url).getHost();
    } catch (Exception e) {
      LogHelper.e("isInnerUrl", url, e);
    }
    if (TextUtils.isEmpty(host)) {
      return false;
    }
    // The host is wrapped as "//host/" so the configured patterns, which begin with "//" and end
    // with "/", can match a whole host. The default, used when the config key is absent, is a
    // two-entry array of domain-suffix regexes.
    return checkBlackList(
        "inner_url_list",
        "//" + host + "/",
        "[\"//.+\\\\.taobao\\\\.com/\",\"//.+\\\\.tmall\\\\.com/\"]");
  }

  public static boolean isWindvanePage(String url) {
    // Checks the full URL against an empty default list, so it is false unless config supplies
    // patterns.
    return checkBlackList("windvane_urls", url);
  }

  public static boolean checkBlackList(String key, String url) {
    return checkBlackList(key, url, "[]");
  }

  /**
   * Reads the config value for key, falling back to defaultValue, parses it as a JSON array, and
   * returns true on the first regex that find()s anywhere in url. Patterns are therefore
   * unanchored unless they anchor themselves. Bad JSON, a bad regex or a null url are logged and
   * count as no match.
   */
  public static boolean checkBlackList(String key, String url, String defaultValue) {
    try {
      JSONArray blackList = JSON.parseArray(getString(key, defaultValue));
      for (int i = 0; i < blackList.size(); i++) {
        String urlRegex = blackList.getString(i);
        // Empty entries are skipped, because an empty regex would find a match in every URL.
        if (TextUtils.isEmpty(urlRegex)) continue;

        Pattern pattern = Pattern.compile(urlRegex);
        Matcher isNum = pattern.matcher(url);
        if (isNum.find()) {
          return true;
        }
      }
    } catch (Throwable e) {
      LogHelper.e("checkBlackList", url, e);
    }

    return false;
  }

  public static boolean isStandardScheme(String url) {
    if (TextUtils.isEmpty(url)) return false;

    return (url.startsWith("http://")
        || url.startsWith("https://")
        || url.startsWith("ftp://"));
  }

  /**
   * Unlike formatUrl, returns "" for empty input and treats a marker at index 0 as present.
   */
  public static String getUrlWithoutQuery(String url) {
    if (TextUtils.isEmpty(url)) return "";

    int i = url.indexOf("#");
    int j = url.indexOf("?");
    if (i < 0 && j < 0) return url;

    if (i < 0) {
      return url.substring(0, j);
    }

    if (j < 0) {
      return url.substring(0, i);
    }

    // Cuts at whichever marker comes first: "p#a?b" gives i=1, j=3, so the result is "p".
    return url.substring(0, i > j ? j : i);
  }

  public static boolean isDebugable() {
    // True for a debug environment, or when the "printLog" debug config parses as true, ignoring
    // case.
    if (EnvironUtils.isDebug() || Boolean.parseBoolean(UniApi.getAppEnv().getDebugConfig("printLog"))) {
      return true;
    }

    return false;
  }

  /**
   * Any non-empty value of the flag, even "false" or "0", makes the page multi-tab.
   */
  public static boolean isMultiTab(String url) {
    Uri uri = Uri.parse(url);

    String multiTabStr = null;
    multiTabStr = uri.getQueryParameter("_fli_multi_tab");
    if (!TextUtils.isEmpty(multiTabStr)) return true;

    return false;
  }

  public static boolean isMixView(String url) {
    Uri uri = Uri.parse(url);
    String isMixView = uri.getQueryParameter("_fli_use_mixview");
    // Unlike isMultiTab, only the values "true" and "1" turn the mix view on.
    return StringUtils.equalsAny(isMixView, "true", "1");
  }

  /**
   * Appends, in order: an app tag with name and version, a second version tag, " debug" when
   * isDebugable is true, and an extra suffix.
   */
  public static String getWebviewUA(Context ctx, String UA) {

    String appversion = getAppVersion(ctx);
    String customAppName = "LX";
    String customH5Extra = " A2U/x";
    // Manifest meta-data overrides the app name and the extra suffix when non-empty. The suffix is
    // appended verbatim with no separator, so a configured value needs its own leading space.
    String customAppUA = MetaData.getString("unicornUserAgentAppName");
    if (!TextUtils.isEmpty(customAppUA)) {
      customAppName = customAppUA;
    }
    customAppUA = MetaData.getString("unicornUserAgentExtraInfo");
    if (!TextUtils.isEmpty(customAppUA)) {
      customH5Extra = customAppUA;
    }

    return UA
        + String.format(" AliApp(%s/%s)", customAppName, appversion)
        + String.format(" AliTrip/%s", appversion)
        + (isDebugable() ? " debug" : "")
        + customH5Extra;
  }

  public static String getTtid() {
    if (ttid == null) {
      String originTtid = UniApi.getAppEnv().getTtid();
      ttid =
          String.format(
              "%s@travelfast_android_%s",
              originTtid.substring(0, originTtid.indexOf("@")),
              VersionUtils.getVersionName(StaticContext.getContext()));
    }

    return ttid;
  }

  /**
   * Reads the "uc_wpk_bid" manifest meta-data once. If application info is missing, metaData is
   * absent or anything throws, the fixed fallback string is cached instead, so the lookup is not
   * retried.
   */
  public static String getWpkBid(Context context) {
    if (wpkBid == null) {
      try {
        ApplicationInfo appInfo =
            context
                .getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        wpkBid = appInfo.metaData.getString("uc_wpk_bid");
      } catch (Exception e) {
        LogHelper.w("getWpkBID", "not found wpk bid");
      }

      if (wpkBid == null) {
        wpkBid = "YOUR_WPK_BID";
      }
    }

    return wpkBid;
  }

  public static Uri getImageContentUri(Context context, String imagePath) {
    Cursor cursor = null;
    try {
      cursor =
          context
              .getContentResolver()
              .query(
                  MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                  new String[]{MediaStore.Images.Media._ID},
                  MediaStore.Images.Media.DATA + "=? ",
                  new String[]{imagePath},
                  null);
      if (cursor != null && cursor.moveToFirst()) {
        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
        Uri baseUri = Uri.parse("content://media/external/images/media");
        return Uri.withAppendedPath(baseUri, "" + id);
      } else {
        if (cursor != null) {
          cursor.close();
          cursor = null;
        }
        return null;
      }
    } catch (Throwable e) {
      LogHelper.e("getImageContentUri", imagePath, e);
    } finally {
      if (cursor != null) {
        cursor.close();
        cursor = null;
      }
    }

    return null;
  }

  /**
   * Does the same lookup for videos. When no row matches but the file exists, it inserts a row
   * holding only the DATA path and returns the inserted URI, which may be null. Unlike the image
   * variant, exceptions here reach the caller.
   */
  public static Uri getVideoContentUri(Context context, String videoPath) {
    Cursor cursor =
        context
            .getContentResolver()
            .query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=? ",
                new String[]{videoPath},
                null);
    if (cursor != null && cursor.moveToFirst()) {
      int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
      Uri baseUri = Uri.parse("content://media/external/video/media");
      return Uri.withAppendedPath(baseUri, "" + id);
    } else {
      if (FileUtils2.exists(videoPath)) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, videoPath);
        return context
            .getContentResolver()
            .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
      } else {
        return null;
      }
    }
  }

  /**
   * Accepts either a data URL or bare Base64: everything up to and including "base64," is dropped
   * when that marker sits after index 0. Bad Base64 or null input is logged and gives null; bytes
   * that are not an image also give null from BitmapFactory.
   */
  public static Bitmap getBitmap(String imgUrl) {
    try {
      int flagIndex = imgUrl.indexOf("base64,");
      if (flagIndex > 0) {
        imgUrl = imgUrl.substring(flagIndex + "base64,".length());
      }
      byte[] imgData = Base64.decode(imgUrl, Base64.DEFAULT);
      return BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
    } catch (Exception e) {
      LogHelper.e("getBitmap", e.getMessage(), e);
      return null;
    }
  }

  public static Bitmap getBitmapFromAssets(Context context, String imgUrl) {
    InputStream inputStream = null;
    String fileName = null;
    fileName = imgUrl;
    try { // call assets
      if (imgUrl.startsWith("local://")) {
        fileName = imgUrl.substring("local://".length(), imgUrl.length());
      }
      inputStream = context.getAssets().open(fileName);
      return BitmapFactory.decodeStream(inputStream);
    } catch (FileNotFoundException ex) {
      // 资源不存在时直接返回null
    } catch (Exception ex) {
      LogHelper.e("getBitmapFromAssets", fileName, ex);
    } finally {
      try {
        if (inputStream != null) inputStream.close();
      } catch (Throwable ex) {
        LogHelper.e("getBitmapFromAssets1", fileName, ex);
      }
    }

    return null;
  }

  /**
   * Any string starting with "local" goes to the asset lookup, and everything else is decoded as
   * Base64. Empty input returns null without logging.
   */
  public static Bitmap getImgUrlBitmap(Context context, String imgUrl) {
    Bitmap bitmap = null;
    if (!TextUtils.isEmpty(imgUrl)) {
      if (imgUrl.startsWith("local")) {
        bitmap = getBitmapFromAssets(context, imgUrl);
      } else {
        bitmap = getBitmap(imgUrl);
      }

      if (bitmap == null) {
        LogHelper.e("getImgUrlBitmap", "找不到文件: %s", imgUrl);
      }
    }
    return bitmap;
  }

  /**
   * 保存图片到相册。
   *
   * @param context 用于取得ContentResolver
   * @param bitmap  待保存的图片。
   * @return 成功则返回一个File, 失败则为null
   */
  public static File savePicToAlbum(Context context, Bitmap bitmap) {
    // The file name is the current time in milliseconds plus ".jpg". Any Throwable during the save
    // becomes a null return.
    try {
      // 首先保存图片
      String fileName = System.currentTimeMillis() + ".jpg";
      File file = null;

      // Before Android 10 the JPEG is written straight into public DCIM/Camera. From Android 10,
      // scoped storage requires a MediaStore insert with a relative path, and the DATA column is
      // then read back to build the returned File.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        // 先判断是否有SD卡，如果没有就返回
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) return null;

        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File sdCardDir = new File(dcim, "Camera");
        if (!sdCardDir.exists()) {
          sdCardDir.mkdirs();
        }

        file = new File(sdCardDir, fileName);
        FileOutputStream fos = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.flush();
        fos.close();

        // 其次通知系统扫描该文件，使其出现在图库中
        try {
          context.sendBroadcast(
              new Intent(
                  Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
        } catch (Exception e) {
          JsBridgeLogger.e("savePicToAlbum", e.getMessage(), e);
        }
      } else {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.TITLE, fileName);
        values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, "DCIM/Camera");

        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();

        Uri insertUri = contentResolver.insert(contentUri, values);
        JsBridgeLogger.d("savePicToAlbum", "insertUri: " + insertUri);

        // If the insert returns null, file stays null and the method returns null.
        if (insertUri != null) {
          OutputStream outputStream = contentResolver.openOutputStream(insertUri);
          bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
          outputStream.flush();
          outputStream.close();

          Cursor cursor =
              contentResolver.query(
                  insertUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
          String imagePath = null;
          if (cursor != null && cursor.moveToFirst()) {
            imagePath = cursor.getString(0);
            cursor.close();
          }
          JsBridgeLogger.d("savePicToAlbum", "imagePath: " + imagePath);
          file = new File(imagePath);
        }
      }
      return file;
    } catch (Throwable ex) {
      JsBridgeLogger.e("savePicToAlbum", ex.getMessage(), ex);
      return null;
    }
  }

  /**
   * Providers close their own helper. For any other context, the cached helper is closed only if
   * this exact context opened it and neither soft reference has been cleared; otherwise nothing
   * happens.
   */
  public static void dismissProgressDialog(Context context) {
    if (context instanceof IUIHelperProvider) {
      ((IUIHelperProvider) context).getUIHelper().dismissDialog();
      return;
    } else {
      if (contextRef != null && contextRef.get() == context) {
        if (uiHelperRef != null && uiHelperRef.get() != null) {
          uiHelperRef.get().dismissDialog();
        }
      }
    }
  }

  /**
   * A context that is neither a provider nor an Activity gets no dialog. Each Activity call
   * replaces the cached pair, so only the latest Activity's dialog can be dismissed through this
   * class.
   */
  public static void showProgressDialog(Context context) {
    if (context instanceof IUIHelperProvider) {
      ((IUIHelperProvider) context).getUIHelper().showLoadingWithMessage("");
      return;
    } else if (context instanceof Activity) {
      contextRef = new SoftReference<Context>(context);
      uiHelperRef = new SoftReference<UIHelper>(new UIHelper((Activity) context));
      uiHelperRef.get().showLoadingWithMessage("");
    }
  }

  /**
   * Returns false when no login service is registered; otherwise it defers to the login service's
   * matcher. isLogoutUrl follows the same pattern.
   */
  public static boolean isLoginUrl(String src) {
    Login login = UniApi.getLogin();
    if (login != null) {
      return login.isLoginUrl(src);
    }
    return false;
  }

  public static boolean isLogoutUrl(String src) {
    Login login = UniApi.getLogin();
    if (login != null) {
      return login.isLogoutUrl(src);
    }
    return false;
  }

  /**
   * Type 1 captures a photo and every other value captures video. The return value is the output
   * location: an absolute path below Android N, or a content URI string from N on. It is null when
   * no camera app resolves the intent or anything throws.
   */
  public static String openCamera(final Activity activity, final int type, final int requestCode) {
    try {
      String action;
      if (type == 1) { // 图片
        action = MediaStore.ACTION_IMAGE_CAPTURE;
      } else {
        action = MediaStore.ACTION_VIDEO_CAPTURE;
      }
      final Intent intent = new Intent(action);
      if (intent.resolveActivity(activity.getPackageManager()) != null) {
        final File photoFile = createOutputMediaFile(type);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
          intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
          activity.startActivityForResult(intent, requestCode);
          return photoFile.getAbsolutePath();
        } else {
          String authority = activity.getPackageName() + ".fileprovider";
          final Uri uri = FileProvider.getUriForFile(activity, authority, photoFile);
          // Capture starts only inside the grant callback, yet the URI below is returned at once.
          // If permission is denied, nothing starts and the caller still receives the URI string.
          PermissionsHelper.requestPermissions(
              activity,
              "为支持您在修改头像、身份认证、与客服或商家沟通、提交意见反馈、实名认证时拍照，星程需要使用您的相机权限。",
              new PermissionsHelper.PermissionCallbacks() {
                @Override
                public void onPermissionsGranted(int permRequestCode, List<String> perms) {
                  intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                  activity.startActivityForResult(intent, requestCode);
                }

                @Override
                public void onPermissionsDenied(int arg, List<String> perms) {
                }
              },
              "android.permission.CAMERA");

          return uri.toString();
        }
      } else {
        ZenvelixToast.makeText(activity, "没有找到相机", Toast.LENGTH_SHORT).show();
        LogHelper.d("openCamera", "没有找到相机");
      }
    } catch (Exception e) {
      LogHelper.e("openCamera", e.getMessage(), e);
    }
    return null;
  }

  /**
   * Returns null for a null map; every value is turned into text with String.valueOf, so null
   * values become "null".
   */
  public static Map<String, String> convertMapArguments(Map<String, ?> originMap) {
    if (originMap != null) {
      HashMap<String, String> newMap = new HashMap<String, String>();
      for (String key : originMap.keySet()) {
        Object obj = originMap.get(key);

        if (obj instanceof String) {
          newMap.put(key, (String) obj);
        } else {
          newMap.put(key, String.valueOf(obj));
        }
      }
      return newMap;
    }
    return null;
  }

  /**
   * Files go into "webview_upload" under the app cache directory, named with a timestamp to the
   * second. Type 1 gives a .jpg, type 3 gives a .mp4, and any other type gives null.
   */
  private static File createOutputMediaFile(int type) {
    File mediaStorageDir = new File(StaticContext.getContext().getCacheDir(), "webview_upload");
    if (!mediaStorageDir.exists()) {
      mediaStorageDir.mkdirs();
    }

    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    File outputMediaFile;
    if (type == 1) {
      outputMediaFile =
          new File(
              mediaStorageDir,
              "IMG_" + timeStamp + ".jpg");
    } else if (type == 3) {
      outputMediaFile =
          new File(
              mediaStorageDir,
              "VID_" + timeStamp + ".mp4");
    } else return null;

    LogHelper.d("getOutputMediaFile", outputMediaFile.getAbsolutePath());
    return outputMediaFile;
  }

  public static void openFileManager(Activity activity, String acceptType, int reqesutCode) {
    if (TextUtils.isEmpty(acceptType)) {
      acceptType = "*/*";
    }

    if (TextUtils.equals(acceptType, "image/*")) {
      Intent intent = new Intent(Intent.ACTION_PICK, null);
      intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, acceptType);
      activity.startActivityForResult(intent, reqesutCode);
    } else {
      Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
      intent.setType(acceptType);
      intent.addCategory(Intent.CATEGORY_OPENABLE);
      activity.startActivityForResult(intent, reqesutCode);
    }
  }

  /**
   * Samples one random pixel per step-by-step cell, turns it into luma bucketed to multiples of 5,
   * and returns the share of the most common bucket. Near 1 means the bitmap is mostly one shade.
   * A null bitmap or any exception gives 0.
   */
  public static float getEmptyRatio(Bitmap b) {
    if (b != null) {
      try {
        long start = System.currentTimeMillis();
        int height = b.getHeight();
        int width = b.getWidth();
        // Android 10 and above sample on a denser grid, step 10, against step 20 on older
        // versions. A 100x100 bitmap with step 20 samples h and w at 0, 20, 40 and 60, giving 16
        // pixels.
        int step = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? 10 : 20;
        HashMap<Integer, Integer> rgbs = new HashMap<Integer, Integer>();
        Random random = new Random();
        // Stopping one step short of each edge keeps h plus nextInt(step) below height, so
        // getPixel never goes out of bounds.
        for (int h = 0; h < height - step; h += step) {
          for (int w = 0; w < width - step; w += step) {
            int pixel = b.getPixel(w + random.nextInt(step), h + random.nextInt(step));

            int blue = pixel & 0xFF;
            int green = (pixel >> 8) & 0xFF;
            int red = (pixel >> 16) & 0xFF;
            // Uses the standard luma weights, rounded to the nearest 5. Pure white is
            // 255*(0.299+0.587+0.114) = 255, which gives bucket 51*5 = 255.
            int rgb = Math.round((red * 0.299f + green * 0.587f + blue * 0.114f) / 5) * 5;
            if (rgbs.containsKey(rgb)) {
              rgbs.put(rgb, rgbs.get(rgb) + 1);
            } else {
              rgbs.put(rgb, 1);
            }
          }
        }

        int max = 0, pixelCount = 0, absRgb = 0;
        for (Integer rgb : rgbs.keySet()) {
          int count = rgbs.get(rgb);
          if (count > max) {
            max = count;
            absRgb = rgb;
          }
          pixelCount += count;
        }

        // For example, 12 white samples out of 16 give a ratio of 0.75.
        float ratio = 1f * max / pixelCount;

        long cost = System.currentTimeMillis() - start;
        LogHelper.d("白屏检测", "主色：#%X, 占比：%.2f, 耗时：%d", absRgb, ratio, cost);

        return ratio;
      } catch (Exception e) {
        LogHelper.e("isWhite", e.getMessage(), e);
      }
    }

    return 0;
  }

  public static String getAppVersion(Context context) {
    String ret = VersionUtils.getVersionName(context);
    if (ret.split("\\.").length > 3) {
      ret = ret.substring(0, ret.lastIndexOf('.'));
    }

    return ret;
  }

  public static String fixUrl(String url) {
    if (url.startsWith("//")) {
      url = "https:" + url;
    }

    return url;
  }

  /**
   * Turns an https URL into http unless its host equals the one exempted host. Parse errors are
   * logged and the input is returned as it was.
   */
  public static String removeHttps(String url) {
    try {
      if (!TextUtils.isEmpty(url)) {
        if (url.startsWith("https")) {
          Uri uri = Uri.parse(url);
          String host = uri.getHost();
          if (!TextUtils.equals(host, "h5.m.taobao.com")) {
            url = url.replace("https", "http");
          }
        }
      }
    } catch (Exception e) {
      LogHelper.e("removeHttps", e.getMessage(), e);
    }

    return url;
  }

  /**
   * Any installed package, enabled or not, returns info here; only NameNotFoundException counts as
   * not installed.
   */
  public static boolean isAppInstalled(Context context, String pkgName) {
    PackageInfo packageInfo = null;
    try {
      packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
    } catch (PackageManager.NameNotFoundException e) {
      LogHelper.w("isAppInstalled", e.getMessage(), e);
    }

    if (packageInfo == null) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * 获取打点需要的跳转页面的参数（有需要请在此添加）
   */
  public static Map<String, String> getUserTrackArgs(String url, long time) {
    Map<String, String> args = new HashMap<String, String>();
    try {

      String keyValuePairs = "";
      // Splits only when '?' comes after index 0. The part before it is URL-encoded into
      // show_h5page_url, and only the text between the first and second '?' is read as the query.
      if (url.indexOf("?") > 0) {
        String[] split = url.split("\\?");
        url = split[0];
        if (split.length > 1) {
          keyValuePairs = split[1];
        }
      }

      args.put("show_h5page_url", URLEncoder.encode(url, "UTF-8"));
      args.put("show_h5page_time", String.valueOf(time));

      String[] tmps = keyValuePairs.split("&");
      for (int i = 0, len = tmps.length; i < len; i++) {
        String pair = tmps[i];
        int index = pair.indexOf("=");
        // Pairs are copied raw and need a key before '=': "p?a=1&b" gives a=1 and skips "b". A
        // query key named show_h5page_url or show_h5page_time overwrites the value set above.
        if (index > 0) {
          args.put(pair.substring(0, index), pair.substring(index + 1));
        }
      }
    } catch (Exception e) {
      LogHelper.e("getUserTrackArgs", e.getMessage(), e);
    }

    return args;
  }

  /**
   * Takes everything after the first '?', fragment included: "u?a=1#x" gives a="1#x". This is why
   * getMixedUrl strips the fragment first.
   */
  public static HashMap<String, String> getUrlPamamatersHashMap(String url) {
    HashMap<String, String> params = new HashMap();
    if (url == null) {
      return params;
    }

    int pos = url.indexOf("?");
    if (pos != -1) {
      try {
        String query = url.substring(pos + 1);
        String[] vars = query.split("&");
        for (int i = 0, len = vars.length; i < len; i++) {
          String var = vars[i];
          String[] varKeyValues = var.split("=", 2);
          if (varKeyValues.length == 2) {
            params.put(varKeyValues[0], varKeyValues[1]);
          }
        }
      } catch (Exception e) {
        Log.w("StackTrace", e);
      }
    }

    return params;
  }

  /**
   * A null context falls back to the static app context; the stored list is read from the
   * "COOKIES" preference.
   */
  public static void syncCookies(Context context) {
    if (context == null) {
      context = StaticContext.getContext();
    }

    List<String> cookies =
        Preferences.getInstance(context).getStringList("COOKIES");
    if (cookies != null) {
      H5Utils.syncCookies(context, cookies);
    }
  }

  /**
   * Keeps only cookies with a domain attribute; the first attribute named "domain", in any case,
   * is the target passed to setCookie. For example, "sid=1; Domain=.a.b; Path=/" calls
   * setCookie(".a.b", that whole string). Cookies without a domain are dropped. This writes to the
   * platform cookie store, not the one getCookie reads.
   */
  public static void syncCookies(Context context, List<String> cookies) {

    List<String> domains = new ArrayList<>();
    List<String> realCookies = new ArrayList<>();
    String[] arr = null;
    for (String cookie : cookies) {
      if (TextUtils.isEmpty(cookie)) {
        continue;
      }

      arr = cookie.split(";");
      for (int i = 0; arr != null && i < arr.length; i++) {
        // The split has no limit, so a part like "domain=x=y" yields only "x" as the domain.
        String[] arrtmp = arr[i].trim().split("=");
        if (arrtmp != null
            && arrtmp.length > 1
            && "domain".equalsIgnoreCase(arrtmp[0])) {
          domains.add(arrtmp[1]);
          realCookies.add(cookie);
          break;
        }
      }
    }

    // startSync runs before the writes and sync runs after them, so the new cookies are flushed to
    // persistent storage.
    if (domains.size() > 0) {
      CookieSyncManager syncMgr = CookieSyncManager.createInstance(context);
      syncMgr.startSync();
      android.webkit.CookieManager cookieMgr =
          android.webkit.CookieManager.getInstance();
      cookieMgr.setAcceptCookie(true);
      for (int i = 0; i < domains.size(); i++) {
        cookieMgr.setCookie(domains.get(i), realCookies.get(i));
        LogHelper.d(
            "syncCookies",
            "syncookie key:" + domains.get(i));
      }
      syncMgr.sync();
    }
  }

  /**
   * @return 可能返回null
   */
  public static Bitmap getBitmapByUrl(String buri) {
    Context context = StaticContext.getContext();
    Network network = new HttpNetwork(context);
    Request request = new RequestImpl(buri);
    request.setFollowRedirects(true);
    Response response = network.syncSend(request, context);
    if (response.getStatusCode() == 200) {
      byte[] bytedata = response.getBytedata();
      return BitmapFactory.decodeStream(new ByteArrayInputStream(bytedata));
    } else {
      return null;
    }
  }

  /**
   * getInt and getBoolean below read the same "h5container" namespace; each getter logs the key
   * and its resolved value.
   */
  public static String getString(String key, String def) {
    String value = UniApi.getConfig().getString("h5container", key, def);
    LogHelper.d("getConfig", "getString: key=%s, value=%s", key, value);
    return value;
  }

  /**
   * Keeps only the first value of each header, and drops entries whose key or first value is null.
   */
  public static Map<String, String> convertNetworkSdkHeader(Map<String, List<String>> srcHeaderMaps) {
    HashMap<String, String> dstHeaderMaps = new HashMap<String, String>();
    if (srcHeaderMaps != null) {
      Set<Map.Entry<String, List<String>>> entries = srcHeaderMaps.entrySet();
      for (Map.Entry<String, List<String>> entry : entries) {
        String key = entry.getKey();
        String value = entry.getValue().get(0);

        if (key != null && value != null) {
          dstHeaderMaps.put(key, value);
        }
      }
    }
    return dstHeaderMaps;
  }

  public static int getInt(String key, int def) {
    int value = UniApi.getConfig().getInt(
        "h5container",
        key, def);
    LogHelper.d("getConfig", "getInt: key=%s, value=%d", key, value);
    return value;
  }

  public static boolean getBoolean(String key, boolean def) {
    boolean value =
        UniApi.getConfig().getBoolean(
            "h5container",
            key, def);
    LogHelper.d("getConfig", "getBoolean: key=%s, value=%b", key, value);
    return value;
  }

  /**
   * A non-empty config string is parsed with parseBoolean, so any text other than "true" gives
   * false rather than def.
   */
  public static boolean getDebugBooleanConfig(String key, boolean def) {
    String config = UniApi.getAppEnv().getDebugConfig(key);
    if (!TextUtils.isEmpty(config)) {
      return Boolean.parseBoolean(config);
    }

    return def;
  }

  public static String removeUrlHost(String url) {
    if (url.startsWith("http://")) {
      url = url.substring("http://".length());
    } else if (url.startsWith("https://")) {
      url = url.substring("https://".length());
    }
    int pos = url.indexOf("/");
    if (pos != -1) {
      return url.substring(pos);
    }
    return url;
  }

  /**
   * Leaves non-inner URLs unchanged. For inner ones it adds device, version and environment
   * parameters plus allowed bundle extras, and rebuilds "base?query#fragment". Any exception
   * returns url.
   */
  public static String getMixedUrl(Context context, String url, Bundle bundle) {
    try {

      if (!TextUtils.isEmpty(url)
          && (isInnerUrl(url))) {

        String hashUrl = "";
        // The fragment is set aside first so getUrlPamamatersHashMap does not fold it into the
        // last value; it is appended again at the end.
        int hash = url.indexOf("#");
        if (hash > 0) {
          hashUrl = url.substring(hash, url.length());
          url = url.substring(0, hash);
        }

        HashMap<String, String> urlParaHashMap = getUrlPamamatersHashMap(url);
        int hasParam = url.indexOf("?");
        String baseUrl = hasParam > 0 ? url.substring(0, hasParam) : url;

        // Defaults are added only for absent keys, so a value already in the URL always wins.
        if (urlParaHashMap.get("imei") == null) {
          urlParaHashMap.put("imei", PhoneInfo.getImei(context));
        }

        if (urlParaHashMap.get("client_type") == null) {
          urlParaHashMap.put("client_type", "android");
        }

        if (urlParaHashMap.get("nsTs") == null) {
          urlParaHashMap.put("nsTs", String.valueOf(SDKUtils.getCorrectionTimeMillis()));
        }

        if (urlParaHashMap.get("nsNs") == null) {
          urlParaHashMap.put("nsNs", EnvironUtils.getEnvName());
        }

        if (urlParaHashMap.get("ttid") == null) {
          urlParaHashMap.put("ttid", getTtid());
        }

        if (urlParaHashMap.get("client_version") == null) {
          urlParaHashMap.put("client_version", getAppVersion(context));
        }

        if (urlParaHashMap.get("deviceid") == null) {
          urlParaHashMap.put("deviceid", UniApi.getAppEnv().getDeviceId());
        }

        // Navigation and container-internal keys that are never copied from the bundle into the
        // URL.
        List<String> disabled =
            Arrays.asList(
                "ut-map",
                "ActivityName",
                "startActivityForResult",
                "NAV_START_ACTIVITY_TIME",
                "NAV_TO_URL_START_TIME",
                "referrer",
                "url",
                "title",
                "_fli_new_router",
                "_fli_nav_time",
                "_fli_close_anim",
                "callback_command",
                "anime_type",
                "navi_type",
                "page_name",
                "_siNan");

        // 依据container params的参数，将其中非blocked列表中的字段，添加到url中。
        if (bundle != null && !checkBlackList("append_params_blacklist", url, "[]")) {
          Set<String> keySet = bundle.keySet();
          if (keySet != null) {
            for (String key : keySet) {
              if (key != null && !disabled.contains(key)) {

                String value = null;
                Object o = bundle.get(key);
                if (o != null) {
                  value = o.toString();
                }

                // Empty bundle values are skipped, and values already in the URL are kept over
                // bundle values.
                if (!TextUtils.isEmpty(value) && !urlParaHashMap.containsKey(key)) {
                  urlParaHashMap.put(key, value);
                }
              }
            }
          }
        }

        StringBuilder params = new StringBuilder();
        for (String key : urlParaHashMap.keySet()) {
          params.append("&" + key + "=" + urlParaHashMap.get(key));
        }
        String urlParam = params.toString();
        if (urlParam.startsWith("&")) {
          urlParam = urlParam.substring(1);
        }

        return baseUrl + "?" + urlParam + hashUrl;
      }
    } catch (Exception e) {
    }

    return url;
  }

  /**
   * url中prefetch=参数携带URL编码的JSON，按其中的参数发起预请求
   */
  public static void doPrefetch(String url, Context context) {
    String prefetchParams = "";
    try {
      // Takes the text after the first "prefetch=" up to the next '&', or to the end when no '&'
      // follows.
      if (!TextUtils.isEmpty(url) && url.contains(PREFETCH_FLAG)) {
        String rest = url.substring(url.indexOf(PREFETCH_FLAG) + PREFETCH_FLAG.length());
        if (rest.contains("&")) {
          prefetchParams = rest.substring(0, rest.indexOf("&"));
        } else {
          prefetchParams = rest;
        }
      }

      if (!TextUtils.isEmpty(prefetchParams)) {
        // For example, "prefetch=%7B%22api%22%3A%22x%22%7D&y=1" decodes to {"api":"x"}, which
        // becomes the message param api=x.
        String decoded = URLDecoder.decode(prefetchParams, "UTF-8");
        FusionMessage message = new FusionMessage();
        message.setService("networkService");
        message.setActor("mtop_normal_sign");
        JSONObject params = JSON.parseObject(decoded);
        if (params != null) {
          for (String key : params.keySet()) {
            message.setParam(key, params.get(key));
          }
        }
        // Both callbacks are empty, so the prefetch result and any failure are ignored here.
        message.setFusionCallBack(
            new FusionCallBack() {
              @Override
              public void onFailed(FusionMessage msg) {
              }

              @Override
              public void onFinish(FusionMessage msg) {
              }
            });
        FusionBus.getInstance(context).sendMessage(message);
      }
    } catch (Exception e) {
      LogHelper.e("doPrefetch", prefetchParams, e);
    }
  }

  public static Network getNetwork(Context context) {
    // When the global switch is on, the degradable network is used; otherwise plain HTTP is used.
    return SwitchConfig.getInstance().isGlobalSpdySwitchOpen()
        ? new DegradableNetwork(context)
        : new HttpNetwork(context);
  }

  /**
   * Ignores its context argument and queries the application's connectivity service. Any exception
   * gives false.
   */
  public static boolean isNetworkAvailable(Context context) {
    try {
      ConnectivityManager connectivityManager = (ConnectivityManager) StaticContext.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
      if (connectivityManager == null) {
        return false;
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        android.net.Network network = connectivityManager.getActiveNetwork();
        if (network == null) {
          return false;
        } else {
          NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
          if (capabilities == null) {
            return false;
          } else {
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
          }
        }
      } else {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo == null ? false : networkInfo.isConnected();
      }
    } catch (Exception e) {
      return false;
    }
  }

  /** The kind of the active network: "wifi", "cellular", "ethernet", "other", or "none". */
  public static String getNetworkType(Context context) {
    // Uses the legacy NetworkInfo type on every version. Mobile maps to "cellular", and types such
    // as Bluetooth or VPN map to "other".
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
    if (networkInfo == null || !networkInfo.isConnected()) {
      return "none";
    }
    switch (networkInfo.getType()) {
      case ConnectivityManager.TYPE_WIFI:
        return "wifi";
      case ConnectivityManager.TYPE_MOBILE:
        return "cellular";
      case ConnectivityManager.TYPE_ETHERNET:
        return "ethernet";
      default:
        return "other";
    }
  }

  /**
   * getRealMetrics includes system decorations such as the status and navigation bars, unlike
   * getMetrics. The value follows the current orientation, so in landscape it is the shorter side.
   * Without a window manager it returns 0.
   */
  public static int getRealScreenHeight(Context context) {
    int realScreenHeight = 0;
    WindowManager windowManager =
        (WindowManager)
            context.getSystemService(Context.WINDOW_SERVICE);
    if (windowManager == null) {
      return realScreenHeight;
    }

    Display display = windowManager.getDefaultDisplay();
    DisplayMetrics realDisplayMetrics = new DisplayMetrics();
    display.getRealMetrics(realDisplayMetrics);
    realScreenHeight = realDisplayMetrics.heightPixels;
    return realScreenHeight;
  }
}
