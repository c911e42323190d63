/*
 * Maps the same 29 component key strings used by `BasicCardPkgExportCRegister` to their view or
 * component classes, through a single lookup method. The lookup is a plain string switch with no
 * state, so it gives the same answer for a given name on every call. A null name is rejected with
 * an exception, and any unlisted name, including one differing only in case, yields null.
 */
package com.taobao.message.ui.precompile;

import com.taobao.message.chat.component.messageflow.view.extend.custom.lastviewhint.LastViewHintMessageView;
import com.taobao.message.chat.component.messageflow.view.extend.custom.mergeforward.MergeForwardMessageView;
import com.taobao.message.chat.component.messageflow.view.extend.custom.videovoicechathint.VideoHintMessageView;
import com.taobao.message.chat.component.messageflow.view.extend.custom.videovoicechathint.VoiceHintMessageView;
import com.taobao.message.chat.component.messageflow.view.extend.dynamic.DynamicMessageView;
import com.taobao.message.chat.component.messageflow.view.extend.goods.GoodsMessageView;
import com.taobao.message.chat.component.messageflow.view.extend.official.advertising.OfficialAdCardMessageView;
import com.taobao.message.chat.component.messageflow.view.extend.official.brand.OfficialBrandCardMessageView;
import com.taobao.message.chat.component.messageflow.view.extend.official.compat.cc.OfficialCompatCCCardMessageView;
import com.taobao.message.chat.component.messageflow.view.extend.official.compat.def.OfficialCompatDefCardMessageView;
import com.taobao.message.chat.component.messageflow.view.extend.official.feed.OfficialFeedCardMessageView;
import com.taobao.message.chat.component.messageflow.view.extend.official.normal.OfficialNormalCardMessageView;
import com.taobao.message.chat.component.messageflow.view.extend.official.onePlusN.OfficialOnePlusNCardMessageView;
import com.taobao.message.chat.component.messageflow.view.extend.official.single.OfficialSingleCardMessageView;
import com.taobao.message.chat.component.messageflow.view.extend.official.textcard.OfficialTextCardMessageView;
import com.taobao.message.chat.component.messageflow.view.extend.official.textfunccard.OfficialTextFuncCardMessageView;
import com.taobao.message.chat.component.messageflow.view.extend.specification.SepcificationA1MessageView;
import com.taobao.message.chat.component.messageflow.view.extend.specification.SepcificationA2MessageView;
import com.taobao.message.chat.component.messageflow.view.extend.specification.SepcificationB1MessageView;
import com.taobao.message.chat.component.messageflow.view.extend.specification.SepcificationB2MessageView;
import com.taobao.message.chat.component.messageflow.view.extend.specification.SepcificationC1MessageView;
import com.taobao.message.chat.component.messageflow.view.extend.specification.SepcificationD2MessageView;
import com.taobao.message.chat.component.messageflow.view.extend.specification.SepcificationH3MessageView;
import com.taobao.message.chat.component.messageflow.view.extend.specification.SpecificationC2MessageView;
import com.taobao.message.chat.component.messageflow.view.extend.specification.c3.SpecificationC3MessageView;
import com.taobao.message.chat.component.messageflow.view.extend.template.TemplateMessageView;
import com.taobao.message.chat.component.messageflow.view.extend.unitcenter.DynamicXMessageView;
import com.taobao.message.chat.component.messageflow.view.extend.unitcenter.UnitCenterMessageView;
import com.taobao.message.chat.component.messageflow.view.extend.unitcenter.jsi.JSIComponent;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.dynamic.component.ExportComponentService;

import java.util.Objects;

/**
 * Supplies the by-name lookup that the base `ExportComponentService` declares. Because the return
 * type is `Class<? extends IComponentized>`, every class listed in the switch must implement or
 * extend `IComponentized`, or the file will not compile.
 */
public class BasicCardPkgExportCService extends ExportComponentService {
    /**
     * Resolves a name by exact, case-sensitive string equality. For example,
     * "component.message.flowItem.goods" returns `GoodsMessageView.class`, while
     * "component.message.flowItem.Goods" falls through to null.
     */
    @Override
    public Class<? extends IComponentized> getClassByName(String name) {
        // Fails fast with a `NullPointerException` for a null name. A Java switch on a null String
        // would also throw, so this line makes that precondition explicit at the top of the
        // method.
        Objects.requireNonNull(name);
        // Each case returns at once, so there is no fall-through between cases. The order of the
        // cases copies the order of the `put` calls in the register class, which makes the two
        // tables easy to compare line by line when a key is added or removed.
        switch (name) {
            // The nine specification keys come first; note that the key suffix (sepA2) is shorter
            // than the class name it maps to.
            case "component.message.flowItem.sepA2":
                return SepcificationA2MessageView.class;
            case "component.message.flowItem.sepD2":
                return SepcificationD2MessageView.class;
            case "component.message.flowItem.sepC2":
                return SpecificationC2MessageView.class;
            case "component.message.flowItem.sepC3":
                return SpecificationC3MessageView.class;
            case "component.message.flowItem.sepB1":
                return SepcificationB1MessageView.class;
            case "component.message.flowItem.sepH3":
                return SepcificationH3MessageView.class;
            case "component.message.flowItem.sepA1":
                return SepcificationA1MessageView.class;
            case "component.message.flowItem.sepC1":
                return SepcificationC1MessageView.class;
            case "component.message.flowItem.sepB2":
                return SepcificationB2MessageView.class;
            case "component.message.flowItem.mergeForwardMessage":
                return MergeForwardMessageView.class;
            case "component.message.flowItem.lastviewhint":
                return LastViewHintMessageView.class;
            case "component.message.flowItem.voicehint":
                return VoiceHintMessageView.class;
            case "component.message.flowItem.videohint":
                return VideoHintMessageView.class;
            case "component.message.flowItem.unitcenter":
                return UnitCenterMessageView.class;
            case "component.message.flowItem.dynamicXComponent":
                return DynamicXMessageView.class;
            case "component.message.flowItem.dynamic":
                return DynamicMessageView.class;
            // The ten "component.message.official." keys each map to a separate official card view
            // class, one class per card kind.
            case "component.message.official.compat.def.card":
                return OfficialCompatDefCardMessageView.class;
            case "component.message.official.compat.cc.card":
                return OfficialCompatCCCardMessageView.class;
            case "component.message.official.text.func.card":
                return OfficialTextFuncCardMessageView.class;
            case "component.message.official.brand.card":
                return OfficialBrandCardMessageView.class;
            case "component.message.official.ad.card":
                return OfficialAdCardMessageView.class;
            case "component.message.official.normal.card":
                return OfficialNormalCardMessageView.class;
            case "component.message.official.feed.card":
                return OfficialFeedCardMessageView.class;
            case "component.message.official.one.plus.n.card":
                return OfficialOnePlusNCardMessageView.class;
            case "component.message.official.text.card":
                return OfficialTextCardMessageView.class;
            case "component.message.official.single.card":
                return OfficialSingleCardMessageView.class;
            case "component.message.flowItem.goods":
                return GoodsMessageView.class;
            case "component.message.flowItem.template":
                return TemplateMessageView.class;
            // The only key outside the message prefix, returning the JSI bridge component rather
            // than a message view.
            case "component.key.base.jsi":
                return JSIComponent.class;
        }
        // Reached only when no case matched, so callers must be ready for null on any name outside
        // the 29 listed keys, such as a feature name or a misspelled key.
        return null;
    }
}
