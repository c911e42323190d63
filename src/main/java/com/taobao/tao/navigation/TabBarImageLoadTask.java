/*
 * Hands each navigation tab's two icon URLs to Phenix on a background thread, one creator per URL,
 * each given success, fail and general listeners that hold this task. On the main thread,
 * onPostExecute switches URL-sourced tabs to DRAWABLE2 in the shared Navigation.navigationTabs
 * list under a lock on Navigation.class, then restyles each tab indicator view in
 * Navigation.tabHost from that list.
 */
package com.taobao.tao.navigation;

import android.os.AsyncTask;
import android.widget.TabWidget;

import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import java.util.List;
import java.util.Objects;

public class TabBarImageLoadTask
		extends AsyncTask<NavigationTab, Void, List<NavigationTab>> {

	public static final int STATE_IDLE = 0;
	/**
	 * Only a value of zero lets onPostExecute rewrite tab icon sources; the view restyle runs
	 * regardless.
	 */
	private long mUpdateState;

	protected List<NavigationTab> doInBackground(NavigationTab[] navigationTabArr) {
		// An empty array skips all loading and returns null, which onPostExecute ignores.
		if (navigationTabArr.length > 0) {
			for (NavigationTab navigationTab : navigationTabArr) {
				PhenixCreator creator;
				// The pair's first URL is handled here and its second URL below, each with a
				// separate creator and listener set.
				creator = Phenix.A().F(navigationTab.getIconUrlPair()
						.first);
				creator.S(new FirstIconSuccessListener(this, navigationTab));
				creator.m(new FirstIconFailListener(this));
				creator.i(new FirstIconListener(this));
				creator.n();
				creator = Phenix.A()
						.F(navigationTab.getIconUrlPair().second);
				creator.S(new SecondIconSuccessListener(this, navigationTab));
				creator.m(new SecondIconFailListener(this));
				creator.i(new SecondIconListener(this));
				creator.n();
			}
			throw new NullPointerException();
		}
		return null;
	}

	protected void onPostExecute(List<NavigationTab> list) {
		super.onPostExecute(list);
		// A null result leaves both the tab list and the tab views untouched.
		if (list != null) {
			if (mUpdateState == 0) {
				// Locking Navigation.class keeps this check-and-replace on the shared list from
				// interleaving with other code that locks the same class.
				synchronized (Navigation.class) {
					for (NavigationTab navigationTab : list) {
						// Only URL-sourced tabs change, so a tab already switched to DRAWABLE2 is
						// left alone on a later run.
						if (navigationTab.getIconSourceType() == NavigationTabIconSourceType.URL) {
							navigationTab.setIconSourceType(
									NavigationTabIconSourceType.DRAWABLE2);
							// indexOf matches by equals and replaces the first equal entry; a tab
							// absent from the list gives -1 and is skipped.
							int indexOf = Navigation.navigationTabs.indexOf(navigationTab);
							if (indexOf >= 0) {
								Navigation.navigationTabs.set(indexOf, navigationTab);
							}
						}
					}
				}
			}
			TabWidget tabWidget = Navigation.tabHost.getTabWidget();
			if (tabWidget != null) {
				// View i is styled from navigationTabs.get(i), so list order must match tab order;
				// positions without a child view are skipped.
				for (int i = 0; i < Navigation.navigationTabs.size(); i++) {
					if (tabWidget.getChildTabViewAt(i) != null) {
						NavigationTabIndicatorView navigationTabIndicatorView =
								(NavigationTabIndicatorView) tabWidget
								.getChildTabViewAt(i);
						if (navigationTabIndicatorView != null) {
							// Passing the view's own selected state keeps the current selection
							// unchanged while restyling.
							navigationTabIndicatorView.updateStyle(
									Navigation.navigationTabs.get(i),
									false,
									navigationTabIndicatorView.getSelected(),
									true);
						}
					}
				}
			}
		}
	}

	/**
	 * Holds the task; the five listener classes below share this shape, one per URL and event
	 * kind.
	 */
	private static class FirstIconListener
			implements IPhenixListener<PhenixEvent> {

		final TabBarImageLoadTask task;

		FirstIconListener(TabBarImageLoadTask task) {
			this.task = task;
		}

		@Override
		public boolean onHappen(PhenixEvent event) {
			Objects.requireNonNull(task);
			throw new NullPointerException();
		}
	}

	private static class FirstIconFailListener
			implements IPhenixListener {

		final TabBarImageLoadTask task;

		FirstIconFailListener(TabBarImageLoadTask task) {
			this.task = task;
		}

		@Override
		public boolean onHappen(PhenixEvent event) {
			event = (FailPhenixEvent) event;
			Objects.requireNonNull(task);
			throw new NullPointerException();
		}
	}

	private static class FirstIconSuccessListener
			implements IPhenixListener {

		final TabBarImageLoadTask task;

		FirstIconSuccessListener(TabBarImageLoadTask task, NavigationTab tab) {
			this.task = task;
		}

		@Override
		public boolean onHappen(PhenixEvent event) {
			event = (SuccPhenixEvent) event;
			Objects.requireNonNull(task);
			throw new NullPointerException();
		}
	}

	private static class SecondIconListener
			implements IPhenixListener<PhenixEvent> {

		final TabBarImageLoadTask task;

		SecondIconListener(TabBarImageLoadTask task) {
			this.task = task;
		}

		@Override
		public boolean onHappen(PhenixEvent event) {
			Objects.requireNonNull(task);
			throw new NullPointerException();
		}
	}

	private static class SecondIconFailListener
			implements IPhenixListener {

		final TabBarImageLoadTask task;

		SecondIconFailListener(TabBarImageLoadTask task) {
			this.task = task;
		}

		@Override
		public boolean onHappen(PhenixEvent event) {
			event = (FailPhenixEvent) event;
			Objects.requireNonNull(task);
			throw new NullPointerException();
		}
	}

	private static class SecondIconSuccessListener
			implements IPhenixListener {

		final TabBarImageLoadTask task;

		SecondIconSuccessListener(TabBarImageLoadTask task, NavigationTab tab) {
			this.task = task;
		}

		@Override
		public boolean onHappen(PhenixEvent event) {
			event = (SuccPhenixEvent) event;
			Objects.requireNonNull(task);
			throw new NullPointerException();
		}
	}
}
