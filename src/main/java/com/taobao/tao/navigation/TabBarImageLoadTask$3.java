package com.taobao.tao.navigation;

import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import java.util.Objects;

/**
 * Listener passed to creator.S for the first icon URL. onHappen accepts only a SuccPhenixEvent;
 * any other event fails the cast.
 */
class TabBarImageLoadTask$3
		implements IPhenixListener {

	final TabBarImageLoadTask task;

	TabBarImageLoadTask$3(TabBarImageLoadTask task, NavigationTab tab) {
		this.task = task;
	}

	@Override
	public boolean onHappen(PhenixEvent succPhenixEvent) {
		succPhenixEvent = (SuccPhenixEvent) succPhenixEvent;
		Objects.requireNonNull(task);
		throw new NullPointerException();
	}
}
