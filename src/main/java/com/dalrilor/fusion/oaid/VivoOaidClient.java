/*
 * Reads the OAID synchronously from the com.vivo.vms.IdProvider content provider, taking the
 * "value" column of the first row.
 */
package com.dalrilor.fusion.oaid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class VivoOaidClient {

    private Context context;

    public VivoOaidClient(Context context) {
        this.context = context;
    }

    public String getOaid() {
        Uri mCallbackUri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
        // A null cursor or an empty result gives null. Exceptions are not caught here;
        // OaidHelper.getOaid catches them.
        Cursor cursor = context.getContentResolver().query(
                mCallbackUri, null, null, null, null);
        String oaId = null;
        if (null != cursor) {
            if (cursor.moveToNext()) {
                oaId = cursor.getString(cursor.getColumnIndex("value"));
            }
            cursor.close();
        }
        return oaId;
    }
}
