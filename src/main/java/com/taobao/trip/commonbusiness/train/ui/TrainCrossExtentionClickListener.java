/*
 * Click listener that calls openTimeTableDialog on its owning TrainCrossExtentionView whenever
 * OnSingleClickListener delivers onSingleClick.
 */
package com.taobao.trip.commonbusiness.train.ui;

import android.view.View;

import com.taobao.trip.commonui.OnSingleClickListener;

public class TrainCrossExtentionClickListener extends OnSingleClickListener {
	final TrainCrossExtentionView owner;

	TrainCrossExtentionClickListener(TrainCrossExtentionView owner) {
		this.owner = owner;
	}

	@Override
	public void onSingleClick(View v) {
		owner.openTimeTableDialog();
	}
}
