package com.taobao.trip.nlsclient;

/**
 * The speech service a client uses: recognition (ASR) or synthesis (TTS).
 */
public enum ServiceType {
    ASR,
    TTS
}
