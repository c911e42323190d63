/*
 * Turns an item's data into a rendered preview object: a supplied helper returns its default
 * template, and the same helper merges the item's JSON data into it. A static helper separately
 * reads a whole asset file into a byte array. During the merge, a local reason code records why no
 * full render was produced. The finally block reports that reason through the tracking utility
 * only when it was set, so a successful merge reports nothing.
 */
package com.zenvelix.android.performance.render;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.performance.config.TrackUtil;
import com.zenvelix.android.performancev2.data.vo.ItemVO;

import mivevan.android.uniapi.UniApi;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TemplateRenderUtil {
    public static String TAG = "LoadManger";
    /**
     * 获取一个具备可以加载模板的对象
     */
    private Object getTemplate(String templateName, IPreViewHelper iPreViewHelper){
        // The template name plays no part in the choice; the helper's default template is returned
        // whatever name is passed.
        Object template = null;
        template = iPreViewHelper.getDefaultTemplate();
        return template;
    }

    /**
     * 加载assets文件夹下的文件
     */
    public static byte[] getAssertsFile(Context context, String fileName) {
        byte[] result = null;
        AssetManager asset = context.getAssets();
        InputStream inputStream = null;
        try {
            // An open or read failure gives a null result, while a failure on close is only logged
            // and the bytes already read are still returned.
            inputStream = asset.open(fileName);
            if (inputStream == null) {
                return null;
            }
            BufferedInputStream bis = null;
            try {
                bis = new BufferedInputStream(inputStream);
                result = new byte[bis.available()];
                bis.read(result);
            } catch (IOException e) {
                return null;
            } finally {
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (Exception e) {
                        UniApi.c().w(TAG, e);
                    }
                }
            }
        } catch (IOException e) {
            UniApi.c().w(TAG, e);
            return null;
        }
        return result;
    }

    public Object mergeTemplateData(String templateName, ItemVO itemVO, String scene, String preloadReason, IPreViewHelper iPreViewHelper){
        Object render = null;
        String fullCacheMiss = null;
        try {
            // A missing name, item or helper is reported under the single reason item_empty.
            if(TextUtils.isEmpty(templateName) || itemVO == null || iPreViewHelper== null){
                fullCacheMiss = "item_empty";
                return null;
            }

            Object template = getTemplate(templateName,iPreViewHelper);
            if(null == template){
                fullCacheMiss = "template_empty";
                return null;
            }
            if(itemVO.data == null){
                fullCacheMiss = "data_empty";
            }


            // Data that is not a JSONObject throws ClassCastException, which the catch below
            // swallows, leaving render null.
            JSONObject data = (JSONObject) itemVO.data;
            render = iPreViewHelper.mergeTemplateData(data, template);
            if(render == null){
                fullCacheMiss = "merge_error";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(!TextUtils.isEmpty(fullCacheMiss)){
                TrackUtil.onPreviewFullCacheMiss(templateName,scene,preloadReason,fullCacheMiss);
            }
        }
        return render;
    }
}
