/*
 * Static helpers for the logging code: the app package and version name, signing certificate
 * bytes, locale country and language, a timestamp string, random trace ids and string sanitizing.
 * The lookups catch failures and turn them into empty strings through emptyIfNull, except
 * getSignature, which returns null.
 */
package com.cmic.data.sdk.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import app.util.DateFormatter2;

public class SdkUtils
{
    public static final int VERSION_CODE = 0;

    static
    {
        final ArrayList list = new ArrayList();
        list.add("9774d56d682e549c");
        list.add("0123456789abcdef");
    }

    /**
     * Any exception from getPackageName yields an empty string instead of propagating.
     */
    public static String getAppPackageName(Context context)
    {
        String packageName;
        ArrayList errors = SdkConfig.errorList;
        try
        {
            packageName = context.getPackageName();
        }
        catch (Exception e)
        {
            packageName = "";
        }

        return SdkUtils.emptyIfNull(packageName);
    }

    /**
     * Turns null into ""; an empty input is returned as "" in any case.
     */
    private static String emptyIfNull(String value)
    {
        if (TextUtils.isEmpty(value))
        {
            value = "";
        }

        return value;
    }

    /**
     * Returns only the first signature's bytes. It returns null when the package is not found or
     * the returned package name differs; exceptions other than NameNotFoundException are not
     * caught here.
     */
    public static byte[] getSignature(Context context, String packageName)
    {
        byte[] signature;
        PackageManager packageManager = context.getPackageManager();
        try
        {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo.packageName.equals(packageName))
            {
                signature = packageInfo.signatures[0].toByteArray();
            }
            else
            {
                signature = null;
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            signature = null;
        }
        return signature;
    }

    public static String getCountryCode()
    {
        String country;
        try
        {
            country = Locale.getDefault().getCountry();
        }
        catch (Exception e)
        {
            country = "";
        }

        return SdkUtils.emptyIfNull(country);
    }

    /**
     * Truncation is checked with > 2001 but cuts to 2000 characters, so a 2001-character value is
     * kept whole while a 2002-character value becomes 2000. Backslashes and pipes are removed
     * after the cut, so the result can be shorter than 2000.
     */
    protected static String sanitize(String value)
    {
        String result;
        if (value == null)
        {
            result = "";
        }
        else
        {
            if (value.length() > 2001)
            {
                value = value.substring(0, 2000);
            }

            result = value.replace("\\", "").replace("|", "");
        }

        return result;
    }

    public static String getCurrentTime()
    {
        // The pattern orders fields from year down to millisecond with no separators.
        // EventReportTask uses this method for startTime and sendTime, and ReportHelper uses it
        // for response and header times.
        return DateFormatter2.formatDate("yyyyMMddHHmmssSSS", new Date(System.currentTimeMillis()));
    }

    public static String getLanguage2()
    {
        String language;
        try
        {
            language = Locale.getDefault().getLanguage();
        }
        catch (Exception e)
        {
            language = "";
        }

        return SdkUtils.emptyIfNull(language);
    }

    /**
     * Both the package name and the package manager come from the application context. Any
     * failure, or a null versionName, gives "".
     */
    public static String getAppVersionName(Context context)
    {
        ArrayList errors = SdkConfig.errorList;
        String versionName;
        try
        {
            versionName = context.getApplicationContext().getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0).versionName;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            versionName = "";
        }
        return emptyIfNull(versionName);
    }

    /**
     * A random UUID with its dashes stripped, 32 hex characters; used as trace ids for posts.
     */
    public static String generateUuid()
    {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
