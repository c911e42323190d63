/*
 * A pull-to-refresh header view that, once inflated, looks up its arrow, loading and title child
 * views and builds two 200 ms half-turn rotations for the arrow. Callers then switch it between
 * states: showOpen and showOver set the title text and turn the arrow back down or up, while
 * showLoading only changes the text. Each public method first offers the call to the hook keyed by
 * a string and returns early if the hook accepts it. setTextColor and the state methods use fields
 * set only in onFinishInflate outside edit mode.
 */
package mivevan.android.unicorn.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

public class H5PullHeader extends RelativeLayout {
    // Hot-patch hook; when set, supported methods are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;
    public static final String TAG = "H5PullHeader";
    private ImageView arrowView;
    private RotateAnimation flipDownAnimation;
    private RotateAnimation flipUpAnimation;
    private View loadingView;
    private TextView titleView;

    public H5PullHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public H5PullHeader(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        super.onFinishInflate();
        // An id of -1 is View.NO_ID, so inflation fails unless the header has an id set in its
        // layout.
        if (getId() == -1) {
            throw new RuntimeException("must set id");
        } else if (!isInEditMode()) {
            this.arrowView = findViewById(R.id.pullrefresh_image);
            this.loadingView = findViewById(R.id.pullrefresh_loading);
            this.titleView = findViewById(R.id.pullrefresh_title);
            // Turns from 0 to -180 degrees about the arrow's center (0.5 of its own width and
            // height); fillAfter keeps it at -180 after the 200 ms instead of snapping back.
            this.flipUpAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            this.flipUpAnimation.setInterpolator(new LinearInterpolator());
            this.flipUpAnimation.setDuration(200);
            this.flipUpAnimation.setFillAfter(true);
            // The reverse turn, from -180 back to 0, returns the arrow to its resting angle.
            this.flipDownAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            this.flipDownAnimation.setInterpolator(new LinearInterpolator());
            this.flipDownAnimation.setDuration(200);
            this.flipDownAnimation.setFillAfter(true);
        }
    }

    public void setTextColor(int color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, Integer.valueOf(color)});
            return;
        }
        // Only the title is recolored; the arrow and loading views are unchanged.
        this.titleView.setTextColor(color);
    }

    public void showOpen() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        this.titleView.setText("下拉刷新");
        // Dropping any running flip means the new one starts from its own first angle, so an arrow
        // caught mid-turn jumps to -180 before turning to 0.
        this.arrowView.clearAnimation();
        this.arrowView.startAnimation(this.flipDownAnimation);
    }

    public void showOver() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        this.titleView.setText("释放即可刷新...");
        this.arrowView.clearAnimation();
        this.arrowView.startAnimation(this.flipUpAnimation);
    }

    public void showLoading() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        // The arrow keeps whatever angle its last flip left it at.
        this.titleView.setText("加载中...");
    }

    public void showFinish() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
        }
    }
}
