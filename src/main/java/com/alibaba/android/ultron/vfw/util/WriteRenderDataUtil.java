/*
 * Writes the data source's components as one JSON object to a text file in external storage.
 * writeRenderData builds the JSON and hands the string to writeToExternalStorage, which handles
 * the runtime permission check and the file write.
 */
package com.alibaba.android.ultron.vfw.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.alibaba.android.ultron.vfw.core.DataSource;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.imp.DMComponent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WriteRenderDataUtil {
    private static void writeToExternalStorage(String fileName, String fileContents, Context context) throws IOException {
        if(null != fileContents){
            // Check permission for Android 6.0+
            if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.M){
                // On Android 6.0 and later without the write permission, the context is cast to
                // Activity to request the permission with code 101, and nothing is written; the
                // caller has to call again after the grant.
                if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ((Activity) context).requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                    return;
                }
            }

            // Any existing file is deleted first, so each call replaces the previous file; the
            // bytes use the platform default charset.
            File file = new File(Environment.getExternalStorageDirectory(), fileName);
            // delete existing file
            if (file.exists()) file.delete();
            file.createNewFile();
            FileOutputStream stream = new FileOutputStream(file);
            stream.write(fileContents.getBytes());
            stream.close();
        }
    }

    public static void writeRenderData(DataSource dataSource, Context context){
        if(null != dataSource) {
            // The component list is cast to ArrayList, so getComponents must return one.
            List<IDMComponent> containerList = (ArrayList<IDMComponent>) dataSource.getComponents();
            JSONObject dataJsonObject = new JSONObject();
            for (IDMComponent item : containerList) {
                // Only DMComponent entries are written, keyed by their key or, when that is null,
                // by their type; a later component with the same key overwrites an earlier one.
                if(item instanceof DMComponent) {
                    JSONObject jsonObject = ((DMComponent) item).toJsonInfo();
                    dataJsonObject.put(item.getKey() != null ? item.getKey() : item.getType(), jsonObject);
                }
            }

            try {
                writeToExternalStorage("ultronRenderData.txt", dataJsonObject.toJSONString(), context);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
