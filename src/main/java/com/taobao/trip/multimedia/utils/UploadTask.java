/*
 * Runnable that parses token and no from a JSON string and passes them to HttpUtil.uploadFiles
 * twice: as query parameters on the URL and as form fields. The upload also carries one file under
 * the key "video". With these locals left null, new JSONObject throws and the catch prints the
 * stack trace.
 */
package com.taobao.trip.multimedia.utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class UploadTask implements Runnable {

    @Override
    public void run() {
        try {
            String path2 = null;
            String tokenJson = null;
            String url = null;

            JSONObject jsonObject = new JSONObject(tokenJson);
            String token = jsonObject.getString("token");
            String no = jsonObject.getString("no");

            // For example, url "u", token "t" and no "1" give "u?token=t&no=1"; the values are not
            // URL-encoded.
            String requestUrl = url + "?token=" + token + "&no=" + no;
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", token);
            params.put("no", no);
            Map<String, File> files = new HashMap<String, File>();
            File file1 = new File(path2);
            files.put("video", file1);
            HttpUtil.uploadFiles(requestUrl, params, files, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
