/*
 * Request and response data objects for the MTOP call "mtop.sys.newDeviceId", version 4.0.
 * GetDeviceIDRequest carries seven string slots, c0 to c6, plus a device_global_id and a
 * new_device flag, all set through plain setters before the request is sent. GetDeviceIDResponse
 * wraps a DeviceIDData, whose single device_id field holds the value the call returns.
 */
package com.taobao.trip.common.api.device;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class DeviceIDNet {
    public static class GetDeviceIDRequest implements IMTOPDataObject {

        /**
         * These four settings are public instance fields, not static constants, so each request
         * object carries its own copy and one call's values can be changed without affecting
         * others.
         */
        public String API_NAME = "mtop.sys.newDeviceId";
        public String VERSION = "4.0";
        public boolean NEED_SESSION = true;
        public boolean NEED_ECODE = false;
        private String c0;
        private String c1;
        private String c2;
        private String c3;
        private String c4;
        private String c5;
        private String c6;
        private String device_global_id;
        /**
         * A primitive boolean, so the flag reads false until setNew_device is called.
         */
        private boolean new_device;

        public String getC0() {
            return c0;
        }

        public void setC0(String c0) {
            this.c0 = c0;
        }

        public String getC1() {
            return c1;
        }

        public void setC1(String c1) {
            this.c1 = c1;
        }

        public String getC2() {
            return c2;
        }

        public void setC2(String c2) {
            this.c2 = c2;
        }

        public String getC3() {
            return c3;
        }

        public void setC3(String c3) {
            this.c3 = c3;
        }

        public String getC4() {
            return c4;
        }

        public void setC4(String c4) {
            this.c4 = c4;
        }

        public String getC5() {
            return c5;
        }

        public void setC5(String c5) {
            this.c5 = c5;
        }

        public String getC6() {
            return c6;
        }

        public void setC6(String c6) {
            this.c6 = c6;
        }

        public String getDevice_global_id() {
            return device_global_id;
        }

        public void setDevice_global_id(String device_global_id) {
            this.device_global_id = device_global_id;
        }

        public boolean getNew_device() {
            return new_device;
        }

        public void setNew_device(boolean new_device) {
            this.new_device = new_device;
        }
    }

    public static class GetDeviceIDResponse extends BaseOutDo {
        private DeviceIDData data;

        public void setData(DeviceIDData data) {
            this.data = data;
        }

        /**
         * The declared return type is Object, so callers must cast the result to DeviceIDData
         * before reading device_id; the result is null until setData has been called.
         */
        public Object getData() {
            return this.data;
        }
    }

    public static class DeviceIDData implements IMTOPDataObject {
        private String device_id;

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }
    }
}
