/*
 * Builds and shows a bottom-sheet dialog that wraps a caller-supplied view in a shared layout,
 * with an optional message line and a close icon. The content view has to be attached to the
 * dialog before its parent can be reached. That parent is then made transparent and its behavior
 * is set to open fully expanded. Layout or behavior setup that fails is only logged, and the
 * dialog is still shown.
 */
package com.taobao.trip.multimedia.shortvideo.page.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvelix.fast.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.IconFontTextView;

import mivevan.android.uniapi.UniApi;

public class BottomSheetDialogProducer {
    public static void showBottomSheet(@NonNull Context context, @NonNull View childView, @Nullable String msg) {
        if (null == context) {
            return;
        }
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        // Inflated with a null root, so the layout's own root params are dropped until the dialog
        // attaches it.
        View contentView = View.inflate(context, R.layout.multimedia_short_video_bottom_sheet, null);
        LinearLayout container = contentView.findViewById(R.id.ll_container);
        IconFontTextView close = contentView.findViewById(R.id.ictv_close);
        // An empty or null msg hides this line entirely (GONE), so it takes no space.
        TextView textView = contentView.findViewById(R.id.tv_video_mention_text);
        if (!TextUtils.isEmpty(msg)) {
            textView.setText(msg);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        // -1, -1 is MATCH_PARENT for both width and height, so the child fills the container.
        container.addView(childView, new LinearLayout.LayoutParams(-1, -1));

        // This must run before the try block, because getParent() is null until the dialog has
        // wrapped contentView in its sheet container.
        dialog.setContentView(contentView);

        // make the sheet container transparent and open it fully expanded
        try {
            ((ViewGroup) (contentView.getParent())).setBackgroundResource(android.R.color.transparent);
            // from() throws if the parent is not managed by a BottomSheetBehavior. The catch then
            // leaves the sheet with default behavior.
            BottomSheetBehavior behavior = BottomSheetBehavior.from((View) (contentView.getParent()));
            behavior.setHideable(true);
            // Skipping the collapsed state and using a zero peek height means a downward drag
            // hides the sheet instead of stopping halfway.
            behavior.setSkipCollapsed(true);
            behavior.setPeekHeight(0);
            behavior.setFitToContents(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } catch (Exception e) {
            UniApi.getLogger().e("BottomSheetDialogProducer", e.toString());
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Tapping the close icon dismisses the dialog, the same as tapping outside or pressing
        // back.
        close.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
