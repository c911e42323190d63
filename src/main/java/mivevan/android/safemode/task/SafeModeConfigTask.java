/*
 * Downloads a JSON object of safe-mode settings with a blocking request and copies each top-level
 * entry as a string into the private preferences file "safemode_config_sp". The pre-release
 * environment reads a separate file. Whether the fetch succeeds, returns nothing or throws, a
 * non-null callback is told the task finished.
 */
package mivevan.android.safemode.task;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import mivevan.android.environment.EnvConstant;
import mivevan.android.uniapi.UniApi;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

public class SafeModeConfigTask implements SafeModeTask {

    @Override
    public void execute(@NonNull final Context context, TaskCallback taskCallback) {
        String url = "https://cdn.app.example/json/safemode/38.json";
        if(UniApi.getEnv().getEnvConstant() == EnvConstant.PRECAST) {
            url = "https://cdn.app.example/json/safemode/38.pre.json";
        }
        try {
            Request request = new RequestImpl(url);
            request.setExtProperty("CheckContentLength", "true");
            // syncSend blocks the calling thread until a response arrives, which is why
            // SafeModeBusiness runs this task through its executor.
            Response response = new DegradableNetwork(null).syncSend(request, null);
            // Only a 200 with a non-empty body is parsed; any other status skips straight to the
            // finish callback.
            if (response.getStatusCode() == HttpURLConnection.HTTP_OK && response.getBytedata() != null && response.getBytedata().length > 0) {
                byte[] databyte = response.getBytedata();
                if(databyte != null && databyte.length > 0) {
                    JSONObject object = JSON.parseObject(new String(databyte, StandardCharsets.UTF_8));
                    if (object != null) {
                        SharedPreferences sharedPreferences = context.getSharedPreferences("safemode_config_sp", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        for (String key : object.keySet()) {
                            // Nested values are stored as their JSON text; existing keys are
                            // overwritten and keys missing from the response keep their old
                            // values.
                            String value = object.getString(key);
                            editor.putString(key, value);
                            UniApi.getLogger().w("safemode.configupdate", "update config: " + key + "-" + value);
                        }
                        // commit writes synchronously, so the new values are persisted before
                        // finish is reported.
                        editor.commit();
                    }
                }
            }
            if (taskCallback != null) {
                taskCallback.onFinish();
            }
        } catch (Throwable e) {
            UniApi.getLogger().e("safemode.configupdate", e);
            if (taskCallback != null) {
                taskCallback.onFinish();
            }
        }
    }
}
