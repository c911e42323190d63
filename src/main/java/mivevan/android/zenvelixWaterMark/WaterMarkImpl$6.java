package mivevan.android.zenvelixWaterMark;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.io.File;

/**
 * Deletes the saved watermark directory and its files on a background thread. The impl argument is
 * not used.
 */
public class WaterMarkImpl$6 implements Runnable {
    private static transient ISurgeon $surgeonFlag;

    WaterMarkImpl$6(WaterMarkImpl impl) {
    }

    @Override
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        try {
            // Same lock as the save and load tasks, so the directory is not removed while the PNG
            // is being written or read.
            synchronized (WaterMarkImpl.class) {
                String filePath = StaticContext.context().getFilesDir().getAbsolutePath() + File.separator + "watermark";
                File file = new File(filePath);
                if (file.exists() && file.isDirectory()) {
                    // 目录非空时无法删除，先删除其中的文件
                    File[] children = file.listFiles();
                    if (children != null) {
                        for (File child : children) {
                            child.delete();
                        }
                    }
                    // Returns false if any child could not be deleted. The result is only logged.
                    boolean delete = file.delete();
                    UniApi.getLogger().d("WaterMarkImpl", "removeLocalImage delete:" + delete);
                }
            }
        } catch (Exception e) {
            UniApi.getLogger().e("WaterMarkImpl", e);
        }
    }
}
