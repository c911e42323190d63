package com.taobao.tao.navigation;

import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;

import java.util.Objects;

/**
 * Listener passed to creator.i for the first URL of a tab's icon pair.
 */
class TabBarImageLoadTask$1
		implements IPhenixListener<PhenixEvent> {

	final TabBarImageLoadTask task;

	TabBarImageLoadTask$1(TabBarImageLoadTask task) {
		this.task = task;
	}

	@Override
	public boolean onHappen(PhenixEvent succPhenixEvent) {
		Objects.requireNonNull(task);
		throw new NullPointerException();
	}
}
