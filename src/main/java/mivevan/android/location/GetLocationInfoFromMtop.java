/*
 * Request and response types for one mtop call that sends a latitude and longitude and receives
 * location info. Request implements IMTOPDataObject and carries the call's fields through getter
 * and setter pairs, plus static constants naming the API, its version and two flags. Response
 * extends BaseOutDo and holds the returned MtopLocationInfoBean. Each accessor first checks its
 * class's own $surgeonFlag handler and forwards to surgeon$dispatch when one is registered for its
 * id.
 */
package mivevan.android.location;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetLocationInfoFromMtop {

    /**
     * Response envelope; the decoded payload is stored in data through setData.
     */
    public static class Response extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;

        private MtopLocationInfoBean data;

        /**
         * Overrides BaseOutDo.getData with return type Object, so callers must cast the result to
         * MtopLocationInfoBean to use it.
         */
        @Override
        public Object getData() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return data;
        }

        public void setData(MtopLocationInfoBean data) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.data = data;
        }

    }

    /**
     * Request parameters. Every field is private and reached only through its accessors, and
     * values are stored as given, without checks.
     */
    public static class Request implements IMTOPDataObject {
        private static transient ISurgeon $surgeonFlag;

        /**
         * Constants describing the call: API name and version, and two boolean flags, both false.
         */
        public static final String API_NAME = "mtop.trip.common.getCityCodeByLatitudeAndLongitude";
        public static final String VERSION = "1.0";
        public static final boolean NEED_ECODE = false;
        public static final boolean NEED_SESSION = false;

        /**
         * Coordinates are held as strings, so callers format the numbers themselves; for example,
         * Double.toString(30.25) gives "30.25".
         */
        private String latitude; // 纬度

        private String longitude; // 经度

        /**
         * includeGJ and needTrain are plain ints that stay 0 until set.
         */
        private int includeGJ;

        private int needTrain;

        private String userIp; // ip地址

        /**
         * Free-form string stored as is; its format is not defined in this class.
         */
        private String extensions;

        public String getExtensions() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "11")) {
                return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
            }
            return extensions;
        }

        public void setExtensions(String extensions) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "12")) {
                surgeon.surgeon$dispatch("12", new Object[]{this, extensions});
                return;
            }
            this.extensions = extensions;
        }

        public int getIncludeGJ() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (Integer) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            return includeGJ;
        }

        public void setIncludeGJ(int includeGJ) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, includeGJ});
                return;
            }
            this.includeGJ = includeGJ;
        }

        public String getLatitude() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return latitude;
        }

        public void setLatitude(String latitude) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, latitude});
                return;
            }
            this.latitude = latitude;
        }

        public String getLongitude() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return longitude;
        }

        public void setLongitude(String longitude) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, longitude});
                return;
            }
            this.longitude = longitude;
        }

        public int getNeedTrain() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (Integer) surgeon.surgeon$dispatch("7", new Object[]{this});
            }
            return needTrain;
        }

        public void setNeedTrain(int needTrain) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                surgeon.surgeon$dispatch("8", new Object[]{this, needTrain});
                return;
            }
            this.needTrain = needTrain;
        }

        public String getUserIp() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
            }
            return userIp;
        }

        public void setUserIp(String userIp) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                surgeon.surgeon$dispatch("10", new Object[]{this, userIp});
                return;
            }
            this.userIp = userIp;
        }
    }

}
