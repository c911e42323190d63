package com.taobao.tao.navigation;

import android.os.AsyncTask;
import android.widget.TabWidget;

import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;

import java.util.List;

/**
 * Loads both icon URLs of each tab off the main thread. onPostExecute then restyles the tab bar on
 * the main thread.
 */
public class TabBarImageLoadTask
		extends AsyncTask<NavigationTab, Void, List<NavigationTab>> {

	public static final int STATE_IDLE = 0;
	private long mUpdateState;

	/**
	 * Each tab gets two requests, one per URL in getIconUrlPair, each with its own three
	 * listeners. An empty array returns null, and onPostExecute ignores null.
	 */
	protected List<NavigationTab> doInBackground(NavigationTab[] navigationTabArr) {
		if (navigationTabArr.length > 0) {
			for (NavigationTab navigationTab : navigationTabArr) {
				PhenixCreator creator;
				creator = Phenix.A().F((String) navigationTab.getIconUrlPair()
						.first);
				creator.S(new TabBarImageLoadTask$3(this, navigationTab));
				creator.m(new TabBarImageLoadTask$2(this));
				creator.i(new TabBarImageLoadTask$1(this));
				creator.n();
				creator = Phenix.A()
						.F((String) navigationTab.getIconUrlPair().second);
				creator.S(new TabBarImageLoadTask$6(this, navigationTab));
				creator.m(new TabBarImageLoadTask$5(this));
				creator.i(new TabBarImageLoadTask$4(this));
				creator.n();
			}
			throw new NullPointerException();
		}
		return null;
	}

	protected void onPostExecute(List<NavigationTab> list) {
		super.onPostExecute(list);
		if (list != null) {
			// URL tabs switch to DRAWABLE2 only while mUpdateState equals STATE_IDLE. The views
			// below are restyled either way.
			if (mUpdateState == 0) {
				synchronized (Navigation.class) {
					for (NavigationTab navigationTab : list) {
						if (navigationTab.getIconSourceType() == NavigationTabIconSourceType.URL) {
							navigationTab.setIconSourceType(
									NavigationTabIconSourceType.DRAWABLE2);
							int indexOf = Navigation.navigationTabs.indexOf(navigationTab);
							// A tab that indexOf cannot find by equals is skipped, never appended.
							if (indexOf >= 0) {
								Navigation.navigationTabs.set(indexOf, navigationTab);
							}
						}
					}
				}
			}
			TabWidget tabWidget = Navigation.tabHost.getTabWidget();
			if (tabWidget != null) {
				// Views and navigationTabs are paired by index, so both must keep the same order.
				for (int i = 0; i < Navigation.navigationTabs.size(); i++) {
					if (tabWidget.getChildTabViewAt(i) != null) {
						NavigationTabIndicatorView navigationTabIndicatorView =
								(NavigationTabIndicatorView) tabWidget
								.getChildTabViewAt(i);
						if (navigationTabIndicatorView != null) {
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
}
