/*
 * Maps string API names to the Call classes that implement them, all inside one static register
 * method that has to run before these mappings are in place. Each entry gives three things: a
 * dotted name, an integer and a Call class. The first segment of every name here is toolAPI,
 * componentAPI, dataAPI, goodsAPI or privateAPI. Some entries go straight through
 * CallManager.getInstance().register. The rest go in pairs: CallRegistrar.create takes the first
 * entry and the chained register call takes the second. The class keeps no fields, so each entry's
 * effect lives only in the objects those calls reach.
 */
package com.taobao.message.ui.precompile;

import com.taobao.message.feature.api.component.chatlayer.SetExpandStatusCall;
import com.taobao.message.feature.api.component.chatlayer.SetFixedStatusCall;
import com.taobao.message.feature.api.component.chatlayer.SetInitSpaceHeightCall;
import com.taobao.message.feature.api.component.container.ContainerSubscribeCall;
import com.taobao.message.feature.api.component.container.DispatchEventCall;
import com.taobao.message.feature.api.component.container.UpdateHeightCall;
import com.taobao.message.feature.api.component.container.UpdateNextPropertyCall;
import com.taobao.message.feature.api.component.container.UpdateNextUTParamCall;
import com.taobao.message.feature.api.component.container.UpdatePropertyCall;
import com.taobao.message.feature.api.component.container.UpdateSPMCall;
import com.taobao.message.feature.api.component.header.SetBackgroundColorCall;
import com.taobao.message.feature.api.component.header.SetFontColorCall;
import com.taobao.message.feature.api.component.header.SetLeftItemCall;
import com.taobao.message.feature.api.component.header.SetMoreItemCall;
import com.taobao.message.feature.api.component.header.SetRightItemCall;
import com.taobao.message.feature.api.component.header.SetSubTitleCall;
import com.taobao.message.feature.api.component.header.SetTitleCall;
import com.taobao.message.feature.api.component.header.SetVisibleCall;
import com.taobao.message.feature.api.component.input.AddChatInputToolCall;
import com.taobao.message.feature.api.component.input.AddInputHeaderCall;
import com.taobao.message.feature.api.component.input.AskGroupOwnerCall;
import com.taobao.message.feature.api.component.input.ContainsChatInputItemCall;
import com.taobao.message.feature.api.component.input.CoverEditInputCall;
import com.taobao.message.feature.api.component.input.DeleteInputCharCall;
import com.taobao.message.feature.api.component.input.GetInputTextCall;
import com.taobao.message.feature.api.component.input.HideContentAndSoftInputCall;
import com.taobao.message.feature.api.component.input.InputSubscribeCall;
import com.taobao.message.feature.api.component.input.InsertTextAtCursorCall;
import com.taobao.message.feature.api.component.input.RemoveChatInputToolCall;
import com.taobao.message.feature.api.component.input.RemoveInputHeaderCall;
import com.taobao.message.feature.api.component.input.ReplaceContentCall;
import com.taobao.message.feature.api.component.input.RevokeEditCall;
import com.taobao.message.feature.api.component.input.SetInputTextCall;
import com.taobao.message.feature.api.component.input.SetSelectionCall;
import com.taobao.message.feature.api.component.input.ShowContentCall;
import com.taobao.message.feature.api.component.input.ShowExtendPanelCall;
import com.taobao.message.feature.api.component.input.ShowSoftInputCall;
import com.taobao.message.feature.api.component.msgflow.ListRefreshCall;
import com.taobao.message.feature.api.component.msgflow.LocationToMessageWithCodeCall;
import com.taobao.message.feature.api.component.msgflow.MessageReplyCall;
import com.taobao.message.feature.api.component.msgflow.MsgFlowSubscribeCall;
import com.taobao.message.feature.api.component.msgflow.SendMemoryMessageCall;
import com.taobao.message.feature.api.component.msgflow.SetBackgroundCall;
import com.taobao.message.feature.api.data.command.CommandSubscribeCall;
import com.taobao.message.feature.api.data.conversation.ConversationSubscribeCall;
import com.taobao.message.feature.api.data.conversation.DeleteConversationCall;
import com.taobao.message.feature.api.data.conversation.EnterConversationCall;
import com.taobao.message.feature.api.data.conversation.LeaveConversationCall;
import com.taobao.message.feature.api.data.conversation.ListAllConversationCall;
import com.taobao.message.feature.api.data.conversation.ListConversationByCidsCall;
import com.taobao.message.feature.api.data.conversation.ListConversationByTargetsCall;
import com.taobao.message.feature.api.data.conversation.MarkAllConversationReadCall;
import com.taobao.message.feature.api.data.conversation.MarkConversationReadCall;
import com.taobao.message.feature.api.data.conversation.ModifyConversationPositionCall;
import com.taobao.message.feature.api.data.conversation.ModifyConversationRemindCall;
import com.taobao.message.feature.api.data.conversation.UpdateConversationCall;
import com.taobao.message.feature.api.data.dinamicx.WeexToDinamicXCardCall;
import com.taobao.message.feature.api.data.eventchannel.SendChannelEventCall;
import com.taobao.message.feature.api.data.eventchannel.SubscribeChannelEventCall;
import com.taobao.message.feature.api.data.goods.GetGoodsInfoCall;
import com.taobao.message.feature.api.data.group.DisbandGroupCall;
import com.taobao.message.feature.api.data.group.ExitFromGroupCall;
import com.taobao.message.feature.api.data.group.GetGroupAllMemberCall;
import com.taobao.message.feature.api.data.group.GetGroupMemberWithTargetsCall;
import com.taobao.message.feature.api.data.group.GroupSubscribeCall;
import com.taobao.message.feature.api.data.group.JoinGroupCall;
import com.taobao.message.feature.api.data.group.ListGroupListCall;
import com.taobao.message.feature.api.data.group.UpdateGroupCall;
import com.taobao.message.feature.api.data.group.UpdateGroupMemberCall;
import com.taobao.message.feature.api.data.message.ClearConversationMessageCall;
import com.taobao.message.feature.api.data.message.DeleteMessageWithIdCall;
import com.taobao.message.feature.api.data.message.GetMessageListWithTypeCall;
import com.taobao.message.feature.api.data.message.GetPageMessageListWithTypeCall;
import com.taobao.message.feature.api.data.message.ListMessageByMsgCodeCall;
import com.taobao.message.feature.api.data.message.MessageReceiverDetailListCall;
import com.taobao.message.feature.api.data.message.MessageSubscribeCall;
import com.taobao.message.feature.api.data.message.SendMessageCall;
import com.taobao.message.feature.api.data.message.UpdateMessageCall;
import com.taobao.message.feature.api.data.profile.GetProfileListCall;
import com.taobao.message.feature.api.data.profile.GetSignalProfileCall;
import com.taobao.message.feature.api.data.relation.RelationAddBlackListCall;
import com.taobao.message.feature.api.data.relation.RelationListBlackListCall;
import com.taobao.message.feature.api.data.relation.RelationRemoveBlackListCall;
import com.taobao.message.feature.api.data.relation.RelationSubscribeCall;
import com.taobao.message.feature.api.data.resource.ListResourcesCall;
import com.taobao.message.feature.api.data.search.CancelSearchCall;
import com.taobao.message.feature.api.data.search.SearchCall;
import com.taobao.message.feature.api.data.search.SearchRangeConversationCall;
import com.taobao.message.feature.api.data.topicsubscribe.CancelSubscribeCall;
import com.taobao.message.feature.api.data.topicsubscribe.DoSubscribeCall;
import com.taobao.message.feature.api.data.topicsubscribe.QuerySubscribeCall;
import com.taobao.message.feature.api.inner.VersionCall;
import com.taobao.message.feature.api.tools.AKPopCall;
import com.taobao.message.feature.api.tools.CommitAlertCall;
import com.taobao.message.feature.api.tools.CommitStatCall;
import com.taobao.message.feature.api.tools.DialogCall;
import com.taobao.message.feature.api.tools.GetABCall;
import com.taobao.message.feature.api.tools.GetConfigCall;
import com.taobao.message.feature.api.tools.GetInjectInfoCall;
import com.taobao.message.feature.api.tools.LocalStorageReadCall;
import com.taobao.message.feature.api.tools.LocalStorageWriteCall;
import com.taobao.message.feature.api.tools.NavAppSettingsCall;
import com.taobao.message.feature.api.tools.NavCall;
import com.taobao.message.feature.api.tools.ReadCPMConfigCall;
import com.taobao.message.feature.api.tools.SamplingCall;
import com.taobao.message.feature.api.tools.SelectPicCall;
import com.taobao.message.feature.api.tools.SubscribeCPMConfigCall;
import com.taobao.message.feature.api.tools.UserSettingsReadCall;
import com.taobao.message.feature.api.tools.UserSettingsWriteCall;
import com.taobao.message.feature.api.tools.WangXTriggerCall;
import com.taobao.message.feature.api.tools.WriteCPMConfigCall;
import com.taobao.message.message_open_api.core.CallManager;

import util.CallRegistrar;

/**
 * Holds no state and only a static method, so it is used through
 * MessageFeatureExportCallService.register() without creating an instance.
 */
public class MessageFeatureExportCallService {

    /**
     * Runs every registration in one pass, in source order. Nothing here records whether it
     * already ran, so what a second call does depends on how CallManager and CallRegistrar treat a
     * name that is already present. No name string repeats within this method, so a new entry
     * needs a string not already listed here.
     */
    public static void register(){
        // Registers a lone entry directly on the CallManager singleton instead of through
        // CallRegistrar. The other two lone entries of this kind are getMessagePageWithType and
        // updateMessage further down.
        CallManager.getInstance()
                .register("toolAPI.userSettings.read",1,UserSettingsReadCall.class);
        // Each CallRegistrar statement carries two entries: the first goes to create and the
        // second to the chained register on its result. The two halves need not share a group;
        // here writeCPMConfig sits with monitor.commitStat. Moving one entry therefore means
        // checking both halves of its statement.
        CallRegistrar.create("toolAPI.configUtils.writeCPMConfig",1, WriteCPMConfigCall.class)
                .register("toolAPI.monitor.commitStat",1, CommitStatCall.class);
        // The name string and the class name differ here: callers reach GetInjectInfoCall through
        // configUtils.getEnvInfo, so searching for the class name will not turn up the string
        // callers use.
        CallRegistrar.create("toolAPI.configUtils.getEnvInfo",1,GetInjectInfoCall.class)
                        .register("toolAPI.localStorage.write",1,LocalStorageWriteCall.class);
        CallRegistrar.create("toolAPI.alert.akpop",1,AKPopCall.class)
                .register("toolAPI.configUtils.isSampling",1,SamplingCall.class);
        CallRegistrar.create("toolAPI.monitor.commitAlert",1,CommitAlertCall.class)
                .register("toolAPI.configUtils.readCPMConfig",1,ReadCPMConfigCall.class);
        CallRegistrar.create("toolAPI.navUtils.appSettings",1, NavAppSettingsCall.class)
                .register("toolAPI.pic.select",1,SelectPicCall.class);
        // The strings and classes differ again: getABSolutionResult maps to GetABCall, and
        // wangx.sendEvent maps to WangXTriggerCall.
        CallRegistrar.create("toolAPI.configUtils.getABSolutionResult",1,GetABCall.class)
                        .register("toolAPI.wangx.sendEvent",1, WangXTriggerCall.class);
        CallRegistrar.create("toolAPI.localStorage.read",1,LocalStorageReadCall.class)
                        .register("toolAPI.userSettings.write",1, UserSettingsWriteCall.class);
        // This subscribe entry uses the group config, while its neighbours use configUtils. The
        // two groups are separate strings, so a caller has to send the name exactly as written
        // here.
        CallRegistrar.create("toolAPI.config.subscribe",1, SubscribeCPMConfigCall.class)
                        .register("toolAPI.configUtils.getConfig",1,GetConfigCall.class);
        CallRegistrar.create("toolAPI.alert.dialog",1,DialogCall.class)
                .register("toolAPI.navUtils.nav",1,NavCall.class);


        // Component entries start here, grouped by the second segment of the name: msgflow,
        // container, header, chatlayer and input.
        CallRegistrar.create("componentAPI.msgflow.messageReply",1,MessageReplyCall.class)
                .register("componentAPI.msgflow.sendMemoryMessage",1,SendMemoryMessageCall.class);
        // locateToMessageWithCode is served by LocationToMessageWithCodeCall, whose name is worded
        // differently from the string.
        CallRegistrar.create("componentAPI.msgflow.locateToMessageWithCode",1,LocationToMessageWithCodeCall.class)
                .register("componentAPI.msgflow.subscribe",1,MsgFlowSubscribeCall.class);
        // The V2 suffix in setBackgroundV2 appears only in the string; the class is
        // SetBackgroundCall, and no plain setBackground name is registered in this method.
        CallRegistrar.create("componentAPI.msgflow.listRefresh",1, ListRefreshCall.class)
                .register("componentAPI.msgflow.setBackgroundV2",1, SetBackgroundCall.class);
        CallRegistrar.create("componentAPI.container.updateProperty",1,UpdatePropertyCall.class)
                .register("componentAPI.container.updateHeight",1, UpdateHeightCall.class);
        // updateUtparam maps to UpdateNextUTParamCall, while updateNextProperty keeps the same
        // wording in both its string and its class UpdateNextPropertyCall.
        CallRegistrar.create("componentAPI.container.updateUtparam",1, UpdateNextUTParamCall.class)
                            .register("componentAPI.container.updateNextProperty",1, UpdateNextPropertyCall.class);
        // handleEvent is implemented by DispatchEventCall, another case where the string and the
        // class name disagree.
        CallRegistrar.create("componentAPI.container.handleEvent",1,DispatchEventCall.class)
                            .register("componentAPI.container.subscribe",1, ContainerSubscribeCall.class);
        // This statement crosses from container to header: updateSPM and header.setTitle are
        // separate entries that happen to share one chain.
        CallRegistrar.create("componentAPI.container.updateSPM",1,UpdateSPMCall.class)
                            .register("componentAPI.header.setTitle",1,SetTitleCall.class);
        CallRegistrar.create("componentAPI.header.setLeftItem",1,SetLeftItemCall.class)
                            .register("componentAPI.header.setBackgroundColor",1,SetBackgroundColorCall.class);
        CallRegistrar.create("componentAPI.header.setVisible",1, SetVisibleCall.class)
                            .register("componentAPI.header.setSubTitle",1, SetSubTitleCall.class);
        CallRegistrar.create("componentAPI.header.setMoreItem",1,SetMoreItemCall.class)
                .register("componentAPI.header.setFontColor",1,SetFontColorCall.class);
        // chatlayer.setExtendStatus maps to SetExpandStatusCall: the string says Extend and the
        // class says Expand.
        CallRegistrar.create("componentAPI.header.setRightItem",1,SetRightItemCall.class)
                .register("componentAPI.chatlayer.setExtendStatus",1,SetExpandStatusCall.class);
        CallRegistrar.create("componentAPI.chatlayer.setFixedStatus",1, SetFixedStatusCall.class)
                .register("componentAPI.chatlayer.setInitSpaceHeight",1, SetInitSpaceHeightCall.class);

        CallRegistrar.create("componentAPI.input.hideContentAndSoftInput",1, HideContentAndSoftInputCall.class)
                .register("componentAPI.input.insertTextAtCursor",1,InsertTextAtCursorCall.class);
        CallRegistrar.create("componentAPI.input.setInputText",1,SetInputTextCall.class)
                .register("componentAPI.input.coverEditInput",1,CoverEditInputCall.class);
        CallRegistrar.create("componentAPI.input.removeInputHeader",1, RemoveInputHeaderCall.class)
                .register("componentAPI.input.showSoftInput",1,ShowSoftInputCall.class);
        CallRegistrar.create("componentAPI.input.askGroupOwner",1, AskGroupOwnerCall.class)
                .register("componentAPI.input.addInputHeader",1, AddInputHeaderCall.class);
        CallRegistrar.create("componentAPI.input.deleteInputChar",1, DeleteInputCharCall.class)
                .register("componentAPI.input.setSelection",1,SetSelectionCall.class);
        CallRegistrar.create("componentAPI.input.getInputText",1,GetInputTextCall.class)
                .register("componentAPI.input.showExtendPanel",1,ShowExtendPanelCall.class);
        // revokeMessageEdit is served by RevokeEditCall, so the string carries a word the class
        // name leaves out.
        CallRegistrar.create("componentAPI.input.revokeMessageEdit",1,RevokeEditCall.class)
                            .register("componentAPI.input.showContent",1, ShowContentCall.class);
        CallRegistrar.create("componentAPI.input.subscribe",1, InputSubscribeCall.class)
                            .register("componentAPI.input.replaceContent",1, ReplaceContentCall.class);
        CallRegistrar.create("componentAPI.input.addChatInputTool",1,  AddChatInputToolCall.class)
                            .register("componentAPI.input.containsChatInputItem",1, ContainsChatInputItemCall.class);
        // The last input entry is paired with the first relation entry, so this one statement
        // spans both componentAPI and dataAPI names.
        CallRegistrar.create("componentAPI.input.removeChatInputTool",1,RemoveChatInputToolCall.class)
                            .register("dataAPI.relation.subscribe",1,RelationSubscribeCall.class);

        // Data entries continue group by group from here: relation, conversation, profile,
        // message, command, search, resource, group, channelV2 and topicSubscribe. A few goodsAPI,
        // componentAPI and privateAPI entries are mixed in among them.
        CallRegistrar.create("dataAPI.relation.listBlackList",1, RelationListBlackListCall.class)
                .register("dataAPI.relation.removeBlackList",1, RelationRemoveBlackListCall.class);
        CallRegistrar.create("dataAPI.relation.addBlackList",1, RelationAddBlackListCall.class)
                .register("dataAPI.conversation.modifyConversationRemind",1, ModifyConversationRemindCall.class);
        CallRegistrar.create("dataAPI.conversation.listConversationByTargets",1, ListConversationByTargetsCall.class)
                .register("dataAPI.conversation.enterConversation",1, EnterConversationCall.class);
        CallRegistrar.create("dataAPI.conversation.modifyConversationPosition",1, ModifyConversationPositionCall.class)
                .register("dataAPI.conversation.listConversationByCids",1, ListConversationByCidsCall.class);
        CallRegistrar.create("dataAPI.conversation.deleteConversation",1, DeleteConversationCall.class)
                            .register("dataAPI.conversation.listAllConversation",1, ListAllConversationCall.class);

        CallRegistrar.create("dataAPI.conversation.markConversationRead",1, MarkConversationReadCall.class)
                            .register("dataAPI.conversation.markAllConversationRead",1, MarkAllConversationReadCall.class);

        // The string uses the plural updateConversations, while the class is the singular
        // UpdateConversationCall.
        CallRegistrar.create("dataAPI.conversation.updateConversations",1, UpdateConversationCall.class)
                            .register("dataAPI.conversation.subscribe",1, ConversationSubscribeCall.class);
        // Its partner in this statement belongs to conversation, while getSignalProfile starts the
        // profile group and matches its class GetSignalProfileCall word for word.
        CallRegistrar.create("dataAPI.conversation.leaveConversation",1, LeaveConversationCall.class)
                            .register("dataAPI.profile.getSignalProfile",1, GetSignalProfileCall.class);
        // sendMessage is registered with 3, one of only three entries in this method whose integer
        // is not 1. The integer is part of the entry just like the name and class, so it has to be
        // carried along when this line is moved or split.
        CallRegistrar.create("dataAPI.profile.getProfileList",1, GetProfileListCall.class)
                .register("dataAPI.message.sendMessage",3, SendMessageCall.class);
        // listMsgByMsgCode shortens Message to Msg in the string, but the class keeps the full
        // form, ListMessageByMsgCodeCall.
        CallRegistrar.create("dataAPI.message.listMsgByMsgCode",1,ListMessageByMsgCodeCall.class)
                            .register("dataAPI.message.deleteMessageWithId",1, DeleteMessageWithIdCall.class);
        CallRegistrar.create("dataAPI.message.subscribe",1,MessageSubscribeCall.class)
                        .register("dataAPI.message.clearConversationMessage",1, ClearConversationMessageCall.class);

        // getMessagePageWithType goes straight to CallManager with the integer 2. Its class
        // GetPageMessageListWithTypeCall orders the words differently from the string. The related
        // getMessageListWithType entry below keeps 1.
        CallManager.getInstance()
                .register("dataAPI.message.getMessagePageWithType",2, GetPageMessageListWithTypeCall.class);
        // updateMessage also goes straight to CallManager, with 3, the same integer given to
        // sendMessage.
        CallManager.getInstance()
                .register("dataAPI.message.updateMessage",3, UpdateMessageCall.class);
        CallRegistrar.create("dataAPI.message.messageReceiverDetailList",1, MessageReceiverDetailListCall.class)
                            .register("dataAPI.message.getMessageListWithType",1, GetMessageListWithTypeCall.class);


        CallRegistrar.create("dataAPI.command.subscribe",1,CommandSubscribeCall.class)
                            .register("dataAPI.search.cancelSearch",1, CancelSearchCall.class);
        CallRegistrar.create("dataAPI.search.search",1, SearchCall.class)
                            .register("dataAPI.search.searchRangeConversation",1, SearchRangeConversationCall.class);
        // Neither entry here uses the dataAPI prefix. getGoodsInfo sits under goodsAPI although
        // its class comes from the data.goods package. callNative is a componentAPI name whose
        // class WeexToDinamicXCardCall comes from data.dinamicx.
        CallRegistrar.create("goodsAPI.goods.getGoodsInfo",1, GetGoodsInfoCall.class)
                            .register("componentAPI.dinamicx.callNative",1, WeexToDinamicXCardCall.class);
        CallRegistrar.create("dataAPI.resource.listResources",1, ListResourcesCall.class)
                .register("dataAPI.group.getGroupAllMember",1, GetGroupAllMemberCall.class);
        CallRegistrar.create("dataAPI.group.exitFromGroup",1,ExitFromGroupCall.class)
                .register("dataAPI.group.updateGroupMember",1,UpdateGroupMemberCall.class);
        CallRegistrar.create("dataAPI.group.joinGroup",1,JoinGroupCall.class)
                            .register("dataAPI.group.subscribe",1, GroupSubscribeCall.class);
        CallRegistrar.create("dataAPI.group.updateGroup",1, UpdateGroupCall.class)
                            .register("dataAPI.group.disbandGroup",1, DisbandGroupCall.class);
        CallRegistrar.create("dataAPI.group.getGroupMemberWithTargets",1, GetGroupMemberWithTargetsCall.class)
                            .register("dataAPI.group.listGroupList",1, ListGroupListCall.class);
        // getVersions is the only privateAPI name and maps to VersionCall from the inner package.
        // It is paired with the channelV2 subscribe entry, whose class is
        // SubscribeChannelEventCall.
        CallRegistrar.create("privateAPI.injectDependencies.getVersions",1,VersionCall.class)
                .register("dataAPI.channelV2.subscribe",1, SubscribeChannelEventCall.class);
        // channelV2.sendEvent maps to SendChannelEventCall from the eventchannel package, so the
        // V2 in the string has no counterpart in the class.
        CallRegistrar.create("dataAPI.channelV2.sendEvent",1, SendChannelEventCall.class)
                            .register("dataAPI.topicSubscribe.cancelSubscribe",1, CancelSubscribeCall.class);
        // This is the last pair of the method. With cancelSubscribe above, doSubscribe and
        // querySubscribe make up the three topicSubscribe names.
        CallRegistrar.create("dataAPI.topicSubscribe.doSubscribe",1, DoSubscribeCall.class)
                .register("dataAPI.topicSubscribe.querySubscribe",1, QuerySubscribeCall.class);
    }
}
