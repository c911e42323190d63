/*
 * Shows a permission prompt as a DialogFragment with a title, body text and one confirm button,
 * leaving the layout and top-image proportions to subclasses. Text, listeners and cancel flags are
 * held in fields and only applied when the view is built in onCreateView. onStart then sizes the
 * root to 80% of screen width and derives the image heights from that width. The order onAttach,
 * onCreateView, onStart matters, because onStart reads the context and views stored by the two
 * earlier calls.
 */
package com.taobao.tao.util.permission;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zenvelix.fast.R;

public abstract class PermissionDialog extends DialogFragment {
    public static final int TYPE_SETTING = 2;

    public static final int TYPE_EXPLAIN = 1;
    private int mType;        // 对话框类型

    private Context mContext = null;
    private CharSequence mTitle = null;
    private CharSequence mContent = null;
    private CharSequence mConfirmText = null;
    /**
     * -1 marks "no string resource". Each text has a literal form and a resource form, and
     * whichever setter runs last clears the other.
     */
    private int mTitleRes = -1;
    private int mContentRes = -1;
    private int mConfirmTextRes = -1;
    private View.OnClickListener mConfirmListener = null;
    private DialogInterface.OnDismissListener mDismissListener = null;
    private DialogInterface.OnShowListener mShowListener = null;
    private DialogInterface.OnCancelListener mCancelListener = null;
    /**
     * Both default to false, so unless changed, back presses and outside taps do not cancel the
     * dialog.
     */
    private boolean cancelAble = false;
    private boolean cancelOutside = false;

    private View rootView;
    private ImageView imgTop;
    private View viewImgBg;

    private void setCancelListener(DialogInterface.OnCancelListener listener) {
        mCancelListener = listener;
    }

    private void setConfirmListener(View.OnClickListener listener) {
        mConfirmListener = listener;
    }

    private void setConfirmText(@NonNull CharSequence text) {
        mConfirmTextRes = -1;
        this.mConfirmText = text;
    }

    private void setConfirmText(int resource) {
        mConfirmText = null;
        this.mConfirmTextRes = resource;
    }

    private void setContent(@NonNull CharSequence content) {
        mContentRes = -1;
        this.mContent = content;
    }

    private void setContent(int resource) {
        mContent = null;
        this.mContentRes = resource;
    }

    private void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.mDismissListener = listener;
    }

    private void setShowListener(DialogInterface.OnShowListener listener) {
        this.mShowListener = listener;
    }

    private void setTitle(@NonNull CharSequence title) {
        mTitleRes = -1;
        this.mTitle = title;
    }

    private void setTitle(int resource) {
        mTitle = null;
        this.mTitleRes = resource;
    }

    private void setType(int type) {
        this.mType = type;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // The style has to be set before the fragment builds its Dialog, which happens after
        // attach, so setting it here takes effect; STYLE_NO_TITLE drops the window title bar.
        setStyle(STYLE_NO_TITLE, R.style.PermissionDialogTheme);
    }

    /**
     * Forwards to the caller's listener before the fragment's own cancel handling runs.
     */
    public void onCancel(@NonNull DialogInterface dialog) {
        if (null != mCancelListener) {
            mCancelListener.onCancel(dialog);
        }
        super.onCancel(dialog);
    }

    /**
     * Runs the caller's listener first and then dismisses. The state-loss variant avoids an
     * exception when the click arrives after the host has saved its state; subclasses override
     * this and call super.
     */
    protected void onConfirmClick(View v) {
        if (null != mConfirmListener) {
            mConfirmListener.onClick(v);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog already exists when onCreateView runs, so its show listener and cancel flags
        // are applied here. When getDialog returns null the fragment is not being shown as a
        // dialog, and these settings are skipped.
        Dialog dialog = getDialog();
        if (null != dialog) {
            dialog.setOnShowListener(mShowListener);
            dialog.setCancelable(cancelAble);
            dialog.setCanceledOnTouchOutside(cancelOutside);
        }
        super.setCancelable(cancelAble);     // 同步 DialogFragment 自身的可取消状态

        // The subclass layout must contain imgTop, viewImgBg, txtConfirm, txtTitle and txtContent,
        // because they are used here or in onStart without null checks.
        rootView = inflater.inflate(getRootViewResId(), container, false);
        imgTop = rootView.findViewById(R.id.imgTop);
        viewImgBg = rootView.findViewById(R.id.viewImgBg);

        TextView txtConfirm = rootView.findViewById(R.id.txtConfirm);
        TextView txtTitle = rootView.findViewById(R.id.txtTitle);
        TextView txtContent = rootView.findViewById(R.id.txtContent);

        txtConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                onConfirmClick(v);
            }
        });

        // Literal text is applied before the resource id, so the resource would win if both were
        // set; the setters keep only one of each pair set.
        if (null != mTitle) {
            txtTitle.setText(mTitle);
        }
        if (-1 != mTitleRes) {
            txtTitle.setText(mTitleRes);
        }

        if (null != mContent) {
            txtContent.setText(mContent);
        }
        if (-1 != mContentRes) {
            txtContent.setText(mContentRes);
        }

        if (null != mConfirmText) {
            txtConfirm.setText(mConfirmText);
        }
        if (-1 != mConfirmTextRes) {
            txtConfirm.setText(mConfirmTextRes);
        }
        return rootView;
    }

    /**
     * Forwards to the caller's listener before the fragment's own dismiss handling runs.
     */
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (null != mDismissListener) {
            mDismissListener.onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();

        // 按屏幕宽度的 80% 设置对话框宽度
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams rootViewParams = rootView.getLayoutParams();
        rootViewParams.width = (int) (dm.widthPixels * 0.8);
        rootView.setLayoutParams(rootViewParams);

        ViewGroup.LayoutParams imgParams = imgTop.getLayoutParams();
        imgParams.width = rootViewParams.width;
        imgParams.height = (int) (rootViewParams.width * getTopScale());
        imgTop.setLayoutParams(imgParams);

        ViewGroup.LayoutParams bgParams = viewImgBg.getLayoutParams();
        bgParams.width = rootViewParams.width;
        // The backing view spans the top half of the image height; integer division rounds down.
        bgParams.height = imgParams.height / 2;
        viewImgBg.setLayoutParams(bgParams);
    }

    /**
     * Layout inflated in onCreateView each time the view is created.
     */
    protected abstract int getRootViewResId();

    /**
     * Height-to-width ratio for the top image, multiplied by the dialog width in onStart.
     */
    protected abstract float getTopScale();

    /**
     * Takes effect only if called before the view is created, because the flag is pushed to the
     * dialog in onCreateView.
     */
    public void setCancelAble(boolean cancelAble) {
        this.cancelAble = cancelAble;
    }

    public void setCancelOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
    }

    /**
     * Uses the type as the fragment tag, e.g. TYPE_SETTING gives "2", so dialogs of one type share
     * a tag in the manager.
     */
    public void show(@NonNull FragmentManager manager) {
        super.show(manager, String.valueOf(mType));
    }

    public static class Builder {
    }
}
