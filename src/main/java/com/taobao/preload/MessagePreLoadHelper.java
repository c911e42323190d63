/*
 * Preloads one chat conversation's first message page and keeps the resulting data providers in a
 * shared static map keyed by conversation. The nested task reads chat parameters from a URI query
 * bundle and builds a conversation identifier. It looks the conversation up in the cache and skips
 * the work when an im_bc account is logged out. Otherwise it asks the registered provider factory
 * for a data provider and starts its preload. It ends by initialising the template sync service
 * whenever one is registered, whether or not any message preload happened.
 */
package com.taobao.preload;

import android.net.Uri;
import android.os.Bundle;

import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.chat.component.messageflow.dp.IMessageDpProvider;
import com.taobao.message.chat.component.messageflow.dp.MessageDataProvider;
import com.taobao.message.chat.component.messageflow.preload.PageSizeHelper;
import com.taobao.message.chat.page.chat.chatparser.ParseParamTransformer;
import com.taobao.message.chat.util.UriUtil;
import com.taobao.message.datasdk.facade.inter.impl.all.ConversationCacheManager;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.uibiz.chat.chatbg.MPChatBackgroundManager;
import com.taobao.message.uibiz.chat.selfhelpmenu.MPInputMenuManager;
import com.taobao.message.uibiz.chat.selfhelpmenu.util.InputMenuUtil;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.FetchType;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgCode;
import com.taobao.unit.center.templatesync.ITemplateSyncService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.util.IntStringConcat;
import support.LogBuilders;

public class MessagePreLoadHelper {
    //预加载的数据对象，以会话为单位
    public static Map<ConversationIdentifier, MessageDataProvider> providersByConversation = new ConcurrentHashMap<>(2);

    /**
     * The message preload needs an IMessageDpProvider registered in GlobalContainer; without one,
     * only the template init at the end runs.
     */
    private static final class MessagePreloadTask extends BaseRunnable {
        @Override
        public void execute() {
            final Map<ConversationIdentifier, MessageDataProvider> dataProviderList = MessagePreLoadHelper.providersByConversation;
            MessageLog.ftl(LogBuilders.newBuilder(0, 5, 1).ext("url", null).build());
            IMessageDpProvider dpProvider = GlobalContainer.getInstance().get(IMessageDpProvider.class, null, "");
            if (dpProvider != null) {
                Bundle bundle = UriUtil.getQueryParameterFromUri(Uri.parse(null));
                // Missing keys fall back to the given defaults: empty targetId and entityType,
                // targetType "-1" and bizType -1.
                String targetId = ValueUtil.getString(bundle, bundle, "targetId", "");
                String targetType = ValueUtil.getString(bundle, bundle, "targetType", "-1");
                int bizType = ValueUtil.getInteger(bundle, bundle, "bizType", -1);
                String entityType = ValueUtil.getString(bundle, bundle, "entityType", "");

                //targetType 7 按 3 处理
                if ("7".equals(targetType)) {
                    // The rewrite happens before the identifier is built, so a type-7 target is
                    // looked up as type 3.
                    targetType = "3";
                }

                String datasourceType = ValueUtil.getString(bundle, bundle, "datasourceType", "");
                String ccode = ValueUtil.getString(bundle, bundle, "ccode", "");
                // The identifier combines the target type and id, the bizType and the entityType,
                // and is used for lookup only when the ccode branch below does not apply.
                ConversationIdentifier identifier = new ConversationIdentifier(Target.obtain(targetType, targetId), IntStringConcat.concatIntString(bizType, ""), entityType);
                Conversation conversation = null;
                // Both conditions are needed: a non-empty ccode with any other datasourceType
                // still goes through the identifier lookup.
                if (!TextUtils.isEmpty(ccode) && TextUtils.equals(datasourceType, "im_bc")) {//融合会话标识，且参数里带着会话ccode
                    conversation = ConversationCacheManager.getInstance(null).getConversation(ccode);
                } else {
                    conversation = ConversationCacheManager.getInstance(null).getConversation(identifier);
                }

                if (conversation != null) {
                    //预加载数据时，如果预获取的会话未登录，跳过预加载
                    IAccount account;
                    // Preload is skipped only when the conversation is on the im_bc channel, an
                    // account exists for the current identifier, and that account reports not
                    // logged in for im_bc; a null account lets the preload go on.
                    if (TextUtils.equals(conversation.getChannelType(), "im_bc")
                            && (account = AccountContainer.getInstance().getAccount(TaoIdentifierProvider.getIdentifier())) != null
                            && !account.isLogin(TaoIdentifierProvider.getIdentifier(), "im_bc")) {
                        MessageLog.e("messageUILoad", "--asyncImPreloadMessage is not login --");
                    } else {
                        MessageDataProvider dp = dpProvider.getMessageDataProvider(conversation);
                        if (dp != null) {
                            // The page size is looked up by the bizType string, for example
                            // "11001", so each business type can load a different number of
                            // messages.
                            int chatPageSize = PageSizeHelper.getInstance().getChatPageSize(bizType + "");//会话消息加载数
                            MsgCode msgCode = ParseParamTransformer.getInitMessageCode(bundle, null);
                            if (msgCode != null) {//搜索定位
                                MessageLog.e("messageUILoad", "search message preload ");
                                // The message code from the bundle is passed as the anchor
                                // together with FetchTypeNew; without a code, FetchTypeOld is used
                                // with no anchor.
                                dp.preloadMessage(FetchType.FetchTypeNew, chatPageSize, null, msgCode);
                            } else {
                                dp.preloadMessage(FetchType.FetchTypeOld, chatPageSize, null, null);
                            }
                            // Keyed by the conversation's own identifier rather than the one built
                            // above, so a conversation found by ccode is stored under its cached
                            // key.
                            dataProviderList.put(conversation.getConversationIdentifier(), dp);
                            MessageLog.e("messageUILoad", "--asyncPreloadMessage end --");
                        }

                        // Business type 11001 also preloads the im_bc input menu and chat
                        // background; this runs even when no data provider came back, but not when
                        // the login check skipped the preload.
                        if (TextUtils.equals(bizType + "", "11001")) {
                            final String targetNick = ValueUtil.getString(bundle, bundle, "targetNick", "");
                            String source = null, targetIdToMenu = null;
                            if (bundle != null) {
                                //获取输入菜单的参数
                                source = bundle.getString("source");
                                // Read straight from the bundle, so these stay null when the keys
                                // are absent, unlike targetId above, which defaults to empty.
                                targetIdToMenu = bundle.getString("targetId");
                            }
                            MPInputMenuManager.getInstance().preload(TaoIdentifierProvider.getIdentifier(), "im_bc", InputMenuUtil.getQueryKey(targetIdToMenu, source));
                            MPChatBackgroundManager.getInstance().preload(TaoIdentifierProvider.getIdentifier(), "im_bc", targetNick);
                        }
                    }
                }
            }

            //初始化模板
            ITemplateSyncService templateSyncService = DelayInitContainer.getInstance().get(ITemplateSyncService.class);
            if (templateSyncService != null) {
                templateSyncService.init();
            }
        }
    }
}
