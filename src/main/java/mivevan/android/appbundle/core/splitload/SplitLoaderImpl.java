/*
 * Loads split code either into a new SplitDexClassLoader or directly into the class loader that
 * loaded SplitLoader. installDexes uses the static loadedPaths set so that each dex path reaches
 * loadDexes at most once. SplitLoaderImpl2 consults the same set.
 */
package mivevan.android.appbundle.core.splitload;

import android.content.Context;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class SplitLoaderImpl extends SplitLoader {
    private static transient ISurgeon $surgeonFlag;

    /**
     * 已经处理好的文件路径
     */
    public static volatile HashSet<String> loadedPaths = new HashSet<String>();

    SplitLoaderImpl(final Context context) {
        super(context);
    }

    @Override
    SplitDexClassLoader createDexClassLoader(final String feature, @Nullable final List<String> dexes, final File optimizedDirectory,
                                             @Nullable final File librarySearchPath, @Nullable final List<String> optionalDexes) throws SplitLoadException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (SplitDexClassLoader) surgeon.surgeon$dispatch("1", new Object[]{this, feature, dexes, optimizedDirectory, librarySearchPath, optionalDexes});
        }
        try {
            // Any Throwable from creation is reported as SplitLoadException code -27.
            return SplitDexClassLoader.create(feature, dexes, optimizedDirectory, librarySearchPath, optionalDexes);
        } catch (final Throwable e) {
            throw new SplitLoadException(-27, e);
        }
    }

    /**
     * 安装dex和lib的依赖
     *
     * @param dexes              dex文件路径
     * @param optimizedDirectory odex目录
     * @param librarySearchPath  libpath路径
     */
    @Override
    void installDexes(@Nullable final List<String> dexes, final File optimizedDirectory,
                      @Nullable final File librarySearchPath) throws SplitLoadException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, dexes, optimizedDirectory, librarySearchPath});
            return;
        }
        //源文件路径集合
        final ArrayList<String> filteredDexes = new ArrayList<String>();

        // The check and the add happen under one lock, so two threads given the same path cannot
        // both pick it up. A path is recorded before loading, so if loadDexes then fails, the path
        // stays recorded and a later call skips it.
        synchronized (loadedPaths) {
            //加锁，只允许一个线程处理
            for (final String dex : dexes != null ? dexes : new ArrayList<String>()) {
                if (!loadedPaths.contains(dex)) {
                    filteredDexes.add(dex);
                    loadedPaths.add(dex);
                }
            }
        }
        // Libraries are added before dexes. Neither step runs when every path was already loaded,
        // so a call with only known dexes does not register librarySearchPath.
        if (filteredDexes.size() > 0) {
            final ClassLoader loader = SplitLoader.class.getClassLoader();
            loadLibraries(loader, librarySearchPath);
            loadDexes(loader, filteredDexes, optimizedDirectory);
        }
    }
}
