package mivevan.android.poplayer;

import android.content.Context;

import mivevan.android.launchman.inittask.InitTask;

/**
 * Builds the poplayer's web view ahead of the first layer.
 */
public class InitPoplayerWebview implements InitTask {
    @Override
    public void execute(Context context) {
        PoplayerFactory.getInstance().preRender(0);
    }
}
