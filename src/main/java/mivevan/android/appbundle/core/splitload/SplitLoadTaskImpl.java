/*
 * Builds the loaders for a split-load task and returns a class loader for each split. createLoader
 * supplies a SplitLoaderImpl and createAltLoader a SplitLoaderImpl2. obtainClassLoader does one of
 * two things: it installs a split's dexes into the class loader that loaded SplitLoadTask, or it
 * reuses or creates a per-split SplitDexClassLoader registered in SplitApplicationLoaders.
 * releaseClassLoader clears the valid flag that obtainClassLoader sets. Each method first checks
 * $surgeonFlag for a dispatch under its own key; when one is supported, it returns that result
 * instead of running its body.
 */
package mivevan.android.appbundle.core.splitload;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appbundle.core.common.SplitLog;
import mivevan.android.appbundle.core.splitload.listener.OnSplitLoadListener;

import java.io.File;
import java.util.List;

public final class SplitLoadTaskImpl extends SplitLoadTask {
    /**
     * Static hook read at the start of each method below. When InstrumentAPI.support accepts it
     * for that method's key, the method's own body is bypassed.
     */
    private static transient ISurgeon $surgeonFlag;

    SplitLoadTaskImpl(@NonNull SplitLoadManager splitLoadManager, @NonNull List<Intent> splitRequests, @Nullable OnSplitLoadListener splitLoadListener) {
        super(splitLoadManager, splitRequests, splitLoadListener);
    }

    @Override
    public SplitLoader createLoader() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (SplitLoader) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // 创建Loader
        return new SplitLoaderImpl(getAppContext());
    }

    @Override
    public ClassLoader obtainClassLoader(final String splitName, final int mode, final List<String> dexes, final File optimizedDirectory, final File librarySearchPath, final List<String> adDexes) throws SplitLoadException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (ClassLoader) surgeon.surgeon$dispatch("4", new Object[]{this, splitName, mode, dexes, optimizedDirectory, librarySearchPath, adDexes});
        }
        ClassLoader classLoader;
        SplitLog.info("SplitLoadTaskImpl", "splieName:" + splitName + ",mode:" + mode);
        // Mode 2 puts the dexes into the loader of SplitLoadTask itself, so every split loaded
        // this way shares one class loader. Any other mode value takes the per-split branch.
        if (mode == 2) {
            getInstallSplitLoader().installDexes(dexes, optimizedDirectory, librarySearchPath);
            classLoader = SplitLoadTask.class.getClassLoader();
        } else {
            // A loader already registered under this split name is returned as is, so repeated
            // loads of one split reuse it instead of building a second.
            classLoader = SplitApplicationLoaders.getInstance().getClassLoader(splitName);
            if (classLoader == null) {
                classLoader = getSplitLoader().createDexClassLoader(splitName, dexes, optimizedDirectory, librarySearchPath, adDexes);
                ((SplitDexClassLoader) classLoader).setValid(true);
                SplitApplicationLoaders.getInstance().addClassLoader(((SplitDexClassLoader) classLoader));
            }
        }
        return classLoader;
    }

    /**
     * Only a SplitDexClassLoader is affected, and only its valid flag changes. The loader is not
     * removed from SplitApplicationLoaders here.
     */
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
     * Supplies the other loader type, SplitLoaderImpl2, alongside the SplitLoaderImpl returned by
     * createLoader.
     */
    public SplitLoader createAltLoader() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (SplitLoader) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return new SplitLoaderImpl2(getAppContext());
    }
}
