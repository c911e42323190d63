/*
 * Holds a list of Station entries plus a bindex string as serializable state with a fixed version
 * id. Station is an inner class holding an id, a name, stime, and departure and arrival time
 * strings. As in the other beans, each accessor asks InstrumentAPI.support whether the class's
 * static $surgeonFlag handler takes its key. If it does, the accessor returns or forwards through
 * surgeon$dispatch instead of touching the field.
 */
package com.taobao.trip.fliggybuy.net;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.ArrayList;

public class TrainStationListBean implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    /**
     * The fixed serialVersionUID keeps serialized objects readable across compatible changes to
     * the class. Changing the value makes forms stored under the old one fail to load.
     */
    private static final long serialVersionUID = 1033506891384422574L;

    /**
     * station starts as an empty list, so getStation on a new object returns an empty list rather
     * than null. Calling setStation(null) replaces it with null, and later readers then get null.
     */
    private ArrayList<Station> station = new ArrayList<Station>();
    private String bindex;

    public String getBindex() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return bindex;
    }

    /**
     * On the fallback path the stored list itself is returned, so a caller that adds stations
     * changes this bean directly.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<Station> getStation() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (ArrayList<Station>) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return station;
    }

    public void setBindex(String bindex) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, bindex});
            return;
        }
        this.bindex = bindex;
    }

    public void setStation(ArrayList<Station> station) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, station});
            return;
        }
        this.station = station;
    }

    /**
     * Station is a non-static inner class, so creating one needs an enclosing TrainStationListBean
     * (outer.new Station()). Each Station also holds a reference to that enclosing bean, so
     * serializing a Station serializes the bean and its whole list too.
     */
    public class Station implements Serializable {
        private static transient ISurgeon $surgeonFlag;
        private static final long serialVersionUID = -503761821715710696L;
        int sid;  //站点ID
        String snm;  //站点名称
        int stime;
        /**
         * Both times are kept as strings, so comparing them or doing arithmetic on them first
         * needs parsing with the noted format.
         */
        String ltime; //离站时间格式yyyyMMddHHmmss
        String atime; //到达时间格式yyyyMMddHHmmss


        public String getAtime() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            return atime;
        }

        public String getLtime() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
            }
            return ltime;
        }

        /**
         * The int getters cast the dispatch result to Integer and unbox it, so a null result
         * throws NullPointerException and a non-Integer throws ClassCastException.
         */
        public int getSid() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return sid;
        }

        public String getSnm() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return snm;
        }

        public int getStime() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                return (Integer) surgeon.surgeon$dispatch("9", new Object[]{this});
            }
            return stime;
        }

        public void setAtime(String atime) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, atime});
                return;
            }
            this.atime = atime;
        }

        public void setLtime(String ltime) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                surgeon.surgeon$dispatch("8", new Object[]{this, ltime});
                return;
            }
            this.ltime = ltime;
        }

        public void setSid(int sid) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, sid});
                return;
            }
            this.sid = sid;
        }

        public void setSnm(String snm) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, snm});
                return;
            }
            this.snm = snm;
        }

        public void setStime(int stime) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                surgeon.surgeon$dispatch("10", new Object[]{this, stime});
                return;
            }
            this.stime = stime;
        }
    }
}
