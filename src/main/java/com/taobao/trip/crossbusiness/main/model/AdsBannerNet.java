/*
 * Describes one ads-banner call: Request carries the API name and version, the session and ecode
 * flags, a source, a rid and the device data as JSON text. Response exposes a Data, which holds a
 * list of Ads together with the banner view's Params and a put value. Each Ads carries its image,
 * link, frame id, click and impression tracking URL lists and a TrackArgs holding trackInfo. All
 * fields are public, so they can be read or filled directly as well as through the getters and
 * setters.
 */
package com.taobao.trip.crossbusiness.main.model;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.commonbusiness.alimama.model.AlimamaDeviceData;
import com.taobao.trip.crossbusiness.main.widget.AdsBannerView;
import java.io.Serializable;
import java.util.List;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The AdsBannerNet request and its answer.
 */
public class AdsBannerNet implements Serializable {

    /**
     * Only some fields have setters; clickTrackingUrl, impressionTrackingUrl and dataSource are
     * filled through the public fields, and mama has a setter but no getter.
     */
    public static class Ads implements Serializable {
        public List<String> clickTrackingUrl;
        public String dataSource;
        public String frameId;
        public String href;
        public String image;
        public List<String> impressionTrackingUrl;
        public String mama;
        public TrackArgs trackArgs;

        public List<String> getClickTrackingUrl() {
            return clickTrackingUrl;
        }

        public String getDataSource() {
            return dataSource;
        }

        public String getFrameId() {
            return frameId;
        }

        public String getHref() {
            return href;
        }

        public String getImage() {
            return image;
        }

        public List<String> getImpressionTrackingUrl() {
            return impressionTrackingUrl;
        }

        public TrackArgs getTrackArgs() {
            return trackArgs;
        }

        public void setFrameId(String frameId) {
            this.frameId = frameId;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setMama(String mama) {
            this.mama = mama;
        }

        public void setTrackArgs(TrackArgs trackArgs) {
            this.trackArgs = trackArgs;
        }
    }

    /**
     * data may be null or empty when no ad is returned; callers read params and put alongside it.
     */
    public static class Data implements Serializable {
        public List<Ads> data;
        public AdsBannerView.Params params;
        public String put;

        public List<Ads> getData() {
            return data;
        }

        public void setData(List<Ads> data) {
            this.data = data;
        }
    }

    /**
     * The API name, version and both flags are instance fields with initial values, so each
     * request object carries its own copy and can change them without affecting other requests.
     */
    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.adsbanner";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String source;
        public int rid;
        /** The device data as JSON text. */
        public String extParams;

        /**
         * Returns this so the setters chain, for example new
         * Request().setSource(s).setRid(r).setExtParams(d).
         */
        public Request setSource(String source) {
            this.source = source;
            return this;
        }

        public Request setRid(int rid) {
            this.rid = rid;
            return this;
        }

        /**
         * The device data is turned into fastjson text at the time of the call, so later changes
         * to that object do not reach extParams; passing null clears it.
         */
        public Request setExtParams(AlimamaDeviceData extParams) {
            this.extParams = extParams == null ? null : JSON.toJSONString(extParams);
            return this;
        }
    }

    /**
     * getData overrides the BaseOutDo method with the narrower Data return type, so callers get
     * the banner data without a cast.
     */
    public static class Response extends BaseOutDo {
        private Data data;

        @Override
        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }
    }

    /**
     * trackInfo is read whole as text; nothing here parses it.
     */
    public static class TrackArgs implements Serializable {
        public String trackInfo;

        public String getTrackInfo() {
            return trackInfo;
        }

        public void setTrackInfo(String trackInfo) {
            this.trackInfo = trackInfo;
        }
    }
}
