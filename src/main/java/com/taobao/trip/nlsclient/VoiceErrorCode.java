/*
 * Maps raw error codes onto the small negative codes that the demo screens react to:
 * 40000000–40000005, 40010001–40010005 and 50000000–50000001 give -4, 14000–14002 give -3, 14022
 * and 422 give -5, and any other code gives -11.
 */
package com.taobao.trip.nlsclient;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * 错误码映射
 */
public class VoiceErrorCode {

	private static transient ISurgeon $surgeonFlag = null;

	public static int mapErrorCode(final int errorCode) {
		if (InstrumentAPI.support($surgeonFlag, "1")) {
			return ((Integer) $surgeonFlag.surgeon$dispatch("1", new Object[]{Integer.valueOf(errorCode)})).intValue();
		} else {
			switch (errorCode) {

				case 40000000:
				case 40000001:
				case 40000002:
				case 40000003:
				case 40000004:
				case 40000005:

				case 40010001:
				case 40010002:
				case 40010003:
				case 40010004:
				case 40010005:

				case 50000000:
				case 50000001:
					return -4;

				case 14000:
				case 14001:
				case 14002:

					return -3;

				case 14022:
				case 422:

					return -5;

				default:

					return -11;

			}
		}
	}
}
