package mivevan.android.phenix;

import android.content.Context;
import android.net.Uri;

import com.taobao.phenix.entity.ResponseData;
import com.taobao.phenix.loader.LocalSchemeHandler;

import java.io.IOException;
import java.io.InputStream;

public class ContentUriSchemeHandler implements LocalSchemeHandler {

    private Context context;

    public ContentUriSchemeHandler(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported(String url) {
        return url != null && url.startsWith("content://");
    }

    @Override
    public ResponseData handleScheme(String url) throws IOException {
        if (context != null && context.getContentResolver() != null) {
            InputStream inputStream = context.getContentResolver().openInputStream(Uri.parse(url));
            // The length is available(), the stream's estimate of bytes readable without blocking,
            // or 0 when no stream was opened. With no context or resolver, the method returns
            // null.
            return new ResponseData(inputStream, inputStream != null ? inputStream.available() : 0);
        }
        return null;
    }
}
