/*
 * Holds the request and reply shapes for one remote call: Request carries the passenger
 * identifiers together with the API name, version and two flags, Response wraps the returned
 * Module, and Module carries the flag, toast and dialog strings. Every getter and setter first
 * asks InstrumentAPI.support whether the class's static $surgeonFlag handler takes a given key. If
 * it does, the call goes to surgeon$dispatch with this (plus the new value, for setters) and the
 * field is left untouched. Otherwise the field is read or written directly.
 */
package com.taobao.trip.fliggybuy.net;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class PassengerCertFixInfoNet {

    public static class Request implements IMTOPDataObject {
        /**
         * Static, so one handler serves every Request object. Its keys belong to Request alone,
         * which is why Module can reuse "1" and "2" for different fields without a clash.
         */
        private static transient ISurgeon $surgeonFlag;
        /**
         * API_NAME, VERSION and the two NEED_ flags are ordinary public instance fields, not
         * constants, so each Request carries its own copy and a caller can change one object
         * without affecting others.
         */
        public String API_NAME = "mtop.trip.train.fixpassengercertInfo";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;

        String passengers; //乘车人upc id; 多个用逗号分隔


        public String getPassengers() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return passengers;
        }

        public void setPassengers(String passengers) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, passengers});
                return;
            }
            this.passengers = passengers;
        }
    }


    public static class Response extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;

        private Module data;


        @Override
        public Module getData() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Module) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return data;
        }

        public void setData(Module data) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.data = data;
        }

    }

    public static class Module implements Serializable {
        private static transient ISurgeon $surgeonFlag;
        /**
         * flag is held as text, not a boolean, so a caller testing it must compare strings.
         */
        String flag; //true
        String toast; //弹出toast
        String dialog; //弹出窗口


        public String getDialog() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return dialog;
        }

        public void setDialog(String dialog) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, dialog});
                return;
            }
            this.dialog = dialog;
        }

        public String getFlag() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return flag;
        }

        public void setFlag(String flag) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, flag});
                return;
            }
            this.flag = flag;
        }

        public String getToast() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            return toast;
        }

        public void setToast(String toast) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, toast});
                return;
            }
            this.toast = toast;
        }


    }


}
