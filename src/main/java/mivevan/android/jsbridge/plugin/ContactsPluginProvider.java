/*
 * Supplies a new ContactsPlugin instance on every provide() call.
 */
package mivevan.android.jsbridge.plugin;

import mivevan.android.getit.ServiceProvider;

public class ContactsPluginProvider implements ServiceProvider {
    @Override
    public Object provide() {
        return new ContactsPlugin();
    }
}
