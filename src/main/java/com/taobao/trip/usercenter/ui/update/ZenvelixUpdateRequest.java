/*
 * Defines the MTOP update request and response objects and fills the request from device and app
 * data. buildRequest sets the brand, model, a fixed identifier, app version, API level and a
 * single "main" update type. The delegate sends the request and reads the JSON data of
 * UpdateResponse. ZenvelixUpdateDataListener receives that JSON when a newer version is found.
 */
package com.taobao.trip.usercenter.ui.update;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.common.util.Utils;
import com.taobao.update.datasource.UpdateDataSource;
import com.taobao.update.utils.CpuArchUtils;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class ZenvelixUpdateRequest {

    public static class UpdateRequest implements IMTOPDataObject {

        /**
         * These four fields give the API name, its version and the encode and session flags for
         * the call; the fields after them are the request parameters.
         */
        public String API_NAME = "mtop.client.mudp.update";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;

        public String brand;
        public String model;
        public String identifier;
        /**
         * Stays -1 when UpdateDataSource.h is null or buildRequest fails before that step.
         */
        public int cpuArch = -1;
        public String appVersion;
        public String locale = null;
        public long apiLevel;
        public String md5Sum = null;
        public boolean joinBeta = false;
        public String betaSource;
        public long patchVersion = 0L;
        public long dexpatchVersion = 0L;
        public List<String> updateTypes;
        public String dexcode;
        public String city = null;
        public boolean isYunos;

    }

    public static class UpdateResponse extends BaseOutDo {

        private JSONObject data;

        public void setData(JSONObject data) {
            this.data = data;
        }

        @Override public JSONObject getData() {
            return this.data;
        }
    }

    public static UpdateRequest buildRequest() {
        UpdateRequest request = new UpdateRequest();

        // An exception part-way leaves the later fields at their defaults, but the request is
        // still returned, never null.
        try {
            request.brand = Build.MANUFACTURER;
            request.model = Build.MODEL;
            request.identifier = "zenvelix_fast_android";
            request.appVersion = Utils.GetAllAppVersion(StaticContext.getContext());
            request.apiLevel = Build.VERSION.SDK_INT;
            request.patchVersion = 0;
            if (UpdateDataSource.h != null) {
                request.cpuArch = CpuArchUtils.a();
            }
            request.dexpatchVersion = 0;
            request.isYunos = Utils.isYunOSSystem();

            request.joinBeta = false;

            ArrayList<String> updateTypes = new ArrayList<String>();
            // Only "main" is requested, matching the "main" key that the delegate's hasNewVersion
            // looks for.
            updateTypes.add("main");
            request.updateTypes = updateTypes;
        } catch (Exception e) {
            UniApi.getLogger().e("ZenvelixUpdateRequest", e);
        }

        return request;
    }

    /**
     * The delegate calls this only when the response parses and carries a newer main version.
     */
    public interface ZenvelixUpdateDataListener {
        void onUpdateData(JSONObject data);
    }

}
