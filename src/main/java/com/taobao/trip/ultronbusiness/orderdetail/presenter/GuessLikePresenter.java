/*
 * Lets a hotpatch runtime supply the handling of ViewPager page-change events and of request
 * callbacks. Each method reads its class's $surgeonFlag and asks InstrumentAPI whether that hook
 * handles the method's string index. If it does, the method passes the receiver first, then its
 * arguments in declaration order, to surgeon$dispatch. Indices are numbered per class, so "3" is
 * onPageScrollStateChanged in the page listener but onCancel in PlainRequestCallBack.
 */
package com.taobao.trip.ultronbusiness.orderdetail.presenter;

import com.alibaba.surgeon.bridge.ISurgeon;
import androidx.viewpager.widget.ViewPager;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import mivevan.android.uniapi.UniApi;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import com.taobao.trip.ultronbusiness.orderdetail.utils.DetailTrackUtils;

/**
 * Only the hotpatch hook lives here; each method in the nested classes below checks its own hook
 * before running.
 */
public class GuessLikePresenter {
    // Set by the hotpatch runtime to take over methods of this class.
    private static transient ISurgeon $surgeonFlag;

    /**
     * Hands each page scroll, settle and selection event to this class's hook under indices "1" to
     * "3".
     */
    private static class GuessLikePageChangeListener implements ViewPager.OnPageChangeListener
    {
        // Set by the hotpatch runtime to take over methods of this class.
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onPageScrollStateChanged(int state)
        {
            // The hook is read once into a local, so the support check and the dispatch use the
            // same object even if the static field is reassigned between them.
            ISurgeon surgeon = $surgeonFlag;
            // Without hook support the state change is ignored and the method simply returns.
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this, state});
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                // The int, float and int are autoboxed into the array after this, so the patched
                // code must unpack them in that order.
                surgeon.surgeon$dispatch("1", new Object[]{this, position, positionOffset, positionOffsetPixels});
            }
        }

        @Override
        public void onPageSelected(int position)
        {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "2")) {
                UniApi.getLog().w("####", "onPageSelected " + position);
                throw null;
            }
            surgeon.surgeon$dispatch("2", new Object[]{this, position});
        }
    }

    /**
     * Hands finish, fail and cancel notifications to the hook: onFinish is "1", onFailed "2" and
     * onCancel "3".
     */
    private static class PlainRequestCallBack extends FusionCallBack
    {
        // Set by the hotpatch runtime to take over methods of this class.
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onCancel()
        {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "3")) {
                super.onCancel();
                throw null;
            }
            surgeon.surgeon$dispatch("3", new Object[]{this});
        }

        @Override
        public void onFailed(FusionMessage message)
        {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "2")) {
                super.onFailed(message);
                throw null;
            }
            surgeon.surgeon$dispatch("2", new Object[]{this, message});
        }

        @Override
        public void onFinish(FusionMessage message)
        {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "1")) {
                super.onFinish(message);
                throw null;
            }
            surgeon.surgeon$dispatch("1", new Object[]{this, message});
        }
    }

    /**
     * Unlike PlainRequestCallBack, this also overrides onStart, so the indices shift: onStart is
     * "1", onFinish "2", onFailed "3" and onCancel "4".
     */
    private static class TrackedRequestCallBack extends FusionCallBack
    {
        // Set by the hotpatch runtime to take over methods of this class.
        private static transient ISurgeon $surgeonFlag;
        GuessLikePresenter presenter;

        @Override
        public void onCancel()
        {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "4")) {
                super.onCancel();
                throw null;
            }
            surgeon.surgeon$dispatch("4", new Object[]{this});
        }

        @Override
        public void onFailed(FusionMessage message)
        {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "3")) {
                super.onFailed(message);
                // Reports the failure message to DetailTrackUtils under code "1003" after the base
                // class has handled it.
                DetailTrackUtils.reportFailure("1003", message);
                throw null;
            }
            surgeon.surgeon$dispatch("3", new Object[]{this, message});
        }

        @Override
        public void onFinish(FusionMessage message)
        {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "2")) {
                super.onFinish(message);
                throw null;
            }
            surgeon.surgeon$dispatch("2", new Object[]{this, message});
        }

        /**
         * Runs when the request starts; the hook receives only the callback itself.
         */
        @Override
        public void onStart()
        {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "1")) {
                throw null;
            }
            surgeon.surgeon$dispatch("1", new Object[]{this});
        }
    }
}
