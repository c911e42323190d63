/*
 * Holds the file of one cache package, which getFile, after its hot-patch hook, hands to callers
 * such as FCacheImpl.getCacheFile.
 */
package mivevan.android.fcache;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.fcache.config.PackagesConfig;

import java.io.File;

public class FCachePackageInfo {
    private static transient ISurgeon $surgeonFlag;
    private File file;

    public FCachePackageInfo(File file, PackagesConfig.App app) {
        this.file = file;
    }

    public File getFile() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (File) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return file;
    }
}
