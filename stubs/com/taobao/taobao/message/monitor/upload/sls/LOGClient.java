// Stand-in for the log service SDK's client (com.taobao.taobao.message.monitor.upload.sls): posts a log group as JSON over HTTP to the base
// address in system property "sls.gateway.url" (default http://localhost:8080/sls), never to the endpoint the code names.
package com.taobao.taobao.message.monitor.upload.sls;

import android.content.Context;
import com.taobao.taobao.message.monitor.upload.sls.core.auth.PlainTextAKSKCredentialProvider;
import com.taobao.taobao.message.monitor.upload.sls.model.LogGroup;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LOGClient {
    private final String endpoint;
    private final PlainTextAKSKCredentialProvider credentialProvider;
    private final ClientConfiguration configuration;

    public LOGClient(Context context, String endpoint, PlainTextAKSKCredentialProvider credentialProvider,
                     ClientConfiguration configuration) {
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
        this.configuration = configuration;
    }

    /** Posts the group to project/logstore; true when the server answered 2xx. */
    public boolean postLogGroup(String project, String logStore, LogGroup group) throws ClientException {
        String base = System.getProperty("sls.gateway.url", "http://localhost:8080/sls");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(base + "/" + project + "/logstores/" + logStore + "/shards/lb").openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(configuration.getConnectionTimeout());
            conn.setReadTimeout(configuration.getSocketTimeout());
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("x-log-host", endpoint);
            // Only the key id goes out, and the request is never signed with the secret, unlike
            // the public log service client, which signs each request with it.
            conn.setRequestProperty("x-acs-access-key-id", credentialProvider.getAccessKeyId());
            OutputStream out = conn.getOutputStream();
            out.write(group.toJsonString().getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            return code >= 200 && code < 300;
        } catch (Exception e) {
            throw new ClientException("post to " + project + "/" + logStore + " failed", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
