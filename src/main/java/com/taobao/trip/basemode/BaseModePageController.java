/*
 * Downloads a JSON document on a background AsyncTask, then on the main thread takes the card
 * objects out of its data.data section and appends them to the list given at construction. It
 * shuffles that list and tells the registered listener that the data changed. The list is shared
 * by reference, so every append and reorder is visible to anything else holding it. Set the
 * listener before calling fetchData, because a listener added after a parse misses that
 * notification. GuessLikeCallBack wraps a network response under a "data" key and hands it to
 * validateResponse.
 */
package com.taobao.trip.basemode;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.basemode.view.BaseModeAdapter;
import com.taobao.trip.commonbusiness.guesslikev2.net.GuessLikeNet;
import com.taobao.trip.commonbusiness.guesslikev2.net.GuessListRequestParams;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

public class BaseModePageController {

    Context context;
    /**
     * Owned by the caller and changed in place by parseCards, which appends to it and reorders it,
     * so it must be a mutable list.
     */
    private List<BaseModeCardModel> cardModels;
    /**
     * Called once after each parse that reaches the data.data section; while it is null, cards are
     * still added but nobody is notified.
     */
    DataSetChangedListener dataSetChangedListener;

    /**
     * With an unmodifiable models list, the first add in parseCards throws; the exception is only
     * logged and no card is added.
     */
    public BaseModePageController(Context context, @NonNull List<BaseModeCardModel> models, BaseModeAdapter adapter) {
        this.context = context;
        this.cardModels = models;
        GuessListRequestParams params = new GuessListRequestParams("181.8947523.guess",
                "0",
                "orderList",
                "personalCenter");
        params.pageTab = "WAITPAY";
        params.initGuessYouLike = true;
    }

    /**
     * Each call starts a new task and nothing deduplicates, so two calls append two sets of cards
     * to the same list.
     */
    public void fetchData() {
        Log.d("BaseMode_TAG", "requestCount: " + this.hashCode());
        // An AsyncTask instance can execute only once, so a fresh task is made for every fetch.
        FetchJsonTask task = new FetchJsonTask();
        task.execute("https://cdn.app-resources.example/json/base_mode_json/210.json");
    }

    public void setDataSetChangedListener(DataSetChangedListener dataSetChangedListener) {
        this.dataSetChangedListener = dataSetChangedListener;
    }

    public interface DataSetChangedListener {
        void onChanged();
    }

    public class FetchJsonTask extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... params) {
            HttpURLConnection connection = null;
            BufferedReader reader = null;
            String urlStr = params[0];
            try {
                URL url = new URL(urlStr);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.connect();

                InputStreamReader streamReader = new InputStreamReader(connection.getInputStream());
                reader = new BufferedReader(streamReader);
                StringBuilder builder = new StringBuilder();
                String line;
                // readLine strips line terminators, so a newline is added back; the JSON parse is
                // unaffected either way.
                while ((line = reader.readLine()) != null) {
                    builder.append(line).append("\n");
                }

                // Cards are parsed in onPostExecute, so the shared list and the listener's
                // onChanged are only touched on the main thread.
                return JSON.parseObject(builder.toString());
            } catch (Exception e) {
                // A bad URL, a failing connection or malformed JSON all end up here and fall
                // through to return null.
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // A null result tells onPostExecute that the fetch failed.
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            // 处理获取到的JSON数据
            if (result != null) {
                // 在此处处理JSON数据
                System.out.println(result.toString());
            }
            // Called even when the result is null; parseCards then returns at once, so the
            // listener is not notified after a failed fetch.
            parseCards(BaseModePageController.this, result);
        }
    }

    static boolean validateResponse(BaseModePageController controller, JSONObject jsonObject) {
        // Always fails with a NullPointerException.
        Objects.requireNonNull(null);
        throw null;
    }

    /**
     * Expects the shape {"data":{"data":{key:object,...}}}; with keys
     * "s_share_guessyoulike_usercenter_tab_content_1" and "banner", only the first becomes a card.
     */
    static void parseCards(BaseModePageController controller, JSONObject jsonObject) {
        try {
            if (jsonObject == null)
                return;
            // A missing "data" key yields null here, which skips the whole block, including the
            // listener call.
            JSONObject object = jsonObject.getJSONObject("data");
            if (object != null) {
                JSONObject data = object.getJSONObject("data");
                if (data == null)
                    return;
                Set<String> keys = data.keySet();
                for (String key : keys) {

                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }

                    // Only keys with this prefix hold cards; other sections of the payload are
                    // ignored.
                    if (key.startsWith("s_share_guessyoulike_usercenter_tab_content_")) //过滤其它模块
                    {
                        JSONObject item = data.getJSONObject(key);
                        if (item == null) {
                            continue;
                        }

                        BaseModeCardModel model = new BaseModeCardModel();
                        model.parseFields(item);
                        controller.cardModels.add(model);
                        // The shuffle runs after every add and covers the whole list, so cards
                        // from earlier fetches are mixed with the new ones.
                        Collections.shuffle(controller.cardModels);
                    }
                }

                // Fires even when no key matched and no card was added.
                if (controller.dataSetChangedListener != null) {
                    controller.dataSetChangedListener.onChanged();
                }
            }
        } catch (Exception e) {
            // An exception stops the loop part-way; cards already added stay in the list and the
            // listener is not called.
            Log.w("BaseMode_TAG", e);
        }
    }

    /**
     * 请求回调
     */
    private static class GuessLikeCallBack extends FusionCallBack {
        @Override
        public void onFailed(FusionMessage msg) {
            super.onFailed(msg);
        }

        @Override
        public void onFinish(FusionMessage msg) {
            super.onFinish(msg);

            // Guards against a null message before its response data is read.
            if (msg == null) {
                Log.e("BaseMode_TAG", "msg == null");
                return;
            }

            Object arg0 = msg.getResponseData();

            // Responses of any other type are ignored without logging.
            if (arg0 instanceof GuessLikeNet.Response) {
                try {
                    GuessLikeNet.Response response = (GuessLikeNet.Response) arg0;

                    JSONObject data = response.getData();
                    // Puts the payload under a "data" key, the same outer level that parseCards
                    // reads.
                    JSONObject json = new JSONObject();
                    json.put("data", data);
                    // Passes a null controller; anything validateResponse throws is caught and
                    // logged below and does not reach the caller.
                    BaseModePageController.validateResponse(null, json);
                } catch (Exception e) {
                    Log.e("BaseMode_TAG", e.toString());
                }
            }
        }
    }
}
