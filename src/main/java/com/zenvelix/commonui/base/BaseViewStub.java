package com.zenvelix.commonui.base;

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
 * Placeholder view that takes no space and draws nothing until it is inflated. After that it hands
 * its slot and its visibility over to the inflated layout.
 */
public abstract class BaseViewStub<T> extends View {

    public BaseViewStub(Context context) {
        this(context, null);
    }

    public BaseViewStub(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseViewStub(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts hidden. viewRef is still null here, so this call only hides the stub and does not
        // inflate.
        setVisibility(View.GONE);
        setWillNotDraw(true);
    }

    /**
     * @return Layout resource id
     */
    @LayoutRes
    public abstract int getLayoutResource();

    /**
     * Callback on bind data
     * @param data data
     */
    protected abstract void onBindData(@NonNull T data);

    /**
     * Callback after view created
     * @param view view
     */
    protected abstract void onViewCreated(@NonNull View view);

    /**
     * Bind data when the data is valid<br/>
     * {@link #getVisibility} will be {@link View#VISIBLE}
     * {@link #onBindData} will be called
     * {@link #getVisibility} will be {@link View#GONE}
     * @param data data
     */
    public final void bindData(T data) {
        // Null data hides the stub or its inflated view. On first non-null data, onViewCreated
        // runs once, before the first onBindData.
        if (data != null) {
            if (getView() != null) {
                setVisibility(VISIBLE);
                onBindData(data);
            } else {
                // Inflates explicitly before setVisibility(VISIBLE). Called first, setVisibility
                // would inflate by itself and onViewCreated would be skipped.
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

    /**
     * useful for {@link TextView}
     * @param textView textView
     * @param data data
     */
    protected void bindTextData(TextView textView, String data) {
        bindTextData(textView, data, GONE);
    }

    /**
     * useful for {@link TextView}
     * @param textView textView
     * @param data data
     */
    protected void bindTextData(TextView textView, String data, int unBindDaVisibility) {
        // Null and empty text both count as no data.
        if (!TextUtils.isEmpty(data)) {
            textView.setText(data);
            textView.setVisibility(VISIBLE);
        } else {
            textView.setVisibility(unBindDaVisibility);
        }
    }

    /**
     * Weak reference: getView() returns null once the inflated view has been collected.
     */
    private WeakReference<View> viewRef;

    /**
     * @return retrieved view(WeakReference) after inflated
     */
    protected final View getView() {
        return viewRef == null ? null : viewRef.get();
    }

    /**
     * inflate the ViewStub, and the inflated view(WeakReference) can be retrieved by {@link #getView()}
     * @return inflated view
     */
    public View inflate() {
        // Inflation works only once. The stub removes itself from its parent, so a second call
        // finds no ViewGroup parent and throws IllegalStateException.
        final ViewParent viewParent = getParent();

        if (viewParent instanceof ViewGroup) {

            if (getLayoutResource() != 0) {
                final ViewGroup parent = (ViewGroup) viewParent;
                final View view = createView(parent);

                replaceSelfWithView(view, parent);
                viewRef = new WeakReference<>(view);
                return view;
            } else {
                throw new IllegalArgumentException("ViewStub must have a valid layoutResource");
            }
        } else {
            throw new IllegalStateException("ViewStub must have a non-null ViewGroup viewParent");
        }
    }

    private View createView(ViewGroup parent) {
        // attachToRoot is false so the view is not added here. replaceSelfWithView puts it at the
        // stub's index.
        return LayoutInflater.from(getContext()).inflate(getLayoutResource(), parent, false);
    }

    private void replaceSelfWithView(View view, ViewGroup parent) {
        // The index is read before removal so the new view takes exactly the stub's position.
        final int index = parent.indexOfChild(this);
        parent.removeViewInLayout(this);

        // The stub's own layout params take precedence, so size and margins set on the stub apply
        // to the inflated view.
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            parent.addView(view, index, layoutParams);
        } else {
            parent.addView(view, index);
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(Canvas canvas) {
        // Do not draw, remain this as a no-op.
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Do not draw, remain this as a no-op.
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always zero size, so the stub never takes space in layout.
        setMeasuredDimension(0, 0);
    }


    @Override
    public void setVisibility(int visibility) {
        // After inflation, calls go to the inflated view. Throws if that view has been collected.
        if (viewRef != null) {
            final View view = viewRef.get();
            if (view != null) {
                view.setVisibility(visibility);
            } else {
                throw new IllegalStateException("setVisibility called on un-referenced view");
            }
        } else {
            super.setVisibility(visibility);
            // Before inflation, making the stub visible or invisible inflates it. GONE does not.
            if (visibility == VISIBLE || visibility == INVISIBLE) {
                inflate();
            }
        }
    }
}
