/*
 * Uploads a byte array to Aliyun OSS with a signed PUT request, then checks the CRC64 that the
 * server reports against one computed while the body is written. sendHttpsRequest validates its
 * input and runs sendHttpsRequestNoRetry. That method builds the Date, Content-Type and User-Agent
 * headers, signs them with HMAC-SHA1 over the canonical string, sends the body and inspects the
 * response. A RequestTimeTooSkewed error stores the server-minus-local clock offset in the static
 * sAmendTimeSkewed and sets needRetry, so sendHttpsRequest makes one more attempt with a corrected
 * Date header.
 */
package com.taobao.android.sku.autotest;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Xml;
import android.webkit.MimeTypeMap;

import com.taobao.android.sku.utils.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TreeMap;
import java.util.zip.CheckedOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.xmlpull.v1.XmlPullParser;

public class HttpURLSender {

    /**
     * Error code that triggers clock correction and a retry when it appears in the text built by
     * parseResponseErrorXML.
     */
    private static final String TIME_CALIBRATION = "RequestTimeTooSkewed";

    // 请求内容是否成功
    private boolean isSuccess;
    // 是否需要重试
    private boolean needRetry;

    // 第一次上传，本地时间不合法，将服务器时间和本地时间的差，存储了这里，下次计算时间，加上这个时间差，可以得到正确时间
    private static volatile long sAmendTimeSkewed;

    /**
     * 从服务器返回的 header 中，将服务器时间和本地时间的差，存储了这里.
     */
    private boolean amendSkewedTime(Map<String, List<String>> headers) {
        // Only the first Date header value is used. If the header is missing, empty or unparsable,
        // the stored offset is left unchanged and false is returned.
        List<String> headValues;
        if (headers != null && (headValues = headers.get("Date")) != null && headValues.size() > 0) {
            String headValue = headValues.get(0);
            if (!TextUtils.isEmpty(headValue)) {
                try {
                    DateFormat simpleDateFormat = getRfc822DateFormat();
                    Date date = simpleDateFormat.parse(headValue);
                    // For example, if the server says 10 s later than the local clock, the offset
                    // becomes +10000 ms. The field is static, so every later sender in the process
                    // adds this offset in getFixedSkewedTimeMillis.
                    sAmendTimeSkewed = date.getTime() - System.currentTimeMillis();
                    return true;
                } catch (Throwable tr) {
                   return false;
                }
            }
        }

        return false;
    }

    private String buildCanonicalRequestURL(String endpoint, String bucket, String key, Map<String, String> headersToSign) throws Exception {
        URI uri = new URI(endpoint);
        String scheme = uri.getScheme();
        String schemeSeparator = "://";
        String host = uri.getHost();
        String uriStr = scheme + schemeSeparator + host;

        int port = uri.getPort();
        if (port != -1) {
            uriStr += ":" + String.valueOf(port);
        }

        if (!TextUtils.isEmpty(bucket)) {
            String bucketStr = bucket + "." + host;

            if (headersToSign != null) {
                // The Host header goes into the caller's map, so it is sent on the connection. It
                // is added after signing and is not part of the signed string.
                headersToSign.put("Host", bucketStr);
            }

            uriStr = scheme + schemeSeparator + bucketStr;
        }

        if (!TextUtils.isEmpty(key)) {
            // percentageEncode keeps slashes, so a key like auto-test/x.sku stays a multi-segment
            // path.
            uriStr += "/" + percentageEncode(key, "utf-8");
        }

        return uriStr;
    }

    /**
     * Returns the raw HMAC-SHA1 of data under key, or null if the algorithm or key is rejected.
     */
    private byte[] doSign(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            return mac.doFinal(data);
        } catch (Throwable tr) {
            return null;
        }
    }

    /**
     * 对 header + path 方式构造的 content 做 hmacsha1 签名.
     */
    private String signContent(String accessKeyId, String accessKeySecret, String canonicalContentToSign) {
        String result;
        try {
            byte[] byteSignature = doSign(accessKeySecret.getBytes("UTF-8"), canonicalContentToSign.getBytes("UTF-8"));
            // Base64.DEFAULT ends its output with a newline, which trim removes so the
            // Authorization header stays a single clean line.
            result = new String(Base64.encode(byteSignature, Base64.DEFAULT)).trim();
        } catch (Throwable tr) {
            return null;
        }
        // Yields the Authorization value in the form "OSS <accessKeyId>:<base64 signature>". Any
        // exception along the way yields null instead.
        return "OSS " + accessKeyId + ":" + result;
    }

    /**
     * Lowercased names go into a TreeMap, so values come out sorted: content-md5, content-type,
     * date, then x-oss-* headers. For example, with only Date and Content-Type set, the string is
     * "PUT\n\n<type>\n<date>\n/bucket/key".
     */
    private String getCanonicalContentToSign(Map<String, String> headers, String bucket, String key) {
        // The verb is fixed to PUT to match the request sent in sendHttpsRequestNoRetry. Signing a
        // different verb than the one sent would produce a signature the server rejects.
        StringBuilder canonicalString = new StringBuilder("PUT\n");
        TreeMap<String, String> headersToSign = new TreeMap<>();

        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() == null) {
                    continue;
                }

                String keyStr = entry.getKey().toLowerCase();
                if (keyStr.equals(OSSConfig.Headers_CONTENT_TYPE.toLowerCase())
                        || keyStr.equals(OSSConfig.Headers_CONTENT_MD5.toLowerCase())
                        || keyStr.equals(OSSConfig.Headers_DATE.toLowerCase())
                        || keyStr.startsWith(OSSConfig.Headers_OSS_PREFIX)) {
                    headersToSign.put(keyStr, entry.getValue().trim());
                }
            }
        }

        // Content-Type and Content-MD5 always take a line, empty when absent, so each value keeps
        // its position in the signed string.
        if (!headersToSign.containsKey(OSSConfig.Headers_CONTENT_TYPE.toLowerCase())) {
            headersToSign.put(OSSConfig.Headers_CONTENT_TYPE.toLowerCase(), "");
        }

        if (!headersToSign.containsKey(OSSConfig.Headers_CONTENT_MD5.toLowerCase())) {
            headersToSign.put(OSSConfig.Headers_CONTENT_MD5.toLowerCase(), "");
        }

        for (Map.Entry<String, ?> entry : headersToSign.entrySet()) {
            String entryKey = entry.getKey();
            // Only x-oss- headers carry their name. The standard headers contribute just their
            // value.
            if (entryKey.startsWith(OSSConfig.Headers_OSS_PREFIX)) {
                canonicalString.append(entryKey).append(':').append(entry.getValue());
            } else {
                canonicalString.append(entry.getValue());
            }

            canonicalString.append("\n");
        }

        // With bucket and key both null the resource is "/". With only the key null it is
        // "/bucket/".
        canonicalString.append(bucket != null || key != null ? (key == null
                ? ("/" + bucket + "/")
                : "/" + bucket + "/" + key) : "/");
        return canonicalString.toString();
    }

    private DateFormat getRfc822DateFormat() {
        // Locale.US keeps day and month names in English whatever the device locale, and the GMT
        // zone matches the literal suffix. A new formatter is made per call because
        // SimpleDateFormat instances are not thread-safe.
        SimpleDateFormat fmt = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        fmt.setTimeZone(new SimpleTimeZone(0, "GMT"));
        return fmt;
    }

    private String getFixedSkewedTimeMillis(long mTimeSkewedMills) {
        // Adds the learned server offset so the Date header follows server time. The offset is 0
        // until amendSkewedTime has succeeded once.
        long timeMillis = System.currentTimeMillis() + mTimeSkewedMills;
        DateFormat fmt = getRfc822DateFormat();
        Date d = new Date(timeMillis);
        return fmt.format(d);
    }

    private String getUserAgent() {
        // Produces the SDK marker followed by "(os.name/Android release/model;build id)", with the
        // model and build ID percent-encoded.
        StringBuilder builder = new StringBuilder("aliyun-sdk-java/2.9.5");
        String userAgentMark = getSystemInfo();
        builder.append(userAgentMark);
        return builder.toString();
    }

    private String getSystemInfo() {
        StringBuilder builder = new StringBuilder("(");
        builder.append(System.getProperty("os.name"));
        builder.append("/Android " + android.os.Build.VERSION.RELEASE);
        builder.append("/");
        String charset = "utf-8";
        builder.append(percentageEncode(android.os.Build.MODEL, charset) + ";" + percentageEncode(android.os.Build.ID, charset));
        builder.append(")");
        return builder.toString();
    }

    /**
     * Returns an empty string for a null value or an unsupported charset.
     */
    private String percentageEncode(String value, String charsetName) {
        if (value == null) {
            return "";
        }

        try {
            String urlEncodedString = URLEncoder.encode(value, charsetName);
            // URLEncoder does form encoding, so the result is adjusted for URL paths: + becomes
            // %20, * becomes %2A, ~ is left unescaped, and %2F goes back to / so path separators
            // survive.
            return urlEncodedString.replace("+", "%20").replace("*", "%2A").replace("%7E", "~").replace("%2F", "/");
        } catch (Exception e) {
            return "";
        }
    }

    private String getContentExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        String extension = null;
        // Returns the text after the last dot, or null when there is no dot or the dot is the
        // final character. For example, "auto-test/ab.sku" gives "sku" and "a." gives null.
        int lastPoint = fileName.lastIndexOf(".");
        int lastIndex = fileName.length() - 1;
        if (lastPoint != -1 && lastIndex - lastPoint > 0) {
            extension = fileName.substring(lastPoint + 1, lastIndex + 1);
        }

        return extension;
    }

    private String getContentType(String fileName) {
        String contentType = "application/octet-stream";
        String extension = getContentExtension(fileName);
        // MimeTypeMap returns null for an unknown or null extension, in which case the
        // application/octet-stream default is kept.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (type != null) {
            contentType = type;
        }
        return contentType;
    }

    private Map<String, String> getRequestHeaders(String fileName) {
        // Only these three headers exist at signing time. Authorization and Host are added to the
        // same map later by sendHttpsRequestNoRetry.
        Map<String, String> headers = new HashMap<>();
        headers.put(OSSConfig.Headers_DATE, getFixedSkewedTimeMillis(sAmendTimeSkewed));
        headers.put(OSSConfig.Headers_CONTENT_TYPE, getContentType(fileName));
        headers.put(OSSConfig.Headers_USER_AGENT, getUserAgent());
        return headers;
    }

    /**
     * 给 aliyun OSS 的请求，返回是否是一个有效的响应.
     */
    private boolean isBizSuccess(long crc64, Map<String, List<String>> headers) {
        String crc64Str = "";
        List<String> headValues;
        // The local CRC64 of the sent bytes is compared with the x-oss-hash-crc64ecma response
        // header. A missing header leaves the empty string, which the BigInteger constructor
        // rejects by throwing. The caller catches that, so isSuccess stays false.
        if (headers != null && (headValues = headers.get(OSSConfig.Headers_OSS_HASH_CRC64_ECMA)) != null && headValues.size() > 0) {
            crc64Str = headValues.get(0);
        }

        // BigInteger is used because the header carries an unsigned 64-bit decimal that can exceed
        // Long.MAX_VALUE. longValue keeps the low 64 bits, the same bits as the signed long
        // produced by the checksum.
        long serverResponseCrc64 = new BigInteger(crc64Str).longValue();

        // A zero on either side counts as failure, even if both values are zero.
        if (crc64 != 0 && serverResponseCrc64 != 0 && crc64 == serverResponseCrc64) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 解析服务端返回的 xml error.
     */
    private String parseResponseErrorXML(Map<String, List<String>> responseHeaders, byte[] responseBytes) {
        // 解析错误信息.
        String requestId = null;
        List<String> values;
        // The request ID comes from the response header first and is replaced by a RequestId
        // element in the body if one is present.
        if (responseHeaders != null && (values = responseHeaders.get(OSSConfig.Headers_OSS_REQUEST_ID)) != null && values.size() > 0) {
            requestId = values.get(0);
        }

        String errorCode = null;
        String errorMessage = null;

        try {
            InputStream inputStream = new ByteArrayInputStream(responseBytes);
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(inputStream, "utf-8");

            int eventType = pullParser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String elementName = pullParser.getName();
                        if ("Code".equals(elementName)) {
                            errorCode = pullParser.nextText();
                        } else if ("Message".equals(elementName)) {
                            errorMessage = pullParser.nextText();
                        } else if ("RequestId".equals(elementName)) {
                            requestId = pullParser.nextText();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                    case XmlPullParser.TEXT:
                    default:
                        break;
                }
                eventType = pullParser.next();
                // Skips a TEXT event that directly follows another event, such as whitespace
                // between elements.
                if (eventType == XmlPullParser.TEXT) {
                    eventType = pullParser.next();
                }
            }
        } catch (Throwable tr) {
            // For a malformed or non-XML body, whatever was parsed before the error is still
            // reported, and fields never found print as "null". equalsIgnoreCase normalises the
            // code's casing so the caller's case-sensitive contains check still matches.
            return "code: " + ("RequestTimeTooSkewed".equalsIgnoreCase(errorCode) ? "RequestTimeTooSkewed" : errorCode)
                    + " message: " + errorMessage + " requestId: " + requestId;
        }

        return "code: " + ("RequestTimeTooSkewed".equalsIgnoreCase(errorCode) ? "RequestTimeTooSkewed" : errorCode)
                + " message: " + errorMessage + " requestId: " + requestId;
    }

    private long write(OutputStream os, byte[] buf) throws Exception {
        CheckedOutputStream cos = null;
        try {
            // Checksums exactly the bytes written to the connection. Closing the wrapper also
            // closes the connection's output stream, which completes the request body before the
            // response is requested.
            cos = new CheckedOutputStream(os, new CRC64());

            cos.write(buf);
            cos.flush();
        } finally {
            IOUtils.closeQuietly(cos);
        }

        return cos.getChecksum().getValue();
    }

    /**
     * Drains the stream fully into memory and closes it even when reading fails.
     */
    private byte[] read(InputStream is) throws Exception {
        try {
            byte[] buf = new byte[4096];
            int len;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while (-1 != (len = is.read(buf))) {
                out.write(buf, 0, len);
            }
            out.flush();
            out.close();
            return out.toByteArray();
        } finally {
            IOUtils.closeQuietly(is);
        }
    }

    private byte[] sendHttpsRequestNoRetry(byte[] databytes, String goalName) {
        byte[] result = null;

        HttpURLConnection connection = null;

        try {
            String Access_Key_ID = OSSConfig.mAccessKeyId;
            String Access_Key_SECRET = OSSConfig.mAccessKeySecret;
            // The order matters: headers are built, signed, then given Authorization, and only
            // then does URL building add Host. All of this must finish before connect, which sends
            // the headers.
            Map<String, String> headers = getRequestHeaders(goalName);
            // goalName is used both as the key in the signed resource and as the URL path.
            String canonicalContentToSign = getCanonicalContentToSign(headers, OSSConfig.OSS_Bucket, goalName);
            String signature = signContent(Access_Key_ID, Access_Key_SECRET, canonicalContentToSign);
            headers.put("Authorization", signature);

            String urlStr = buildCanonicalRequestURL(OSSConfig.OSS_Endpoint, OSSConfig.OSS_Bucket, goalName, headers);
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("PUT");
            connection.setConnectTimeout(OSSConfig.CONNECTION_TIMEOUT);
            connection.setReadTimeout(OSSConfig.READ_TIMEOUT);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);

            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }

            connection.connect();

            // 防止 HttpsURLConnection 产生 301 或者 302 跳转.
            if (!url.getHost().equals(connection.getURL().getHost())) {
                connection.disconnect();
                return null;
            }

            // The body must be fully written and its stream closed before getResponseCode, which
            // waits for the server's reply.
            long uploadCrc64 = write(connection.getOutputStream(), databytes);
            int responseCode = connection.getResponseCode();
            InputStream inputStream;

            if (responseCode == 200) {
                inputStream = connection.getInputStream();
            } else {
                inputStream = connection.getErrorStream();
                if (inputStream == null) inputStream = connection.getInputStream();
            }
            byte[] allBytes = read(inputStream);
            result = allBytes;
            // A 200 status alone is not enough. isSuccess is set only when the server's CRC64
            // matches the local one.
            if (responseCode == 200) {
                boolean succeed = isBizSuccess(uploadCrc64, connection.getHeaderFields());
                if (succeed) {
                    isSuccess = true;
                }
            } else if (responseCode == 203 || responseCode >= 300) {
                String errorData = parseResponseErrorXML(connection.getHeaderFields(), allBytes);
                if (errorData.contains(TIME_CALIBRATION)) {
                    amendSkewedTime(connection.getHeaderFields());
                    needRetry = true;
                }
            }
        } catch (Throwable tr) {
            // 返回已读取到的响应内容
        } finally {
            if (connection != null) connection.disconnect();
        }
        // Any exception is swallowed. result holds the response bytes if reading completed, and
        // null otherwise.
        return result;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * Makes at most two attempts, because the retry runs only when the first attempt set
     * needRetry. Empty data or an empty object key returns the bytes of an explanatory message
     * rather than null, with isSuccess false.
     */
    public byte[] sendHttpsRequest(byte[] databytes, String goalName) {
        isSuccess = false;
        needRetry = false;
        if (databytes == null || databytes.length <= 0 || TextUtils.isEmpty(goalName)) {
            return "params data or objectKey is empty when sendHttpsRequest".getBytes();
        }
        byte[] result = sendHttpsRequestNoRetry(databytes, goalName);
        if (needRetry) {
            result = sendHttpsRequestNoRetry(databytes, goalName);
        }

        return result;
    }
}
