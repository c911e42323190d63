/*
 * Lists the two voice recognition backends that can be chosen.
 */
package com.zenvelix.android.fliggyai.aiask;

public enum VoiceRecognitionType {

    PUBLIC_YUN,

    BAI_LIAN
}
