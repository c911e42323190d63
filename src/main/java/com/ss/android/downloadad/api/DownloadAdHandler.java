/*
 * Declares the entry points of the ad download layer: showing a download dialog, handling or
 * opening an ad web URI, starting a download by id and querying a download by id. The model, event
 * config and controller arguments are interfaces implemented by the ad builders in this package.
 * Callers build those three objects first and pass them in together.
 */
package com.ss.android.downloadad.api;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;

/**
 * <pre>
 *     desc   : For Ad Download Management with more ad settings
 * </pre>
 */

public interface DownloadAdHandler {

    Dialog showDownloadDialog(Context context, String dialogName,
                              boolean showNewStyle,
                              DownloadModel downloadModel,
                              DownloadEventConfig eventConfig,
                              DownloadController downloadController,
                              DownloadStatusChangeListener listener,
                              int actionAreaId);

    /**
     * Takes the same arguments as showDownloadDialog plus a button click listener as the last
     * parameter.
     */
    Dialog showDownloadDialogWithListener(Context context, String dialogName,
                                          boolean showNewStyle,
                                          DownloadModel downloadModel,
                                          DownloadEventConfig eventConfig,
                                          DownloadController downloadController,
                                          DownloadStatusChangeListener listener,
                                          int actionAreaId,
                                          IDownloadButtonClickListener downloadButtonClickListener);

    /**
     * Unlike openDownloadUri, this variant also takes a button click listener; both return their
     * outcome as a boolean.
     */
    boolean handleDownloadUri(Context context, Uri adWebUri,
                              DownloadModel downloadModel,
                              DownloadEventConfig eventConfig,
                              DownloadController downloadController,
                              IDownloadButtonClickListener downloadButtonClickListener);

    boolean startDownloadById(Context context, long downloadId, String adPackageName,
                              DownloadStatusChangeListener listener, int actionAreaId);

    /**
     * The meaning of the status values is left to the implementation; this interface defines none.
     */
    boolean isDownloadStatusReached(long downloadId, int status);

    boolean isDownloadFinished(long downloadId);

    boolean openDownloadUri(Context context, Uri adWebUri,
                             DownloadModel downloadModel,
                             DownloadEventConfig eventConfig,
                             DownloadController downloadController);
}
