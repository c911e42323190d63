/*
 * Supplies a new RegisterAccsEventPlugin instance on each provide call.
 */
package mivevan.android.jsbridge.plugin;

import mivevan.android.getit.ServiceProvider;

public class RegisterAccsEventPluginProvider implements ServiceProvider {

	@Override
	public Object provide() {
		return new RegisterAccsEventPlugin();
	}

}
