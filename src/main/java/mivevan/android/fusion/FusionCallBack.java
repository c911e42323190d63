/*
 * Base listener for a message's lifecycle, with empty default hooks that subclasses override as
 * needed. It can be tied to a Fragment, which is held weakly so the listener does not keep it from
 * being collected.
 */
package mivevan.android.fusion;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * 分离式调用回调，用于监听触发状态
 */
public abstract class FusionCallBack {
    protected WeakReference<Fragment> mFusionFrg;

    /**
     * 获取关联的fragment
     *
     * @return fragment，未设置或已被回收时为null
     */
    public Fragment getFragment() {
        if (mFusionFrg != null) {
            return mFusionFrg.get();
        }
        return null;
    }

    public FusionCallBack(Fragment fusionFrg) {
        // A null fragment still gets a wrapper here, so getFragment then returns null.
        this.mFusionFrg = new WeakReference<>(fusionFrg);
    }

    public FusionCallBack() {
    }

    public void onStart() {
    }

    public void onProgress(FusionMessage msg) {
    }

    public void onFinish(FusionMessage msg) {
    }

    public void onFailed(FusionMessage msg) {
    }

    public void onCancel() {
    }
}
