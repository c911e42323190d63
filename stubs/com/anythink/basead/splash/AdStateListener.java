// Stand-in for com.anythink.basead.splash.AdStateListener of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.splash;

public interface AdStateListener {
}
