/*
 * Builds and serves an in-memory, time-sorted list of messages for one conversation, set up from
 * an identifier, conversation code and biz type. Callers set the order, tag, merge inject and
 * extra merge open points through the setters, then call init. init wires a main data inject, a
 * list structure, a calculator and a merge dispatcher together and hands the dispatcher to every
 * open point. Reads go through the base class cache, while loads, additions and removals are
 * passed to the dispatcher under the main inject's key. destroy tears down the base class state
 * and then the main inject.
 */
package com.taobao.message.datasdk.service;

import com.taobao.message.datasdk.calucatorcenter.Calculator;
import com.taobao.message.datasdk.calucatorcenter.InjectControl;
import com.taobao.message.datasdk.calucatorcenter.MergeDispatcher;
import com.taobao.message.datasdk.calucatorcenter.inject.IDataMergeInject;
import com.taobao.message.datasdk.calucatorcenter.inject.IUniqueIdInject;
import com.taobao.message.datasdk.calucatorcenter.structure.BaseDataStructure;
import com.taobao.message.datasdk.calucatorcenter.structure.ListDataStructure;
import com.taobao.message.datasdk.facade.model.MessageKeyInfo;
import com.taobao.message.datasdk.facade.model.ResultData;
import com.taobao.message.datasdk.facade.service.IMessageModelService;
import com.taobao.message.datasdk.facade.service.IMessageService;
import com.taobao.message.datasdk.openpoint.IDataOpenPointProvider;
import com.taobao.message.datasdk.openpoint.IMessageMergeSubDataOpenPoint;
import com.taobao.message.datasdk.openpoint.InitMessageContext;
import com.taobao.message.datasdk.openpoint.impl.MessageMainInject;
import com.taobao.message.datasdk.schedule.ScheduleFactory;
import com.taobao.message.datasdk.utils.BizTypeMapping;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgCode;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.TagInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MessageModelServiceImpl extends BaseModelService<Message, Integer,Message> implements IMessageModelService {


    /**
     * Read only by init, where it picks both the comparator direction and the list structure's
     * ordering flag, so setOldToNew has no effect once init has run.
     */
    private boolean oldToNew = true;
    private MessageMainInject mainDataInject;
    private BaseDataStructure<Message, Integer> baseDataStructure;
    private IDataMergeInject dataMergeInject;
    private String identifier;
    private TagInfo tagInfo;
    private String conversationCode;
    private String bizType;
    private IMessageService messageService;
    /**
     * Holds extra open points added by setMessageMergeOpenPointList; init later inserts the
     * provider's common open points in front of them.
     */
    private List<IMessageMergeSubDataOpenPoint> messageMergeOpenPointList = new ArrayList<IMessageMergeSubDataOpenPoint>();

    public MessageModelServiceImpl(String identifier,String conversationCode,String bizType){
          this.identifier = identifier;
          this.conversationCode = conversationCode;
          this.bizType = bizType;
          // The message service is looked up once here, from the container entry registered under
          // the same identifier.
          messageService = GlobalContainer.getInstance().get(IMessageService.class,identifier);
          TAG = "MessageModelService";
    }

    public  void setOldToNew(boolean oldToNew){
        this.oldToNew = oldToNew;
    }

    /**
     * Keys every cached message by the decimal string of its code's hash code; removeMemoryMessage
     * builds its ids the same way, so the two formulas must change together.
     */
    private class MessageUniqueInject implements IUniqueIdInject<Message>{
        @Override
        public String getUniqueId(Message data) {
            // The parameter is already typed Message, so this test fails only for null, which ends
            // in the RuntimeException below.
            if(data instanceof Message){
                return String.valueOf(data.getCode().hashCode());
            }
            throw new RuntimeException(" not support "+data);
        }
    }

    /**
     * Orders by sort time in microseconds: ascending when isOldToNew is true, descending
     * otherwise; equal times compare as 0, so the sort decides their relative order.
     */
    class MessageComparator implements Comparator<Message>{
        private boolean isOldToNew;
        public MessageComparator(boolean isOldToNew){
            this.isOldToNew = isOldToNew;
        }
        @Override
        public int compare(Message lhs, Message rhs) {
          if(isOldToNew){
              if(lhs.getSortTimeMicrosecond()>rhs.getSortTimeMicrosecond())
                  return 1;
              else if(lhs.getSortTimeMicrosecond() < rhs.getSortTimeMicrosecond())
                  return -1;
              else
                  return 0;
          }else{
              // Reversed branch: with sort times 5 and 9, compare(5, 9) returns 1, which places
              // the newer message first.
              if(lhs.getSortTimeMicrosecond()<rhs.getSortTimeMicrosecond())
                  return 1;
              else if(lhs.getSortTimeMicrosecond()> rhs.getSortTimeMicrosecond())
                  return -1;
              else
                  return 0;
          }

        }
    }

    /**
     * Must run after the tag, merge inject, open point and order setters, because each of those
     * values is read here only once; the dispatcher used by loadFromMiddle, addMemoryMessage and
     * removeMemoryMessage is also assigned here.
     */
    public void init(){
        // The tag info is passed into the main inject only at construction, so setTagInfo must
        // come first; the biz type is converted to a channel type before it is passed in.
        mainDataInject = new MessageMainInject(identifier,conversationCode, BizTypeMapping.convertChannelType(bizType),tagInfo);
        List<IMessageMergeSubDataOpenPoint> messageMergeDataList = new ArrayList<>();
        IDataOpenPointProvider provider = GlobalContainer.getInstance().get(IDataOpenPointProvider.class,identifier);
        // Inserting at index 0 puts the provider's common open points ahead of any added through
        // setMessageMergeOpenPointList, and that order is kept both in the list given to the
        // inject control and in the onInit calls below.
        messageMergeOpenPointList.addAll(0,provider.getCommonMessageMergeOpenPointList(identifier));
        for(IMessageMergeSubDataOpenPoint item:messageMergeOpenPointList){
            messageMergeDataList.add(item);
        }

        // The main inject is the only primary source; the open points are the merge sources.
        InjectControl<Message,Integer> messageInjectControl = new InjectControl<Message, Integer>(Arrays.asList(mainDataInject),messageMergeDataList);
        MessageUniqueInject messageUniqueInject = new MessageUniqueInject();
        // The same unique-id inject is shared by the list structure and the calculator, so both
        // identify messages by the same key.
        baseDataStructure  = new ListDataStructure<Message, Integer>(messageUniqueInject,new MessageComparator(oldToNew),oldToNew, true);
        calculator = new Calculator<Message,Message,Integer>(baseDataStructure,messageInjectControl,messageUniqueInject, ScheduleFactory.getSdkCalculatorExecutor());
        messageMergeDispatcher = new MergeDispatcher<Message,Integer,Message>(calculator,messageInjectControl);
        // These calls close the loop: the main inject pushes changes into the dispatcher, the
        // dispatcher reports results to this service as observer and applies the caller's merge
        // inject, and the main inject reads the current cache back from the calculator.
        mainDataInject.setDataChangeDispatch(messageMergeDispatcher);
        messageMergeDispatcher.setDataChangeObserver(this);
        messageMergeDispatcher.setDataMergeInject(dataMergeInject);
        mainDataInject.setGetMessageDataCallBack(new MessageMainInject.IGetMessageData() {
            @Override
            public List<Message> getAllCacheMessage() {
                  return calculator.getAllData();
            }
        });
        InitMessageContext messageContext = new InitMessageContext();
        messageContext.identifier = identifier;
        messageContext.bizType = bizType;
        messageContext.conversationId = conversationCode;
        // Open points are initialised last, once the dispatcher is fully wired, and each receives
        // the same context and dispatcher.
        for(IMessageMergeSubDataOpenPoint item:messageMergeOpenPointList){
            item.onInit(messageContext,messageMergeDispatcher);
        }

    }

    @Override
    public void destroy() {
        // init must have run first, because mainDataInject is created only there.
        super.destroy();
        mainDataInject.destroy();
    }

    /**
     * Appends rather than replaces, and ignores null or empty lists; only entries added before
     * init take part.
     */
    public void   setMessageMergeOpenPointList(List<IMessageMergeSubDataOpenPoint> messageMergeOpenPointList){
        if(messageMergeOpenPointList!=null&&messageMergeOpenPointList.size()>0){
            this.messageMergeOpenPointList.addAll(messageMergeOpenPointList);
        }

    }

    @Override
    public List<Message> getAllCacheMessage(){
        return super.getAllCacheData();
    }

    @Override
    public  Message getMessageById(String id){
        return super.getDataById(id);
    }

    @Override
    public void loadFromMiddle(int pageSize, MsgCode boundary, Map<String, Object> extInfo, final DataCallback callback) {
        // A null boundary is reported with code -1, and nothing is loaded.
        if (boundary == null) {
            if (callback != null) {
                callback.onError("-1", "MsgCode is null", null);
            }
            return;
        }
        // The dispatcher takes a Message as its boundary, so a bare one carrying only the code is
        // built; its unique id then follows from that code's hash.
        Message boundaryMessage = new Message();
        boundaryMessage.setCode(boundary);
        messageMergeDispatcher.loadFromMiddle(pageSize,boundaryMessage,extInfo,callback);
    }

    @Override
    public void addMemoryMessage(List<Message> messageList, Map<String, Object> extInfo, DataCallback callback) {
        if(messageList==null||messageList.size()==0){
            if (callback != null) {
                callback.onError("-2","  params is error" , null);
            }
            return;
        }
        // Keyed by the main inject's unique id, so if two input messages share an id, only the
        // later one is added.
        HashMap<String,Message> messageHashMap = new HashMap<>();
        for(Message message:messageList){
           String uuid = mainDataInject.getUniqueDataId(message);
            messageHashMap.put(uuid,message);
        }
        messageMergeDispatcher.addData(mainDataInject.getKey(),messageHashMap,extInfo,callback);
    }

    @Override
    public void removeMemoryMessage(List<MsgCode> msgCodeList, Map<String, Object> extInfo, DataCallback callback) {
        if(msgCodeList==null||msgCodeList.size()==0){
            if (callback != null) {
                callback.onError("-3","  params is error" , null);
            }
            return;
        }
        ArrayList<String> idList = new ArrayList<>();
        for(MsgCode msgCode:msgCodeList){
            // Uses the same key formula as MessageUniqueInject, so these ids match the ones under
            // which messages were stored.
            idList.add(String.valueOf(msgCode.hashCode()));
        }
        messageMergeDispatcher.removeData(mainDataInject.getKey(),idList,extInfo,callback);
    }

    public void setDataMergeInject(IDataMergeInject dataMergeInject){
        this.dataMergeInject = dataMergeInject;
    }

    /**
     * A null or empty tag keeps any earlier tag info; the value takes effect only if this is
     * called before init.
     */
    public void setTagInfo(String tag) {
        if(!TextUtils.isEmpty(tag)){
            TagInfo tagInfo = new TagInfo();
            tagInfo.setConversationCode(conversationCode);
            tagInfo.setTag(tag);
            this.tagInfo = tagInfo;
        }


    }

    @Override
    public void listMessageByMessageCode(List<MessageKeyInfo> code, Map<String, Object> extInfo, DataCallback<List<ResultData<List<Message>>>> dataCallback) {

    }

    @Override
    public Message getDataById(String id) {
        return  null;
    }
}
