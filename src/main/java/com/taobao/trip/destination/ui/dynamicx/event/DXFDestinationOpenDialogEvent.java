/*
 * Handles a dialog-open event raised from a DinamicX template bound to a destination fragment. It
 * checks the event arguments and that the fragment is still reachable, then reads up to five
 * positional string arguments. Its only visible effect is logging the second argument, the dialog
 * text, when that text is non-empty.
 */
package com.taobao.trip.destination.ui.dynamicx.event;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.trip.destination.ui.dynamicx.DynamicDestinationFragment;
import com.taobao.trip.fliggydinamicx.protocol.DXFOpenDialogEvent;

import java.lang.ref.WeakReference;

import app.util.InfoConcatLogger;

public class DXFDestinationOpenDialogEvent implements DXFOpenDialogEvent.IHandleEvent {
  private static transient ISurgeon $surgeonFlag;
  /**
   * Held weakly so the handler does not keep the fragment alive. It stays null when the
   * no-argument constructor is used, so every openDialog call then returns at the guard below.
   */
  private WeakReference<DynamicDestinationFragment> fragmentRef;

  @Override
  public void openDialog(DXEvent dxEvent, Object[] args, DXRuntimeContext dxRuntimeContext) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1", new Object[]{this, dxEvent, args, dxRuntimeContext});
      return;
    }
    if (args.length == 0 || dxRuntimeContext == null || fragmentRef == null || fragmentRef.get() == null) {
      return;
    }

    int argsLenght = args.length;
    String title = args.length > 0 ? (String) args[0] : "";
    String text = argsLenght > 1 && args[1] != null ? String.valueOf(args[1]) : "";
    String firstButtonText = argsLenght > 2 && args[2] != null ? String.valueOf(args[2]) : "";
    String secondButtonText = argsLenght > 3 && args[3] != null ? String.valueOf(args[3]) : "";
    String spm = argsLenght > 4 && args[4] != null ? String.valueOf(args[4]) : "";
    // Both button values must be non-empty. A four-segment first value such as "a.b.c.d" with
    // second value "x" yields spm "a.b.c.x"; any other segment count leaves spm as read from
    // args[4].
    if (!TextUtils.isEmpty(firstButtonText) && !TextUtils.isEmpty(secondButtonText)) {
      String[] array = firstButtonText.split("\\.");// 用“.”分割spm值
      if (array.length == 4) {
        array[3] = secondButtonText;
        spm = array[0] + "." + array[1] + "." + array[2] + "." + array[3];
      }
    }

    if (TextUtils.isEmpty(text)) {
      return;
    }

    InfoConcatLogger.logInfo("args: ", text, "DXFDestinationOpenDialogEvent");

  }

  public DXFDestinationOpenDialogEvent() {
  }

  public DXFDestinationOpenDialogEvent(DynamicDestinationFragment fragment) {
    fragmentRef = new WeakReference<>(fragment);
  }
}
