package com.taobao.tao.navigation;

import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;

import java.util.Objects;

/**
 * Listener passed to creator.m for the first icon URL. onHappen accepts only a FailPhenixEvent;
 * any other event fails the cast.
 */
class TabBarImageLoadTask$2
		implements IPhenixListener {

	final TabBarImageLoadTask task;

	TabBarImageLoadTask$2(TabBarImageLoadTask task) {
		this.task = task;
	}

	@Override
	public boolean onHappen(PhenixEvent succPhenixEvent) {
		succPhenixEvent = (FailPhenixEvent) succPhenixEvent;
		Objects.requireNonNull(task);
		throw new NullPointerException();
	}
}
