package mivevan.android.navbar.search.uikit.tagview;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * The common tag adapter for the search bar's tags, which supply their views by getItemView.
 */
public abstract class BaseTagAdapter<T> extends com.zenvelix.commonui.tagview.BaseTagAdapter<T> {

    public BaseTagAdapter(Context context) {
        super(context);
    }

    public void setData(List<T> data) {
        setDatas(data);
    }

    public abstract View getItemView(View convertView, int position, View parent);

    @Override
    public View getView(View convertView, int position, View parent) {
        return getItemView(convertView, position, parent);
    }
}
