package com.ss.android.socialbase.downloader.remote;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.constants.qa;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadInterceptor;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.a_2;
import com.ss.android.socialbase.downloader.depend.ak;
import com.ss.android.socialbase.downloader.depend.d;
import com.ss.android.socialbase.downloader.depend.dj;
import com.ss.android.socialbase.downloader.depend.eb;
import com.ss.android.socialbase.downloader.depend.gz;
import com.ss.android.socialbase.downloader.depend.h;
import com.ss.android.socialbase.downloader.depend.j;
import com.ss.android.socialbase.downloader.depend.l;
import com.ss.android.socialbase.downloader.depend.m;
import com.ss.android.socialbase.downloader.depend.nh;
import com.ss.android.socialbase.downloader.depend.o;
import com.ss.android.socialbase.downloader.depend.p;
import com.ss.android.socialbase.downloader.depend.qw;
import com.ss.android.socialbase.downloader.depend.v;
import com.ss.android.socialbase.downloader.depend.vo;
import com.ss.android.socialbase.downloader.depend.w;
import com.ss.android.socialbase.downloader.depend.x;
import com.ss.android.socialbase.downloader.depend.xb;
import com.ss.android.socialbase.downloader.depend.xx;
import com.ss.android.socialbase.downloader.depend.y;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.model.fx;

/**
 * Wraps local download callbacks into their remote (Binder) counterparts and back.
 */
public class DownloadBridge {

    public static final int DEFAULT_TYPE = 0;

    /**
     * Built once at class load from the main looper and shared by every wrapper from
     * toRemoteListener that posts. Posted runnables run on the main thread in the order they were
     * posted.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static IDownloadFileUriProvider toUriProvider(eb provider) {
        if (provider == null) {
            return null;
        }
        return new UriProviderAdapter(provider);
    }

    /**
     * Each local callback forwards to a remote method with a different name, and the mapping is
     * the inverse of toRemoteListener: a goes to on, g to fx(info, e), k to fx(info), and fx(info)
     * to p. A listener wrapped one way and then back therefore gets each event at the method it
     * was sent from. A RemoteException is printed and dropped, never thrown to the code that
     * raised the event.
     */
    public static IDownloadListener toDownloadListener(final p remoteListener) {
        if (remoteListener == null) {
            return null;
        }
        return new d() {

            @Override
            public void a(DownloadInfo downloadInfo) {
                try {
                    remoteListener.on(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void g(DownloadInfo downloadInfo, BaseException e) {
                try {
                    remoteListener.fx(downloadInfo, e);
                } catch (RemoteException re) {
                    re.printStackTrace();
                }
            }

            @Override
            public void i(DownloadInfo downloadInfo, BaseException e) {
                try {
                    remoteListener.u(downloadInfo, e);
                } catch (RemoteException re) {
                    re.printStackTrace();
                }
            }

            @Override
            public void b(DownloadInfo downloadInfo) {
                try {
                    remoteListener.gs(downloadInfo);
                } catch (RemoteException re) {
                    re.printStackTrace();
                }
            }

            @Override
            public void h(DownloadInfo downloadInfo, BaseException e) {
                try {
                    remoteListener.gs(downloadInfo, e);
                } catch (RemoteException re) {
                    re.printStackTrace();
                }
            }

            @Override
            public void e(DownloadInfo downloadInfo) {
                try {
                    remoteListener.o(downloadInfo);
                } catch (RemoteException re) {
                    re.printStackTrace();
                }
            }

            @Override
            public void c(DownloadInfo downloadInfo) {
                try {
                    remoteListener.eb(downloadInfo);
                } catch (RemoteException re) {
                    re.printStackTrace();
                }
            }

            @Override
            public void j(DownloadInfo downloadInfo) {
                try {
                    remoteListener.xx(downloadInfo);
                } catch (RemoteException re) {
                    re.printStackTrace();
                }
            }

            @Override
            public void f(DownloadInfo downloadInfo) {
                try {
                    remoteListener.u(downloadInfo);
                } catch (RemoteException re) {
                    re.printStackTrace();
                }
            }

            @Override
            public void fx(DownloadInfo downloadInfo) {
                try {
                    remoteListener.p(downloadInfo);
                } catch (RemoteException re) {
                    re.printStackTrace();
                }
            }

            @Override
            public void d(DownloadInfo downloadInfo) {
                try {
                    remoteListener.qa(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void k(DownloadInfo downloadInfo) {
                try {
                    // The single-argument remote fx carries the k event; the local fx event
                    // travels as p just above.
                    remoteListener.fx(downloadInfo);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * This is the same stub that toRemoteTask.k() returns for the task's own provider.
     */
    public static eb toRemoteUriProvider(IDownloadFileUriProvider provider) {
        if (provider == null) {
            return null;
        }
        return new UriProviderStub(provider);
    }

    /**
     * Both ints pass unchanged to the local callback, with no exception handling of its own.
     */
    public static gz toRemoteProgress(final xb progress) {
        if (progress == null) {
            return null;
        }
        return new gz.fx() {
            @Override
            public void fx(int progress1, int max) {
                progress.fx(progress1, max);
            }
        };
    }

    /**
     * This is the same stub that toRemoteTask.on() builds from the task's x.
     */
    public static j toRemoteInterceptor(x interceptor) {
        if (interceptor == null) {
            return null;
        }
        return new InterceptorStub(interceptor);
    }

    /**
     * When the remote side fails, each method falls back to a default: the void call simply
     * returns, fx(boolean) returns false and fx() returns null.
     */
    public static l toLocalCallback(final qw callback) {
        if (callback == null) {
            return null;
        }
        return new l() {
            @Override
            public void fx(int failType, DownloadInfo downloadInfo, String name, String path) {
                try {
                    callback.fx(failType, downloadInfo, name, path);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean fx(boolean deleteFileIfExist) {
                try {
                    return callback.fx(deleteFileIfExist);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public String fx() {
                try {
                    return callback.fx();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
    }

    /**
     * Wraps a local listener as a remote one; when callOnMainThread is set the calls are posted to the main looper.
     */
    public static p toRemoteListener(final IDownloadListener listener, final boolean callOnMainThread) {
        if (listener == null) {
            return null;
        }
        // When posting, the arguments are captured by the runnable. Each method then returns
        // before the listener runs, so a slow listener does not hold up the caller across the
        // process boundary.
        return new p.fx() {
            @Override
            public int fx() throws RemoteException {
                return listener.hashCode();
            }

            @Override
            public void on(final DownloadInfo downloadInfo) throws RemoteException {
                if (callOnMainThread) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.a(downloadInfo);
                        }
                    });
                } else {
                    listener.a(downloadInfo);
                }
            }

            @Override
            public void fx(final DownloadInfo downloadInfo, final BaseException baseException) throws RemoteException {
                if (callOnMainThread) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.g(downloadInfo, baseException);
                        }
                    });
                } else {
                    listener.g(downloadInfo, baseException);
                }
            }

            @Override
            public void u(final DownloadInfo downloadInfo, final BaseException baseException) throws RemoteException {
                if (callOnMainThread) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.i(downloadInfo, baseException);
                        }
                    });
                } else {
                    listener.i(downloadInfo, baseException);
                }
            }

            @Override
            public void gs(final DownloadInfo downloadInfo) throws RemoteException {
                if (callOnMainThread) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.b(downloadInfo);
                        }
                    });
                } else {
                    listener.b(downloadInfo);
                }
            }

            @Override
            public void gs(final DownloadInfo downloadInfo, final BaseException baseException) throws RemoteException {
                if (callOnMainThread) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.h(downloadInfo, baseException);
                        }
                    });
                } else {
                    listener.h(downloadInfo, baseException);
                }
            }

            @Override
            public void o(final DownloadInfo downloadInfo) throws RemoteException {
                if (callOnMainThread) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.e(downloadInfo);
                        }
                    });
                } else {
                    listener.e(downloadInfo);
                }
            }

            @Override
            public void eb(final DownloadInfo downloadInfo) throws RemoteException {
                if (callOnMainThread) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.c(downloadInfo);
                        }
                    });
                } else {
                    listener.c(downloadInfo);
                }
            }

            @Override
            public void xx(final DownloadInfo downloadInfo) throws RemoteException {
                if (callOnMainThread) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.j(downloadInfo);
                        }
                    });
                } else {
                    listener.j(downloadInfo);
                }
            }

            @Override
            public void u(final DownloadInfo downloadInfo) throws RemoteException {
                if (callOnMainThread) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.f(downloadInfo);
                        }
                    });
                } else {
                    listener.f(downloadInfo);
                }
            }

            // Only a listener that is also a d gets this event, since the cast shows fx is a
            // member of d. For any other listener the event is dropped without posting.
            @Override
            public void p(final DownloadInfo downloadInfo) throws RemoteException {
                if (listener instanceof d) {
                    if (callOnMainThread) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ((d) listener).fx(downloadInfo);
                            }
                        });
                    } else {
                        ((d) listener).fx(downloadInfo);
                    }
                }
            }

            @Override
            public void fx(final DownloadInfo downloadInfo) throws RemoteException {
                if (callOnMainThread) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.k(downloadInfo);
                        }
                    });
                } else {
                    listener.k(downloadInfo);
                }
            }

            @Override
            public void qa(final DownloadInfo downloadInfo) throws RemoteException {
                if (callOnMainThread) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.d(downloadInfo);
                        }
                    });
                } else {
                    listener.d(downloadInfo);
                }
            }
        };
    }

    /**
     * Calls go straight to the local callback, and anything it throws reaches the remote caller.
     */
    public static qw toRemoteCallback(final l callback) {
        if (callback == null) {
            return null;
        }
        return new qw.fx() {

            @Override
            public void fx(int failType, DownloadInfo downloadInfo, String name, String path) throws RemoteException {
                callback.fx(failType, downloadInfo, name, path);

            }

            @Override
            public boolean fx(boolean deleteFileIfExist) throws RemoteException {
                return callback.fx(deleteFileIfExist);
            }

            @Override
            public String fx() throws RemoteException {
                return callback.fx();
            }
        };
    }

    public static x toLocalInterceptor(final j interceptor) {
        if (interceptor == null) {
            return null;
        }
        return new LocalInterceptorAdapter(interceptor);
    }


    /**
     * A RemoteException is printed and dropped, so the progress reporter never sees a failure.
     */
    public static xb toLocalProgress(final gz callback) {
        if (callback == null) {
            return null;
        }
        return new xb() {
            @Override
            public void fx(int progress, int max) {
                try {
                    callback.fx(progress, max);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Builds a new local DownloadTask from a remote description. The DownloadInfo from
     * taskInfo.fx() seeds the task. Each optional callback is wrapped in its adapter only when it
     * is non-null; otherwise the setter receives null. A RemoteException at any step stops the
     * whole conversion and the method returns null, so the caller never gets a half-built task.
     */
    public static DownloadTask toDownloadTask(final fx taskInfo) {
        if (taskInfo == null) {
            return null;
        }

        try {
            DownloadTask task = new DownloadTask(taskInfo.fx());
            o progress = taskInfo.gs();
            // taskInfo.gs() with no argument is the progress object; the gs(int) overload further
            // down returns listeners.
            task.l(progress == null ? null : new ProgressAdapter(progress));
            task.q0(toLocalCallback(taskInfo.u()));
            xx interceptor = taskInfo.o();
            task.W(interceptor == null ? null : new BooleanInterceptorAdapter(interceptor));
            com.ss.android.socialbase.downloader.depend.qa errorCallback = taskInfo.qa();
            task.o(errorCallback == null ? null : new ErrorCallbackAdapter(errorCallback));
            nh extraInfo = taskInfo.nh();
            task.e0(extraInfo == null ? null : new ExtraInfoAdapter(extraInfo));
            y callback = taskInfo.eb();
            task.A(callback == null ? null : new CallbackAdapter(callback));
            m progressCallback = taskInfo.p();
            task.p(progressCallback == null ? null : new ProgressCallbackAdapter(progressCallback));
            eb uriProvider = taskInfo.k();
            task.z(uriProvider == null ? null : new UriProviderAdapter(uriProvider));
            j localInterceptor = taskInfo.on();
            task.p0(localInterceptor == null ? null : new LocalInterceptorAdapter(localInterceptor));
            a_2 longCallback = taskInfo.xx();
            task.y0(longCallback == null ? null : new LongCallbackAdapter(longCallback));
            // Each type's single listener is keyed by the remote object's own hashCode().
            // registerListeners instead keys by fx(), which wrappers made by toRemoteListener
            // answer with the original listener's hash.
            p mainListener = taskInfo.gs(qa.MAIN.ordinal());
            if (mainListener != null) {
                task.Z(mainListener.hashCode(), toDownloadListener(mainListener));
            }
            p subListener = taskInfo.gs(qa.SUB.ordinal());
            if (subListener != null) {
                task.G0(subListener.hashCode(), toDownloadListener(subListener));
            }
            p notificationListener = taskInfo.gs(qa.NOTIFICATION.ordinal());
            if (notificationListener != null) {
                task.r0(notificationListener.hashCode(), toDownloadListener(notificationListener));
            }
            // Runs after the single listeners are set. For each type it hands the task a fresh
            // SparseArray, which is empty when the remote side reports no listeners.
            registerListeners(task, taskInfo, qa.MAIN);
            registerListeners(task, taskInfo, qa.SUB);
            registerListeners(task, taskInfo, qa.NOTIFICATION);
            // vo() gives the count and u(i) gives each entry. Null entries are skipped, so fewer
            // callbacks than the count may be added.
            for (int i = 0; i < taskInfo.vo(); i++) {
                vo task_back = taskInfo.u(i);
                if (task_back != null) {
                    task.b(new TaskCallbackAdapter(task_back));
                }
            }
            return task;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Nothing is copied up front. Each getter reads the task when it is called and wraps the
     * result anew, so a remote caller sees the task's current values and gets a new stub on every
     * call.
     */
    public static fx toRemoteTask(final DownloadTask task) {
        if (task == null) {
            return null;
        }

        return new fx.fx_2() {
            @Override
            public DownloadInfo fx() throws RemoteException {
                return task.J();
            }

            @Override
            public o gs() throws RemoteException {
                com.ss.android.socialbase.downloader.downloader.xx progress = task.D();
                return progress == null ? null : new ProgressStub(progress);
            }

            @Override
            public qw u() throws RemoteException {
                return toRemoteCallback(task.R());
            }

            @Override
            public xx o() throws RemoteException {
                IDownloadInterceptor interceptor = task.O();
                return interceptor == null ? null : new BooleanInterceptorStub(interceptor);
            }

            @Override
            public com.ss.android.socialbase.downloader.depend.qa qa() throws RemoteException {
                dj errorCallback = task.E();
                return errorCallback == null ? null : new ErrorCallbackStub(errorCallback);
            }

            @Override
            public nh nh() throws RemoteException {
                ak extraInfo = task.P();
                return extraInfo == null ? null : new ExtraInfoStub(extraInfo);
            }

            @Override
            public y eb() throws RemoteException {
                v callback = task.M();
                return callback == null ? null : new CallbackStub(callback);
            }

            @Override
            public m p() throws RemoteException {
                h progressCallback = task.F();
                return progressCallback == null ? null : new ProgressCallbackStub(progressCallback);
            }

            @Override
            public eb k() throws RemoteException {
                IDownloadFileUriProvider uriProvider = task.L();
                return uriProvider == null ? null : new UriProviderStub(uriProvider);
            }

            @Override
            public j on() throws RemoteException {
                x interceptor = task.Q();
                return interceptor == null ? null : new InterceptorStub(interceptor);
            }

            @Override
            public a_2 xx() throws RemoteException {
                com.ss.android.socialbase.downloader.downloader.d longCallback = task.S();
                return longCallback == null ? null : new LongCallbackStub(longCallback);
            }

            @Override
            public int vo() throws RemoteException {
                // The size of task.H() pairs with u(index), which reads entries through
                // task.G(index).
                return task.H().size();
            }

            @Override
            public vo u(int index) throws RemoteException {
                w task_back = task.G(index);
                return task_back == null ? null : new TaskCallbackStub(task_back);
            }

            @Override
            public int fx(int type) throws RemoteException {
                // qa.W turns the int back into a qa. The size is read under the list's monitor,
                // the same lock fx(type, index) takes, and is 0 when the task has no list for that
                // type.
                SparseArray<IDownloadListener> list = task.K(qa.W(type));
                int size = 0;
                if (list != null) {
                    synchronized (list) {
                        size = list.size();
                    }
                }
                return size;
            }

            // The index is a position, not a key: keyAt maps it to the key, so 0 to size-1 walks
            // the listeners in ascending key order. For example, with keys 7 and 42, index 1
            // returns the listener under 42. A negative or too-large index gives a null listener,
            // which toRemoteListener turns into null.
            @Override
            public p fx(int type, int index) throws RemoteException {
                SparseArray<IDownloadListener> list = task.K(qa.W(type));
                IDownloadListener listener = null;
                if (list != null && index >= 0) {
                    synchronized (list) {
                        // The bound is checked again under the lock because the list may have
                        // changed after fx(type) reported its size.
                        if (index < list.size()) {
                            listener = list.get(list.keyAt(index));
                        }
                    }
                }
                // Listeners of every type except SUB are wrapped so that their events run on the
                // main thread.
                return toRemoteListener(listener, type != qa.SUB.ordinal());
            }

            @Override
            public p gs(int type) throws RemoteException {
                // Uses the same main-thread rule as fx(type, index): only SUB listeners are called
                // on the calling thread.
                return toRemoteListener(task.T(qa.W(type)), type != qa.SUB.ordinal());
            }
        };
    }

    /**
     * Copies one type's listeners from taskInfo into a new SparseArray keyed by each remote
     * listener's fx(). If two listeners share a key, only the later one is kept. The loop
     * condition reads the count from taskInfo again on every pass, making one remote call per
     * check.
     */
    private static void registerListeners(DownloadTask task, fx taskInfo, qa type) throws RemoteException {
        SparseArray<IDownloadListener> list = new SparseArray<>();
        for (int index = 0; index < taskInfo.fx(type.ordinal()); index++) {
            p listener = taskInfo.fx(type.ordinal(), index);
            if (listener != null) {
                list.put(listener.fx(), toDownloadListener(listener));
            }
        }
        task.B0(list, type);
    }
}
