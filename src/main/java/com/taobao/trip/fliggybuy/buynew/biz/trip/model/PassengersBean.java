/*
 * Serializable holder of three public fastjson arrays, module, passengers and vacations, with no
 * logic.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.model;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;

public class PassengersBean implements Serializable {

    public JSONArray module;

    public JSONArray passengers;

    public JSONArray vacations;


}
