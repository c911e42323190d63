package com.taobao.trip.home.dinamicx.jim.datacenter.fastbase;

/**
 * Result of a fetch task. code is its priority: FetchTaskManager keeps the result with the
 * highest code, and Integer.MAX_VALUE marks the final one.
 */
public class FetchTaskResult<T> {
    public int code;
    public T data;
    public int errorCode;
    public String errorMsg;
    public String message;
    public int status;
}
