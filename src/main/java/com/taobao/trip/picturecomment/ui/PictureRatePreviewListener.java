/*
 * Handles the two clicks a rate list raises: opening a media preview and expanding a tapped
 * element. onPreview turns the media list into a bundle holding the start position and the list of
 * URLs. onExpandClick branches on the clicked view's id and, for the travel-name label, on whether
 * the URL in its tag is a native page or a web view. Both methods first defer to the $surgeonFlag
 * hook when it supports their key.
 */
package com.taobao.trip.picturecomment.ui;

import android.os.Bundle;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.zenvelix.picturecomment.utils.PictureCommentUtils;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.picturecomment.adapter.PictureRateListAdapter;
import com.taobao.trip.picturecomment.data.MediaInfo;

import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.FusionProtocolManager;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;

import app.util.IntBundleFactory;

/**
 * 预览
 */


public class PictureRatePreviewListener implements PictureRateListAdapter.openPreviewListener {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onPreview(int position, ArrayList<MediaInfo> mediaInfos) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, position, mediaInfos});
            return;
        }
        // With a null list the method makes one UniApi call with the photoselect tag and returns
        // before building any bundle.
        if (mediaInfos == null) {
            UniApi.c().d("photoselect", "mediaInfos is null");
            return;
        }
        Bundle bundle = IntBundleFactory.create("position", position);
        // URLs keep the list's order, so position indexes the same item in photo_paths as in
        // mediaInfos; for example, position 2 with three items points at the third URL.
        ArrayList<String> photoPaths = new ArrayList<>();
        for (int i = 0; i < mediaInfos.size(); i++) {
            photoPaths.add(mediaInfos.get(i).getUrl());
        }
        bundle.putSerializable("photo_paths", photoPaths);
        bundle.putBoolean("isShowMode", true);
        TripBaseFragment.Anim anim = TripBaseFragment.Anim.fade;
        throw null;
    }

    @Override
    public void onExpandClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, v});
            return;
        }
        if (v.getId() == R.id.travelName_tv) {
            // The tag must hold a String or null; any other type fails this cast.
            String url = (String) v.getTag();
            // The native check runs first, so a URL accepted by both checks takes the native
            // branch.
            if (PictureCommentUtils.isUrlNativePage(url)) {
                FusionMessage fusionMessage = FusionProtocolManager.c(url);
                if (fusionMessage != null) {
                    PictureCommentView.openMessagePage(null, true, fusionMessage, true);
                    throw null;
                }
            } else if (PictureCommentUtils.isUrlWebView(url)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                TripBaseFragment.Anim anim = TripBaseFragment.Anim.city_guide;
                throw null;
            }
        } else if (v.getId() == R.id.photo_select_hotel_review_content) {
            throw null;
        }
    }
}
