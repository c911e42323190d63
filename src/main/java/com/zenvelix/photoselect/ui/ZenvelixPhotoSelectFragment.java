/*
 * Builds the picker page in code: a four-column grid above a done button, an adapter chosen by
 * mediaType, and a PhotoSelectorDomain that loads the recent media into that adapter. The
 * selection lives in the static MediaUtils lists, which onCreateView resets, so each new page
 * starts with nothing picked; the grid cells and the done button both read that shared list.
 * Tapping a cell's picture clicks its check tag, each onSelectClicked refreshes the button's
 * count, and the done button copies the selection into the result before leaving the page.
 * onDestroy releases the domain's data and the adapter's background work.
 */
package com.zenvelix.photoselect.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.trip.common.app.TripBaseFragment;
import com.zenvelix.fast.R;
import com.zenvelix.photoselect.domain.PhotoSelectorDomain;
import com.zenvelix.photoselect.model.AlbumModel;
import com.zenvelix.photoselect.util.MediaConstant;
import com.zenvelix.photoselect.util.MediaUtils;
import com.zenvelix.photoselect.widget.BaseMediaSelectorAdapter;
import com.zenvelix.photoselect.widget.PhotoItem;
import com.zenvelix.photoselect.widget.PhotoSelectorAdapter;
import com.zenvelix.photoselect.widget.VideoSelectorAdapter;
import com.zenvelix.photoselect.widget.onGridClickListener;
import com.zenvelix.picturecomment.data.AlbumMediaInfo;
import com.zenvelix.picturecomment.data.MediaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The media picker page: the device's recent pictures (or videos, for mediaType "media_video") in a
 * grid; up to max_select of them are picked by tapping, and the done button hands them back as
 * the "mediaInfos" extra of the result.
 */
public class ZenvelixPhotoSelectFragment extends TripBaseFragment {

    /** The recent media, or one album's. */
    public interface OnLocalReccentListener {
        void onPhotoLoaded(List<MediaInfo> photos);
    }

    /** The albums of the device's media. */
    public interface OnLocalAlbumListener {
        void onAlbumLoaded(List<AlbumModel> albums);
    }

    /** The recent media with their city albums. */
    public interface OnLocalCityRecentListener {
        /**
         * Called on the main thread, where PhotoSelectorCityRecentTask posts it.
         */
        void onCityPhotoLoaded(AlbumMediaInfo info);
    }

    private PhotoSelectorDomain domain;
    private BaseMediaSelectorAdapter adapter;
    private TextView doneButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments an empty bundle is used, so mediaType is null (pictures) and
        // max_select falls back to 9.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String mediaType = args.getString("mediaType");
        // The selection is static, so it is reset here; otherwise a previous page's picks would
        // still be counted on this one.
        MediaUtils.selectMediaInfos = new ArrayList<>();
        MediaUtils.maxSelectCount = args.getInt("max_select", 9);

        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        final GridView grid = new GridView(inflater.getContext());
        // The same spacing dimension sets the grid gaps and, times six, the done button's height.
        int gap = getResources().getDimensionPixelSize(R.dimen.zenvelix_sticky_item_horizontalSpacing);
        grid.setNumColumns(4);
        grid.setHorizontalSpacing(gap);
        grid.setVerticalSpacing(gap);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        doneButton = new TextView(inflater.getContext());
        doneButton.setGravity(Gravity.CENTER);
        doneButton.setTextSize(16);
        doneButton.setTextColor(Color.BLACK);
        doneButton.setBackgroundColor(0xFFFFC900);
        root.addView(doneButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.zenvelix_sticky_item_horizontalSpacing) * 6));

        int width = getResources().getDisplayMetrics().widthPixels;
        if (MediaConstant.MEDIA_VIDEO.equals(mediaType)) {
            VideoSelectorAdapter videoAdapter = new VideoSelectorAdapter(inflater.getContext(), new ArrayList<MediaInfo>(), width);
            // The video adapter also takes min_limit and max_limit from the arguments, each 0 when
            // absent.
            videoAdapter.setLimit(args.getInt("min_limit", 0), args.getInt("max_limit", 0));
            adapter = videoAdapter;
        } else {
            adapter = new PhotoSelectorAdapter(inflater.getContext(), new ArrayList<MediaInfo>(), width);
        }
        adapter.setListener(new onGridClickListener() {
            @Override
            public void onPreviewClicked(int position) {
                // A tap on the picture picks it as a tap on its check tag does.
                View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
                if (cell instanceof PhotoItem) {
                    ((PhotoItem) cell).getCheckBox().performClick();
                }
            }

            @Override
            public void onSelectClicked(View view, int position) {
                updateDoneButton();
            }
        });
        grid.setAdapter(adapter);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection ignores the click, on top of the button being disabled.
                if (MediaUtils.selectMediaInfos.isEmpty()) {
                    return;
                }
                Intent data = new Intent();
                // The list is copied because the static selection is replaced when the next picker
                // page opens.
                data.putExtra("mediaInfos", new ArrayList<>(MediaUtils.selectMediaInfos));
                setFragmentResult(Activity.RESULT_OK, data);
                popToBack();
            }
        });
        // The first call shows a count of 0 and disables the button before any media has loaded.
        updateDoneButton();

        domain = new PhotoSelectorDomain(inflater.getContext());
        domain.setFragment(this);
        domain.setMediaType(mediaType);
        // The loaded media are shown through the adapter; the button is refreshed afterwards from
        // the shared selection.
        domain.getReccent(new OnLocalReccentListener() {
            @Override
            public void onPhotoLoaded(List<MediaInfo> photos) {
                adapter.update(photos);
                updateDoneButton();
            }
        });
        return root;
    }

    private void updateDoneButton() {
        // An empty selection disables the button and draws it at half opacity; any pick restores
        // it.
        int count = MediaUtils.selectMediaInfos.size();
        doneButton.setText(getString(R.string.photo_select_ok_count, String.valueOf(count)));
        doneButton.setEnabled(count > 0);
        doneButton.setAlpha(count > 0 ? 1f : 0.5f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both are set only in onCreateView, so they are null if the view was never created.
        if (domain != null) {
            domain.clearData();
        }
        if (adapter != null) {
            adapter.destroy();
        }
    }
}
