/*
 * Holds what one panorama image view is built from: the hosting activity, the image URL and the
 * target width and height in pixels. ImageInstance fills it in and ImageController reads it.
 */
package com.taobao.trip.multimedia.pano.image;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.TripBaseActivity;

public class ImageContext {
	private static transient ISurgeon $surgeonFlag;
	ImageContext(TripBaseActivity activity) {
		this.activity = activity;
	}
	private TripBaseActivity activity;
	public String imageUrl;

	public int height;
	public int width;
	public TripBaseActivity getActivity() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			return (TripBaseActivity) surgeon.surgeon$dispatch("1", new Object[] { this });
		}
		return activity;
	}
}
