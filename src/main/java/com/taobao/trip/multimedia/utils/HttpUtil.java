/*
 * Sends multipart POST requests over HttpURLConnection. uploadFiles writes each text parameter as
 * a form part, then each file as a part, then the closing boundary. It reports to the handler as a
 * JSON string: code "0" wraps the server body on HTTP 200, and code "1" follows any exception. A
 * non-200 status only records a tracking event and sends the handler nothing. postTokenRequest
 * parses token and no from a JSON string into a local body buffer and finishes in its outer catch.
 * OnNetCallBack has no methods.
 */
package com.taobao.trip.multimedia.utils;

import android.os.Handler;
import android.os.Message;

import mivevan.android.uniapi.UniApi;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 网络工具类
 *
 */
public class HttpUtil {

    public static void uploadFiles(String actionUrl, Map<String, String> params, Map<String, File> files,
                                   Handler handler) throws IOException {
        try {
            // A fresh random UUID per request serves as the part delimiter, and it is unlikely to
            // appear inside the payload.
            String BOUNDARY = UUID.randomUUID().toString();
            String PREFIX = "--";
            String LINE_END = "\r\n";
            String CONTENT_TYPE = "multipart/form-data";

            String CHARSET = "UTF-8";

            URL uri = new URL(actionUrl);
            HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
            // Each timeout is 60 seconds, one for connecting and one for reading.
            conn.setReadTimeout(60000);
            conn.setConnectTimeout(60000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Charsert", "UTF-8");
            // This boundary has to match the one written before each part below, or the server
            // cannot split the body.
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
            StringBuilder sb = new StringBuilder();
            // Each parameter becomes one part. For example, token=abc gives "--<uuid>\r\n", then
            // the Content-Disposition, Content-Type and Content-Transfer-Encoding lines, a blank
            // line, and "abc\r\n".
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINE_END);
                sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                sb.append("Content-Type: text/plain; charset=" + CHARSET + LINE_END);
                sb.append("Content-Transfer-Encoding: 8bit" + LINE_END);
                sb.append(LINE_END);
                sb.append(entry.getValue());
                sb.append(LINE_END);
            }

            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.write(sb.toString().getBytes());
            for (Map.Entry<String, File> entry : files.entrySet()) {
                StringBuilder sb1 = new StringBuilder();
                // Every file part uses the form field name "video", and the map key becomes the
                // filename the server sees.
                sb1.append("Content-Disposition: form-data; name=\"video\"; filename=\"" + entry.getKey() + "\"" + LINE_END);
                dos.write((PREFIX + BOUNDARY + LINE_END + sb1 + "Content-Type: application/octet-stream; charset="
                        + CHARSET + LINE_END + LINE_END).getBytes());
                InputStream is = new FileInputStream(entry.getValue());
                byte[] bytes = new byte[1024];
                int len = 0;
                // The last read may return fewer than 1024 bytes, so only len bytes are written
                // each time.
                while ((len = is.read(bytes)) != -1) {
                    dos.write(bytes, 0, len);
                }
                is.close();
                dos.write(LINE_END.getBytes());
            }
            // The closing delimiter is "--<uuid>--\r\n", with a trailing "--" that marks the end
            // of the whole multipart body.
            byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
            dos.write(end_data);
            dos.flush();

            // This call blocks until the response status arrives.
            int resultCode = conn.getResponseCode();
            Map<String, String> argsT = new HashMap<>();
            argsT.put("code", resultCode + "");

            // handler must be non-null, because every outcome except a non-200 status calls
            // sendMessage on it.
            if (resultCode == 200) {
                InputStream in = conn.getInputStream();
                int ch = -1;
                StringBuilder b = new StringBuilder();
                // Reads one byte at a time and turns each byte into one char.
                while ((ch = in.read()) != -1) {
                    b.append((char) ch);
                }

                Message message = Message.obtain();
                message.what = 0;
                StringBuilder result = new StringBuilder();
                // The body is inserted as a raw JSON value. For example, a body of {"ok":1} gives
                // {"code":"0","response":{"ok":1}}.
                result.append("{\"code\":\"0\",\"response\":").append(b.toString()).append("}");
                message.obj = result.toString();
                handler.sendMessage(message);

            } else {
                // The handler gets no message on this path, only a tracking event carrying the
                // status code.
                UniApi.g().trackCommitEvent("upload_liantong_result", null, argsT);
                dos.close();
                conn.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Message message = Message.obtain();
            message.what = 0;
            message.obj = "{\"code\":\"1\",\"response\":\"connection failed\"}";
            handler.sendMessage(message);
        } catch (Exception ex) {
            ex.printStackTrace();
            Message message = Message.obtain();
            message.what = 0;
            message.obj = "{\"code\":\"1\",\"response\":\"connection failed\"}";
            handler.sendMessage(message);
        }
    }


    public interface OnNetCallBack {
    }

    public static void postTokenRequest(String end, String pathUrl, final String path1, final OnNetCallBack callBack, final Handler handler){
        // 请求普通信息
        Map<String, String> params = new HashMap<String, String>();
        StringBuffer sb = new StringBuffer();
        try {
            // 使用URL实例化请求地址
            URL u = new URL(pathUrl);
            HttpURLConnection connection = (HttpURLConnection) u.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            // 修改提交方式
            connection.setRequestMethod("POST");
            // 设置请求属性
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            // 定义按此边界字符串来分隔帖子数据的每个部分
            String BOUNDARY = "*****";
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
            try {
                // path1 is a JSON string holding "token" and "no". If either key is missing,
                // getString throws, the catch below runs, and the body stays partly built.
                JSONObject jsonObjectT = new JSONObject(path1);
                String token = jsonObjectT.getString("token");
                String no = jsonObjectT.getString("no");
                params.put("token", token);
                params.put("no", no);
                sb.append("/r/n");
                // HashMap iteration order is not defined, so token and no may come in either
                // order.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    sb.append("--");
                    sb.append("/r/n");
                    sb.append("Content-Disposition: form-data; "
                            + "name=\"" + entry.getKey() + "\"" + "/r/n");
                    sb.append("Content-Type: text/plain; charset=utf-8" + "/r/n");
                    sb.append("Content-Transfer-Encoding: 8bit" + "/r/n");
                    // 写入空行
                    sb.append("/r/n");
                    sb.append(entry.getValue());
                    sb.append("/r/n");
                }// 遍历结束
            } catch (Exception e) {
                e.printStackTrace();
            }
            // ends in the catch below
            throw null;
        } catch (Exception e) {
            // Only the exception message goes to standard output; nothing is reported to callBack
            // or handler.
            System.out.println("上传失败" + e.getMessage());
        }

    }
}
