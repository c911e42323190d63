package com.zenvelix.photoselect.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.taobao.trip.commonbusiness.upload.PhotoModel;
import com.zenvelix.fast.R;
import com.zenvelix.photoselect.polites.GestureImageView;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

public class PhotoPreview extends LinearLayout implements OnClickListener {
    private GestureImageView contentImage;
    private ProgressBar loadingBar;
    private OnClickListener clickListener;

    /**
     * Held only to construct the local loading task.
     */
    private Activity activity;

    public PhotoPreview(final Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater.from(activity).inflate(R.layout.view_photopreview, this, true);
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading_vpp);
        contentImage = (GestureImageView) findViewById(R.id.iv_content_vpp);
        // This view takes the image's clicks and forwards them in onClick.
        contentImage.setOnClickListener(this);
    }

    /**
     * The attribute constructors delegate to the single-argument one and only log attrs and
     * defStyle; neither changes the view.
     */
    public PhotoPreview(Activity activity, AttributeSet attrs, int defStyle) {
        this(activity);
        if (attrs != null) {
            Log.w("StackTrace", attrs.toString());
        }
        Log.w("StackTrace", "" + defStyle);
    }

    public PhotoPreview(Activity activity, AttributeSet attrs) {
        this(activity);
        if (attrs != null) {
            Log.w("StackTrace", attrs.toString());
        }
    }

    public void loadImage(PhotoModel photoModel) {
        loadImage(photoModel.getOriginalPath());
    }

    void Debug(String message) {
    }

    public void loadImageLocal(String path) {
        // A null or empty path returns without starting a task, leaving the progress bar as it
        // was.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The task is given the image view and progress bar along with the path, so it works on
        // the same widgets as the network load.
        new LoadLocalImageAsyncTask(activity, contentImage, loadingBar).execute(path);
    }

    public void loadImageNetwork(String path) {
        // The bar is shown before the request and hidden by both the success and the failure
        // listener, so it does not stay visible after either outcome.
        loadingBar.setVisibility(VISIBLE);
        PhenixCreator creator = Phenix.A().F(path);
        creator.H(R.drawable.ic_element_default);
        creator.S(new IPhenixListener<SuccPhenixEvent>() {
            @Override
            public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                // When the event or its e() result is null no bitmap is set, but the bar is still
                // hidden.
                if (succPhenixEvent != null && succPhenixEvent.e() != null) {
                    contentImage.setImageBitmap(succPhenixEvent.e().getBitmap());
                }
                loadingBar.setVisibility(GONE);
                return true;
            }
        });
        creator.m(new IPhenixListener<FailPhenixEvent>() {
            @Override
            public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                loadingBar.setVisibility(GONE);
                return true;
            }
        });
        creator.n();
    }

    @Override
    public void onClick(View v) {
        // Only clicks from the content image are forwarded, and the listener receives the image
        // view, not this layout.
        if (v.getId() == R.id.iv_content_vpp) {
            if (clickListener != null) {
                clickListener.onClick(contentImage);
            }
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    public void loadImage(String path) {
        if (!TextUtils.isEmpty(path)) {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                loadImageNetwork(path);
            } else {
                loadImageLocal(path);
            }
        } else {
            // An empty or null path ends in loadImageLocal, which returns at once.
            loadImageLocal(path);
        }
    }
}
