package com.taobao.trip.commonui.widget;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ZenvelixCircleIndicator$1 extends ViewPager.SimpleOnPageChangeListener {
	private static transient ISurgeon $surgeonFlag;

final ZenvelixCircleIndicator this$0;

	ZenvelixCircleIndicator$1(ZenvelixCircleIndicator zenvelixCircleIndicator) {
		this.this$0 = zenvelixCircleIndicator;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			surgeon.surgeon$dispatch("1", new Object[]{this, position, positionOffset, positionOffsetPixels});
			return;
		}
		super.onPageScrolled(position, positionOffset, positionOffsetPixels);
		// In every mode but SOLO the indicator follows the finger continuously, using the scroll
		// offset.
		if(this.this$0.mode != ZenvelixCircleIndicator.Mode.SOLO){
			this.this$0.updatePosition(position, positionOffset);
		}
	}


	@Override
	public void onPageSelected(int position) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			surgeon.surgeon$dispatch("2", new Object[]{this, position});
			return;
		}
		super.onPageSelected(position);
		// SOLO moves only once a page is settled, with a zero offset, so the selection jumps
		// instead of sliding.
		if(this.this$0.mode == ZenvelixCircleIndicator.Mode.SOLO){
			this.this$0.updatePosition(position, 0);
		}
	}
}
