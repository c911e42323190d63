package mivevan.android.appbundle.core;

import java.util.Set;

/**
 * Install manager registered with {@link AabFramework}; reports the splits it is installing.
 */
public interface IAabModuleInstallManager {

    Set<String> getInstallingSplits();
}
