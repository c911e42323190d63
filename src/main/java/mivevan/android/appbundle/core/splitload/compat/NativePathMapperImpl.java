/*
 * Maps a native library path to its compat path through one of two mappers, chosen once in the
 * constructor. Every mapping call is serialized on this instance.
 */
package mivevan.android.appbundle.core.splitload.compat;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appbundle.core.common.AbiUtil;

public class NativePathMapperImpl implements NativePathMapper {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Fixed for the object's lifetime; all mapping goes through it under the instance lock.
     */
    private final NativePathMapper mapper;

    public NativePathMapperImpl(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        // PathMapperV21 is chosen only below Android M when AbiUtil.isCompatAbi holds; otherwise
        // PathMapperAbove21 is used. A supported dispatch replaces this test with its Boolean
        // result.
        if (InstrumentAPI.support(surgeon, "2")
                ? ((Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, context})).booleanValue()
                : Build.VERSION.SDK_INT < Build.VERSION_CODES.M && AbiUtil.isCompatAbi(context)) {
            mapper = new PathMapperV21(context);
        } else {
            mapper = new PathMapperAbove21(context);
        }
    }

    @Override
    public String mapPath(String originPath, String compatPath) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this, originPath, compatPath});
        }
        // If either path is null or empty, the mapper is skipped and compatPath is returned
        // unchanged, even when compatPath is the empty one.
        if (TextUtils.isEmpty(originPath) || TextUtils.isEmpty(compatPath)) {
            return compatPath;
        }
        synchronized (this) {
            return mapper.mapPath(originPath, compatPath);
        }
    }
}
