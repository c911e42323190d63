/*
 * Turns an error code into a monitor-info object describing a combined element, an independent
 * element or a node. One code per method is built locally: 2001 for combined elements, and 3001
 * for independent elements and for nodes. Every other code is passed to an optional error service
 * taken from the shared container. The element methods can therefore return null, while the node
 * method always falls back to a locally built object.
 */
package com.taobao.stable.probe.sdk.monitor.error;

import com.taobao.stable.probe.sdk.core.StableProbeContainer;
import com.taobao.stable.probe.sdk.monitor.info.StableProbeElementMonitorInfo;
import com.taobao.stable.probe.sdk.monitor.info.StableProbeNodeMonitorInfo;
import com.taobao.stable.probe.sdk.service.StableProbeErrorService;
import com.taobao.stable.probe.sdk.treelog.element.CombinedElement;
import com.taobao.stable.probe.sdk.treelog.element.IndependentElement;

/**
 *
 * 根据错误码获取错误信息
 *
 */
public class StableProbeMonitorErrorFactory {
	/**
	 * This is looked up once, when the class loads, and may be null if the container has no such
	 * service, so every delegation checks it first.
	 */
	private static StableProbeErrorService errorService = StableProbeContainer.getInstance()
			.getService(StableProbeErrorService.class);

	/**
	 * 根据错误码获取组合元素信息
	 *
	 * @param errorCode 错误码
	 * @param ce 组合元素
	 * @return 组合元素错误信息
	 */
	public static StableProbeElementMonitorInfo getCombinedErrorInfo(int errorCode, CombinedElement ce) {
		StableProbeElementMonitorInfo einfo = null;

		switch (errorCode) {
			case 2001:
				einfo = new StableProbeElementMonitorInfo(ce);
				einfo.errorCode(errorCode);
				break;

			default:
				// With no service registered, any code other than 2001 leaves einfo null, and null
				// is what the caller receives.
				if (errorService != null) {
					einfo = errorService.getCombinedErrorInfo(errorCode, ce);
				}
		}
		return einfo;
	}

	/**
	 * 根据错误码获取独立元素信息
	 *
	 * @param errorCode 错误码
	 * @param ie 独立元素
	 * @return 独立元素错误信息
	 */
	public static StableProbeElementMonitorInfo getIndependentErrorInfo(int errorCode, IndependentElement ie) {
		StableProbeElementMonitorInfo einfo = null;

		switch (errorCode) {
			case 3001:
				einfo = new StableProbeElementMonitorInfo(ie);
				einfo.errorCode(errorCode);
				break;
			default:
				if (errorService != null) {
					// The service may also return null here; unlike the node path, nothing
					// replaces that result.
					einfo = errorService.getIndependentErrorInfo(errorCode, ie);
				}
		}
		return einfo;
	}

	/**
	 * 根据错误码获取节点信息
	 *
	 * @param errorCode 错误码
	 * @return 节点错误信息
	 */
	public static StableProbeNodeMonitorInfo getNodeErrorInfo(int errorCode) {
		StableProbeNodeMonitorInfo ninfo = null;

		switch (errorCode) {
			case 3001:
				ninfo = new StableProbeNodeMonitorInfo(null);
				ninfo.rootNode(null).errorCode(errorCode);
				break;
			default:
				if (errorService != null) {
					// The service is given null for both of the other arguments, so it sees only
					// the code.
					ninfo = errorService.getNodeErrorInfo(errorCode, null, null);
				}
		}
		// This fallback guarantees a non-null result, so a code that neither the switch nor the
		// service handles still gets an object carrying that code.
		if (ninfo == null) {
			ninfo = new StableProbeNodeMonitorInfo(null);
			ninfo.rootNode(null).errorCode(errorCode);
		}
		return ninfo;
	}
}
