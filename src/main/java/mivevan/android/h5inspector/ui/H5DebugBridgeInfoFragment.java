/*
 * A debug page that lists the bridge calls recorded by a DebugHelper. onCreate looks up the helper
 * by the "hashCode" argument. onCreateView inflates the layout and calls init, which copies the
 * helper's bridges into one list used by both the adapter and the row-click handler. Tapping a row
 * shows that bridge's full text in a detail view, and long-pressing the detail copies it to the
 * clipboard. Row titles come from getBridgeName, which adds a detail parsed from the JSON params,
 * and failed calls are drawn in red.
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

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.zenvelix.fast.R;

import mivevan.android.appcompat.utils.ToastUtils;
import mivevan.android.common.utils.StringUtils;
import mivevan.android.h5inspector.DebugHelper;
import mivevan.android.h5inspector.ZenvelixInspectorManager;
import mivevan.android.h5inspector.model.Bridge;
import mivevan.android.tracker.page.TrackParams;

import java.util.LinkedList;

public class H5DebugBridgeInfoFragment extends Fragment implements TrackParams {
    private BridgeInfoAdapter adapter;
    private ListView mListView;
    private TextView mTvBridgeInfo;
    private DebugHelper helper;

    public H5DebugBridgeInfoFragment() {
    }

    /**
     * Names that are not recognised are returned unchanged. For the recognised names, params is
     * parsed as a JSON object and one key is read from it.
     */
    private String getBridgeName(Bridge bridge) {
        String bridgeName = bridge.getName();
        // For call_service or mtop with params {"api":"x"}, the label becomes mtop(x). A missing
        // or empty api keeps the original name.
        if (bridgeName.equals("call_service") || bridgeName.equals("mtop")) {
            final String api = JSON.parseObject(bridge.getParams()).getString("api");
            if (!TextUtils.isEmpty(api)) {
                bridgeName = String.format("mtop(%s)", api);
            }
        } else if (bridgeName.equals("toUT")) {
            final String eventId = JSON.parseObject(bridge.getParams()).getString("event_id");
            String utEventId = "";
            // An event id not listed here leaves utEventId empty, so the label becomes toUT().
            if ("2001".equals(eventId)) {
                utEventId = "enter"; // 2001 页面进入
            } else if ("2201".equals(eventId)) {
                utEventId = "exposure"; // 2201  页面内模块曝光
            } else if ("2101".equals(eventId)) {
                utEventId = "click"; // 2101  页面内模块点击
            } else if ("1999".equals(eventId) || "19999".equals(eventId)) {
                utEventId = "custom"; // 自定义事件
            }

            bridgeName = String.format("toUT(%s)", utEventId);
        } else if (StringUtils.equalsAny(bridgeName, "get_kvcache", "set_kvcache", "del_kvcache")) {
            final String key = JSON.parseObject(bridge.getParams()).getString("key");
            // String.format prints a null value as "null". So get_kvcache with no key in its
            // params is shown as get_kvcache(null).
            bridgeName = String.format("%s(%s)", bridgeName, key);
        } else if (bridgeName.equals("userTrack")) {
            final String action = JSON.parseObject(bridge.getParams()).getString("action");
            bridgeName = String.format("%s(%s)", bridgeName, action);
        }

        return bridgeName;
    }

    private void init(View view) {
        // The list is copied once when the view is built. Later calls added to the helper do not
        // appear until the view is recreated. The click handler indexes the same copy that the
        // adapter displays.
        LinkedList<Bridge> bridgeList = new LinkedList<>(helper.bridges);
        mListView = view.findViewById(R.id.h5_debug_bridge_listview);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setBridgeInfo(bridgeList.get(position));
            }
        });

        adapter = new BridgeInfoAdapter(getActivity(), bridgeList);
        mListView.setAdapter(adapter);

        mTvBridgeInfo = view.findViewById(R.id.h5_debug_item_info);
    }

    private void setBridgeInfo(Bridge bridge) {
        if (bridge != null) {
            mTvBridgeInfo.setText(bridge.toString());
            mTvBridgeInfo.setTextColor(bridge.isSuccess() ? Color.BLACK : Color.RED);
            // This listener is replaced each time a row is chosen, so a long-press always copies
            // the bridge that is currently shown.
            mTvBridgeInfo.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View arg0) {
                    String text = bridge.toString();
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(text);
                    ToastUtils.makeText(getContext(), "内容己复制到剪贴板", Toast.LENGTH_SHORT).show();
                    return true;
                }
            });
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment needs an arguments Bundle. Without one, getArguments returns null and this
        // line throws.
        int hashCode = getArguments().getInt("hashCode");
        helper = ZenvelixInspectorManager.getInstance().getDebugHelper(hashCode);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.h5inspector_bridge_info_layout, container, false);
        init(view);
        return view;
    }

    @Override public String getPageName() {
        return "bridge";
    }

    @Override public String getPageSpmCnt() {
        return "181.bridge.0.0";
    }

    /**
     * The adapter shows the list copy made in init. Recycled rows keep their views in a ViewHolder
     * stored as the view's tag.
     */
    public class BridgeInfoAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;
        private LinkedList<Bridge> bridges;

        public BridgeInfoAdapter(Context context, LinkedList<Bridge> bridges) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.bridges = bridges;
        }

        @Override
        public int getCount() {
            if (bridges == null) {
                return 0;
            } else {
                return bridges.size();
            }
        }

        @Override
        public Bridge getItem(int arg0) {
            if (bridges == null) {
                return null;
            }

            return bridges.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // Every row reports id 0. Selection relies only on position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                // No parent is passed when inflating, so the layout attributes on the row's root
                // element are not applied.
                convertView = inflater.inflate(R.layout.h5inspector_list_item, null);
                holder.title = convertView.findViewById(R.id.h5_debug_title);
                holder.leftInfo = convertView.findViewById(R.id.h5_debug_leftinfo);

                convertView.setTag(holder);
            } else {
                // A recycled row already carries its holder, so there is no need to look up its
                // views again.
                holder = (ViewHolder) convertView.getTag();
            }

            Bridge bridge = getItem(position);
            holder.title.setText(getBridgeName(bridge));
            holder.title.setMaxLines(1);
            // The duration is the end time minus the start time. For example, a call started at
            // 1000 and finished at 1250 shows 加载耗时: 250ms.
            holder.leftInfo.setText(String.format("加载耗时: %dms", bridge.getDuration()));
            // The title and the duration line both turn red when the call did not succeed,
            // matching the colour of the detail view.
            holder.title.setTextColor(bridge.isSuccess() ? Color.BLACK : Color.RED);
            holder.leftInfo.setTextColor(bridge.isSuccess() ? Color.BLACK : Color.RED);
            return convertView;
        }
    }

    class ViewHolder {
        public TextView title;
        public TextView leftInfo;
    }

}
