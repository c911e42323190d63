/*
 * Builds per-split SplitDexClassLoader instances and installs dex paths into the class loader that
 * loaded SplitLoader, skipping paths already listed in SplitLoaderImpl.loadedPaths. Because that
 * set is shared, a path installed through either loader class is skipped by the other.
 */
package mivevan.android.appbundle.core.splitload;

import android.content.Context;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class SplitLoaderImpl2 extends SplitLoader {
    private static transient ISurgeon $surgeonFlag;

    SplitLoaderImpl2(final Context context) {
        super(context);
    }

    @Override
    SplitDexClassLoader createDexClassLoader(final String which, @Nullable final List<String> dexes, final File optimizedDirectory,
                                             @Nullable final File librarySearchPath, @Nullable final List<String> optionalDexes) throws SplitLoadException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (SplitDexClassLoader) surgeon.surgeon$dispatch("2", new Object[]{this, which, dexes, optimizedDirectory, librarySearchPath, optionalDexes});
        }
        try {
            // Failures are wrapped as SplitLoadException code -27, the same code SplitLoaderImpl
            // uses.
            return SplitDexClassLoader.create(which, dexes, optimizedDirectory, librarySearchPath, optionalDexes);
        } catch (final Throwable e) {
            throw new SplitLoadException(-27, e);
        }
    }

    @Override
    void installDexes(@Nullable final List<String> dexes, final File optimizedDirectory,
                      @Nullable final File librarySearchPath) throws SplitLoadException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, dexes, optimizedDirectory, librarySearchPath});
            return;
        }
        final ArrayList<String> filteredDexes = new ArrayList<String>();
        // Locks the set owned by SplitLoaderImpl, so the check-then-add is atomic across both
        // loader classes.
        synchronized (SplitLoaderImpl.loadedPaths) {
            // Null input becomes an empty list. A path repeated within one call is kept once, and
            // each path is recorded before it is loaded.
            for (final String dex : dexes != null ? dexes : new ArrayList<String>()) {
                if (!SplitLoaderImpl.loadedPaths.contains(dex)) {
                    filteredDexes.add(dex);
                    SplitLoaderImpl.loadedPaths.add(dex);
                }
            }
        }

        // Only newly seen paths trigger any work; libraries are loaded first, then the dexes.
        if (filteredDexes.size() > 0) {
            final ClassLoader loader = SplitLoader.class.getClassLoader();
            loadLibraries(loader, librarySearchPath);
            loadDexes(loader, filteredDexes, optimizedDirectory);
        }
    }
}
