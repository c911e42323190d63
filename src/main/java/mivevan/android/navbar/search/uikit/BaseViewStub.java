/*
 * A placeholder view that draws nothing and measures zero by zero. When asked to show or bind, it
 * replaces itself in its parent with a view inflated from the subclass's layout. After that swap
 * it keeps the real view only through a weak reference and forwards visibility changes to it.
 * bindData sets the order of steps: inflate if needed, then onViewCreated for a newly inflated
 * view, then make it visible, then onBindData. Null data hides the view.
 */
package mivevan.android.navbar.search.uikit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * BaseViewStub类
 * 目的是把数据和View的展示拆开，以适应复杂的需求场景
 */
public abstract class BaseViewStub<T> extends View {

    /**
     * Set only by inflate. Null means the stub has not yet been replaced.
     */
    private WeakReference<View> viewRef;

    public BaseViewStub(Context context) {
        this(context, null);
    }

    public BaseViewStub(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseViewStub(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // When called from the constructor, viewRef is still null, so GONE just hides the stub
        // without inflating.
        setVisibility(GONE);
        setWillNotDraw(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes up no space while it sits in the layout.
        setMeasuredDimension(0, 0);
    }


    @Override
    public void setVisibility(int visibility) {
        // Once inflated, visibility applies to the real view. If that view has been collected,
        // this throws instead of silently doing nothing.
        if (viewRef != null) {
            View view = viewRef.get();
            if (view != null) {
                view.setVisibility(visibility);
            } else {
                throw new IllegalStateException("setVisibility called on un-referenced view");
            }
        } else {
            super.setVisibility(visibility);
            // VISIBLE and INVISIBLE both inflate, because the real view must exist to show or
            // reserve space. GONE does not inflate.
            if (visibility == VISIBLE || visibility == INVISIBLE) {
                inflate();
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // the stub itself draws nothing
    }


    @LayoutRes
    public abstract int getLayoutResource();

    public final void bindData(T data) {

        if (data != null) {
            if (getView() != null) {
                // On the already-inflated path, onViewCreated is not called again; only the data
                // is rebound.
                setVisibility(VISIBLE);
                onBindData(data);
            } else {
                // inflate throws rather than returning null when there is no ViewGroup parent or
                // the layout id is 0.
                inflate();
                if (getView() != null) {
                    onViewCreated(getView());
                    setVisibility(VISIBLE);
                    onBindData(data);
                } else {
                    setVisibility(GONE);
                }
            }
        } else {
            setVisibility(GONE);
        }

    }

    protected void bindTextData(TextView textView, String text) {
        bindTextData(textView, text, GONE);
    }

    /**
     * Example: with INVISIBLE, empty text keeps the TextView's space in the layout, while the
     * two-argument overload uses GONE and collapses it.
     */
    protected void bindTextData(TextView textView, String text, int hiddenVisibility) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(VISIBLE);
        } else {
            textView.setVisibility(hiddenVisibility);
        }
    }


    protected final View getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public View inflate() {
        // A stub that is not attached to a ViewGroup cannot be replaced, so callers must bind only
        // after it has been added to a hierarchy.
        final ViewParent viewParent = getParent();

        if (viewParent == null || !(viewParent instanceof ViewGroup)) {
            throw new IllegalStateException("ViewStub must have a non-null ViewGroup viewParent");
        }

        if (getLayoutResource() == 0) {
            throw new IllegalArgumentException("ViewStub must have a valid layoutResource");
        }

        final ViewGroup parent = (ViewGroup) viewParent;
        final View view = inflateViewNoAdd(parent);

        replaceSelfWithView(view, parent);
        viewRef = new WeakReference<>(view);

        return view;
    }

    private View inflateViewNoAdd(final ViewGroup parent) {
        final LayoutInflater factory = LayoutInflater.from(getContext());

        // The parent is passed only so that the root's layout attributes are resolved. false keeps
        // the view from being added here, because replaceSelfWithView adds it at the stub's
        // position.
        final View view = factory.inflate(getLayoutResource(), parent, false);

        return view;
    }

    private void replaceSelfWithView(View view, ViewGroup parent) {
        // The index is read before removal so that the new view takes the stub's exact slot among
        // its siblings.
        final int index = parent.indexOfChild(this);
        parent.removeViewInLayout(this);

        // The stub's own layout params, such as width, height and margins from XML, carry over to
        // the inflated view. Without them, addView uses the parent's defaults.
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            parent.addView(view, index, layoutParams);
        } else {
            parent.addView(view, index);
        }
    }

    /**
     * Called only with non-null data, after the inflated view has been made visible.
     */
    protected abstract void onBindData(@NonNull T data);
    protected abstract void onViewCreated(@NonNull View boundView);
}
