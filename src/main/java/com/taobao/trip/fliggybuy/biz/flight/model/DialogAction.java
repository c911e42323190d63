/*
 * Serializable holder, with public fields, for a dialog's action, url, tip, key and show flag.
 */
package com.taobao.trip.fliggybuy.biz.flight.model;

import java.io.Serializable;

public class DialogAction implements Serializable {
    public String action;
    public String url;
    public String tip;
    public boolean show;
    public String key;
}
