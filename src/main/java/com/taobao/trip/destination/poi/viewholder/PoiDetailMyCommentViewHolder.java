/*
 * Supplies the parts of the row that shows the user's own comment on a POI detail page. A tag
 * adapter turns strings into reusable TextView tags. An image adapter lays out square thumbnails
 * four to a screen width and reports a tap back through the holder's message callback as
 * SHOW_IMAGE_MESSAGE. Two small listeners open the comment share page and copy the text's expand
 * state into the model. The adapters and listeners read their data from fields that must be filled
 * before they are used.
 */
package com.taobao.trip.destination.poi.viewholder;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.commonui.tagview.BaseTagAdapter;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.destination.poi.model.NewPoiMyCommentModel;
import com.taobao.trip.destination.spoi.view.CornerMaskFliggyImageView;
import com.taobao.trip.destination.ui.DestinationSpmHandler;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import com.taobao.trip.picturecomment.ui.viewholder.BasePoiDetailViewHolder;
import com.taobao.trip.picturecomment.ui.widget.ZenvelixGradientTextView;

import java.util.List;
import mivevan.android.uniapi.UniApi;

public class PoiDetailMyCommentViewHolder extends BasePoiDetailViewHolder {

    /**
     * Derived from the Class object's hashCode, so it stays fixed within one process but can
     * differ between runs; receivers must compare against this constant rather than a literal.
     */
    public static final int SHOW_IMAGE_MESSAGE = PoiDetailMyCommentViewHolder.class.hashCode() + 1;

    protected PoiDetailMyCommentViewHolder() {
        super(null);
    }

    @Override
    public void bind(int position, NewPoiDetailBaseModel t) {
        super.bind(position, t);
        if(t instanceof NewPoiMyCommentModel) {
            NewPoiMyCommentModel commentModel = (NewPoiMyCommentModel)t;
            throw null;
        }
        throw null;
    }

    public class CommentCellTagsAdapter extends BaseTagAdapter<String> {

        protected CommentCellTagsAdapter() {
            super(null);
        }

        @Override
        public View getView(View view, int position, View parent) {

            ViewHolder holder = null;

            // Reuses the holder stored on a recycled view; otherwise it inflates the tag layout
            // without a parent, and that layout's root must be a TextView for the cast below to
            // succeed.
            if ( view == null ) {
                view = mInflater.inflate(R.layout.destination_comment_cell_tag_list_item, null );
                holder = new ViewHolder();
                holder.textView = (TextView)view;
                view.setTag( holder );
            }
            else {
                holder = (ViewHolder)view.getTag();
            }

            // Forced visible on every call, whatever state a reused view was left in.
            view.setVisibility( View.VISIBLE );

            String item = getItem( position );
            holder.textView.setText( item );

            return view;
        }

        class ViewHolder {
            TextView textView;
        }
    }

    public class SlideAdapter extends RecyclerView.Adapter {

        /**
         * Null counts as an empty list: getItemCount returns 0 and getImageUrl returns null.
         */
        private List<String> imageUrls;

        @Override
        public int getItemCount() {
            if ( imageUrls == null ) {
                return 0;

            }
            return imageUrls.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 marks the first item, 2 the last and 1 any other; with a single image,
            // position 0 is both first and last, and the first check makes it type 0. Five images
            // give types 0, 1, 1, 1, 2.
            if ( 0 == position ) {
                return 0;

            }
            else if ( getItemCount() - 1 == position ) {
                return 2;
            }
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CornerMaskFliggyImageView zenvelixImageView = new CornerMaskFliggyImageView(parent.getContext());
            zenvelixImageView.setRadius(4);
            return new SlideViewHolder(zenvelixImageView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            // width is the 9dp gap between thumbnails and count is the number of thumbnails per
            // row.
            int width = DestinationCommonUtil.dp2px(holder.itemView.getContext(), 9);
            int count = 4;
            int margin = 0;

            // Four squares and three gaps fill the screen width; e.g. screenWidth 1080 and a gap
            // of 27 give (1080 - 0 - 81) / 4 = 249, with the remainder lost to integer division.
            int imageSize = (DestinationCommonUtil.screenWidth - margin * 2 - (width * (count - 1))) / count;
            ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            if (lp == null ) {
                lp = new RecyclerView.LayoutParams(imageSize, imageSize);

            }
            else {
                lp.width = imageSize;
                lp.height = imageSize;
            }

            // Middle items (type 1) keep whatever margins their params already had; only the first
            // item is reset to zero and the last gets a right margin of -18.
            if ( type == 0 ) {
                lp.setMargins(0,0,0,0);
            }
            else if ( type == 2){
                lp.setMargins(0,0,-18,0);
            }

            holder.itemView.setLayoutParams(lp);

            // A missing URL, including a position past the end of the list, hides the image
            // instead of binding it.
            String url = getImageUrl(position);
            if ( !TextUtils.isEmpty(url)) {
                SlideViewHolder iiViewHolder = (SlideViewHolder)holder;
                iiViewHolder.image.setVisibility(View.VISIBLE);
                iiViewHolder.image.setImageUrl(url);
                iiViewHolder.image.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        DestinationSpmHandler.uploadClickProps2(v, "show_large_image", null, "181.9878186.8575993.0");
                        // The message carries only its what value; the receiver learns which row
                        // was tapped from the holder passed alongside it.
                        Message msg = new Message();
                        msg.what = SHOW_IMAGE_MESSAGE;
                        messageCallback.onCellMessage(PoiDetailMyCommentViewHolder.this, msg);
                    }
                });
            } else {
                SlideViewHolder iiViewHolder = (SlideViewHolder)holder;
                iiViewHolder.image.setVisibility(View.GONE);
            }
        }

        private String getImageUrl(int position) {
            if ( imageUrls != null && position < imageUrls.size() ) {
                return imageUrls.get(position);
            }

            return null;
        }
    }

    /**
     * The item view is the image itself, cropped to fill the square size set in onBindViewHolder;
     * the placeholder and the error image are the same default drawable.
     */
    class SlideViewHolder extends RecyclerView.ViewHolder {

        private CornerMaskFliggyImageView image;

        public SlideViewHolder(CornerMaskFliggyImageView convertView) {
            super(convertView);
            this.image = convertView;
            this.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.image.setPlaceHoldImageResId(R.drawable.ic_element_default);
            this.image.setErrorImageResId(R.drawable.ic_element_default);
        }
    }

    /**
     * Static, so it holds no reference to the outer holder; commentModel must be set before any
     * click, since its poiId goes into the share page's bundle.
     */
    private static class ShareClickListener implements View.OnClickListener {

        NewPoiMyCommentModel commentModel;

        @Override
        public void onClick(View v) {
            // The click is logged before the share page opens.
            DestinationSpmHandler.uploadClickPropsWithSpmCD2(v, "my_comment_share", null, "my_comment_share", "0");
            Bundle bundle = new Bundle();
            bundle.putString("poiId", commentModel.poiId);
            UniApi.getNavigator().openPage(v.getContext(), "page://poi_comment_card_share", bundle);
        }
    }

    /**
     * Writes every expand or collapse into commentModel, which must be set first, so the state is
     * kept on the model and not only in the view.
     */
    private static class ExpandStateListener implements ZenvelixGradientTextView.OnExpandStateChangeListener {

        NewPoiMyCommentModel commentModel;

        @Override
        public void onExpandStateChanged(boolean isExpand) {
            commentModel.setExpand(isExpand);
        }

        @Override
        public void onContentLongClick(View view) {

        }

        @Override
        public void onContentClick(View view) {

        }
    }
}
