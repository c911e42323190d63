/*
 * Contract for a split-load task: supplying its SplitLoader, obtaining and releasing a class
 * loader for a split by name and mode, and preparing a split by feature name.
 */
package mivevan.android.appbundle.core.splitload;

import java.io.File;
import java.util.List;

interface SplitLoaderWrapper {

    SplitLoader createLoader();

    ClassLoader obtainClassLoader(final String splitName, final int mode, final List<String> dexes, final File optimizedDirectory, final File librarySearchPath, final List<String> adDexes) throws SplitLoadException;

    void releaseClassLoader(final ClassLoader classLoader);

    void prepareSplit(final String feature) throws SplitLoadException;

}
