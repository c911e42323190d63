package com.taobao.trip.wangxin.mpMessage.precompile;

import com.taobao.message.container.common.component.support.ComponentExtensionManager;
import com.taobao.trip.wangxin.mpMessage.fliggyprovider.ZenvelixMpFeature;
import com.taobao.trip.wangxin.mpMessage.fliggyprovider.inputmenu.InputMenuFeature;

/**
 * Registers the extensions this module exports (the classes marked @ExportExtension) with the
 * message container's extension manager, as BasicCardPkgExportCRegister does for the card package.
 * Every call adds fresh instances.
 */
public class MessageExportCRegister {

    public static void register() {
        ComponentExtensionManager.instance().addExtension(new ZenvelixMpFeature());
        ComponentExtensionManager.instance().addExtension(new InputMenuFeature());
    }
}
