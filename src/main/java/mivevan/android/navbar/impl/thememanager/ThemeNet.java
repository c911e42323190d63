/*
 * Defines the request and response objects for a theme query made through the mtop SDK. Request
 * carries the query inputs (city code, longitude, latitude, version and a JSON text of extra
 * arguments) along with the public API name and flags. Response, a BaseOutDo, holds a ThemeData.
 * Most accessors in both classes first check their own class's patch hook and hand the call to a
 * patch that supports their id.
 */
package mivevan.android.navbar.impl.thememanager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import com.zenvelix.thememanager.ThemeData;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class ThemeNet {

    /**
     * getData overrides BaseOutDo's accessor and returns whatever setData last stored, or null
     * before any call; setData stores the reference it is given.
     */
    public static class Response extends BaseOutDo {
        // Hot-patch hook: when a patch supports a method, the call is dispatched to it.
        private static transient ISurgeon $surgeonFlag;
        private ThemeData data;

        public void setData(ThemeData data) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.data = data;
        }

        @Override
        public ThemeData getData() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (ThemeData) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return this.data;
        }

    }

    /**
     * The parameters for mtop.zenvelix.homepage.queryAtmosphere. The private fields have accessors.
     * API_NAME, VERSION, NEED_SESSION and NEED_ECODE are public, non-final fields with no
     * accessors, so callers can reassign them on any instance.
     */
    public static class Request implements IMTOPDataObject {
        /**
         * This hook is separate from the one in Response, so a patch for id "1" here replaces
         * getCityCode, while id "1" in Response replaces getData.
         */
        private static transient ISurgeon $surgeonFlag;
        public String API_NAME = "mtop.zenvelix.homepage.queryAtmosphere";

        public String getVersion() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
            }
            return version;
        }

        public void setVersion(String version) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                surgeon.surgeon$dispatch("8", new Object[]{this, version});
                return;
            }
            this.version = version;
        }

        private String version;
        /**
         * Longitude, latitude and the other inputs use reference types, so an unset value stays
         * null rather than defaulting to 0.
         */
        public Double getLongitude() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (Double) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return longitude;
        }

        public void setLongitude(Double longitude) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, longitude});
                return;
            }
            this.longitude = longitude;
        }

        public Double getLatitude() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (Double) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            return latitude;
        }

        public void setLatitude(Double latitude) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, latitude});
                return;
            }
            this.latitude = latitude;
        }

        private Double longitude;
        private Double latitude;
        public String getCityCode() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, cityCode});
                return;
            }
            this.cityCode = cityCode;
        }

        private String cityCode;

        /** Extra arguments of the query as a JSON object text, e.g. {"fastApp":true}. */
        private String extraArgs;

        /**
         * Unlike the other accessors, the extraArgs getter and setter have no patch check, so no
         * patch can replace them.
         */
        public String getExtraArgs() {
            return extraArgs;
        }

        public void setExtraArgs(String extraArgs) {
            this.extraArgs = extraArgs;
        }

        /**
         * VERSION is a separate field from the private version behind getVersion and setVersion,
         * and changing one leaves the other as it is, so a new request has VERSION "1.0" and a
         * null version.
         */
        public String VERSION = "1.0";

        /**
         * Both flags are per-instance defaults; changing them on one request does not affect any
         * other request.
         */
        public boolean NEED_SESSION = false;

        public boolean NEED_ECODE = true;
    }
}
