/*
 * Request and response shapes for the "mtop.trip.train.getTasks" call. Request carries the API
 * name, version, session and ecode flags and a page number. Response extends BaseOutDo and wraps a
 * TaskRes, whose tasks list holds GetTrainTaskBean entries. Each accessor and toString tries
 * surgeon$dispatch under its own key first and otherwise runs its plain body.
 */
package com.taobao.trip.crossbusiness.home.launcher.mtopbean;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.ArrayList;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class LauncherGetTrainTaskNet {

    /**
     * The API_NAME and VERSION fields are instance fields with initial values, so each new Request
     * starts with them and they can be changed per object.
     */
    public static class Request implements IMTOPDataObject {
        private static transient ISurgeon $surgeonFlag;
        public String API_NAME = "mtop.trip.train.getTasks";
        public String VERSION = "1.0";
        public boolean NEED_SESSION = true;
        public boolean NEED_ECODE = true;
        public int page;

        @Override
        public String toString() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            // A fresh Request prints as Request{API_NAME='mtop.trip.train.getTasks',
            // VERSION='1.0', NEED_SESSION=true, NEED_ECODE=true, page=0}, since page defaults to
            // 0.
            StringBuilder append = new StringBuilder("Request{").append("API_NAME='").append(this.API_NAME).append('\'').append(", VERSION='").append(this.VERSION).append('\'').append(", NEED_SESSION=").append(this.NEED_SESSION).append(", NEED_ECODE=").append(this.NEED_ECODE).append(", page=").append(this.page);
            return append.append('}').toString();
        }
    }

    public static class Response extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Stays null until setData runs; getData returns it without a null check.
         */
        private TaskRes data;

        /**
         * Narrows the BaseOutDo return type to TaskRes, so callers get the typed payload without a
         * cast.
         */
        @Override // mtopsdk.mtop.domain.BaseOutDo
        public TaskRes getData() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (TaskRes) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return this.data;
        }

        public void setData(TaskRes data) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.data = data;
        }
    }

    public static class TaskRes implements Serializable {
        private static transient ISurgeon $surgeonFlag;
        /**
         * getTasks hands back this list itself rather than a copy, so edits to the returned list
         * change this object; it may be null.
         */
        private ArrayList<GetTrainTaskBean> tasks;

        public ArrayList<GetTrainTaskBean> getTasks() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (ArrayList) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return this.tasks;
        }

        public void setTasks(ArrayList<GetTrainTaskBean> tasks) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, tasks});
                return;
            }
            this.tasks = tasks;
        }
    }
}
