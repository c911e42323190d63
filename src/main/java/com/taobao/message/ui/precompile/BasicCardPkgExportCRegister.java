/*
 * Registers a fixed set of message-card view classes and JS-bridge component classes under string
 * keys, and installs seven feature extensions. `register` has two parts. It fills the shared
 * `ClassPool` singleton with 29 key-to-class pairs, and it adds feature objects to the
 * `ComponentExtensionManager` singleton. `preload` then passes each of the same 29 keys, one by
 * one, to `ClassPool.preload` together with the application object from `Env`. Both methods are
 * static and keep no state of their own; everything they touch lives in the two singletons.
 */
package com.taobao.message.ui.precompile;

import com.taobao.message.chat.component.messageflow.view.extend.compat.BizChatUTFeature;
import com.taobao.message.chat.component.messageflow.view.extend.custom.lastviewhint.LastViewHintMessageView;
import com.taobao.message.chat.component.messageflow.view.extend.custom.mergeforward.MergeForwardMessageView;
import com.taobao.message.chat.component.messageflow.view.extend.custom.videovoicechathint.VideoHintMessageView;
import com.taobao.message.chat.component.messageflow.view.extend.custom.videovoicechathint.VoiceHintMessageView;
import com.taobao.message.chat.component.messageflow.view.extend.dynamic.DynamicMessageView;
import com.taobao.message.chat.component.messageflow.view.extend.goods.GoodsMessageView;
import com.taobao.message.chat.component.messageflow.view.extend.goods.OnGoodsResultFeature;
import com.taobao.message.chat.component.messageflow.view.extend.goods.OnUrlGoodsResultFeature;
import com.taobao.message.chat.component.messageflow.view.extend.goods.TextViewHandlerFeature;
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
import com.taobao.message.chat.component.messageflow.view.extend.shop.OnShopResultFeature;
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
import com.taobao.message.chat.component.messageflow.view.extend.unitcenter.feature.JSFeature;
import com.taobao.message.chat.component.messageflow.view.extend.unitcenter.jsi.JSIComponent;
import com.taobao.message.chat.component.messageflow.view.extend.wxaction.WxActionSpanClickFeature;
import com.taobao.message.container.common.component.support.ComponentExtensionManager;
import com.taobao.message.container.dynamic.ClassPool;
import com.taobao.message.kit.util.Env;

/**
 * Holds no fields and is never instantiated here, so its only role is to group the two static
 * entry points. The key table it builds must stay in step with the one in
 * `BasicCardPkgExportCService`, which maps the same 29 strings to the same classes.
 */
public class BasicCardPkgExportCRegister {

    /**
     * Does two independent kinds of setup in one call: key-to-class entries go into the class
     * pool, and feature instances go into the extension manager. The features get no key and are
     * not among the pool entries. Each call constructs fresh feature objects, so calling
     * `register` more than once hands the manager a second set of them; how duplicates are treated
     * is up to the manager.
     */
    public static void register() {
        // Every `put` is chained on the value returned by the previous `put`, so the whole table
        // is one expression. The keys fall into three groups. The "component.message.flowItem."
        // keys cover the specification, hint, merge-forward, dynamic, goods and template views.
        // The "component.message.official." keys cover the ten official card views. The single
        // "component.key.base.jsi" key covers the JSI component.
        ClassPool.instance().put("component.message.flowItem.sepA2", SepcificationA2MessageView.class
        ).put("component.message.flowItem.sepD2", SepcificationD2MessageView.class
        ).put("component.message.flowItem.sepC2", SpecificationC2MessageView.class
        ).put("component.message.flowItem.sepC3", SpecificationC3MessageView.class
        ).put("component.message.flowItem.sepB1", SepcificationB1MessageView.class
        ).put("component.message.flowItem.sepH3", SepcificationH3MessageView.class
        ).put("component.message.flowItem.sepA1", SepcificationA1MessageView.class
        ).put("component.message.flowItem.sepC1", SepcificationC1MessageView.class
        ).put("component.message.flowItem.sepB2", SepcificationB2MessageView.class
        ).put("component.message.flowItem.mergeForwardMessage", MergeForwardMessageView.class
        ).put("component.message.flowItem.lastviewhint", LastViewHintMessageView.class
        ).put("component.message.flowItem.voicehint", VoiceHintMessageView.class
        ).put("component.message.flowItem.videohint", VideoHintMessageView.class
        ).put("component.message.flowItem.unitcenter", UnitCenterMessageView.class
        ).put("component.message.flowItem.dynamicXComponent", DynamicXMessageView.class
        ).put("component.message.flowItem.dynamic", DynamicMessageView.class
        ).put("component.message.official.compat.def.card", OfficialCompatDefCardMessageView.class
        ).put("component.message.official.compat.cc.card", OfficialCompatCCCardMessageView.class
        ).put("component.message.official.text.func.card", OfficialTextFuncCardMessageView.class
        ).put("component.message.official.brand.card", OfficialBrandCardMessageView.class
        ).put("component.message.official.ad.card", OfficialAdCardMessageView.class
        ).put("component.message.official.normal.card", OfficialNormalCardMessageView.class
        ).put("component.message.official.feed.card", OfficialFeedCardMessageView.class
        ).put("component.message.official.one.plus.n.card", OfficialOnePlusNCardMessageView.class
        ).put("component.message.official.text.card", OfficialTextCardMessageView.class
        ).put("component.message.official.single.card", OfficialSingleCardMessageView.class
        ).put("component.message.flowItem.goods", GoodsMessageView.class
        ).put("component.message.flowItem.template", TemplateMessageView.class
        ).put("component.key.base.jsi", JSIComponent.class
        );
        // Seven extensions are added in a fixed order, each obtained once through `instance()`.
        // None of them is reachable by a string key, so code that resolves components by key
        // through the pool or through `getClassByName` never sees these features.
        ComponentExtensionManager.instance().addExtension(new BizChatUTFeature());
        ComponentExtensionManager.instance().addExtension(new OnShopResultFeature());
        ComponentExtensionManager.instance().addExtension(new WxActionSpanClickFeature());
        ComponentExtensionManager.instance().addExtension(new JSFeature());
        ComponentExtensionManager.instance().addExtension(new OnUrlGoodsResultFeature());
        ComponentExtensionManager.instance().addExtension(new OnGoodsResultFeature());
        // The last extension added; anything depending on the order in which the manager received
        // them will see `TextViewHandlerFeature` after `OnGoodsResultFeature`.
        ComponentExtensionManager.instance().addExtension(new TextViewHandlerFeature());
    }

    /**
     * Refers to pool entries only by their key strings, one call per key, in the same order
     * `register` put them. A key added to `register` that should also be preloaded therefore has
     * to be repeated here with identical spelling. A mismatch in case or punctuation names a
     * different key.
     */
    public static void preload() {
        // Every call fetches both the pool singleton and the application object afresh rather than
        // caching them in locals. The behaviour per call is therefore the same regardless of
        // position in the list.
        ClassPool.instance().preload(Env.getApplication(), "component.message.flowItem.sepA2");
        ClassPool.instance().preload(Env.getApplication(), "component.message.flowItem.sepD2");
        ClassPool.instance().preload(Env.getApplication(), "component.message.flowItem.sepC2");
        ClassPool.instance().preload(Env.getApplication(), "component.message.flowItem.sepC3");
        ClassPool.instance().preload(Env.getApplication(), "component.message.flowItem.sepB1");
        ClassPool.instance().preload(Env.getApplication(), "component.message.flowItem.sepH3");
        ClassPool.instance().preload(Env.getApplication(), "component.message.flowItem.sepA1");
        ClassPool.instance().preload(Env.getApplication(), "component.message.flowItem.sepC1");
        ClassPool.instance().preload(Env.getApplication(), "component.message.flowItem.sepB2");
        ClassPool.instance().preload(Env.getApplication(), "component.message.flowItem.mergeForwardMessage");
        ClassPool.instance().preload(Env.getApplication(), "component.message.flowItem.lastviewhint");
        ClassPool.instance().preload(Env.getApplication(), "component.message.flowItem.voicehint");
        ClassPool.instance().preload(Env.getApplication(), "component.message.flowItem.videohint");
        ClassPool.instance().preload(Env.getApplication(), "component.message.flowItem.unitcenter");
        ClassPool.instance().preload(Env.getApplication(), "component.message.flowItem.dynamicXComponent");
        ClassPool.instance().preload(Env.getApplication(), "component.message.flowItem.dynamic");
        ClassPool.instance().preload(Env.getApplication(), "component.message.official.compat.def.card");
        ClassPool.instance().preload(Env.getApplication(), "component.message.official.compat.cc.card");
        ClassPool.instance().preload(Env.getApplication(), "component.message.official.text.func.card");
        ClassPool.instance().preload(Env.getApplication(), "component.message.official.brand.card");
        ClassPool.instance().preload(Env.getApplication(), "component.message.official.ad.card");
        ClassPool.instance().preload(Env.getApplication(), "component.message.official.normal.card");
        ClassPool.instance().preload(Env.getApplication(), "component.message.official.feed.card");
        ClassPool.instance().preload(Env.getApplication(), "component.message.official.one.plus.n.card");
        ClassPool.instance().preload(Env.getApplication(), "component.message.official.text.card");
        ClassPool.instance().preload(Env.getApplication(), "component.message.official.single.card");
        ClassPool.instance().preload(Env.getApplication(), "component.message.flowItem.goods");
        ClassPool.instance().preload(Env.getApplication(), "component.message.flowItem.template");
        // The last of the 29 preload calls, mirroring the last `put` in `register`; the JSI
        // component key is the only one outside the "component.message." prefix.
        ClassPool.instance().preload(Env.getApplication(), "component.key.base.jsi");
    }
}
