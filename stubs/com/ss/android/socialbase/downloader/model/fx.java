// Stand-in for com.ss.android.socialbase.downloader.model.fx of the ByteDance ad download SDK (not served): the remote (binder) view of a download task and its callbacks, and its local stub base.
package com.ss.android.socialbase.downloader.model;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.a_2;
import com.ss.android.socialbase.downloader.depend.eb;
import com.ss.android.socialbase.downloader.depend.j;
import com.ss.android.socialbase.downloader.depend.m;
import com.ss.android.socialbase.downloader.depend.nh;
import com.ss.android.socialbase.downloader.depend.o;
import com.ss.android.socialbase.downloader.depend.p;
import com.ss.android.socialbase.downloader.depend.qa;
import com.ss.android.socialbase.downloader.depend.qw;
import com.ss.android.socialbase.downloader.depend.vo;
import com.ss.android.socialbase.downloader.depend.xx;
import com.ss.android.socialbase.downloader.depend.y;

/**
 * Declares what a binder-side download task exposes: its DownloadInfo, its callback objects, and
 * listeners counted and fetched by type and index.
 */
public interface fx {
    DownloadInfo fx() throws RemoteException;
    o gs() throws RemoteException;
    qw u() throws RemoteException;
    xx o() throws RemoteException;
    qa qa() throws RemoteException;
    nh nh() throws RemoteException;
    y eb() throws RemoteException;
    m p() throws RemoteException;
    eb k() throws RemoteException;
    j on() throws RemoteException;
    a_2 xx() throws RemoteException;
    int vo() throws RemoteException;
    vo u(int index) throws RemoteException;
    int fx(int type) throws RemoteException;
    p fx(int type, int index) throws RemoteException;
    p gs(int type) throws RemoteException;

    abstract class fx_2 extends android.os.Binder implements fx {
    }
}
