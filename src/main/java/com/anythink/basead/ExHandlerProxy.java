/*
 * Forwards listener and ad content registration to a handler taken from the global config when the
 * single instance is built; with no handler, every call does nothing. Null listeners and null
 * content to add are dropped before forwarding, while removeBaseAdContent passes its argument on
 * unchecked. BaseAdContentListener ties one ad info to a data fetch listener so the handler can
 * ask which ad it concerns.
 */
package com.anythink.basead;

import com.anythink.core.api.IExHandlerBaseAd;
import com.anythink.core.common.callback.ExHandlerProvider;
import com.anythink.core.common.model.BaseAdInfo;

public class ExHandlerProxy implements IExHandlerBaseAd {

    private static volatile ExHandlerProxy instance;
    /**
     * Read only in the constructor, so a provider set after the first getInstance call is never
     * picked up.
     */
    private IExHandlerBaseAd delegate;

    private ExHandlerProxy() {
        ExHandlerProvider globalSetting = com.anythink.core.common.callback.GlobalConfig2.getInstance().getExHandlerProvider();
        if (globalSetting != null) {
            delegate = globalSetting.getBaseAdExHandler();
        }
    }

    public static ExHandlerProxy getInstance() {
        if (instance == null) {
            synchronized (ExHandlerProxy.class) {
                if (instance == null) {
                    instance = new ExHandlerProxy();
                }
            }
        }
        return instance;
    }

    @Override
    public void addDataFetchListener(DataFetchListener dataFetchListener) {
        if (delegate != null && dataFetchListener != null) {
            delegate.addDataFetchListener(dataFetchListener);
        }
    }

    @Override
    public void removeDataFetchListener(DataFetchListener dataFetchListener) {
        if (delegate != null && dataFetchListener != null) {
            delegate.removeDataFetchListener(dataFetchListener);
        }
    }

    @Override
    public void addBaseAdContent(BaseAdInfo baseAdInfo) {
        if (delegate != null && baseAdInfo != null) {
            delegate.addBaseAdContent(baseAdInfo);
        }
    }

    @Override
    public void removeBaseAdContent(BaseAdInfo baseAdInfo) {
        if (delegate != null) {
            delegate.removeBaseAdContent(baseAdInfo);
        }
    }

    /**
     * Subclasses supply the remaining listener callbacks; onTextUpdate does nothing unless
     * overridden.
     */
    public static abstract class BaseAdContentListener implements DataFetchListener {

        private BaseAdInfo baseAdContent;

        public BaseAdContentListener(BaseAdInfo baseAdContent) {
            this.baseAdContent = baseAdContent;
        }

        @Override
        public BaseAdInfo getBaseAdContent() {
            return baseAdContent;
        }
        public void onTextUpdate(java.lang.String p0) {}
    }
}
