/*
 * A send-button template: onInit inflates the send layout into the shared container, onPostInit
 * wires the button, and a click calls upload.addRate(). canSubmit never blocks submission, and the
 * result callbacks always return false.
 */
package com.taobao.trip.picturecomment.ui.template;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.picturecomment.ui.base.RateBaseTemplate;

/**
 * 发送模版
 */
public class RatingSendTemplate extends RateBaseTemplate implements View.OnClickListener {
	TextView sendButton;
	@Override
	protected void onInit(){
		super.onInit();
		rootView=param.getInflater().inflate(R.layout.photo_select_template_rate_send_layout, param.getLayout(),true);
		sendButton=(TextView) rootView.findViewById(R.id.photo_select_btn_send);
	}

	@Override
	public void onClick(View v) {
		// The submit is handed to upload; this template adds nothing to templateParams.
		upload.addRate();
	}

	@Override
	protected void onPostInit() {
		// Runs after onInit has looked up sendButton, so the button must exist by this point.
		sendButton.setOnClickListener(this);
	}

	@Override
	public boolean canSubmit() {
		return true;
	}

	@Override
	public boolean isValid() {
		return false;
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public boolean onIntentResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public void onRelease() {

	}
}
