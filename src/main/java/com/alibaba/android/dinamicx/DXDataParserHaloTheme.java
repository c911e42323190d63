/*
 * Reads fusion-theme.json from the app assets once, in the constructor, and turns it into a JSON
 * object. evalWithArgs then looks up style values in that object by a dotted path. A name without
 * a dot is looked up under "Core", and the second argument is returned when nothing is found.
 */
package com.alibaba.android.dinamicx;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import app.util.StringBuilderFactory2;

public class DXDataParserHaloTheme extends DXAbsDinamicDataParser {

    private JSONObject themeJson;

    public DXDataParserHaloTheme(Context context, String businessId) {


        String fileName = null;

        // fileName is null here, so the asset read is always fusion-theme.json.
        if (TextUtils.isEmpty(fileName)) {
            fileName = "fusion-theme.json";
        }

        String htmlCode;
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf;
        try {
            bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            // The lines are joined with no separator between them, which is harmless for JSON
            // whitespace.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (FileNotFoundException e) {

            Log.d("AssetsUtil", StringBuilderFactory2.newBuilder("getTemplate: ").append(e.getMessage()).toString());
        } catch (IOException e) {
        }
        htmlCode = stringBuilder.toString();

        themeJson = JSON.parseObject(htmlCode);
    }

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {

        // 参数分别是background-color|默认值
        if (args == null || args.length == 0) {
            return null;
        }

        try {
            String path = args[0].toString();
            String defaultValue = "";
            if (args.length > 1) {
                defaultValue = args[1].toString();
            }

            // 处理xxx结构
            if (!path.contains(".")) {
                // For example, "primaryColor" becomes "Core.primaryColor", while "Button.bgColor"
                // is split into ["Button", "bgColor"] as it stands.
                path = "Core." + path;
            }

            String value = null;
            JSONObject jsonObject = themeJson;
            String keys[] = path.split("\\.");

            try {
                // Each key but the last goes one object deeper, and the last key reads the value
                // as a String. A missing level gives null, so the next lookup throws, the catch
                // sets value to null, and the default is returned.
                for (int i = 0; i < keys.length; i++) {
                    if (i == keys.length - 1) {
                        value = jsonObject.getObject(keys[i], String.class);
                        break;
                    } else {
                        jsonObject = jsonObject.getJSONObject(keys[i]);
                    }
                }
            } catch (Exception e) {
                value = null;
            }

            if (TextUtils.isEmpty(value)) {
                // An empty or missing value falls back to the default, which is "" when only a
                // path was passed.
                return defaultValue;
            }
            return value;
        } catch (Exception ex) {
            // Reached when, for example, args[0] is null and toString throws.
            return null;
        }
    }
}
