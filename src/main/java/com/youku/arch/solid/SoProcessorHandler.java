/*
 * Handles native library files once they arrive: it queues urgent re-downloads, unpacks group
 * archives, and runs downloaded bytes through a chain of named processors. unzipGroup extracts a
 * group archive and checks each entry's MD5, using the processed-form MD5 when ProcessInfo is
 * present. It marks plain entries downloaded and passes processed-form entries to
 * processDownloadedSo. processDownloadedSo feeds the bytes through the processors, checks the
 * output against the final MD5, and writes it to the install path. MD5 or unzip failures fall back
 * to downloadSos, and every method reads config, registry, processors and monitor from the Solid
 * singleton.
 */
package com.youku.arch.solid;

import android.os.SystemClock;
import android.text.TextUtils;

import com.youku.arch.solid.download.DownloadItem;
import com.youku.arch.solid.download.DownloadTask;
import com.youku.arch.solid.log.SLog;
import com.youku.arch.solid.model.ProcessInfo;
import com.youku.arch.solid.monitor.SolidMonitor;
import com.youku.arch.solid.processor.ISoProcessor;
import com.youku.arch.solid.util.FileUtil;
import com.youku.arch.solid.util.SoFileNameUtil;
import com.youku.arch.solid.util.ZipUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.QuadConcatErrorLogger;

public class SoProcessorHandler {

    /**
     * Builds one DownloadTask holding an IMPERATIVE item per wrapper, all saved to the lib install
     * path, and starts it under the "degradeDownload" tag. It then reports the count and a
     * semicolon-joined name list. For a.so and b.so the report carries "2" and "a.so;b.so;". An
     * empty list does nothing.
     */
    static void downloadSos(List<SoInfoWrapper> list) {
        if (!list.isEmpty()) {
            DownloadTask needDownload = new DownloadTask();
            StringBuilder downloadFileNames = new StringBuilder();
            for (SoInfoWrapper wrapper : list) {
                DownloadItem item = new DownloadItem.Builder()
                        .setUrl(wrapper.getUrl())
                        .setMd5(wrapper.getMd5())
                        .setSavePath(Solid.SingletonHolder.INSTANCE.getConfig().getLibInstallPath())
                        .setFileName(wrapper.getFileName())
                        .setPriority(DownloadTask.Priority.IMPERATIVE).build();
                // Each wrapper is marked DOWNLOADING while the task is built, before startDownload
                // is called below.
                wrapper.setStatus(Status.DOWNLOADING);
                needDownload.addItem(item);
                downloadFileNames.append(wrapper.getFileName());
                downloadFileNames.append(";");
            }
            // The download start and the SOLID_REQUEST report both depend on the task's own item
            // count rather than on the input list size.
            if (needDownload.getItemCount() > 0) {
                Solid.SingletonHolder.INSTANCE.startDownload("degradeDownload", false, needDownload);

                HashMap<SolidMonitor.Params, String> dimens = new HashMap<>();
                dimens.put(SolidMonitor.Params.NEED_DOWNLOAD_COUNT, needDownload.getItemCount() + "");
                dimens.put(SolidMonitor.Params.NEED_DOWNLOAD_SO_LIST, downloadFileNames.toString());
                Solid.SingletonHolder.INSTANCE.getMonitor().report(SolidMonitor.Stage.SOLID_REQUEST, dimens);
            }
        }
    }

    /**
     * The wrapper that gets processed is looked up in the registry by file name. localSoInfo only
     * receives the final status or the failure log. success stays false unless the processed bytes
     * pass MD5 and are fully written.
     */
    static void processDownloadedSo(SoInfoWrapper localSoInfo, File file) {
        boolean success = false;
        // The file on disk carries the processing-form name, and toSoName maps it back to the
        // registry key. An unknown name skips all processing and ends in the failure log below.
        String fileName = SoFileNameUtil.toSoName(file.getName());
        SoInfoWrapper soInfoWrapper = Solid.SingletonHolder.INSTANCE.getSoInfo(fileName);
        if (soInfoWrapper == null) {
            SLog.e("processor", "--> invalid so name: " + fileName);
        } else {
            List<ISoProcessor> processors = new ArrayList<>();
            Map<String, ISoProcessor> processorMap = Solid.SingletonHolder.INSTANCE.getProcessors();
            List<String> processorList = soInfoWrapper.getProcessorNames();
            // Names resolve in the wrapper's listed order. Unknown names are logged and skipped so
            // the rest still run. If none resolve, result stays null.
            for (String processorName : processorList) {
                ISoProcessor processor = processorMap.get(processorName);
                if (processor == null) {
                    QuadConcatErrorLogger.logError("--> [Important] processor: ", processorName, " not find matching implementation.", "processor");
                    continue;
                }
                processors.add(processor);
            }
            byte[] result = null;
            if (processors.size() == 0) {
                SLog.e("processor", "--> no available processors: " + fileName);
            } else {
                // The tracker is only started when at least one processor resolved.
                soInfoWrapper.getTracker().onProcessStart();

                ByteArrayOutputStream byteArrayOutputStream = null;
                FileInputStream fileInputStream = null;

                try {
                    fileInputStream = new FileInputStream(file);
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    // The whole file is read into memory in 8 KB chunks, and each processor's
                    // output is also held as a full byte array.
                    byte[] bytes = new byte[8192];
                    int len;
                    while ((len = fileInputStream.read(bytes)) != -1) {
                        byteArrayOutputStream.write(bytes, 0, len);
                    }
                    byte[] bts = byteArrayOutputStream.toByteArray();
                    // Each processor receives the previous one's output, so order matters. Only
                    // IOException is caught here; anything else a processor throws propagates
                    // after the finally block closes the streams.
                    for (ISoProcessor processor : processors) {
                        bts = processor.process(bts);
                    }
                    // result is set only after every processor finishes, so an IOException leaves
                    // it null.
                    result = bts;
                } catch (IOException e) {
                    SLog.e("processor", e.toString());
                } finally {
                    try {
                        if (byteArrayOutputStream != null) {
                            byteArrayOutputStream.close();
                        }
                        if (fileInputStream != null) {
                            fileInputStream.close();
                        }
                    } catch (IOException e) {
                        SLog.e("processor", e.toString());
                    }
                }
            }

            if (result == null) {
                SLog.e("processor", "--> failed to process the file: " + fileName);
            } else {
                // 校验处理后的文件 MD5
                String targetMd5 = soInfoWrapper.getMd5();
                // The check uses the wrapper's final MD5, not the processed-form MD5 that
                // unzipGroup checked the archive entry against. TextUtils.equals treats two nulls
                // as equal.
                String processFileMd5 = FileUtil.getStreamMd5(new ByteArrayInputStream(result));
                if (!TextUtils.equals(processFileMd5, targetMd5)) {
                    // 处理后的文件MD5依然不ok
                    file.delete();
                    SLog.e("processor", "--> MD5 value verification of so file " + fileName +" failed. Downloading the original so file.");
                    List<SoInfoWrapper> list = new ArrayList<>();
                    list.add(soInfoWrapper);
                    downloadSos(list);
                } else {
                    SLog.e("processor", "--> so file: " + fileName + " process success. ");
                    ByteArrayInputStream byteArrayInputStream = null;
                    FileOutputStream fileOutputStream = null;
                    // The target is the install path plus the so name, so FileOutputStream
                    // truncates any existing file with that name.
                    File so_target_file = new File(Solid.SingletonHolder.INSTANCE.getConfig().getLibInstallPath() + File.separator + fileName);
                    try {
                        fileOutputStream = new FileOutputStream(so_target_file);
                        byteArrayInputStream = new ByteArrayInputStream(result);
                        byte[] bts = new byte[8192];
                        int len;
                        while ((len = byteArrayInputStream.read(bts)) != -1){
                            fileOutputStream.write(bts, 0, len);
                        }
                        // success is set only after the full copy finishes without an IOException.
                        success = true;
                    } catch (IOException e) {
                        SLog.e("processor", "--> so file " + fileName + " storage failed. " + e.toString());
                    } finally {
                        try {
                            if (byteArrayInputStream != null){
                                byteArrayInputStream.close();
                            }
                            if (fileOutputStream != null) {
                                fileOutputStream.close();
                            }
                        } catch (IOException e) {
                            SLog.e("processor", e.toString());
                        }
                    }
                    // 将以原始名字缓存的so，改为处理后的的名字
                    soInfoWrapper.setSoFile(new File(Solid.SingletonHolder.INSTANCE.getConfig().getLibInstallPath() + File.separator + fileName));
                    // The wrapper already points at the target path at this point, whether or not
                    // the write succeeded; success only decides this log and the final status
                    // below.
                    if (!success) {
                        SLog.e("processor", "--> save to libInstallPath fail: " + fileName);
                    }
                    // Once MD5 matched, the input file is removed whatever the write outcome.
                    file.delete();
                }
            }
        }
        // When called from unzipGroup, localSoInfo is the same wrapper that was looked up by name,
        // so its status becomes DOWNLOADED.
        if (success) {
            localSoInfo.setStatus(Status.DOWNLOADED);
        } else {
            SLog.e("processor", "--> process file: " + localSoInfo.getProcessFileName() + " fail!, For more information please see logcat tag: processor.");
        }
    }

    public static void unzipGroup(NeedProcessDownloadItem needDownloadItem, File downloadedFile, String libName) {
        boolean success = true;
        String message = null;

        // Null or non-group items return before the try, so downloadedFile is not deleted in these
        // cases.
        if (needDownloadItem == null) {
            return;
        }

        List<SoInfoWrapper> needDownloadSos = new ArrayList<>();
        List<SoInfoWrapper> soInfoWrappers = new ArrayList<>();

        if (!(needDownloadItem instanceof SoGroupWrapper)) {
            return;
        }
        SoGroupWrapper soGroupWrapper = (SoGroupWrapper) needDownloadItem;
        soInfoWrappers.addAll(soGroupWrapper.getSoInfoWrappers());

        // costTime covers only the unzip call, not the MD5 checks or processing.
        long start = SystemClock.elapsedRealtime();
        try {
            SolidConfig config = Solid.SingletonHolder.INSTANCE.getConfig();
            // The returned map is keyed by entry file name and is matched below against each
            // wrapper's getFileName.
            Map<String, File> unzipFileList = ZipUtil.unzip(downloadedFile, config.getDownloadPath(), config.getLibInstallPath());
            long end = SystemClock.elapsedRealtime();
            long costTime = end - start;
            if (unzipFileList != null && !unzipFileList.isEmpty()) {
                SLog.e("processor", "unzip group: " + soGroupWrapper.getGroupName());
                if (!soInfoWrappers.isEmpty()) {
                    for (SoInfoWrapper so : soInfoWrappers) {
                        File unzipFile = unzipFileList.get(so.getFileName());
                        ProcessInfo processInfo = so.getProcessInfo();
                        // An entry with ProcessInfo is stored in processed form, so it is checked
                        // against processInfo.md5. processDownloadedSo later checks its output
                        // against getMd5.
                        String md5 = processInfo == null ? so.getMd5() : processInfo.md5;
                        String unzipFileMd5 = unzipFile == null ? null : FileUtil.getFileMd5(unzipFile);

                        // A missing or mismatched entry is deleted and queued for re-download. The
                        // loop continues, so entries that passed still get setSoFile and
                        // DOWNLOADED.
                        if (unzipFile == null || !TextUtils.equals(unzipFileMd5, md5)) {
                            message = "check md5 fail";
                            success = false;
                            if (unzipFile != null) {
                                unzipFile.delete();
                            }
                            needDownloadSos.add(so);
                            SLog.e("processor", "-> unzip group file, check md5 fail: " + so.getFileName());
                        } else {
                            so.setSoFile(unzipFile);
                            // 如果此so不需要处理
                            if (processInfo == null) {
                                SLog.e("processor", "-> unzip group file, get so: " + so.getFileName() + " success.");
                                so.setStatus(Status.DOWNLOADED);
                            } else {
                                SLog.d("processor", "-> unzip group file, get need process file: " + so.getProcessFileName() + " success.");
                            }
                        }
                    }
                } else {
                    // A group with no wrappers counts as a failure, and its message becomes "check
                    // md5 fail" at the branch below.
                    success = false;
                }

                // Processing runs only when every entry passed. Each processed-form entry's
                // outcome does not change the success reported here.
                if (success) {
                    HashMap<SolidMonitor.Params, String> dimens = new HashMap<>();
                    dimens.put(SolidMonitor.Params.LIB_NAME, libName);
                    dimens.put(SolidMonitor.Params.COST_TIME, costTime + "");
                    dimens.put(SolidMonitor.Params.SUCCESS, "1");
                    Solid.SingletonHolder.INSTANCE.getMonitor().report(SolidMonitor.Stage.SOLID_UNZIP, dimens);
                    for (SoInfoWrapper wrapper : soInfoWrappers) {
                        if (wrapper.getProcessInfo() == null) {
                            continue;
                        }
                        File unzipFile = unzipFileList.get(wrapper.getFileName());
                        if (unzipFile != null) {
                            processDownloadedSo(wrapper, unzipFile);
                        }
                    }
                } else {
                    if (message == null) {
                        message = "check md5 fail";
                    }
                }
            } else {
                message = "unzipFile list is empty";
                success = false;
            }

        } catch (IOException e) {
            // getMessage may be null, in which case ERROR_MSG is reported as null.
            e.printStackTrace();
            message = e.getMessage();
            success = false;
        } finally {
            // The archive is deleted on every path that reaches the try, including exceptions.
            downloadedFile.delete();
        }

        if (!success) {
            SLog.e("processor", "unzip group file fail: " + libName + ", " + message);
            HashMap<SolidMonitor.Params, String> dimens = new HashMap<>();
            dimens.put(SolidMonitor.Params.LIB_NAME, libName);
            dimens.put(SolidMonitor.Params.SUCCESS, "0");
            dimens.put(SolidMonitor.Params.ERROR_MSG, message);
            Solid.SingletonHolder.INSTANCE.getMonitor().report(SolidMonitor.Stage.SOLID_UNZIP, dimens);

            // Only the failing entries are re-downloaded when there are any. Otherwise, after an
            // unzip failure, empty result or exception, the whole group list is re-downloaded; an
            // empty group makes downloadSos a no-op.
            if (!needDownloadSos.isEmpty()) {
                downloadSos(needDownloadSos);
            } else {
                downloadSos(soInfoWrappers);
            }
        }
    }
}
