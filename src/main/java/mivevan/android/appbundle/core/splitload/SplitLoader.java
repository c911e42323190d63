/*
 * Base for the split loaders. It holds the application Context and wraps the compat helpers that
 * push a split's resources, native library path and dex files into a given ClassLoader. Subclasses
 * decide where dexes go through installDexes and how a per-split loader is built through
 * createDexClassLoader, calling loadLibraries and then loadDexes themselves. Any Throwable from a
 * helper is rethrown as SplitLoadException with a fixed code: -21 for resources, -22 for libraries
 * and -23 for dexes.
 */
package mivevan.android.appbundle.core.splitload;

import android.content.Context;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 安装器，将外面的which传递进来，安装到ClassLoader中
 */
public abstract class SplitLoader {
    private static transient ISurgeon $surgeonFlag;

    private final Context context;

    /**
     * Package-private, so only classes in this package can create subclasses.
     */
    SplitLoader(final Context context) {
        this.context = context;
    }

    final void loadResources(final String which) throws SplitLoadException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, which});
            return;
        }
        try {
            // Passes the stored Context together with its current Resources, so the resources of
            // the split named by which are loaded against that object.
            SplitCompatResourcesLoader.loadResources(context, context.getResources(), which);
        } catch (final Throwable e) {
            throw new SplitLoadException(-21, e);
        }
    }

    /**
     * Installs dex files to ClassLoader
     *
     * @param dexes             dex files to install
     * @param dexOutputDir      odex files directory
     * @param librarySearchPath libraries search path
     */
    abstract void installDexes(@Nullable final List<String> dexes, final File dexOutputDir,
                               @Nullable final File librarySearchPath) throws SplitLoadException;

    //创建ClassLoader
    abstract SplitDexClassLoader createDexClassLoader(final String which, @Nullable final List<String> dexes, final File dexOutputDir,
                                                      @Nullable final File libraryPath, @Nullable final List<String> optionalDexes) throws SplitLoadException;

    /**
     * 加载dex文件
     */
    protected void loadDexes(final ClassLoader loader, final List<String> dexes,
                             final File optimizedDirectory) throws SplitLoadException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, loader, dexes, optimizedDirectory});
            return;
        }
        // dexes must not be null here because its size is read first. The paths are turned into
        // File objects in their original order.
        final ArrayList<File> files = new ArrayList<>(dexes.size());
        for (final String dex : dexes) {
            files.add(new File(dex));
        }
        try {
            // The same dexes pass through two loaders in turn. If the first throws, the second
            // never runs and the error becomes code -23.
            SplitCompatDexLoader.load(loader, optimizedDirectory, files);
            SplitUnKnownFileTypeDexLoader.load(loader, dexes, optimizedDirectory);
        } catch (final Throwable e) {
            throw new SplitLoadException(-23, e);
        }
    }

    /**
     * 加载库文件路径
     */
    protected void loadLibraries(final ClassLoader loader,
                                 final File librarySearchPath) throws SplitLoadException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, loader, librarySearchPath});
            return;
        }
        // A null path is skipped without error. Only a failure inside SplitCompatLibraryLoader
        // produces code -22.
        if (librarySearchPath != null) {
            try {
                SplitCompatLibraryLoader.load(loader, librarySearchPath);
            } catch (final Throwable e) {
                throw new SplitLoadException(-22, e);
            }
        }
    }
}
