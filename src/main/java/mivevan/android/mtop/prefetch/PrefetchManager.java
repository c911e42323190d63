/*
 * Prefetches network requests and caches their responses in an LRU memory cache keyed by an MD5
 * hex string, and can also write a copy to a file cache. postNetworkRequest, postMessageRef,
 * postFinishTask and postTaskFail only wrap their arguments in a Message for one background
 * handler thread. That thread's switch then runs executePrefetch, handleMessageRef, notifyTaskFail
 * or the response-storing steps. notifyTaskStart marks a key's entry RUNNING, and task messages
 * for that key that arrive meanwhile are parked on its CacheItem. notifyTaskFinish or
 * notifyTaskFail later sends them to the fusion bus. The methods first test their $surgeonFlag
 * with InstrumentAPI.support and, when it succeeds, pass their arguments to surgeon$dispatch and
 * skip their own body.
 */
package mivevan.android.mtop.prefetch;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.cache.common.KeyTransformer;
import mivevan.android.cache.disk.FileCache;
import mivevan.android.cache.memory.LruCachePolicy;
import mivevan.android.cache.memory.MemoryCache;
import mivevan.android.cache.utils.CacheUtil;
import mivevan.android.common.utils.EncryptionUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class PrefetchManager {
    /**
     * When InstrumentAPI.support accepts this for a method's string id, that method returns
     * whatever surgeon$dispatch gives instead of running its own code; each nested class holds its
     * own such field.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * volatile so that the unlocked null check in getInstance sees a fully built instance
     * published by another thread.
     */
    static volatile PrefetchManager instance;
    /**
     * One CacheItem per request key; after each change to status, response or waiting list the
     * entry is put back under the same key.
     */
    private MemoryCache<String, CacheItem> memoryCache;
    private Context context = StaticContext.getContext();
    FileCache fileCache;

    /**
     * Handed to CacheItem.convertToBytes and convertToObject for file entries; it stays null if
     * building it from the app key throws in the constructor.
     */
    EncryptionUtils encryptionUtils;

    private HandlerThread handlerThread;
    /**
     * Bound to the Prefetch thread's looper; the post methods reach it only through sendMessage,
     * so their work runs later, in send order, on that one thread.
     */
    private Handler handler;

    private PrefetchManager() {
        // The memory limit comes from CacheUtil.getMemoryCacheSize for the current context.
        LruCachePolicy lruCachePolicy = new LruCachePolicy() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public int maxCacheSize() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
                }
                return CacheUtil.getMemoryCacheSize(context);
            }

            @Override
            public int computeValueSize(Object value) {
                CacheItem cacheItem = (CacheItem) value;
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    return (Integer) surgeon.surgeon$dispatch("2", new Object[]{this, cacheItem});
                }
                return 0;
            }
        };

        KeyTransformer keyTransformer = new KeyTransformer() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public <K> K transform(K k) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return (K) surgeon.surgeon$dispatch("1", new Object[]{this, k});
                }
                String tempKey = (String) k;
                try {
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    digest.update(tempKey.getBytes());
                    byte[] digestBytes = digest.digest();
                    StringBuffer hexString = new StringBuffer();
                    for (byte temp : digestBytes) {
                        // Masking with 0xff turns a signed byte such as -5 into 251, giving "fb";
                        // a value under 16, such as 10, gets a leading 0 ("0a") so every byte adds
                        // exactly two digits.
                        int b = temp & 0xff;
                        if (b < 0x10) {
                            hexString.append("0");
                        }
                        hexString.append(Integer.toHexString(b));
                    }
                    tempKey = hexString.toString();
                } catch (NoSuchAlgorithmException e) {
                    tempKey = String.valueOf(k.hashCode());
                }
                return (K) tempKey;
            }
        };

        memoryCache = new MemoryCache<String, CacheItem>(lruCachePolicy, keyTransformer);

        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive; both the handler below and the minute tick handler run on this looper.
        handlerThread = new HandlerThread("Prefetch");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void handleMessage(Message msg) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, msg});
                    return;
                }

                UniApi.getLogger().d("Prefetch", "message = " + msg.what);

                // Any exception from a case is logged as a warning and swallowed, so one bad
                // message does not end the looper thread and later messages still run.
                try {
                    switch (msg.what) {
                        case 1: { //start request

                            if (msg.obj instanceof PrefetchMessage) {
                                executePrefetch((PrefetchMessage) msg.obj, false);
                            }

                            break;
                        }

                        case 6: { // start network request
                            if (msg.obj instanceof PrefetchMessage) {
                                executePrefetch((PrefetchMessage) msg.obj, true);
                            }
                        }
                        case 2: { // dispatch message reference

                            if (msg.obj instanceof MessageRef) {
                                handleMessageRef((MessageRef) msg.obj);
                            }

                            break;
                        }
                        case 3: { //task fail

                            if (msg.obj instanceof String) {
                                notifyTaskFail((String) msg.obj);
                            }

                            break;
                        }

                        case 4: { // prefetch task finish, cache memory

                            if (msg.obj instanceof PrefetchTask) {
                                PrefetchTask task = (PrefetchTask) msg.obj;
                                // The response is stored before notifyTaskFinish turns the status
                                // to FINISH and releases waiting messages, so the entry already
                                // holds the response when it becomes FINISH.
                                storeResponseInMemory(task.requestKey, task.message, task.fusionMessage);
                                notifyTaskFinish(task.requestKey);

                            }

                            break;
                        }

                        case 5: { // prefetch task finish, cache memory and file

                            if (msg.obj instanceof PrefetchTask) {
                                PrefetchTask task = (PrefetchTask) msg.obj;
                                // Same order as case 4, but cacheResponse also schedules the file
                                // write.
                                cacheResponse(task.requestKey, task.message, task.fusionMessage);
                                notifyTaskFinish(task.requestKey);
                            }

                            break;
                        }
                    }
                } catch (Exception e) {
                    UniApi.getLogger().w("Prefetch", "exception: " + e.getLocalizedMessage());
                }

                super.handleMessage(msg);
            }
        };

        // Uses the same keyTransformer as the memory cache, so a request key maps to the same
        // hashed name in both caches.
        fileCache = MtopFileCache.getInstance(context, keyTransformer);
        // handler on the prefetch thread that reschedules itself every minute
        Looper looper = handlerThread.getLooper();
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, looper});
        } else {
            Handler cacheHandler = new MinuteTickHandler(this, looper);
            // Only the first tick is posted here; MinuteTickHandler posts every later one.
            cacheHandler.sendMessageDelayed(cacheHandler.obtainMessage(), 60 * 1000);
        }

        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "1")) {
            surgeon1.surgeon$dispatch("1", new Object[]{this});
        } else if (encryptionUtils == null) {
            try {
                encryptionUtils = new EncryptionUtils(UniApi.getEnvironment().getAppKey());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
     * second check inside the lock stops two threads that both saw null from building two
     * managers, each with its own handler thread.
     */
    public static PrefetchManager getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (PrefetchManager) surgeon.surgeon$dispatch("2", new Object[0]);
        }
        if (instance == null) {
            synchronized (PrefetchManager.class) {
                if (instance == null) {
                    instance = new PrefetchManager();
                }
            }
        }
        return instance;
    }

    /**
     * Queues code 6; when it is handled, executePrefetch acts only if the request is a
     * PrefetchRequest, and the response class is passed through unchanged.
     */
    public <T extends BaseOutDo> void postNetworkRequest(IMTOPDataObject mtopDataObject, Class<T> clazz) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, mtopDataObject, clazz});
            return;
        }
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 6;
            PrefetchMessage message = new PrefetchMessage();
            message.request = mtopDataObject;
            message.responseClass = clazz;
            msg.obj = message;
            handler.sendMessage(msg);
        }
    }

    /**
     * Wraps the task message in a soft reference before queuing code 2, so a message waiting in
     * the handler queue can still be reclaimed under memory pressure, in which case
     * handleMessageRef drops it.
     */
    public void postMessageRef(MTopNetTaskMessage message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, message});
            return;
        }
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = new MessageRef(message);
            handler.sendMessage(msg);
        }
    }

    public static class MessageRef {
        private static transient ISurgeon $surgeonFlag;
        private SoftReference<MTopNetTaskMessage> reference;

        public MessageRef(MTopNetTaskMessage message) {
            reference = new SoftReference<MTopNetTaskMessage>(message);
        }

        public SoftReference<MTopNetTaskMessage> getReference() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (SoftReference) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return reference;
        }
    }

    /**
     * Payload of codes 4 and 5: the request key, the task message that ran, and the FusionMessage
     * carrying its response data.
     */
    private static class PrefetchTask {
        public String requestKey;
        public MTopNetTaskMessage message;
        public FusionMessage fusionMessage;
    }

    /**
     * Payload of codes 1 and 6: the request object and the class its response is parsed into.
     */
    private static class PrefetchMessage<T extends BaseOutDo> {
        public IMTOPDataObject request;
        public Class<T> responseClass;
    }

    /**
     * Routes a task message: if its request is a PrefetchRequest with a policy and the memory
     * entry for the policy's key is RUNNING, the message is parked on that entry; otherwise (no
     * policy, no entry, FINISH or FAIL) it goes straight to the fusion bus. Example: a request for
     * key k arriving while k's prefetch runs is sent only when notifyTaskFinish(k) or
     * notifyTaskFail(k) runs.
     */
    void handleMessageRef(MessageRef messageRef) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this, messageRef});
            return;
        }
        if (messageRef == null || messageRef.getReference() == null) {
            return;
        }
        // Null when the soft reference was cleared before this message was handled; the task is
        // then dropped without being sent.
        MTopNetTaskMessage message = messageRef.getReference().get();
        if (message == null) {
            return;
        }
        IMTOPDataObject dataObject = (IMTOPDataObject) message.getRequest();
        boolean sent = false;
        if (dataObject instanceof PrefetchRequest) {
            PrefetchRequest prefetchRequest = (PrefetchRequest) dataObject;

            if (prefetchRequest.getPrefetchPolicy() != null) {
                String key = prefetchRequest.getPrefetchPolicy().getRequestKey();
                CacheItem cacheItem = memoryCache.get(key);
                if (cacheItem != null) {
                    UniApi.getLogger().d("mtop.PrefetchManager", "sendMessage status : " + cacheItem.getStatus().name());
                    switch (cacheItem.getStatus()) {
                        case RUNNING: { // prefetch in progress, queue message until it ends
                            addMtopTask(key, message);
                            sent = true;
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }

        if (!sent) {
            sendToFusionBus(message);
        }
    }

    /**
     * Appends to the waiting list of the entry that handleMessageRef has just found RUNNING in the
     * memory cache, then puts it back under the same key.
     */
    private void addMtopTask(String key, MTopNetTaskMessage message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, key, message});
            return;
        }
        UniApi.getLogger().d("mtop.PrefetchManager", "addMtopTask -- requestKey : " + key);
        if (memoryCache != null) {
            CacheItem cacheItem = memoryCache.get(key);
            cacheItem.addMtopNetMessage(message);
            memoryCache.put(key, cacheItem);
        }
    }

    /**
     * A null message is ignored; otherwise the fusion bus for this context sends it, which is how
     * both prefetch requests and released waiting messages leave this class.
     */
    void sendToFusionBus(MTopNetTaskMessage message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, message});
            return;
        }
        if (message != null) {
            UniApi.getLogger().d("mtop.PrefetchManager", "send message");
            FusionBus.getInstance(context).sendMessage(message);
        }
    }

    <T extends BaseOutDo> void executePrefetch(PrefetchMessage<T> message, boolean isNetReceiver) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            surgeon.surgeon$dispatch("25", new Object[]{this, message, isNetReceiver});
            return;
        }
        // Only a PrefetchRequest is prefetched; its policy receives a new task message through
        // prefetch and runs it from there.
        if (message.request != null && message.request instanceof PrefetchRequest) {
            PrefetchRequest prefetchRequest = (PrefetchRequest) message.request;
            MTopNetTaskMessage netTaskMessage;
            if (isNetReceiver) {
                // Network-receiver requests keep the stock response handling; the other path uses
                // DataUnwrappingMessage, which unwraps BaseOutDo to its data.
                netTaskMessage = new MTopNetTaskMessage(message.request, message.responseClass);
            } else {
                netTaskMessage = new DataUnwrappingMessage(this, message.request, message.responseClass);
            }
            prefetchRequest.getPrefetchPolicy().prefetch(netTaskMessage);
        }
    }

    /**
     * store to memory cache
     * must running in handler thread
     *
     * @param requestKey
     * @param message
     * @param fusionMessage
     */
    void storeResponseInMemory(String requestKey, MTopNetTaskMessage message, FusionMessage fusionMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, requestKey, message, fusionMessage});
            return;
        }
        // Needs non-null message and fusionMessage and a PrefetchRequest; an existing entry is
        // reused so its status and waiting list survive, and only a missing entry gets a fresh
        // CacheItem.
        if (message != null && fusionMessage != null) {
            if (message.getRequest() instanceof PrefetchRequest) {
                CacheItem item = memoryCache.get(requestKey);
                if (item == null) {
                    item = new CacheItem();
                }
                item.setResponse(fusionMessage.getResponseData());
                memoryCache.put(requestKey, item);
            }
        }
    }

    /**
     * cache network response
     * must running in handler thread
     *
     * @param requestKey
     * @param message
     * @param fusionMessage
     */
    void cacheResponse(final String requestKey, MTopNetTaskMessage message, final FusionMessage fusionMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, requestKey, message, fusionMessage});
            return;
        }
        // The memory update matches storeResponseInMemory; the FileCacheItem then copies the
        // response and the memory entry's timestamp, so the file copy carries the same timestamp
        // as the memory entry.
        if (message != null && fusionMessage != null && message.getRequest() instanceof PrefetchRequest) {
            CacheItem item = memoryCache.get(requestKey);
            if (item == null) {
                item = new CacheItem();
            }
            item.setResponse(fusionMessage.getResponseData());
            memoryCache.put(requestKey, item);
            ISurgeon surgeon1 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon1, "6")) {
                surgeon1.surgeon$dispatch("6", new Object[]{this, requestKey, fusionMessage, item});
            } else {
                final FileCacheItem fileItem = new FileCacheItem();
                fileItem.setResponse(fusionMessage.getResponseData());
                fileItem.setTimestamp(item.getTimestamp());
                // Serializing and writing run on the global executor rather than the handler
                // thread, so disk work does not hold up the prefetch queue.
                GlobalExecutorService.getInstance().execute(new FileCacheWriteTask(this, fileItem, requestKey));
            }
        }
    }

    /**
     * get cache data from file
     * must running in handler thread
     *
     * @param key
     * @return
     */
    CacheItem loadFileCacheItem(String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (CacheItem) surgeon.surgeon$dispatch("8", new Object[]{this, null});
        }
        // Reads the stored bytes for key and decodes them with encryptionUtils; only a decoded
        // FileCacheItem gives a result, copied into a new CacheItem with its response and
        // timestamp, while a missing file cache or any other decoded value gives null.
        if (fileCache != null) {
            InputStream inputStream = fileCache.get(key);
            Object obj = CacheItem.convertToObject(encryptionUtils, inputStream);

            if (obj != null && obj instanceof FileCacheItem) {
                CacheItem cacheItem = new CacheItem();
                FileCacheItem fileCacheItem = (FileCacheItem) obj;
                cacheItem.setResponse(fileCacheItem.getResponse());
                cacheItem.setTimestamp(fileCacheItem.getTimestamp());
                return cacheItem;
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * get cache in memory cache
     * must running in handler thread
     *
     * @param key
     * @return
     */
    CacheItem getMemoryCacheItem(String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (CacheItem) surgeon.surgeon$dispatch("7", new Object[]{this, key});
        }
        // Plain lookup with no status check, so a RUNNING entry that has no response yet is
        // returned as well.
        if (memoryCache != null) {
            return memoryCache.get(key);
        }
        return null;
    }

    /**
     * get cached response from the request's prefetch policy
     *
     * @param message
     * @return
     */
    public Object getCachedResponse(MTopNetTaskMessage message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return surgeon.surgeon$dispatch("9", new Object[]{this, message});
        }
        // The response comes from the policy's own getCacheItem, not from memoryCache, so the
        // policy decides which entry counts as usable; non-prefetch requests, a missing policy or
        // no usable item give null.
        CacheItem cacheItem = null;
        IMTOPDataObject dataObject = (IMTOPDataObject) message.getRequest();
        if (dataObject != null && dataObject instanceof PrefetchRequest) {
            PrefetchRequest prefetchRequest = (PrefetchRequest) dataObject;

            PrefetchPolicy prefetchPolicy = prefetchRequest.getPrefetchPolicy();
            if (prefetchPolicy != null) {
                cacheItem = prefetchPolicy.getCacheItem();
                if (cacheItem != null) {
                    return cacheItem.getResponse();
                }
            }
        }
        return null;

    }

    private void notifyWaitingMessages(CacheItem cacheItem) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            surgeon.surgeon$dispatch("27", new Object[]{this, cacheItem});
            return;
        }

        // Sends queued messages in the order they were added, then clears the list so a later
        // finish or fail on the same entry does not send them twice; a null or empty list does
        // nothing.
        ArrayList<MTopNetTaskMessage> list = cacheItem.getTaskList();
        if (list != null && list.size() > 0) {
            UniApi.getLogger().d("mtop.PrefetchManager", "notify message list: " + list.size());
            for (MTopNetTaskMessage message : list) {
                sendToFusionBus(message);
            }
            list.clear();
        }
    }

    /**
     * start prefetch task unless one is running or a valid cache exists
     * running in handler thread
     */
    boolean notifyTaskStart(String requestKey, MTopNetTaskMessage requestMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (Boolean) surgeon.surgeon$dispatch("19", new Object[]{this, requestKey, requestMessage});
        }
        UniApi.getLogger().d("mtop.PrefetchManager", "notifyTaskStart -- requestKey : " + requestKey);
        // Returns true only when it sends the request. A RUNNING entry means a duplicate prefetch,
        // and an existing entry whose policy still reports a cache item means the cached data is
        // not expired; both return false. Example: the first call for k finds nothing, stores a
        // RUNNING entry and sends; a second call before k finishes sees RUNNING and returns false.
        if (memoryCache != null) {
            CacheItem cacheItem = memoryCache.get(requestKey);
            if (cacheItem != null && cacheItem.getStatus() == CacheItem.PrefetchStatus.RUNNING) {
                UniApi.getLogger().d("mtop.PrefetchManager", "notifyTaskStart : dup prefetch task");
                // TODO 需要上报，重复的预加载请求
                return false;
            }
            if (cacheItem != null) {
                // TODO 需要上报，重复的预加载请求
                PrefetchRequest prefetchRequest = (PrefetchRequest) requestMessage.getRequest();
                if (prefetchRequest.getPrefetchPolicy().getCacheItem() != null) {
                    UniApi.getLogger().d("mtop.PrefetchManager", "notifyTaskStart : cache is not expired.");
                    return false;
                }

            }

            // The new entry replaces any earlier one, so an old response or FAIL status for the
            // key is discarded; RUNNING is set before sendToFusionBus, so messages routed by
            // handleMessageRef from then on are parked.
            CacheItem item = new CacheItem();
            item.setRequest((IMTOPDataObject) requestMessage.getRequest());
            item.setStatus(CacheItem.PrefetchStatus.RUNNING);
            memoryCache.put(requestKey, item);
            sendToFusionBus(requestMessage);
            UniApi.getLogger().d("mtop.PrefetchManager", "notifyTaskStart : send prefetch task");
            return true;
        }
        return false;
    }

    /**
     * post prefetch task finish to handler
     *
     * @param requestKey
     * @param message
     */
    void postFinishTask(String requestKey, MTopNetTaskMessage message, FusionMessage fusionMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, requestKey, message, fusionMessage});
            return;
        }
        // Uses code 4, which stores the response in memory only and writes no file copy.
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 4;
            PrefetchTask task = new PrefetchTask();
            task.requestKey = requestKey;
            task.message = message;
            task.fusionMessage = fusionMessage;
            msg.obj = task;
            handler.sendMessage(msg);
        }

    }

    /**
     * must running in handler thread
     *
     * @param requestKey
     */
    void notifyTaskFinish(String requestKey) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, requestKey});
            return;
        }
        UniApi.getLogger().d("mtop.PrefetchManager", "notifyTaskFinish -- requestKey : " + requestKey);
        // Marks FINISH, releases the waiting messages, then puts the entry back so the cache holds
        // the new status; an unknown key is ignored.
        if (memoryCache != null) {
            CacheItem cacheItem = memoryCache.get(requestKey);
            if (cacheItem != null) {
                cacheItem.setStatus(CacheItem.PrefetchStatus.FINISH);
                notifyWaitingMessages(cacheItem);
                memoryCache.put(requestKey, cacheItem);
            }
        }
    }

    /**
     * send fail prefetch task to handler
     *
     * @param requestKey
     */
    void postTaskFail(String requestKey) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this, requestKey});
            return;
        }
        // The key itself is the payload; code 3 routes it to notifyTaskFail on the handler thread.
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 3;
            msg.obj = requestKey;
            handler.sendMessage(msg);
        }
    }

    /**
     * notify waiting task prefetch fail
     * running in handler thread
     */
    void notifyTaskFail(String requestKey) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, requestKey});
            return;
        }
        UniApi.getLogger().d("mtop.PrefetchManager", "notifyTaskFail -- requestKey : " + requestKey);
        if (memoryCache != null) {
            // Like notifyTaskFinish but with FAIL; waiting messages are still sent, so requests
            // parked behind a failed prefetch run on their own instead of waiting forever.
            CacheItem cacheItem = memoryCache.get(requestKey);
            if (cacheItem != null) {
                cacheItem.setStatus(CacheItem.PrefetchStatus.FAIL);
                notifyWaitingMessages(cacheItem);
                memoryCache.put(requestKey, cacheItem);
            }
        }
    }

    /**
     * Runs on the global executor: serializes fileItem with the manager's encryptionUtils and
     * stores it in the file cache under requestKey; a null result skips the write, and a write
     * exception is only logged.
     */
    private static class FileCacheWriteTask implements Runnable {
        private static transient ISurgeon $surgeonFlag;
        final PrefetchManager manager;
        final FileCacheItem fileItem;
        final String requestKey;

        FileCacheWriteTask(PrefetchManager manager, FileCacheItem fileItem, String requestKey) {
            this.manager = manager;
            this.fileItem = fileItem;
            this.requestKey = requestKey;
        }

        @Override
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            byte[] data = CacheItem.convertToBytes(manager.encryptionUtils, fileItem);
            if (data != null) {
                try {
                    manager.fileCache.put(requestKey, new ByteArrayInputStream(data));
                } catch (Exception e) {
                    Log.w("StackTrace", e);
                }
            }
        }
    }

    /**
     * Shares the Prefetch looper, so its ticks are handled in turn with the prefetch messages;
     * each tick schedules the next 60 * 1000 ms later, which keeps one pending tick at a time.
     */
    private static class MinuteTickHandler extends Handler {
        private static transient ISurgeon $surgeonFlag;

        MinuteTickHandler(PrefetchManager manager, Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, msg});
            } else {
                sendMessageDelayed(obtainMessage(), 60 * 1000);
            }
        }
    }

    private static class DataUnwrappingMessage extends MTopNetTaskMessage {
        private static transient ISurgeon $surgeonFlag;
        final PrefetchManager manager;

        DataUnwrappingMessage(PrefetchManager manager, IMTOPDataObject request, Class responseClass) {
            super(request, responseClass);
            this.manager = manager;
        }

        @Override
        public Object convertToNeedObject(Object originalData) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return surgeon.surgeon$dispatch("1", new Object[]{this, originalData});
            }
            // A converted value that is not a BaseOutDo raises ClassCastException, which is logged
            // as an error and yields null instead of propagating.
            try {
                return ((BaseOutDo) originalData).getData();
            } catch (ClassCastException e) {
                UniApi.getLogger().e("mtop.PrefetchManager", e.getMessage());
                return null;
            }
        }
    }
}
