/*
 * Fills a four-column grid with square media thumbnails and shows at most eight cells. When there
 * are more than eight items, the eighth cell gets an overlay reading "+N" for the hidden ones. The
 * cell size is worked out once in the constructor from the screen width. That size is used both to
 * size the views and to request images from the CDN at that size. Zoomable media URLs are
 * rewritten to webp, and URLs without an http(s) scheme are converted through SchemeInfo before
 * loading.
 */
package com.taobao.trip.picturecomment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.phenix.request.SchemeInfo;
import com.taobao.trip.common.api.ImageUtils;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.picturecomment.data.MediaInfo;

import java.util.ArrayList;
import java.util.List;

import app.util.StringBuilderFactory2;
import app.util.StringPair;

public class PictureAdapter extends BaseAdapter {


    /**
     * Side of one square cell in pixels. For example, a 1080 px screen at density 3 minus 26 dp
     * (78 px) gives 1002, and 1002 / 4 = 250.
     */
    private int itemSize = 0;
    private LayoutInflater inflater;
    /**
     * The caller's list is kept, not copied. setMediaList changes that same list in place, and
     * getMediaList returns it.
     */
    private ArrayList<MediaInfo> mediaList;
    private Context context;

    public PictureAdapter(Context context, ArrayList<MediaInfo> list) {
        mediaList = list;
        inflater = LayoutInflater.from(context);
        this.context = context;
        itemSize = (int) (UIUtils.getScreenWidth(this.context) - UIUtils.dip2px(this.context, 26.0f)) / 4;
    }

    /**
     * Called on the child views, whose layout params come from their parent in the inflated
     * layout. The width and height become equal, which makes the cell square.
     */
    private void applyItemSize(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = layoutParams.height = itemSize;
        view.setLayoutParams(layoutParams);
    }

    /**
     * No notifyDataSetChanged is called here, so the grid only redraws when the caller triggers a
     * refresh.
     */
    public void setMediaList(List<MediaInfo> list) {
        mediaList.clear();
        mediaList.addAll(list);
    }

    public ArrayList<MediaInfo> getMediaList() {
        return mediaList;
    }

    @Override
    public int getCount() {
        // Capped at 8. With 11 items, only positions 0 to 7 are ever bound.
        return mediaList != null ? Math.min(mediaList.size(), 8) : 0;
    }

    @Override
    public Object getItem(int position) {
        if (mediaList != null && position < mediaList.size())
            return mediaList.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // The holder is rebuilt when there is no view to reuse or when the reused view carries no
        // tag. Sizes are therefore applied only once per inflated view.
        if (view == null || (viewHolder = (ViewHolder) view.getTag()) == null) {
            view = inflater.inflate(R.layout.photo_select_item_photo, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ZenvelixImageView) view.findViewById(R.id.photo_select_picture_item_image);
            viewHolder.layerView = view.findViewById(R.id.photo_select_picture_layout_layer);
            viewHolder.nextNumView = (TextView) view.findViewById(R.id.photo_select_picture_text_next_num);
            applyItemSize(viewHolder.imageView);
            applyItemSize(viewHolder.layerView);
            view.setTag(viewHolder);
        }
        MediaInfo info = mediaList.get(position);
        // Only the last visible cell gets the overlay. With 11 items, position 7 shows "+3", and
        // every other cell hides the layer again because views are recycled.
        if (position == 7 && mediaList.size() > 8) {
            viewHolder.layerView.setVisibility(View.VISIBLE);
            viewHolder.nextNumView.setText(StringBuilderFactory2.newBuilder("+").append(mediaList.size() - 8).toString());
        } else {
            viewHolder.layerView.setVisibility(View.GONE);
        }
        setImageViewSmart(viewHolder.imageView, info.getUrl(), info.getCanZoom());
        return view;
    }

    /**
     * Asks for the CDN URL sized to the cell square and appends "_.webp" to it.
     */
    private String generateWebpUrl(String webpUrl) {
        return StringPair.concatPair(ImageUtils.getBestCdnUrl(webpUrl, itemSize, itemSize), "_.webp");
    }

    /**
     * 设置图片url：可缩放的图片转为item尺寸的cdn webp地址，非http(s)地址经SchemeInfo转换
     */
    private void setImageViewSmart(ZenvelixImageView imageView, String url, int canZoom) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Only canZoom equal to 1 triggers the rewrite. Any other value loads the URL unchanged.
        if (canZoom == 1) {
            url = generateWebpUrl(url);
        }

        // Full http(s) URLs load directly. Anything else is first turned into a loadable address
        // by SchemeInfo.f.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            imageView.setImageUrl(url);
        } else {
            imageView.setImageUrl(SchemeInfo.f(url));
        }
    }

    /**
     * Cached in the row view's tag so that findViewById runs only when a row is inflated.
     */
    class ViewHolder {
        ZenvelixImageView imageView;
        View layerView;
        TextView nextNumView;
    }
}
