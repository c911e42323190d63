/*
 * Runs queued download groups one at a time on a single worker thread. Each task stays in a map
 * under its id from download until it finishes or is removed, so cancel and remove can reach it. A
 * task fetches its files in order through a ".part" file, keeps one byte total across all of them,
 * and reports its end once through finish.
 */
package mivevan.android.appbundle.installer.downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Downloads groups of files, one group a task, on a background thread: each URL is saved under its
 * directory and name; the callback set last hears start, the bytes so far, and the end of the task
 * (completed, canceled or failed with -1 for I/O and the HTTP status for a refused request).
 * Waiting tasks of higher priority run first.
 */
public class GroupTaskDownloader {

    private static final int BUFFER_SIZE = 16 * 1024;

    /**
     * With one core and one maximum thread, only one group downloads at a time. The priority queue
     * orders only tasks that are waiting: the first task goes straight to the new worker.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>());

    /**
     * Concurrent because callers add and cancel entries while the worker removes them; a repeated
     * id replaces the earlier entry.
     */
    private final Map<Integer, GroupTask> tasks = new ConcurrentHashMap<>();

    /**
     * Each task captures the callback at download time, so a later setCallBack does not reach
     * tasks that are already queued.
     */
    private volatile GroupTaskDownloadCallBack callBack;

    public void setCallBack(GroupTaskDownloadCallBack callBack) {
        this.callBack = callBack;
    }

    public void download(int taskId, String[] dirs, String[] urls, String[] names, int priority) {
        GroupTask task = new GroupTask(taskId, dirs, urls, names, priority, callBack);
        tasks.put(taskId, task);
        executor.execute(task);
    }

    public void cancel(int taskId) {
        GroupTask task = tasks.get(taskId);
        if (task != null) {
            // Only sets the flag, so a waiting task still runs: it reports onStarted, opens its
            // first connection, stops before reading and reports onCanceled. Use remove to drop it
            // unstarted.
            task.canceled = true;
        }
    }

    public void remove(int taskId) {
        GroupTask task = tasks.remove(taskId);
        if (task != null) {
            // This succeeds only while the task is still queued; a running task keeps going and
            // still reports, but cancel can no longer reach it.
            executor.remove(task);
        }
    }

    public int taskCount() {
        return tasks.size();
    }

    private final class GroupTask implements Runnable, Comparable<GroupTask> {
        final int taskId;
        final String[] dirs;
        final String[] urls;
        final String[] names;
        final int priority;
        final GroupTaskDownloadCallBack callBack;
        volatile boolean canceled;

        GroupTask(int taskId, String[] dirs, String[] urls, String[] names, int priority,
                  GroupTaskDownloadCallBack callBack) {
            this.taskId = taskId;
            this.dirs = dirs;
            this.urls = urls;
            this.names = names;
            this.priority = priority;
            this.callBack = callBack;
        }

        @Override
        public int compareTo(GroupTask other) {
            // Reversed so a higher priority sorts first; e.g. with priorities 1 and 5 waiting, 5
            // runs first, and ties have no set order.
            return Integer.compare(other.priority, priority);
        }

        @Override
        public void run() {
            String key = String.valueOf(taskId);
            if (callBack != null) {
                callBack.onStarted();
            }
            // Carried across the files, so onProgress reports bytes for the whole group.
            long downloaded = 0;
            try {
                for (int i = 0; i < urls.length; i++) {
                    // A null URL is skipped along with its dir and name; dirs and names must be at
                    // least as long as urls.
                    if (urls[i] == null) {
                        continue;
                    }
                    downloaded = fetch(urls[i], new File(dirs[i], names[i]), downloaded);
                    // Checked after each file, so a cancel leaves the remaining files unfetched.
                    if (canceled) {
                        break;
                    }
                }
            } catch (HttpStatusException e) {
                finish(key, e.status, e.getMessage());
                return;
            } catch (IOException e) {
                finish(key, -1, e.toString());
                return;
            }
            // Also reached after a cancel breaks the loop; finish then reports onCanceled.
            finish(key, 0, null);
        }

        private void finish(String key, int code, String errorMsg) {
            // Removed before the callback runs, and even with no callback, so taskCount no longer
            // counts it.
            tasks.remove(taskId);
            if (callBack == null) {
                return;
            }
            // Cancel wins: a task canceled after an error, or after its last file finished, still
            // reports onCanceled.
            if (canceled) {
                callBack.onCanceled(key);
            } else if (errorMsg != null) {
                callBack.onError(key, code, errorMsg);
            } else {
                callBack.onCompleted(key);
            }
        }

        private long fetch(String url, File target, long downloaded) throws IOException {
            File dir = target.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // This sends the request; any status other than 200, including 206, fails the
                // group with that code.
                int status = connection.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    throw new HttpStatusException(status, "HTTP " + status + " for " + url);
                }
                // Data goes to the ".part" file first, so the target name only ever holds a
                // complete file.
                File partial = new File(target.getPath() + ".part");
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int n;
                    // Cancel is checked before each read, so it takes effect within one 16 KiB
                    // buffer.
                    while (!canceled && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        downloaded += n;
                        if (callBack != null) {
                            callBack.onProgress(downloaded);
                        }
                    }
                }
                // A canceled file is deleted and the target is never created, but its bytes stay
                // in the returned total.
                if (canceled) {
                    partial.delete();
                } else if (!partial.renameTo(target)) {
                    throw new IOException("cannot write " + target);
                }
                return downloaded;
            } finally {
                // Runs on every path, including a refused status and a failed rename.
                connection.disconnect();
            }
        }
    }

    /**
     * An IOException, so fetch's signature covers it, carrying the status that run reports as the
     * error code.
     */
    private static final class HttpStatusException extends IOException {
        final int status;

        HttpStatusException(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
