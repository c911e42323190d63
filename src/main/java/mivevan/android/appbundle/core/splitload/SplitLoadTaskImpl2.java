/*
 * Supplies the loaders for a split-load task, with SplitLoaderImpl2 as the main loader and
 * SplitLoaderImpl as the alternate, and resolves a class loader per split. In obtainClassLoader,
 * mode 1 reuses or builds a SplitDexClassLoader through the alternate loader and registers it in
 * SplitApplicationLoaders. Every other mode installs the dexes into the class loader that loaded
 * SplitLoadTask. releaseClassLoader only clears the valid flag of a SplitDexClassLoader. Each
 * method first defers to the $surgeonFlag dispatch for its key when that dispatch is supported.
 */
package mivevan.android.appbundle.core.splitload;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appbundle.core.splitload.listener.OnSplitLoadListener;

import java.io.File;
import java.util.List;

public final class SplitLoadTaskImpl2 extends SplitLoadTask {
    private static transient ISurgeon $surgeonFlag;

    SplitLoadTaskImpl2(@NonNull SplitLoadManager splitLoadManager, @NonNull List<Intent> splitRequests, @Nullable OnSplitLoadListener splitLoadListener) {
        super(splitLoadManager, splitRequests, splitLoadListener);
    }

    @Override
    public SplitLoader createLoader() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (SplitLoader) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // 创建Loader
        return new SplitLoaderImpl2(getAppContext());
    }

    @Override
    public ClassLoader obtainClassLoader(final String splitName, final int mode, final List<String> dexes, final File optimizedDirectory, final File librarySearchPath, final List<String> adDexes) throws SplitLoadException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (ClassLoader) surgeon.surgeon$dispatch("4", new Object[]{this, splitName, mode, dexes, optimizedDirectory, librarySearchPath, adDexes});
        }
        ClassLoader classLoader;
        // Only mode 1 gets its own loader here. Any other value, such as 0 or 2, falls through to
        // the shared install path.
        if (mode == 1) {
            classLoader = SplitApplicationLoaders.getInstance().getClassLoader(splitName);
            if (classLoader == null) {
                // Built by getAltSplitLoader rather than getSplitLoader, then flagged valid and
                // registered, so a later call with the same split name is answered by the lookup
                // above.
                classLoader = getAltSplitLoader().createDexClassLoader(splitName, dexes, optimizedDirectory, librarySearchPath, adDexes);
                ((SplitDexClassLoader) classLoader).setValid(true);
                SplitApplicationLoaders.getInstance().addClassLoader(((SplitDexClassLoader) classLoader));
            }
        } else {
            // Dexes go into the class loader of SplitLoadTask, so the returned loader is the same
            // object for every split handled in this mode.
            getSplitLoader().installDexes(dexes, optimizedDirectory, librarySearchPath);
            classLoader = SplitLoadTask.class.getClassLoader();
        }
        return classLoader;
    }

    @Override
    public void releaseClassLoader(final ClassLoader classLoader) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, classLoader});
            return;
        }
        // Mark old split loader invalid.
        if (classLoader instanceof SplitDexClassLoader) {
            ((SplitDexClassLoader) classLoader).setValid(false);
        }
    }

    /**
     * Pairs with createLoader: here the alternate loader is a SplitLoaderImpl.
     */
    public SplitLoader createAltLoader() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (SplitLoader) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return new SplitLoaderImpl(getAppContext());
    }
}
