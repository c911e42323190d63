/*
 * Shows permission instructions as a panel added over the activity's content, in place of a
 * dialog. The panel takes its text from the title and message built by the parent class. reset
 * hides and detaches the panel.
 */
package mivevan.android.permission;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;

import mivevan.android.appcompat.utils.UiUtils;

public class HangupPermissionDialogBuilder extends PermissionDialogBuilder {
    /**
     * Holds only the panel from the latest show call; reset acts on this one view.
     */
    View instructionView;

    public HangupPermissionDialogBuilder(Activity activity) {
        super(activity);
    }

    @Override
    public void show() {
        // A fresh panel is inflated on every call, so calling show twice without reset leaves two
        // panels attached.
        instructionView = LayoutInflater.from(activity).inflate(R.layout.mivevan_hangup_permission_instruction_layout, null, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margins come from UiUtils.b applied to 44 for the top and 14 for each side.
        params.topMargin = UiUtils.b(activity, 44);
        params.leftMargin = UiUtils.b(activity, 14);
        params.rightMargin = UiUtils.b(activity, 14);
        activity.addContentView(instructionView, params);
        TextView tvContent = (TextView) instructionView.findViewById(R.id.tv_permission_instruction_content);
        // Uses message if one was set, otherwise the text derived from the permissions. content is
        // not consulted here.
        String message = buildMessage();
        if (!TextUtils.isEmpty(message)) {
            tvContent.setText(message);
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
        }
        TextView tvTitle = (TextView) instructionView.findViewById(R.id.tv_permission_instruction_title);
        // buildTitle reads only the permissions list, so a title set with setTitle does not appear
        // in this panel.
        String title = buildTitle();
        if (!TextUtils.isEmpty(title)) {
            tvTitle.getPaint().setFakeBoldText(true);
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void reset() {
        try {
            if (instructionView != null) {
                // Hides the panel first, so it disappears even when it is not removed afterwards.
                instructionView.setVisibility(View.GONE);
                ViewParent parent = instructionView.getParent();
                // The panel is detached only while the activity is not finishing. Any exception
                // thrown here is swallowed.
                if (parent instanceof ViewGroup && !activity.isFinishing()) {
                    ((ViewGroup) parent).removeView(instructionView);
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
