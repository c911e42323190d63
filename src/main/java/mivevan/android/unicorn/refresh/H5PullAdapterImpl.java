/*
 * Connects a pull-to-refresh container to an IWebView. It supplies a header inflated lazily from
 * R.layout.unicorn_pull_header and reports that pulling is allowed only after
 * setEnablePullRefresh(true), while refreshing is always allowed. It also turns the container's
 * state callbacks into header display calls. onLoading shows the loading state and calls
 * webView.refresh(), and onFinish shows the finished state and asks the container to fitContent.
 */
package mivevan.android.unicorn.refresh;

import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

import mivevan.android.unicorn.interfaces.IWebView;

public class H5PullAdapterImpl implements H5PullAdapter {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Stays null until getHeaderView runs, and the state callbacks skip the header while it is
     * null.
     */
    private H5PullHeader header;
    private IWebView webView;
    private H5PullContainer container;
    /**
     * Starts false, so canPull rejects pulls until setEnablePullRefresh(true) is called.
     */
    private boolean enablePullRefresh = false;

    public H5PullAdapterImpl(IWebView webView, H5PullContainer container) {
        this.webView = webView;
        this.container = container;
    }

    @Override
    public boolean canRefresh() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        // Unconditionally true unless the hook answers, so only canPull gates the gesture.
        return true;
    }

    @Override
    public boolean canPull() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return enablePullRefresh;
    }

    @Override
    public View getHeaderView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (View) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        if (header == null) {
            // Created once and reused. container supplies the layout params, and attachToRoot
            // false leaves adding the view to the caller. The layout root must be an H5PullHeader,
            // or the cast fails.
            header = (H5PullHeader) LayoutInflater.from(webView.getContext()).inflate(R.layout.unicorn_pull_header, container, false);
        }
        return header;
    }

    @Override
    public void onLoading() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        if (header != null) {
            header.showLoading();
            // The refresh is inside the null check, so no reload happens if the header was never
            // created.
            webView.refresh();
        }
    }

    @Override
    public void onOpen() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        if (header != null) {
            header.showOpen();
        }
    }

    @Override
    public void onOver() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        if (header != null) {
            header.showOver();
        }
    }

    @Override
    public void onFinish() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        if (header != null) {
            header.showFinish();
        }
        // Called even when no header exists, so the container always gets to settle.
        container.fitContent();
    }

    public void setEnablePullRefresh(boolean enablePullRefresh) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, enablePullRefresh});
            return;
        }
        this.enablePullRefresh = enablePullRefresh;
    }

    public void setPullTextColor(int color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, color});
            return;
        }
        // getHeaderView must have run first, because header is used without a null check.
        header.setTextColor(color);
    }
}
