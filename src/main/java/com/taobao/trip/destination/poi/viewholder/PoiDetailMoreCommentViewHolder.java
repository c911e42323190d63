/*
 * Binds the "more comments" footer row of a POI detail list: it fills an avatar pile, shows a line
 * of text with one highlighted substring in blue, and opens the rate list page when tapped. create
 * inflates the row and hands it to the constructor, which looks up the four views once. bind then
 * fills them for each model, sets the click handler and reports an exposure with the same SPM the
 * click uploads.
 */
package com.taobao.trip.destination.poi.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.destination.poi.model.NewPoiMoreCommentModel;
import com.taobao.trip.destination.poi.view.PoiAvatarPileViewWrapper;
import com.taobao.trip.destination.ui.DestinationSpmHandler;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import com.taobao.trip.picturecomment.ui.viewholder.BasePoiDetailViewHolder;

import app.util.StringBundleFactory;

public class PoiDetailMoreCommentViewHolder extends BasePoiDetailViewHolder {

    private RelativeLayout moreContainer;
    private PoiAvatarPileViewWrapper avatarPile;
    private TextView moreText;
    private IconFontTextView arrowIcon;
    /**
     * Context passed in by the caller and used for navigation; inflation in create uses the
     * parent's context instead.
     */
    private Context context;

    public PoiDetailMoreCommentViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        moreContainer = (RelativeLayout) itemView.findViewById(R.id.ll_more_comment);
        avatarPile = (PoiAvatarPileViewWrapper) itemView.findViewById(R.id.papv_avatars_view);
        moreText = (TextView) itemView.findViewById(R.id.tv_more_text);
        arrowIcon = (IconFontTextView) itemView.findViewById(R.id.iftv_to_arrow);
    }

    public static BasePoiDetailViewHolder create(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.destination_new_poi_more_comment, parent, false);
        return new PoiDetailMoreCommentViewHolder(view, context);
    }

    @Override
    public void bind(int position, NewPoiDetailBaseModel t) {
        super.bind(position, t);
        // Any other model type skips all view updates, so the row keeps what an earlier bind put
        // there; only the exposure call at the end still runs.
        if (t instanceof NewPoiMoreCommentModel) {
            NewPoiMoreCommentModel moreCommentModel = (NewPoiMoreCommentModel)t;
            // An empty or null icon list leaves the avatar pile untouched rather than clearing it.
            if(CollectionUtils.isNotEmpty(moreCommentModel.icons)){
                avatarPile.setAvatarImages(moreCommentModel.icons);
            }
            // Text and arrow are shown only as a pair, and only when both strings are non-empty.
            if(TextUtils.isEmpty(moreCommentModel.text) || TextUtils.isEmpty(moreCommentModel.highLight)){
                moreText.setVisibility(View.GONE);
                arrowIcon.setVisibility(View.GONE);
            } else {
                // indexOf finds the first occurrence only; e.g. text "See all 128 reviews" with
                // highLight "128" gives startIndex 8, so characters 8 up to 11 turn blue, while a
                // highLight absent from the text gives -1 and the text is shown uncoloured.
                int startIndex = moreCommentModel.text.indexOf(moreCommentModel.highLight);
                SpannableString spanText = new SpannableString(moreCommentModel.text);
                if (startIndex >= 0) {
                    spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#00A2FF")), startIndex, startIndex + moreCommentModel.highLight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                moreText.setText(spanText);
                moreText.setVisibility(View.VISIBLE);
                arrowIcon.setVisibility(View.VISIBLE);
            }

            // A new listener is set on every bind, replacing the previous one, so the captured
            // model always matches the data currently shown in the row.
            moreContainer.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The click is logged before the null check, so taps are counted even when
                    // there is no target page.
                    DestinationSpmHandler.uploadClickProps2(v, "jump_rate_list_footer", null, "181.9659619.jump_rate_list.footer");
                    if (moreCommentModel.moreJump == null) {
                        return;
                    }
                    // The bundle marks the navigation as a start-for-result call, and 2 is passed
                    // to openPageForResult as the request code.
                    Bundle bundle = StringBundleFactory.stringBundle("startActivityForResult","true");
                    mivevan.android.uniapi.UniApi.getNavigator().openPageForResult(context, moreCommentModel.moreJump.getJumpInfoUrl(), bundle,2);
                }
            });
        }

        // Runs on every bind, whatever the model type, with the same SPM string the click handler
        // uploads.
        mivevan.android.uniapi.UniApi.getUserTracker().trackExposure("181.9659619.jump_rate_list.footer", moreContainer, null);
    }

}
