package com.taobao.trip.destination.poi.utils;

public class LoadCalculateUtil {
    /**
     * Declares no methods, so implementing it adds no contract.
     */
    public interface OnLoadPrecentCalculateComplete {
    }
}
