/*
 * Builds and shows a non-cancelable dialog that explains why permissions are requested.
 * setPermissions keeps the list returned by PermissionsHelper.getDeniedPermissions and drops
 * coarse location when fine location is also present. The title and body default to text derived
 * from a static table of labels and descriptions. Text set explicitly on the builder overrides
 * those defaults. Both buttons forward to the listener and then dismiss the dialog. Subclasses
 * override show and reset and reuse buildTitle and buildMessage.
 */
package mivevan.android.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.zenvelix.fast.R;

import mivevan.android.appcompat.utils.UiUtils;
import mivevan.android.getit.GetIt;
import mivevan.android.logger.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PermissionDialogBuilder {
    /**
     * Maps each permission string to a pair of short label and description. A permission with no
     * entry adds nothing to the title or the message. Fine and coarse location share one pair.
     */
    static final Map<String, Pair<String, String>> permissionInfo = new HashMap<>();

    static {
        permissionInfo.put("android.permission.ACCESS_FINE_LOCATION", new Pair<>("旅行定位", "为您推荐周边商品服务；帮助您发布内容时添加位置、快速填写地址"));
        permissionInfo.put("android.permission.ACCESS_COARSE_LOCATION", new Pair<>("旅行定位", "为您推荐周边商品服务；帮助您发布内容时添加位置、快速填写地址"));
        permissionInfo.put("android.permission.READ_CONTACTS", new Pair<>("通讯录", "开启后，可快速添加酒店入住人、机票乘机人等信息"));
        permissionInfo.put("android.permission.CAMERA", new Pair<>("摄像头", "开启后，帮助您扫码、拍摄，用于登录、识别、直接拍摄上传图片"));
        permissionInfo.put("android.permission.RECORD_AUDIO", new Pair<>("麦克风", "开启后，帮助您输入音视频、实现语音通话"));
        permissionInfo.put("android.permission.READ_EXTERNAL_STORAGE", new Pair<>("存储权限", "帮助您实现读取设备存储的图片和文件"));
    }

    protected Activity activity;
    protected Logger logger = GetIt.a(Logger.class);
    protected DialogInterface.OnClickListener listener;

    protected List<String> permissions;
    protected String message;
    protected String title, positiveText, negativeText, content;

    public PermissionDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public PermissionDialogBuilder setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public PermissionDialogBuilder setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public PermissionDialogBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public PermissionDialogBuilder setPermissions(String[] permissions) {
        // The returned list is edited in place by fillBlankLocation through iterator.remove, so it
        // must support removal.
        List<String> deniedPermissions = PermissionsHelper.getDeniedPermissions(permissions);
        fillBlankLocation(deniedPermissions);
        this.permissions = deniedPermissions;
        return this;
    }

    // 同时包含粗略和精确定位时只保留精确定位
    private void fillBlankLocation(List<String> deniedPermissions) {
        // Runs two passes: the first detects both location permissions, the second removes every
        // coarse entry. For example, [COARSE, FINE, CAMERA] becomes [FINE, CAMERA], while [COARSE,
        // CAMERA] is left unchanged.
        boolean hasCoarse = false;
        boolean hasFine = false;
        for (String item : deniedPermissions) {
            if (TextUtils.equals(item, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                hasCoarse = true;
            } else if (TextUtils.equals(item, Manifest.permission.ACCESS_FINE_LOCATION)) {
                hasFine = true;
            }
        }
        if (hasCoarse && hasFine) {
            Iterator<String> iterator = deniedPermissions.iterator();
            while (iterator.hasNext()) {
                String item = iterator.next();
                if (TextUtils.equals(item, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    iterator.remove();
                }
            }
        }
    }

    public PermissionDialogBuilder setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public PermissionDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public PermissionDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public void show() {
        AlertDialog dialog = null;
        dialog = buildDialog();
        try {
            // The dialog is shown first so AlertDialog installs its own layout, which
            // setContentView then replaces with the instruction layout.
            dialog.show();
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.mivevan_permission_instruction_layout, null);
            dialog.setContentView(dialogView);
            bindDialogView(dialog, dialogView);
        } catch (Throwable e) {
            // A failure during show or binding is only logged, and the dialog may stay on screen.
            logger.w("StackTrace", e);
        }
    }

    protected AlertDialog buildDialog() {
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.ZenvelixDialog).create();
        // Back presses and outside touches do not close the dialog; only the two buttons dismiss
        // it.
        dialog.setCancelable(false);
        return dialog;
    }

    protected void bindDialogView(final AlertDialog alertDialog, View dialogView) {
        TextView tvContent = (TextView) dialogView.findViewById(R.id.tv_permission_instruction_content);
        // Text from setContent wins and leaves the view's visibility untouched; otherwise the text
        // comes from buildMessage, which prefers setMessage over derived text.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        } else {
            String message = buildMessage();
            if (!TextUtils.isEmpty(message)) {
                tvContent.setText(message);
                tvContent.setVisibility(View.VISIBLE);
            } else {
                tvContent.setVisibility(View.GONE);
            }
        }
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_permission_instruction_title);
        // A title from setTitle wins over the one built from the permissions.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.getPaint().setFakeBoldText(true);
        } else {
            String title = buildTitle();
            if (!TextUtils.isEmpty(title)) {
                tvTitle.getPaint().setFakeBoldText(true);
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
        }
        TextView positive = (TextView) dialogView.findViewById(R.id.btn_permission_instruction_positive);
        if (!TextUtils.isEmpty(positiveText)) {
            positive.setText(positiveText);
        }
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dismiss, with BUTTON_POSITIVE for this button and
                // BUTTON_NEGATIVE for the other.
                if (listener != null && alertDialog != null) {
                    listener.onClick(alertDialog, AlertDialog.BUTTON_POSITIVE);
                }
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        TextView negative = (TextView) dialogView.findViewById(R.id.btn_permission_instruction_negative);
        if (!TextUtils.isEmpty(negativeText)) {
            negative.setText(negativeText);
        }
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && alertDialog != null) {
                    listener.onClick(alertDialog, AlertDialog.BUTTON_NEGATIVE);
                }
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        // Only the window width is changed, to UiUtils.b of 270; the other window attributes are
        // kept.
        layoutParams.width = UiUtils.b(dialogView.getContext(), 270);
        final Window window = alertDialog.getWindow();
        window.setAttributes(layoutParams);
    }

    protected String buildTitle() {
        // Prefixes "请开启" and joins the known labels with "和". For example, [CAMERA, RECORD_AUDIO]
        // gives "请开启摄像头和麦克风". If no permission has an entry, only the prefix is returned, which is
        // non-empty and so still shown.
        if (permissions == null || permissions.size() == 0) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("请开启");
        boolean first = true;
        for (String permission : permissions) {
            Pair<String, String> pair = permissionInfo.get(permission);
            if (pair != null) {
                if (!first) {
                    stringBuilder.append("和");
                }
                stringBuilder.append(pair.first);
                first = false;
            }
        }
        return stringBuilder.toString();
    }

    protected String buildMessage() {
        // An explicitly set message takes priority over everything derived from the permissions.
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        if (permissions == null || permissions.size() == 0) {
            return null;
        } else if (permissions.size() == 1) {
            // A single permission yields its description, or null when the table has no entry for
            // it.
            Pair<String, String> pair = permissionInfo.get(permissions.get(0));
            return pair != null ? pair.second : null;
        } else {
            // With several permissions, the known descriptions are joined by newlines, so [CAMERA,
            // READ_CONTACTS] gives two lines. Unknown permissions are skipped.
            StringBuilder stringBuilder = new StringBuilder();
            boolean first = true;
            for (String permission : permissions) {
                Pair<String, String> pair = permissionInfo.get(permission);
                if (pair != null) {
                    if (!first) {
                        stringBuilder.append('\n');
                    }
                    stringBuilder.append(pair.second);
                    first = false;
                }
            }
            return stringBuilder.toString();
        }
    }

    public void reset() {
        // Clears only the listener; the texts and permissions keep their values.
        listener = null;
    }
}
