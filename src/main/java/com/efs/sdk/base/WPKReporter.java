/*
 * Starts the reporting SDK as a single instance and moves incoming logs onto worker threads. init
 * stores the app id, secret and config in CoreConfig, then posts an init message to a handler on
 * the shared background looper. handleMessage builds the processor chain and starts the flusher,
 * the state monitor and, if reporting is enabled, the config controller; only then is the reporter
 * marked initialized. Logs reported before that are queued as messages behind the init message, so
 * they reach LogReportTask after setup, while later logs are submitted directly.
 */
package com.efs.sdk.base;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.efs.sdk.base.core.config.CoreConfig;
import com.efs.sdk.base.core.config.monitor.StateMonitor;
import com.efs.sdk.base.core.controller.ConfigController;
import com.efs.sdk.base.core.processor.LogBuffer;
import com.efs.sdk.base.core.processor.LogCache;
import com.efs.sdk.base.core.processor.LogFlusher;
import com.efs.sdk.base.core.processor.LogPolicy;
import com.efs.sdk.base.core.processor.LogStorage;
import com.efs.sdk.base.core.upload.UploadHandler;
import com.efs.sdk.base.core.upload.UploadPolicy;
import com.efs.sdk.base.core.util.ActivityLifeCycleManager;
import com.efs.sdk.base.core.util.DebugBridge;
import com.efs.sdk.base.core.util.FileUtils2;
import com.efs.sdk.base.core.util.IdGenerator;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.concurrent.BackGroundThreadUtil;
import com.efs.sdk.base.core.util.concurrent.WorkThreadUtil;
import com.efs.sdk.base.module.controller.ControllerHolder;
import com.efs.sdk.base.module.controller.IConfigController;
import com.efs.sdk.base.module.processor.ProcessorManager;
import com.efs.sdk.base.protocol.ILogProtocol;

import java.util.Objects;

public class WPKReporter implements Handler.Callback {
  /**
   * Each message kind gets its own id from IdGenerator, and handleMessage tells the kinds apart by
   * these values.
   */
  private final int initMessage = IdGenerator.nextId();
  private final int reportMessage = IdGenerator.nextId();
  private final int flushMessage = IdGenerator.nextId();
  /**
   * Volatile because report reads it on caller threads while handleMessage sets it on the
   * background looper.
   */
  private volatile boolean initialized = false;
  private static volatile WPKReporter instance;

  private Handler handler;

  private WPKReporter(
      Application application, String appId, String secret, WPKConfig wpkConfig) {
    CoreConfig.application = application;
    CoreConfig.appId = appId;
    CoreConfig.secret = secret;
    CoreConfig.config = wpkConfig;
    ActivityLifeCycleManager.getInstance().register(application);
    FileUtils2.prepareLogDir(wpkConfig.tag);
    // The looper handles messages one at a time in the order sent, so the init message is handled
    // before any report message sent after it.
    handler = new Handler(BackGroundThreadUtil.handlerThread.getLooper(), this);
    handler.sendEmptyMessage(initMessage);
  }

  public static WPKReporter init(
      Application context, String appId, String secret, boolean debug, WPKConfig config) {
    // Double-checked locking on the class: only the first successful call builds the instance.
    // Later calls return it and ignore their arguments, including debug and config.
    if (instance == null) {
      synchronized (WPKReporter.class) {
        if (instance == null) {
          // Validation runs only while no instance exists; a null context or an empty appId or
          // secret throws and leaves instance null.
          if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(secret)) {
            throw new RuntimeException("context cann't be null, appId and secret can not be empty");
          }
          DebugBridge.setDebug(debug);
          if (config == null) {
            config = new WPKConfig();
          }
          instance = new WPKReporter(context, appId, secret, config);
        }
      }
    }
    return instance;
  }

  /**
   * This method just return the initialized sdk instance.
   */
  public static WPKReporter getInstance() {
    // Null until init has succeeded.
    return instance;
  }

  public void report(ILogProtocol log, boolean sync) {
    // Before init finishes, the log and its sync flag (as arg1, 1 or 0) go to the handler, which
    // submits them when it reaches this message. A null log is dropped there.
    if (!initialized) {
      Message message = Message.obtain();
      message.what = reportMessage;
      message.obj = log;
      message.arg1 = sync ? 1 : 0;
      handler.sendMessage(message);
      Log.i("WPK.Cache", "reporter is initing");
      return;
    }
    // After init a null log is ignored.
    if (log != null) {
      WorkThreadUtil.submit(new LogReportTask(this, log, sync));
    }
  }

  @Override
  public boolean handleMessage(@NonNull Message msg) {
    if (msg.what == initMessage) {
      // Processors are added in this order and LogReportTask runs them in it: storage, cache,
      // buffer, policy, then the flusher.
      ProcessorManager.Holder.getInstance().processors.add(LogStorage.Holder.getInstance());
      ProcessorManager.Holder.getInstance().processors.add(new LogCache(CoreConfig.application));
      ProcessorManager.Holder.getInstance().processors.add(new LogBuffer());
      ProcessorManager.Holder.getInstance().processors.add(new LogPolicy(CoreConfig.application));
      LogFlusher.init(CoreConfig.application);
      LogFlusher flusher = LogFlusher.getInstance();
      // The flusher is started through its own handler before it joins the chain.
      flusher.handler.sendEmptyMessage(flusher.startMessage);
      ProcessorManager.Holder.getInstance().processors.add(LogFlusher.getInstance());
      int uploadMode = UploadPolicy.Holder.mode;
      StateMonitor.getInstance().start();
      // With enableReport false no config controller is created, so the later refresh does
      // nothing.
      if (CoreConfig.config.enableReport) {
        ControllerHolder.controller =
            new ConfigController(CoreConfig.appId, CoreConfig.extraInfo, CoreConfig.application, this);
        Objects.requireNonNull(CoreConfig.config);
        IConfigController controller = ControllerHolder.controller;
        if (controller != null) {
          controller.init(false);
        }
        if (CoreConfig.config.enableDebug) {
          controller = ControllerHolder.controller;
          if (controller != null) {
            controller.enableDebug();
          }
        }
        controller = ControllerHolder.controller;
        if (controller != null) {
          controller.start();
        }
      }
      // Set only after the chain and controller are ready, so direct submissions in report always
      // find the full chain.
      initialized = true;
      // The first upload and one controller refresh are both scheduled sendInterval after init,
      // which is 10 seconds with the default config.
      UploadHandler.getInstance().sendEmptyMessageDelayed(UploadHandler.uploadMessage,
          CoreConfig.config.sendInterval);
      handler.sendEmptyMessageDelayed(flushMessage, CoreConfig.config.sendInterval);
    } else if (msg.what == reportMessage) {
      Object obj = msg.obj;
      if (obj != null && obj instanceof ILogProtocol) {
        final ILogProtocol log = (ILogProtocol) obj;
        final boolean sync = msg.arg1 > 0;
        WorkThreadUtil.submit(new LogReportTask(this, log, sync));
      }
    } else if (msg.what == flushMessage) {
      IConfigController controller = ControllerHolder.controller;
      if (controller != null) {
        controller.refresh();
      }
    }
    // Returning true marks every message as handled, including unknown kinds.
    return true;
  }
}
