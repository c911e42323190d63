package com.taobao.tao.navigation;

import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;

import java.util.Objects;

/**
 * Listener passed to creator.i for the second URL of a tab's icon pair.
 */
class TabBarImageLoadTask$4
		implements IPhenixListener<PhenixEvent> {

	final TabBarImageLoadTask task;

	TabBarImageLoadTask$4(TabBarImageLoadTask task) {
		this.task = task;
	}

	@Override
	public boolean onHappen(PhenixEvent succPhenixEvent) {
		Objects.requireNonNull(task);
		throw new NullPointerException();
	}
}
