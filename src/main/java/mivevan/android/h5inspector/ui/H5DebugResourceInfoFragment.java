/*
 * Shows the resources recorded by one inspector DebugHelper as a list and prints the chosen
 * entry's full text in a detail view. onCreate looks up the helper from the int stored under
 * "hashCode" in the fragment arguments, and onCreateView then inflates the layout and calls init,
 * so the helper is in place before the list is built. init copies the helper's resource values
 * into one list shared by the adapter and the click handler. A tap passes that entry to
 * setResourceInfo, which fills the detail text and sets up a long press that copies the text to
 * the clipboard.
 */
package mivevan.android.h5inspector.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenvelix.fast.R;

import mivevan.android.appcompat.utils.ToastUtils;
import mivevan.android.h5inspector.DebugHelper;
import mivevan.android.h5inspector.ZenvelixInspectorManager;
import mivevan.android.h5inspector.model.AtsResource;
import mivevan.android.tracker.page.TrackParams;

import java.util.ArrayList;
import java.util.List;

public class H5DebugResourceInfoFragment extends Fragment implements TrackParams {

    private TextView mTvResourceInfo;


    private ListView mListView;

    private DebugHelper helper;

    private ResourceInfoAdapter adapter;

    public H5DebugResourceInfoFragment() {
    }

    private void init(View parent) {

        // The list is taken once per view creation, so resources added to the helper later appear
        // only when the view is recreated. A null map leaves the list empty and the adapter shows
        // no rows.
        ArrayList<AtsResource> items = new ArrayList();

        if (helper.resources != null) {
            items.addAll(helper.resources.values());
        }

        mListView = parent.findViewById(R.id.h5_debug_resource_listview);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes the same list the adapter was given, so a tapped position maps to the
                // entry drawn in that row.
                setResourceInfo(items.get(position));

            }
        });

        adapter = new ResourceInfoAdapter(getActivity(), items);

        mListView.setAdapter(adapter);

        mTvResourceInfo = parent.findViewById(R.id.h5_debug_resource_info);

    }

    /**
     * A null resource leaves both the detail text and any earlier long-press listener unchanged.
     * Each selection replaces the listener, so a long press copies the entry shown last.
     */
    private void setResourceInfo(final AtsResource resource) {
        if (resource != null) {
            mTvResourceInfo.setText(resource.toString());

            mTvResourceInfo.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String logInfo = resource.toString();
                    ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(logInfo);
                    ToastUtils.makeText(getContext(), "内容己复制到剪贴板", Toast.LENGTH_SHORT).show();
                    // Returning true marks the long press as consumed.
                    return true;
                }
            });

        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bundle without this key yields 0, and 0 is then used as the lookup key.
        int hashCode = getArguments().getInt("hashCode");
        helper = ZenvelixInspectorManager.getInstance().getDebugHelper(hashCode);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.h5inspector_resources_info_layout, container, false);
        init(view);
        return view;
    }

    /**
     * Fixed values for TrackParams; they do not depend on which helper is shown.
     */
    @Override
    public String getPageName() {
        return "resource";
    }

    @Override
    public String getPageSpmCnt() {
        return "181.resource.0.0";
    }

    /**
     * Stored in each row's tag so that recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        public TextView title;
        public TextView leftInfo;
        public TextView rightInfo;

    }

    public class ResourceInfoAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<AtsResource> resources;

        public ResourceInfoAdapter(Context context, List<AtsResource> resources) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.resources = resources;
        }

        @Override
        public int getCount() {
            return resources.size();
        }

        @Override
        public AtsResource getItem(int position) {
            return resources.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.h5inspector_list_item, null);
                holder.title = convertView.findViewById(R.id.h5_debug_title);
                holder.leftInfo = convertView.findViewById(R.id.h5_debug_leftinfo);
                holder.rightInfo = convertView.findViewById(R.id.h5_debug_rightinfo);

                // Set only when a row is first inflated, because nothing later changes these
                // visibilities; the right field stays hidden for every resource row.
                holder.leftInfo.setVisibility(View.VISIBLE);
                holder.rightInfo.setVisibility(View.GONE);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            AtsResource item = getItem(position);

            // A cacheState of exactly 1 draws the title in black; any other value, such as 0,
            // draws it in red.
            if (item.cacheState == 1) {
                holder.title.setTextColor(Color.BLACK);
            } else {
                holder.title.setTextColor(Color.RED);
            }

            // TextUtils.isEmpty is true for both a null and an empty URL, and both get the
            // placeholder title.
            if (TextUtils.isEmpty(item.url)) {
                holder.title.setText("无url");
            } else {
                holder.title.setText(item.url);
            }

            // For example, a load duration of 120 renders as "加载耗时: 120ms / " followed by the text
            // from getFormattedDataSize.
            holder.leftInfo.setText(String.format("加载耗时: %dms / %s", item.getLoadDuration(), item.getFormattedDataSize()));


            return convertView;
        }
    }

}
