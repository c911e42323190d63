/*
 * Streams audio to a speech recognition service over a WebSocket, running start, stop and stream
 * sends on a private Looper thread that the constructor creates. requestStart and requestStop post
 * messages to that thread's Handler, which calls startRecognition or stopRecognition.
 * startRecognition sends a run-task request and blocks up to 10 seconds on readyLatch until the
 * listener calls markReady. stopRecognition sends finish-task and blocks on completeLatch until
 * notifyCompleted. In between, sendVoiceData on the caller's thread cuts buffered audio into
 * 640-byte frames and sends them six at a time; the latches and the ready flag are static, so
 * every instance shares them.
 */
package com.taobao.trip.nlsclient.funasr;

import android.accounts.NetworkErrorException;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.nls.nlsclientsdk.VoiceCodecs;
import com.alibaba.idst.nls.nlsclientsdk.requests.recognizer.SpeechRecognizerCallback;
import com.alibaba.idst.nls.nlsclientsdk.transport.Connection;
import com.alibaba.idst.nls.nlsclientsdk.transport.javawebsocket.JWebSocketClient;
import com.alibaba.idst.nls.nlsclientsdk.util.BytesTransUtil;
import com.alibaba.idst.nls.nlsclientsdk.util.IdGen;

import mivevan.android.uniapi.UniApi;

import java.io.InputStream;
import java.net.URI;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FunAsrRecognizer extends FunAsrReqProtocol {

    private Connection connection;

    private URI uri;

    private Map<String, String> headers;

    private FunAsrRecognizerListener listener;

    //是否正在识别
    private boolean recognizing;

    /**
     * Generated anew on each start and sent back in the finish-task request, so the stop names the
     * task that startRecognition opened.
     */
    private String taskId;

    private VoiceCodecs voiceCodecs = null;
    private BytesTransUtil bytesTransUtil = null;
    /**
     * Scratch output for the opus encoder; each use copies only the first size bytes the encoder
     * reports into a new array before sending.
     */
    private byte[] encodedBuffer = new byte[640];

    /**
     * Only tried with a 100 ms timeout, in stopRecognition and close, and released straight away
     * in both.
     */
    private Lock lock = new ReentrantLock();
    public JWebSocketClient webSocketClient;

    /**
     * Static, so shared by every instance: cleared by requestStart and set by markReady when the
     * service confirms the task; sendVoiceData sends nothing while it is false.
     */
    private static boolean ready;

    /**
     * Audio not yet sent: sendVoiceData appends to it and keeps any remainder shorter than a
     * frame, while requestStart and stopRecognition empty it.
     */
    private byte[] audioBuffer;

    /**
     * Both are static and recreated with a count of one on every start; the listener's markReady
     * and notifyCompleted count them down to release the waits in startRecognition and
     * stopRecognition.
     */
    private static CountDownLatch readyLatch = null;
    private static CountDownLatch completeLatch = null;

    /**
     * handler is assigned later on the new thread, so for a moment after construction it can still
     * be null, and requestStart or requestStop called then drop their message.
     */
    public FunAsrRecognizer(URI uri, Map<String, String> headers, SpeechRecognizerCallback callback) {
        this.uri = uri;
        this.headers = headers;
        if (handler == null) {
            new Thread(new Runnable() {
                @Override
                @SuppressLint("HandlerLeak")
                public void run() {
                    // prepare must come before the Handler is created so it binds to this thread's
                    // queue; loop then dispatches one message at a time, so start, stop and stream
                    // sends never overlap.
                    Looper.prepare();
                    handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            // 1 starts, 2 stops, 3 streams the InputStream carried in msg.obj; any
                            // other code is ignored.
                            switch (msg.what) {
                                case 1:
                                    startRecognition(FunAsrRecognizer.this);
                                    break;
                                case 2:
                                    stopRecognition(FunAsrRecognizer.this);
                                    break;
                                case 3:
                                    sendAudioStream(FunAsrRecognizer.this, (InputStream) msg.obj);
                                    break;
                                default:
                                    break;
                            }
                        }
                    };
                    Looper.loop();
                }
            }).start();
        }

        listener = new FunAsrRecognizerListener(this, callback);

        // Marks this object as the start request; stopRecognition builds a separate request for
        // finish-task instead of changing this header.
        header.put("action", "run-task");
        voiceCodecs = VoiceCodecs.getInstance();
        bytesTransUtil = BytesTransUtil.getInstance();

        recognizing = false;

        audioBuffer = new byte[0];
    }


    Handler handler;

    private byte[] pendingAudio;
    private int frameCount;

    /**
     * 启动语音识别
     */
    static void startRecognition(FunAsrRecognizer recognizer) {
        Objects.requireNonNull(recognizer);
        try {
            if (recognizer.recognizing) {
                UniApi.c().e("FunAsr", "Still on speech recognizing, please waiting for right request over !");
            } else {
                //新建WebSocketClient
                recognizer.webSocketClient = JWebSocketClient.getInstance(recognizer.uri, recognizer.headers);
                //connect()方法会试图连接到Websocket Server
                Connection conn = recognizer.webSocketClient.connect(recognizer.listener);
                // Stored even when null; stopRecognition checks connection before sending
                // finish-task, so a failed connect sends nothing.
                recognizer.connection = conn;
                if (conn == null) {
                    UniApi.c().e("FunAsr", "JWebSocketClient create failed!" + recognizer.uri.toString() + recognizer.headers.toString());
                } else {
                    // Counters, latches and recognizing are set only once a connection exists, so
                    // a failed connect leaves recognizing false and a later start can retry.
                    recognizer.frameCount = 0;
                    recognizer.pendingAudio = new byte[0];

                    recognizer.recognizing = true;
                    // The latches must exist before sendText, since the listener thread may count
                    // readyLatch down as soon as the task-started reply arrives.
                    FunAsrRecognizer.completeLatch = new CountDownLatch(1);
                    FunAsrRecognizer.readyLatch = new CountDownLatch(1);
                    //调用genId()方法生成新的taskId
                    recognizer.setTaskId(recognizer.taskId = IdGen.genId());
                    //发送启动语音识别请求
                    conn.sendText(recognizer.toJson());
                    boolean result = false;
                    // The count is already zero if markReady ran between sendText and this check;
                    // then there is nothing to wait for.
                    if (FunAsrRecognizer.readyLatch.getCount() > 0) {
                        try {
                            // Blocks the worker thread for up to 10 seconds; a stop queued
                            // meanwhile runs only after this returns.
                            result = FunAsrRecognizer.readyLatch.await(10, TimeUnit.SECONDS);
                        } catch (Exception e) {
                            UniApi.c().e("FunAsr", e);
                        }
                        // A timeout is reported as a NetworkErrorException, which the listener
                        // turns into onTaskFailed with code 14002, unless the socket status is
                        // already closed or failed.
                        if (Boolean.FALSE.equals(result)
                                && recognizer.webSocketClient.getStatus() != JWebSocketClient.WebsocketStatus.STATUS_CLOSED
                                && recognizer.webSocketClient.getStatus() != JWebSocketClient.WebsocketStatus.STATUS_FAILED
                        ) {
                            String start_wait_error = String.format("timeout after 10 seconds waiting for start confirmation." + "task_id:%s,state:%s", recognizer.taskId, null);
                            UniApi.c().e("FunAsr", start_wait_error);
                            Exception e = new NetworkErrorException(start_wait_error);
                            recognizer.listener.onError(e);
                        }
                    } else {
                        UniApi.c().e("FunAsr", "readyLatch count 0 ,just skip it!");
                    }
                }
            }
        } catch (Exception e) {
            UniApi.c().e("FunAsr", e);
        }
    }

    /**
     * 停止语音识别
     */
    static void stopRecognition(FunAsrRecognizer recognizer) {
        Objects.requireNonNull(recognizer);
        try {

            //如果当前已经发送了终止请求，则忽略此次请求
            if (recognizer.webSocketClient.getStatus() == JWebSocketClient.WebsocketStatus.STATUS_FAILED ||
                    recognizer.webSocketClient.getStatus() == JWebSocketClient.WebsocketStatus.STATUS_CLOSED
            ) {
                // A closed or failed socket only clears recognizing; no finish-task is sent.
                UniApi.c().i("FunAsr", "Request Already over, skip stop!!");
                recognizer.recognizing = false;
            } else {

                // Start not yet confirmed: recognizing is cleared and the socket is shut down
                // before the finish-task request below is built.
                if (FunAsrRecognizer.readyLatch.getCount() > 0) {
                    UniApi.c().i("FunAsr", "call stop but still on waiting start over!");
                    recognizer.recognizing = false;
                    recognizer.webSocketClient.shutdown();
                }
                // Audio still in audioBuffer is dropped; frames batched in pendingAudio are not
                // sent before finish-task.
                recognizer.audioBuffer = new byte[0];
                UniApi.c().d("FunAsr", "Send stop Message!");
                //构造终止请求
                FunAsrReqProtocol request = new FunAsrReqProtocol();
                request.header.put("action", "finish-task");
                request.header.put("task_id", recognizer.taskId);
                //发送终止事件前短暂等待发送锁
                try {
                    // Waits up to 100 ms for the lock and releases it at once, so nothing is held
                    // while the stop request is sent.
                    if (recognizer.lock.tryLock(100, TimeUnit.MILLISECONDS)) {
                        recognizer.lock.unlock();
                    }
                } catch (Exception e) {
                    UniApi.c().e("FunAsr", e);
                }
                if (recognizer.connection != null) {
                    recognizer.connection.sendText(request.toJson());  //结束

                    // Marks the client stopped before waiting, the same status the listener sets
                    // on task-finished.
                    recognizer.webSocketClient.setStatus(JWebSocketClient.WebsocketStatus.STATUS_STOP);
                    boolean result = false;
                    if (FunAsrRecognizer.completeLatch != null && recognizer.connection != null) {
                        String stop_wait_error;
                        if (FunAsrRecognizer.completeLatch.getCount() > 0) {
                            try {
                                // Released by notifyCompleted when the listener sees task-finished
                                // or task-failed; on timeout only a log line is written and the
                                // stop goes on.
                                result = FunAsrRecognizer.completeLatch.await(10, TimeUnit.SECONDS);
                            } catch (Exception e) {
                                UniApi.c().e("FunAsr", e);
                            }
                            if (Boolean.FALSE.equals(result)) {
                                stop_wait_error = String.format("timeout after 10 seconds waiting for complete confirmation." + "task_id:%s,state:%s", recognizer.taskId, null);
                                UniApi.c().e("FunAsr", stop_wait_error);
                            }
                        } else {
                            UniApi.c().i("FunAsr", "completeLatch count 0 ,just skip it!");
                        }
                    }
                    // Runs whether or not confirmation came, so a timed-out stop still leaves the
                    // recognizer free for a new start.
                    recognizer.recognizing = false;
                    recognizer.close();
                }
            }
        } catch (Exception e) {
            UniApi.c().e("FunAsr", e);
        }
    }

    /**
     * 发送音频数据（二进制格式）
     */
    static void sendAudioStream(FunAsrRecognizer recognizer, InputStream inputStream) {
        Objects.requireNonNull(recognizer);
        try {
            //开始发送音频，识别结束或出错时跳出循环
            if (recognizer.getFormat().equals("pcm")) {
                //从流中读取数据块，发送到服务端
                byte[] b = new byte[8000];
                int len;
                // pcm: each read of up to 8000 bytes is sent as one binary message holding exactly
                // the bytes read; the loop ends when read returns -1 at end of stream.
                while ((len = inputStream.read(b)) > 0) {
                    recognizer.connection.sendBinary(Arrays.copyOfRange(b, 0, len));
                }
            } else if (recognizer.getFormat().equals("opus")) {
                // opus: input is taken 640 bytes at a time, converted with Bytes2Shorts and
                // encoded, and each encoded frame is sent on its own rather than batched.
                byte[] buf = new byte[640];
                while (inputStream.read(buf) > 0) {
                    short[] shortbuffer = recognizer.bytesTransUtil.Bytes2Shorts(buf);
                    int size = recognizer.voiceCodecs.bufferFrame(shortbuffer, recognizer.encodedBuffer);
                    byte[] encodedBytes = new byte[size];
                    System.arraycopy(recognizer.encodedBuffer, 0, encodedBytes, 0, size);
                    // An encoder result of 0 ends the whole stream send, not just this frame.
                    if (size == 0) {
                        return;
                    }
                    recognizer.connection.sendBinary(encodedBytes); //发送给云端
                }
            }
        } catch (Exception e) {
            // Failures are only logged here; unlike sendVoiceData, no stop is requested.
            UniApi.c().e("FunAsr", "fail to send binary,current_task_id:{},state:{}" + recognizer.taskId + "" + null + e.getMessage());
        }
    }


    /**
     * Called from the listener thread; the null check covers a reply that arrives before any start
     * has created the latch.
     */
    public static void notifyCompleted() {
        if (FunAsrRecognizer.completeLatch != null) {
            FunAsrRecognizer.completeLatch.countDown();
        }
    }

    /**
     * ready is set only when a latch exists, so a task-started reply before any start leaves
     * sending disabled.
     */
    public static void markReady() {
        UniApi.c().i("FunAsr", "markReady");
        if (FunAsrRecognizer.readyLatch != null) {
            ready = true;
            FunAsrRecognizer.readyLatch.countDown();
        }
    }

    private static byte[] copyBytes(byte[] src, int start, int length) {
        byte[] dst = new byte[length];
        System.arraycopy(src, start, dst, 0, length);
        return dst;
    }

    private static byte[] concatBytes(byte[] a, byte[] b) {
        byte[] c = new byte[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    /**
     * 提供给监听器关闭连接资源的钩子函数
     */
    public void close() {
        try {
            // recognizing is cleared only if the lock is free within 100 ms, but the socket is
            // shut down either way when a connection exists; both stopRecognition and the
            // listener's task-finished branch call this, so it can run twice for one task.
            if (lock.tryLock(100, TimeUnit.MILLISECONDS)) {
                recognizing = false;
                lock.unlock();
            }
            if (connection != null) webSocketClient.shutdown();
        } catch (InterruptedException e) {
            UniApi.c().e("FunAsr", "Recognizer close warning!");
        }
    }

    /**
     * 获取音频数据的格式
     *
     * @return 音频数据的格式
     */
    public String getFormat() {
        // Precondition: setFormat must have run, since a missing parameters object makes the cast
        // yield null and getString throw.
        JSONObject parameters = (JSONObject) payload.get("parameters");
        return parameters.getString("format");
    }

    /**
     * 发送音频数据（二进制格式）
     */
    public void sendVoiceData(byte[] data) {
        // Data is appended first, so audio given before the socket is connected and ready stays
        // buffered and goes out with the first call after markReady.
        audioBuffer = concatBytes(audioBuffer, data);
        int bufferSize = audioBuffer.length;
        int size = bufferSize;
        try {
            if (webSocketClient != null && webSocketClient.getStatus() == JWebSocketClient.WebsocketStatus.STATUS_CONNECTED && ready) {
                //开始发送音频，识别结束或出错时跳出循环
                int frameSize = 640;
                // Walks the buffer in 640-byte frames from the front, with size holding what
                // remains; for 1500 buffered bytes, frames at offsets 0 and 640 are taken and 220
                // bytes stay for the next call.
                while (size >= frameSize) {
                    //将数据块，发送到服务器
                    int doOffset = bufferSize - size;
                    byte[] doData = copyBytes(audioBuffer, doOffset, frameSize);
                    byte[] encodedBytes = doData;

                    if (getFormat().equals("opus")) {
                        short[] shortbuffer = bytesTransUtil.Bytes2Shorts(doData);
                        int enSize = voiceCodecs.bufferFrame(shortbuffer, encodedBuffer);
                        encodedBytes = new byte[enSize];
                        System.arraycopy(encodedBuffer, 0, encodedBytes, 0, enSize);
                        // The encoder produced nothing, so everything from this frame on is kept
                        // in audioBuffer and the frame is encoded again on the next call.
                        if (enSize == 0) {
                            audioBuffer = copyBytes(audioBuffer, doOffset, size);
                            return;
                        }
                    }

                    pendingAudio = concatBytes(pendingAudio, encodedBytes);
                    frameCount++;

                    // 每累积6帧发送一次
                    if (frameCount > 5) {
                        // frameCount passes 5 on the sixth frame, so each binary message carries
                        // six frames; a shorter tail stays in pendingAudio across calls.
                        connection.sendBinary(pendingAudio);  //发送给云端 ws
                        pendingAudio = new byte[0];
                        frameCount = 0;
                    }

                    size -= frameSize;
                }
                if (size > 0) {
                    // Moves the unsent tail to the front of a new buffer.
                    audioBuffer = copyBytes(audioBuffer, bufferSize - size, size);
                } else {
                    audioBuffer = new byte[0];
                }
            } else {
                UniApi.c().e("FunAsr", "on VoiceData, connection still on building, buffer the data!");
            }
        } catch (Exception e) {
            UniApi.c().e("FunAsr", "dosend voice failed! call self stop");
            // Any send failure queues a stop on the worker thread.
            requestStop();
        }
    }

    /**
     * 设置鉴权令牌
     *
     * @param authorization 鉴权令牌
     */
    public void setAuthorization(String authorization) {
        // The token goes into both the WebSocket headers map used when connecting and the protocol
        // header; the map passed to the constructor must accept put.
        this.headers.put("Authorization", "bearer " + authorization);
        this.header.put("Authorization", "bearer " + authorization);
    }

    /**
     * 设置音频的数据格式
     *
     * @param format 音频数据的格式
     */
    public void setFormat(String format) {
        JSONObject parameters = (JSONObject) payload.get("parameters");
        if (parameters == null) {
            payload.put("parameters", parameters = new JSONObject());
        }
        parameters.put("format", format);
    }

    /**
     * 重置语音识别状态
     */
    public void resetRecognizing() {
        recognizing = false;
    }


    /**
     * 发送启动请求
     */
    public void requestStart() {
        if (recognizing) {
            UniApi.c().e("FunAsr", "Still on speech recognizing, please waiting for right request over !");
        } else {
            // Clearing ready stops sendVoiceData from sending until the new task is confirmed.
            ready = false;
            audioBuffer = new byte[0];
            //先将队列中的所有任务都清空
            if (handler != null) {
                // Stops and stream sends still queued from an earlier session are discarded so
                // they cannot run after this start.
                handler.removeCallbacksAndMessages(null);
            }
            //发送一条启动请求消息到队列中
            Message msg = new Message();
            msg.what = 1;
            if (handler != null) {
                handler.sendMessage(msg);
            } else {
                UniApi.c().e("FunAsr", "");
            }
        }
    }

    /**
     * 发送终止请求
     */
    public void requestStop() {
        //发送一条终止请求消息到队列中
        Message msg = new Message();
        // Unlike requestStart, queued messages are kept, so this stop runs after any start already
        // waiting in the queue.
        msg.what = 2;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }
}
