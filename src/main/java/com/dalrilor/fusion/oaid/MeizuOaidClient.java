/*
 * Reads the OAID synchronously from the com.meizu.flyme.openidsdk content provider and passes it
 * to the callback, null included. The string "oaid" is sent as the query's selection argument.
 */
package com.dalrilor.fusion.oaid;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class MeizuOaidClient {

    private Context context;

    public MeizuOaidClient(Context context) {
        this.context = context;
    }

    public void getOaid(final OaidHelper.OaidCallback callback) {
        try {
            context.getPackageManager().getPackageInfo("com.meizu.flyme.openidsdk", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
        ContentResolver resolver = context.getContentResolver();
        try {
            final Cursor response = resolver.query(uri, null, null, new String[]{"oaid"}, null);

            String oaid = null;
            if (response != null) {
                if (!response.isClosed()) {
                    response.moveToFirst();
                    int idx = response.getColumnIndex("value");
                    // Only indexes greater than zero are read. A "value" column at index 0, or a
                    // missing one (-1), leaves oaid null.
                    if (idx > 0) {
                        oaid = response.getString(idx);
                    }
                    int code = response.getColumnIndex("code");
                    if (code > 0) {
                        response.getInt(code);
                    }
                    int expire = response.getColumnIndex("expired");
                    if (expire > 0) {
                        response.getLong(expire);
                    }
                }
            }
            // The callback runs even when no row or column was found, receiving null.
            if (callback != null) {
                callback.onOaidResult(oaid);
            }
            if (response != null) {
                response.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
