/*
 * Phenix failure listener whose onHappen returns false for every event without reading it.
 */
package com.taobao.trip.fliggybuy.buynew.utils;

import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;

public final class ImageLoaderFailListener implements IPhenixListener<FailPhenixEvent> {

	@Override
	public boolean onHappen(FailPhenixEvent event) {
		return false;
	}

}
