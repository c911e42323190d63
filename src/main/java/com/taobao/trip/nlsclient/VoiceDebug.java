/*
 * Holds only a static hook field and has no methods.
 */
package com.taobao.trip.nlsclient;

import com.alibaba.surgeon.bridge.ISurgeon;

public class VoiceDebug {

	private static transient ISurgeon $surgeonFlag = null;
}
