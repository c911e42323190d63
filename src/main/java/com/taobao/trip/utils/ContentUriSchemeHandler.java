package com.taobao.trip.utils;

import android.content.Context;
import android.net.Uri;

import com.taobao.phenix.entity.ResponseData;
import com.taobao.phenix.loader.LocalSchemeHandler;

import java.io.IOException;
import java.io.InputStream;

public class ContentUriSchemeHandler implements LocalSchemeHandler {
    private Context context;

    public ContentUriSchemeHandler(Context paramContext) {
        this.context = paramContext;
    }

    @Override
    public ResponseData handleScheme(String paramString) throws IOException {
        // Without a context or resolver it returns null instead of a response.
        if (this.context == null || this.context.getContentResolver() == null)
            return null;
        InputStream inputStream = this.context.getContentResolver().openInputStream(Uri.parse(paramString));
        return new ResponseData(inputStream, (inputStream != null) ? inputStream.available() : 0);
    }

    @Override
    public boolean isSupported(String paramString) {
        return (paramString != null) && (paramString.startsWith("content://"));
    }
}
