/*
 * Receives microphone volume levels; the default ignores them.
 */
package com.taobao.trip.nlsclient;

public class VoiceStageListener {
    public void onVoiceVolume(int vol){}
}
