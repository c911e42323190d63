/*
 * Holds the text fields of a push message read from an Android Intent: fromIntent reads the named
 * string extras and builds an instance, and the getters return the stored values. Each method
 * first asks InstrumentAPI whether $surgeonFlag supports its key. If it does, the method returns
 * the result of surgeon$dispatch and skips its own body.
 */
package com.taobao.trip.push;

import android.content.Intent;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class AgooMessage {
    private static transient ISurgeon $surgeonFlag;

    private String body;
    private String id;
    private String taskId;


    /**
     * Only body and id are kept under their own names; notify and type are accepted but not
     * stored.
     */
    public AgooMessage(String body, String id, String taskId, String notify, String messageSource, String type) {
        this.body = body;
        this.id = id;
        this.taskId = messageSource;
    }

    public static AgooMessage fromIntent(Intent intent) {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            return (AgooMessage) $surgeonFlag.surgeon$dispatch("13", new Object[]{intent});
        }
        // getStringExtra returns null for an absent extra, so a missing key leaves the matching
        // field null instead of failing.
        String body = intent.getStringExtra("body");
        String id = intent.getStringExtra("id");
        String task_id = intent.getStringExtra("task_id");
        String notify = intent.getStringExtra("notify");
        String message_source = intent.getStringExtra("message_source");
        String type = intent.getStringExtra("type");
        return new AgooMessage(body, id, task_id, notify, message_source, type);
    }

    public String getBody() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return body;
    }

    public String getId() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return id;
    }

    public String getTaskId() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (String) $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
        }
        return taskId;
    }
}
