package mivevan.android.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appcompat.widget.AlertDialogBuilder;

import java.util.List;

/**
 * Shows the settings prompt built by showPermissionTipsDialog on the main thread.
 */
public final class PermissionsHelper$4
implements Runnable {

	private static transient ISurgeon $surgeonFlag;
	final String val$groupName;
	final List val$permissions;
	final Activity val$topActivity;
	final String val$tipsMessage;
	final DialogInterface.OnClickListener val$listener;

	PermissionsHelper$4(String groupName, List permissions, Activity topActivity, String tipsMessage, DialogInterface.OnClickListener listener) {
		this.val$groupName = groupName;
		this.val$permissions = permissions;
		this.val$topActivity = topActivity;
		this.val$tipsMessage = tipsMessage;
		this.val$listener = listener;
	}

	@Override
	public void run() {
		ISurgeon iSurgeon = $surgeonFlag;
		if (!InstrumentAPI.support(iSurgeon, "1")) {
			// Only an exact match of the group name switches to a location dialog. A name joining
			// several labels gets the generic dialog. Coarse is checked first, so a list holding
			// both location permissions gets the coarse-level wording.
			if ("\u4f4d\u7f6e\u4fe1\u606f".equals(this.val$groupName)) {
				if (this.val$permissions.contains("android.permission.ACCESS_COARSE_LOCATION")) {
					PermissionsHelper.showLocationDialog(false, "\u6a21\u7cca\u4f4d\u7f6e");
				} else if (this.val$permissions.contains("android.permission.ACCESS_FINE_LOCATION")) {
					PermissionsHelper.showLocationDialog(false, "\u7cbe\u786e\u4f4d\u7f6e");
				} else {
					PermissionsHelper.showLocationSettingsTips(false);
				}
			} else {
				// The positive button opens this app's details page. The negative button uses the
				// caller's listener.
				new AlertDialogBuilder(this.val$topActivity).setContent(this.val$tipsMessage).setPositiveButton(
						"\u8bbe\u7f6e",
						new DialogInterface.OnClickListener() {
							private static transient ISurgeon $surgeonFlag;

							@Override
							public void onClick(DialogInterface dialog, int which) {
								ISurgeon iSurgeon = $surgeonFlag;
								if (InstrumentAPI.support(iSurgeon, "1")) {
									iSurgeon.surgeon$dispatch("1", new Object[]{this, dialog, which});
									return;
								}

								Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
								intent.setData(Uri.parse("package:" + PermissionsHelper$4.this.val$topActivity.getPackageName()));
								PermissionsHelper$4.this.val$topActivity.startActivity(intent);
							}
						}).setNegativeButton(
								"\u53d6\u6d88",
								this.val$listener).show();
			}
		} else {
			iSurgeon.surgeon$dispatch("1", new Object[]{this});
		}
	}
}
