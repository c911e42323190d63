/*
 * Exposes RecyclerView's package-private scroll-state setter as a public method, reaching it by
 * reflection through a Method that is looked up once and then cached.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.detail.core.utils.DetailTLog;

import java.lang.reflect.Method;

public class AliSMainGalleryRecyclerView extends RecyclerView {

    /**
     * Stays null until the first successful lookup, then is reused for every later call.
     */
    private Method mSetScrollStateMethod;

    public AliSMainGalleryRecyclerView(Context context) {
        super(context);
    }

    // RecyclerView.setScrollState is package-private, so it is reached via reflection
    private void callSuperSetScrollState(int state){
        try {
            if (mSetScrollStateMethod != null) {
                mSetScrollStateMethod.invoke(this, state);
            } else {
                // The lookup uses RecyclerView.class rather than getClass(), because
                // getDeclaredMethod only searches the class it is called on.
                mSetScrollStateMethod = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
                mSetScrollStateMethod.setAccessible(true);
                mSetScrollStateMethod.invoke(this, state);
            }
        } catch (Exception e) {
            // Any lookup or invoke failure is only logged, so the scroll state stays unchanged and
            // the caller is not told.
            DetailTLog.d("DetailTime", "callSuperSetScrollState " + e.getMessage() + " mSetScrollStateMethod " + mSetScrollStateMethod);
            e.printStackTrace();
        }
    }

    /**
     * Being in a different package, this adds a new public method rather than overriding
     * RecyclerView's own.
     */
    public void setScrollState(int state) {
        callSuperSetScrollState(state);
    }

    public AliSMainGalleryRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AliSMainGalleryRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
