/*
 * Switches the activity to a density derived from a 375 design width when it is created and
 * resumed, and back to the system density when it is paused or destroyed. All density work is
 * delegated to the shared DensityBoss instance.
 */
package mivevan.android.page;

import android.os.Bundle;

public abstract class BaseFitDensityActivity extends BaseActivity {

    private final DensityBoss densityBoss = DensityBoss.getInstance();

    /**
     * 根据屏幕尺寸计算出的指定目标大小
     *
     * @param designDpi 设计稿上的标清dpi
     * @param fit       是否全部适配 true 则会按照{@code designDpi}转换成最终dpi，false则只会调整字体度量
     */
    public final void configDensity(final float designDpi, final boolean fit) {
        densityBoss.fitScreen(BaseFitDensityActivity.this, designDpi, fit);
    }

    /**
     * 注册Density管理
     */
    public final void openDensityBoss() {
        densityBoss.applyCustomDensity(BaseFitDensityActivity.this, true);
    }

    /**
     * 释放Density管理
     */
    public final void closeDensityBoss() {
        densityBoss.applySystemDensity(BaseFitDensityActivity.this, true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Configures and applies the custom density before super.onCreate, so the density is
        // already in place when the base class's creation runs.
        configDensity(375, true);
        openDensityBoss();
        super.onCreate(savedInstanceState);
    }

    /**
     * Set by onPause and cleared by onResume, so that onDestroy can tell whether the system
     * density was already restored.
     */
    private boolean onPause = false;

    @Override
    protected void onResume() {
        onPause = false;
        densityBoss.refresh(BaseFitDensityActivity.this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        onPause = true;
        densityBoss.useSystemDensity(BaseFitDensityActivity.this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Restores the system density only if onPause has not already done so, which avoids
        // restoring it twice.
        if (!onPause) {
            densityBoss.useSystemDensity(BaseFitDensityActivity.this);
        }
        super.onDestroy();
    }

    @Override
    public abstract String getPageName();

    @Override
    public abstract String getPageSpmCnt();
}
