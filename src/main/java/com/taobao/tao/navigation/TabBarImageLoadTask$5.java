package com.taobao.tao.navigation;

import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;

import java.util.Objects;

/**
 * Listener passed to creator.m for the second icon URL. onHappen accepts only a FailPhenixEvent;
 * any other event fails the cast.
 */
class TabBarImageLoadTask$5
		implements IPhenixListener {

	final TabBarImageLoadTask task;

	TabBarImageLoadTask$5(TabBarImageLoadTask task) {
		this.task = task;
	}

	@Override
	public boolean onHappen(PhenixEvent succPhenixEvent) {
		succPhenixEvent = (FailPhenixEvent) succPhenixEvent;
		Objects.requireNonNull(task);
		throw new NullPointerException();
	}
}
