/*
 * A popup menu that lists NavigationPopupItem rows in a ListView, shown at a screen position
 * worked out from an anchor view. Items live in two lists: titleItems, which the setters replace
 * or append to, and extraItems, which only grows. Each showAtAnchor call computes x and y, then
 * showAsLocation rebuilds displayItems as the extras followed by the title items before showing.
 * The adapter and the click handler both read displayItems, so a row's position always maps to the
 * item drawn there. A tap dismisses the popup, runs the item's own listener and then the optional
 * popup-wide listener.
 */
package mivevan.android.navbar.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.phenix.intf.Phenix;

import mivevan.android.appcompat.utils.StatusBarUtils;
import mivevan.android.appcompat.utils.UiUtils;
import mivevan.android.navbar.NavigationPopupItem;
import mivevan.android.navbar.OnItemOnClickListener;
import mivevan.android.uikit.iconfont.IconFontTextView;
import mivevan.android.uikit.iconfont.IconFontUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class NavigationPopup extends PopupWindow {
  private ListView listView;
  /**
   * Read once in the constructor and used only for the horizontal position, so a later change in
   * screen width is not picked up.
   */
  private int screenWidth;
  private Context context;

  private Rect anchorRect = new Rect();
  /**
   * Refilled by getLocationOnScreen on every showAtAnchor call, so one array is reused across
   * shows.
   */
  private final int[] anchorLocation = new int[2];

  /**
   * Package-private and rebuilt on every show; between shows it keeps the last shown rows.
   */
  List<NavigationPopupItem> displayItems = new ArrayList<>();
  private List<NavigationPopupItem> titleItems = new ArrayList<>();
  private List<NavigationPopupItem> extraItems = new ArrayList<>();

  public NavigationPopup(Context context, int width, int height) {
    super();
    this.context = context;
    setFocusable(true);
    setTouchable(true);
    setOutsideTouchable(true);
    screenWidth = UiUtils.getScreenWidth(context);
    setWidth(width);
    setHeight(height);

    // A non-null background lets outside touches dismiss the popup on older Android versions.
    setBackgroundDrawable(new BitmapDrawable());
    View cView = LayoutInflater.from(context).inflate(R.layout.navbar_popup, null);
    setContentView(cView);

    listView = (ListView) getContentView().findViewById(R.id.title_list);
    // The adapter reads displayItems directly, so it has no rows until showAsLocation fills that
    // list.
    listView.setAdapter(new NavigationAdapter());
    listView.setOnItemClickListener(new ListView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each displayed item needs a non-null clickListener, because it is called with no check;
        // the popup-wide listener runs after it and is optional.
        dismiss();
        displayItems.get(position).clickListener.onClick(view);

        if (onItemClickListener != null) {
          onItemClickListener.onItemClick(displayItems.get(position), position);
        }
      }
    });
  }

  /*****
   * Method *
   *****/

  public void setTitleItem(NavigationPopupItem item) {
    // A null item is ignored; otherwise the whole title list becomes just this one item.
    if (item != null) {
      titleItems.clear();
      titleItems.add(item);
    }
  }

  /** Adds one of the bar's fixed entries after those already there. */
  public void addDefaultItem(NavigationPopupItem item) {
    if (item != null) {
      // No duplicate check is made, so adding the same item twice shows it twice.
      titleItems.add(item);
    }
  }

  /** The bar's fixed entries, in order. */
  public List<NavigationPopupItem> getItems() {
    // Returns the live list, so a caller's edits show up on the next show.
    return titleItems;
  }

  public NavigationPopupItem getItem(int index) {
    // An out-of-range index throws here, while getExtraItem returns null instead.
    return titleItems.get(index);
  }

  public void setTitleItems(List<NavigationPopupItem> items) {
    // A null or empty list is ignored and the old items stay, so this cannot be used to clear the
    // titles.
    if (items != null && items.size() > 0) {
      titleItems.clear();
      titleItems.addAll(items);
    }
  }

  public void addExtraItem(NavigationPopupItem item) {
    if (item != null) {
      extraItems.add(item);
    }
  }

  public NavigationPopupItem getExtraItem(int index) {
    if (index >= 0 && index < extraItems.size()) {
      return extraItems.get(index);
    }

    return null;
  }

  public List<NavigationPopupItem> getExtraItems() {
    return extraItems;
  }

  /*****
   * Listener *
   *****/

  OnItemOnClickListener onItemClickListener;

  public void setItemClickListener(OnItemOnClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  public void showAtAnchor(View anchor) {
    anchor.getLocationOnScreen(anchorLocation);
    // When the anchor reports a top of zero or less, 32dp is used as its top, plus the status bar
    // height when immersive mode is supported.
    if (anchorLocation[1] <= 0) {
      if (StatusBarUtils.isSupportImmersive()) {
        anchorLocation[1] = UiUtils.dip2px(context, 32) + StatusBarUtils.getStatusBarHeight(context);
      } else {
        anchorLocation[1] = UiUtils.dip2px(context, 32);
      }
    }

    anchorRect.set(anchorLocation[0], anchorLocation[1], anchorLocation[0] + anchor.getWidth(),
            anchorLocation[1] + anchor.getHeight());

    // x is the screen width minus half the popup width minus 12dp; for example a 1080px screen,
    // 400px popup and 12dp = 36px gives 1080 - (200 + 36) = 844.
    int xpos = screenWidth - (getWidth() / 2 + UiUtils.dip2px(context, 12));
    // Integer math: an anchor bottom of 150 gives 150 * 2 / 3 = 100, and 12.5dp is then added.
    int ypos = anchorRect.bottom * 2 / 3 + UiUtils.dip2px(context, (float) 12.5);

    showAsLocation(anchor, xpos, ypos);
  }


  private void showAsLocation(View anchor, int xpos, int ypos) {
    // Extras go first, so they appear above the title items.
    displayItems.clear();
    if(extraItems!=null && extraItems.size()>0) {
      displayItems.addAll(extraItems);
    }

    if(titleItems!=null && titleItems.size()>0) {
      displayItems.addAll(titleItems);
    }

    // With NO_GRAVITY, xpos and ypos are offsets from the window's top-left corner.
    showAtLocation(anchor, Gravity.NO_GRAVITY, xpos, ypos);
  }

  /*****
   * Adapter *
   *****/

  public class NavigationAdapter extends BaseAdapter {
    LayoutInflater inflater;

    public NavigationAdapter() {
      inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
      return displayItems.size();
    }

    @Override
    public Object getItem(int position) {
      return displayItems.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      NavigationPopupItem item = displayItems.get(position);

      // Rows are recycled: a new row builds its ViewHolder and stores it as the tag, while a
      // reused row reads the holder back.
      if (convertView == null) {

        convertView = inflater.inflate(R.layout.navbar_popup_item, null);
        holder = new ViewHolder();
        holder.iconText = (IconFontTextView) convertView.findViewById(R.id.icon);
        holder.titleText = (TextView) convertView.findViewById(R.id.text_title);
        holder.redPointView = (ImageView) convertView.findViewById(R.id.image_redpoint);
        holder.iconImage = (ImageView) convertView.findViewById(R.id.icon_ift);

        convertView.setTag(holder);

      } else {
        holder = (ViewHolder) convertView.getTag();
      }


      // The icon string decides how it is drawn: an "&#x" prefix is decoded as an icon-font glyph,
      // "data:image/" is decoded as base64 off the UI thread, "http" is loaded by Phenix into the
      // image view, and anything else is shown as literal text. An empty icon shows a single
      // space.
      if (!TextUtils.isEmpty(item.icon)) {
        if (item.icon.startsWith("&#x")) {
          holder.iconText.setVisibility(View.VISIBLE);
          holder.iconImage.setVisibility(View.GONE);
          holder.iconText.setText(IconFontUtils.decodeIconCode(item.icon));
        } else if(item.icon.startsWith("data:image/")){
          holder.iconImage.setVisibility(View.VISIBLE);
          holder.iconText.setVisibility(View.GONE);
          new Base64AsyncTask(holder.iconImage).execute(item.icon);
        } else if(item.icon.startsWith("http")){
          holder.iconImage.setVisibility(View.VISIBLE);
          holder.iconText.setVisibility(View.GONE);
          Phenix.instance().load(item.icon).into(holder.iconImage);
        } else {
          holder.iconText.setVisibility(View.VISIBLE);
          holder.iconImage.setVisibility(View.GONE);
          holder.iconText.setText(item.icon);
        }
      } else {
        holder.iconText.setVisibility(View.VISIBLE);
        holder.iconImage.setVisibility(View.GONE);
        holder.iconText.setText(" ");
      }
      holder.titleText.setText(item.title);

      // Visibility is set both ways because a recycled row may still show the dot from its last
      // item.
      if (item.showRedPoint) {
        holder.redPointView.setVisibility(View.VISIBLE);
      } else {
        holder.redPointView.setVisibility(View.GONE);
      }

      return convertView;
    }
    class ViewHolder {
      IconFontTextView iconText;
      TextView titleText;
      ImageView redPointView;
      ImageView iconImage;

    }
  }

  public class Base64AsyncTask extends AsyncTask<String, Integer, Bitmap> {
    /**
     * A soft reference, so the task does not hold the view strongly; onPostExecute checks that it
     * is still there.
     */
    SoftReference<ImageView> imageRef;

    public Base64AsyncTask(ImageView ref) {
      imageRef = new SoftReference<>(ref);
    }

    @Override
    protected Bitmap doInBackground(String... param) {
      if (param != null && !TextUtils.isEmpty(param[0])) {
        try {
          // Decodes the text after "base64,"; any decode failure returns null, and then nothing is
          // set on the view.
          byte[] data = Base64.decode(param[0].substring(param[0].indexOf("base64,") + 7), Base64.DEFAULT);
          return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
          return null;
        }
      }
      return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
      super.onPostExecute(bitmap);
      // Runs on the UI thread, and sets the bitmap only if the decode worked and the view is still
      // reachable.
      if (bitmap != null && imageRef != null && imageRef.get() != null) {
        imageRef.get().setImageBitmap(bitmap);
      }
    }

  }
}
