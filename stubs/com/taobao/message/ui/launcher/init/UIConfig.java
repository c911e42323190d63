// Stand-in for the messaging SDK (com.taobao.message.ui.launcher.init): the settings of the messaging UI; keeps what it is given.
package com.taobao.message.ui.launcher.init;

import com.taobao.message.kit.provider.ICurrentActivityProvider;
import com.taobao.message.uikit.provider.QRCodeProvider;

public class UIConfig {
    private final Builder settings;

    private UIConfig(Builder settings) {
        this.settings = settings;
    }

    public static class Builder {
        private String fileProviderAuthorityName;
        private ICurrentActivityProvider currentActivityProvider;
        private boolean selfMenu;
        private Object shareProvider;
        private QRCodeProvider qrCodeProvider;

        public Builder setFileProviderAuthorityName(String name) {
            this.fileProviderAuthorityName = name;
            return this;
        }

        public Builder setICurrentActivityProvider(ICurrentActivityProvider provider) {
            this.currentActivityProvider = provider;
            return this;
        }

        public Builder enableSelfMenu(boolean enable) {
            this.selfMenu = enable;
            return this;
        }

        public Builder setShareProvider(Object provider) {
            this.shareProvider = provider;
            return this;
        }

        public Builder setQRCodeProvider(QRCodeProvider provider) {
            this.qrCodeProvider = provider;
            return this;
        }

        public UIConfig build() {
            return new UIConfig(this);
        }
    }
}
