/*
 * Implements the split downloader. startDownload and deferredDownload turn a list of
 * DownloadRequest objects into parallel arrays of directories, file names and URLs, skipping
 * entries served from assets or native sources. They hand what remains to one shared
 * GroupTaskDownloader, whose callback forwards events to the caller's DownloadCallback.
 * startDownload also reports the start and one outcome per task to SplitMonitor, using
 * moduleNames, downloadStartTime and reportedStates, which it resets on each call.
 * startDownloadSplitInfo fetches a text document over HTTP and passes the decoded body or an error
 * to a ResponseCallBack. Every public method and every callback method first offers its call to
 * the hotpatch hook and runs its own body only when the hook does not take that id.
 */
package mivevan.android.appbundle.installer.downloader

import app.util.LongAppender3
import app.util.StringPair
import app.util.StringPairBuilder
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import com.r2.diablo.sdk.okhttp3.Call
import com.r2.diablo.sdk.okhttp3.Callback
import com.r2.diablo.sdk.okhttp3.OkHttpClient
import com.r2.diablo.sdk.okhttp3.Request
import com.r2.diablo.sdk.okhttp3.Response
import com.r2.diablo.sdk.okhttp3.internal.connection.RealCall
import com.r2.diablo.sdk.okhttp3.internal.readBomAsCharset
import mivevan.android.appbundle.core.common.SplitLog
import mivevan.android.appbundle.core.monitor.SplitMonitor
import mivevan.android.appbundle.core.splitdownload.DownloadCallback
import mivevan.android.appbundle.core.splitdownload.DownloadRequest
import mivevan.android.appbundle.core.splitdownload.Downloader
import mivevan.android.appbundle.core.splitdownload.ResponseCallBack
import java.io.IOException

/**
 * All fields are initialised inline, so one instance keeps a single groupDownloader across every
 * download it starts, including deferred ones.
 */
public class SpliteDownloader constructor() : Downloader {

    /**
     * When the hook supports id "7", the call and its arguments go to the hook and its result is
     * cast and returned; otherwise the answer is always true. Every method below uses the same
     * forward-then-return pattern with its own id.
     */
    public override fun isDeferredDownloadOnlyWhenUsingWifiData(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "7")) {
            return (surgeon!!.`surgeon$dispatch`("7", arrayOf<Any?>(this))) as Boolean
        }
        return true
    }

    public override fun getDownloadSizeThresholdWhenUsingMobileData(): Long {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "5")) {
            return (surgeon!!.`surgeon$dispatch`("5", arrayOf<Any?>(this))) as Long
        }
        // 104857600 equals 100 × 1024 × 1024.
        return 104857600L
    }

    /**
     * Stays zero until startDownload reaches a real download; the callbacks subtract it from the
     * current time to get the duration they report.
     */
    private var downloadStartTime: Long = 0
    private val groupDownloader = GroupTaskDownloader()
    /**
     * Holds the module names of the latest startDownload list only, because each call clears it,
     * so every report names the modules of the most recent request.
     */
    private val moduleNames: MutableSet<String> = HashSet<String>()
    /**
     * Per-task flag, keyed by the task id as text, telling whether a DOWNLOAD outcome for that
     * task has already gone to SplitMonitor.
     */
    private val reportedStates: MutableMap<String?, Boolean> = HashMap<String?, Boolean>()

    public override fun calculateDownloadSize(reqList: MutableList<DownloadRequest>?, size: Long): Long {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "6")) {
            return (surgeon!!.`surgeon$dispatch`("6", arrayOf<Any?>(this, reqList, size))) as Long
        }
        // Returns the given size unchanged; reqList is not consulted.
        return size
    }

    public override fun startDownload(
        taskId: Int, reqList: MutableList<DownloadRequest>?,
        downloadCallback: DownloadCallback
    ) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon!!.`surgeon$dispatch`(
                "1",
                arrayOf<Any?>(this, taskId, reqList, downloadCallback)
            )
            return
        }
        SplitLog.info("Split:SplitDownloader", "start download: ---------------" + reqList)
        // Resets the state shared with the callbacks, so values left over from a previous call
        // cannot leak into this task's reports.
        moduleNames.clear()
        downloadStartTime = 0
        for (req in reqList!!) {
            moduleNames.add(req.moduleName)
        }
        // This entry must exist before any callback fires, because the callbacks dereference it
        // with !! and then set it to true so that each task reports at most one outcome.
        reportedStates[taskId.toString()] = false
        val downloadSet = arrayOfNulls<String>(reqList!!.size)
        val nameSet = arrayOfNulls<String>(reqList!!.size)
        val typeSet = arrayOfNulls<String>(reqList!!.size)
        // The start is reported before the callback is installed and before any request is
        // filtered, so it is sent even when nothing ends up being downloaded.
        SplitMonitor.report(moduleNames, SplitMonitor.State.DOWNLOAD_START, true, 0, 0)
        // Installs the reporting callback on the shared groupDownloader; deferredDownload installs
        // its own callback on the same instance.
        groupDownloader.setCallBack(object : GroupTaskDownloadCallBack {
            @Transient
            private var `$surgeonFlag`: ISurgeon? = null

            public override fun onStarted() {
                val surgeon1 = `$surgeonFlag`
                if (InstrumentAPI.support(surgeon1, "2")) {
                    surgeon1!!.`surgeon$dispatch`("2", arrayOf<Any?>(this))
                    return
                }
                downloadCallback.onStart()
                SplitLog.info("Split:SplitDownloader", "onStarted: ---------------")
            }

            public override fun onError(taskId: String?, code: Int, errorMsg: String?) {
                val surgeon1 = `$surgeonFlag`
                if (InstrumentAPI.support(surgeon1, "5")) {
                    surgeon1!!.`surgeon$dispatch`(
                        "5",
                        arrayOf<Any?>(this, taskId, code, errorMsg)
                    )
                    return
                }
                // Only the first terminal event for a task reaches SplitMonitor. Later errors for
                // the same task still reach downloadCallback and the log.
                if (reportedStates.get(taskId)!!.not()) {
                    // Code -17 is reported as -10 rather than as itself, and every other code
                    // passes through unchanged.
                    if (code == -17) {
                        SplitMonitor.reportWithMessage(
                            moduleNames,
                            SplitMonitor.State.DOWNLOAD,
                            false,
                            System.currentTimeMillis() - downloadStartTime,
                            -10,
                            StringPair.concatPair("okdl_", errorMsg)
                        )
                    } else {
                        SplitMonitor.reportWithMessage(
                            moduleNames, SplitMonitor.State.DOWNLOAD, false,
                            System.currentTimeMillis() - downloadStartTime, code, StringPair.concatPair("okdl_", errorMsg)
                        )
                    }
                    reportedStates[taskId] = true
                }
                downloadCallback.onError(code, errorMsg)
                SplitLog.info(
                    "Split:SplitDownloader",
                    StringPairBuilder.appendPair(StringBuilder().append("onError: ---------------").append(code), "----", errorMsg).toString()
                )
            }

            public override fun onProgress(value: Long) {
                val surgeon1 = `$surgeonFlag`
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1!!.`surgeon$dispatch`("1", arrayOf<Any?>(this, value))
                    return
                }
                downloadCallback.onProgress(value)
                SplitLog.info(
                    "Split:SplitDownloader",
                    LongAppender3.appendLong(StringBuilder().append("onProgress: ---------------"), value, "B").toString()
                )
            }

            public override fun onCanceled(key: String?) {
                val surgeon1 = `$surgeonFlag`
                if (InstrumentAPI.support(surgeon1, "4")) {
                    surgeon1!!.`surgeon$dispatch`("4", arrayOf<Any?>(this, key))
                    return
                }
                // A cancellation is reported as a failure with code -10, the same code that
                // replaces -17 in onError.
                if (reportedStates.get(key)!!.not()) {
                    SplitMonitor.reportWithMessage(
                        moduleNames, SplitMonitor.State.DOWNLOAD, false,
                        System.currentTimeMillis() - downloadStartTime, -10, "okdl_onCanceled"
                    )
                    reportedStates[key] = true
                }
                downloadCallback.onCanceled()
                SplitLog.info("Split:SplitDownloader", "onCanceled: ---------------")
            }

            public override fun onCompleted(key: String?) {
                val surgeon1 = `$surgeonFlag`
                if (InstrumentAPI.support(surgeon1, "3")) {
                    surgeon1!!.`surgeon$dispatch`("3", arrayOf<Any?>(this, key))
                    return
                }
                // Success is reported with code 0 and the elapsed time since downloadStartTime.
                if (reportedStates.get(key)!!.not()) {
                    SplitMonitor.reportWithMessage(
                        moduleNames, SplitMonitor.State.DOWNLOAD, true,
                        System.currentTimeMillis() - downloadStartTime, 0, "okdl"
                    )
                    reportedStates[key] = true
                }
                downloadCallback.onCompleted()
                SplitLog.info("Split:SplitDownloader", "onCompleted: ---------------")
            }
        })
        var i = 0
        for (req in reqList!!) {
            if (i == reqList!!.size) {
                break
            }
            if (req.getUrl().startsWith("assets://") || req.getUrl().startsWith("native://")) {
                continue
            }
            typeSet[i] = req.fileDir
            nameSet[i] = req.fileName
            downloadSet[i] = req.getUrl()
            i++
        }
        // A null first slot means no request needed fetching, so the caller is told the download
        // completed and the group downloader is never started.
        if (downloadSet.get(0) == null) {
            downloadCallback.onCompleted()
            return
        }
        // The clock starts only here, after filtering, so a list with nothing to fetch never sets
        // it.
        downloadStartTime = System.currentTimeMillis()
        // The final argument is 10 here, while deferredDownload passes 0.
        groupDownloader.download(taskId, typeSet, downloadSet, nameSet, 10)
        SplitLog.info("Split:SplitDownloader", "startDownload:......")
    }

    public override fun startDownloadSplitInfo(url: String?, responseCallBack: ResponseCallBack) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon!!.`surgeon$dispatch`(
                "2",
                arrayOf<Any?>(this, url, responseCallBack)
            )
            return
        }
        // A new client is built for every split-info request, so nothing configured here carries
        // over between calls.
        val builder = OkHttpClient.Builder()
        builder.b(true)
        builder.c(true)
        builder.y(false)
        builder.a(null)
        val okClient = builder.build()
        val requestBuilder = Request.Builder()
        // url must be non-null; !! throws NullPointerException before any request is built.
        requestBuilder.url(url!!)
        val request = requestBuilder.build()
        // The call is constructed directly, with false marking it as not a web socket call.
        // enqueue returns at once and delivers the outcome to the Callback object below.
        val call = RealCall(okClient, request, false)
        call.enqueue(object : Callback {
            @Transient
            private var `$surgeonFlag`: ISurgeon? = null

            public override fun onFailure(call: Call, e: IOException) {
                val surgeon1 = `$surgeonFlag`
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1!!.`surgeon$dispatch`("1", arrayOf<Any?>(this, call, e))
                    return
                }
                // Network failures reach the caller as code -1 with the exception's text.
                responseCallBack.onError(-1, e.toString())
            }

            public override fun onResponse(call: Call, response: Response) {
                val surgeon1 = `$surgeonFlag`
                if (InstrumentAPI.support(surgeon1, "2")) {
                    surgeon1!!.`surgeon$dispatch`(
                        "2",
                        arrayOf<Any?>(this, call, response)
                    )
                    return
                }
                // Only HTTP 200 with a body counts as success. Any other status, including other
                // 2xx codes, goes to onError with the status code and reason phrase.
                if (response.code == 200 && response.body != null) {
                    val body = response.body!!
                    // use closes the source after reading, whether or not reading throws.
                    responseCallBack.onCompleted(body.source().use { source ->
                        // Content type charset, UTF-8 when absent; a BOM overrides it
                        val charset = body.contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8
                        val charsetName = source.readBomAsCharset(charset)
                        source.readString(charsetName)
                    })
                } else {
                    responseCallBack.onError(response.code, response.message)
                }
            }
        })
    }

    public override fun deferredDownload(
        taskId: Int, requestList: MutableList<DownloadRequest>?,
        downloadCallback: DownloadCallback, isNextDownload: Boolean
    ) {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon!!.`surgeon$dispatch`(
                "3",
                arrayOf<Any?>(
                    this,
                    taskId,
                    requestList,
                    downloadCallback,
                    isNextDownload
                )
            )
            return
        }
        // Unlike the callback in startDownload, this one only forwards events. Nothing is sent to
        // SplitMonitor and reportedStates is left untouched, so no entry for taskId is needed.
        groupDownloader.setCallBack(object : GroupTaskDownloadCallBack {
            @Transient
            private var `$surgeonFlag`: ISurgeon? = null

            public override fun onStarted() {
                val surgeon1 = `$surgeonFlag`
                if (InstrumentAPI.support(surgeon1, "2")) {
                    surgeon1!!.`surgeon$dispatch`("2", arrayOf<Any?>(this))
                    return
                }
                downloadCallback.onStart()
            }

            public override fun onError(taskId: String?, code: Int, errorMsg: String?) {
                val surgeon1 = `$surgeonFlag`
                if (InstrumentAPI.support(surgeon1, "5")) {
                    surgeon1!!.`surgeon$dispatch`(
                        "5",
                        arrayOf<Any?>(this, taskId, code, errorMsg)
                    )
                    return
                }
                downloadCallback.onError(code, errorMsg)
            }

            public override fun onProgress(value: Long) {
                val surgeon1 = `$surgeonFlag`
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1!!.`surgeon$dispatch`("1", arrayOf<Any?>(this, value))
                    return
                }
                downloadCallback.onProgress(value)
            }

            public override fun onCanceled(key: String?) {
                val surgeon1 = `$surgeonFlag`
                if (InstrumentAPI.support(surgeon1, "4")) {
                    surgeon1!!.`surgeon$dispatch`("4", arrayOf<Any?>(this, key))
                    return
                }
                downloadCallback.onCanceled()
                SplitLog.info("Split:SplitDownloader", "onCanceled: ")
            }

            public override fun onCompleted(key: String?) {
                val surgeon1 = `$surgeonFlag`
                if (InstrumentAPI.support(surgeon1, "3")) {
                    surgeon1!!.`surgeon$dispatch`("3", arrayOf<Any?>(this, key))
                    return
                }
                downloadCallback.onCompleted()
                SplitLog.info("Split:SplitDownloader", "onCompleted: ")
            }
        })
        val downloadSet = arrayOfNulls<String>(requestList!!.size)
        val nameSet = arrayOfNulls<String>(requestList!!.size)
        val typeSet = arrayOfNulls<String>(requestList!!.size)
        var i = 0
        for (req in requestList!!) {
            if (i == requestList.size) {
                break
            }
            if (req.getUrl().startsWith("assets") || req.getUrl().startsWith("native://")) {
                continue
            }
            typeSet[i] = req.fileDir
            nameSet[i] = req.fileName
            downloadSet[i] = req.getUrl()
            i++
        }
        // As in startDownload, a null first slot means nothing needs fetching, and completion is
        // signalled at once.
        if (downloadSet.get(0) == null) {
            downloadCallback.onCompleted()
            return
        }
        // Leaves downloadStartTime and moduleNames as the last startDownload set them, and passes
        // 0 where startDownload passes 10.
        groupDownloader.download(taskId, typeSet, downloadSet, nameSet, 0)
        SplitLog.info("Split:SplitDownloader", "startDownload:......")
    }

    public override fun cancelDownloadSync(taskId: Int): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "4")) {
            return (surgeon!!.`surgeon$dispatch`("4", arrayOf<Any?>(this, taskId))) as Boolean
        }
        // The task is cancelled first and then removed from the group downloader, so its count no
        // longer includes it.
        groupDownloader.cancel(taskId)
        groupDownloader.remove(taskId)
        // Success requires the group downloader to hold no tasks at all after removal. Another
        // task that is still queued also makes this return false.
        if (this.groupDownloader.taskCount() > 0) {
            SplitLog.d("Split:SplitDownloader", "cancelDownloadSync: cancel failed....")
            return false
        }
        return true
    }

    public override fun isValid(): Boolean {
        val surgeon = `$surgeonFlag`
        if (InstrumentAPI.support(surgeon, "8")) {
            return (surgeon!!.`surgeon$dispatch`("8", arrayOf<Any?>(this))) as Boolean
        }
        // Always true unless the hook overrides id "8".
        return true
    }

    private companion object {
        // Hotpatch hook, looked up by name
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }
}
