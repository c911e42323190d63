/*
 * Loads the list of albums on the calling thread and reports it to an OnLocalAlbumListener on the
 * main thread. start() queries the inherited albumController, wraps the result in a Message and
 * sends it to a Handler bound to the main looper, whose handleMessage calls onAlbumLoaded.
 */
package com.zenvelix.photoselect.domain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.photoselect.model.AlbumModel;
import com.zenvelix.photoselect.ui.ZenvelixPhotoSelectFragment;

import java.util.List;

public class PhotoSelectorUpdateAlbumTask extends PhotoSelectorTask {
	private static transient ISurgeon $surgeonFlag;

	@Override
	public void start() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			surgeon.surgeon$dispatch("1", new Object[]{this});
			return;
		}
		Handler handler = new Handler(Looper.getMainLooper()) {
			private static transient ISurgeon $surgeonFlag;

			@Override
			public void handleMessage(Message msg) {
				ISurgeon surgeon = $surgeonFlag;
				if (InstrumentAPI.support(surgeon, "1")) {
					surgeon.surgeon$dispatch("1", new Object[]{this, msg});
					return;
				}
				// The cast holds because this Handler is created inside start() and its only
				// sender is the message below carrying the result of getAlbums().
				listener.onAlbumLoaded((List<AlbumModel>) msg.obj);
			}
		};

		List<AlbumModel> infos = albumController.getAlbums();
		Message msg = new Message();
		msg.obj = infos;
		handler.sendMessage(msg);
	}

	private ZenvelixPhotoSelectFragment.OnLocalAlbumListener listener;

	public PhotoSelectorUpdateAlbumTask(Context context, ZenvelixPhotoSelectFragment.OnLocalAlbumListener listener, String mediaType) {
		super(context, mediaType);
		this.listener = listener;
	}
}
