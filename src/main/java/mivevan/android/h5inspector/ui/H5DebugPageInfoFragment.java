/*
 * Shows a DebugHelper's page details as a list of text blocks. onCreate finds the helper by the
 * "hashCode" argument and fills infoList once, and initView, called from onCreateView, binds it to
 * a ListView through PageInfoAdapter. For H5 views the list holds the webview kind, load timings
 * when enabled and traffic size; for any view type it then holds the url and parameters, redirect
 * history from extras and collected errors. Long-pressing an item copies its text to the
 * clipboard.
 */
package mivevan.android.h5inspector.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;

import mivevan.android.appcompat.utils.ToastUtils;
import mivevan.android.common.utils.StringUtils;
import mivevan.android.h5inspector.DebugHelper;
import mivevan.android.h5inspector.ZenvelixInspectorManager;
import mivevan.android.h5inspector.model.ErrorInfo;
import mivevan.android.tracker.page.TrackParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.FormatAppender;
import app.util.StringBuilderFactory2;

public class H5DebugPageInfoFragment extends Fragment implements TrackParams {

  private DebugHelper debugHelper;
  private List<String> infoList = new ArrayList<>();

  /**
   * Each timing is reported as an offset from loadStart and is added only when its raw value is
   * above zero; for example, loadStart 1000 and t1 1350 give "t1":350. The helper's label is
   * prefixed to the JSON text.
   */
  private String getPerformanceData() {
    JSONObject json = new JSONObject();
    if(debugHelper.navigationStart > 0){
      json.put("t0", (debugHelper.navigationStart - debugHelper.loadStart));
    }

    if(debugHelper.t1 > 0){
      json.put("t1", (debugHelper.t1 - debugHelper.loadStart));
    }

    if(debugHelper.t2 > 0){
      json.put("t2", (debugHelper.t2 - debugHelper.loadStart));
    }
    return debugHelper.label + json.toJSONString();
  }

  public void initView(View rootView) {
    if (debugHelper != null) {
      ListView listView = (ListView) rootView.findViewById(R.id.h5_debug_pageinfo_listview);
      listView.setAdapter(new PageInfoAdapter());

      listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
          String text = listView.getAdapter().getItem(position).toString();
          ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
          cmb.setText(text);
          ToastUtils.makeText(getContext(), "内容己复制到剪贴板", Toast.LENGTH_SHORT).show();
          // Returning true consumes the long press so it does not also count as a normal item
          // click.
          return true;
        }
      });
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    int hashCode = args.getInt("hashCode");
    String debugViewType = args.getString("debugview_type");
    debugHelper = ZenvelixInspectorManager.getInstance().getDebugHelper(hashCode);
    debugHelper.viewType = DebugView.ViewType.valueOf(debugViewType);

    if (debugHelper.viewType == DebugView.ViewType.H5) {
      infoList.add(StringBuilderFactory2.newBuilder("内核: ").append(debugHelper.enabled ? "uc webview" : "system webview").toString());

      // Load timings are listed only when the helper's enabled flag is set, the same flag that
      // picks the uc webview label above.
      if (debugHelper.enabled) {
        infoList.add(StringBuilderFactory2.newBuilder("加载时间:\n").append(getPerformanceData()).toString());
      }

      infoList.add(StringBuilderFactory2.newBuilder("线上流量统计：\n").append(StringUtils.formatSize(debugHelper.getTotalBytes())).toString());
    }

    infoList.add(StringBuilderFactory2.newBuilder("url:\n").append(debugHelper.getUrl()).toString());
    infoList.add(StringBuilderFactory2.newBuilder("参数:\n").append(debugHelper.getParamsText()).toString());

    if (debugHelper.extras != null && debugHelper.extras.containsKey("overrideUrlLoading")) {
      JSONArray arrays = debugHelper.extras.getJSONArray("overrideUrlLoading");
      String content = "";
      // Each pass seeds a new builder with the text so far and appends one block numbered from 1,
      // so content grows entry by entry.
      for (int i = 0; i < arrays.size(); i++) {
        JSONObject obj = arrays.getJSONObject(i);
        long time = obj.getLongValue("time");
        String url = obj.getString("url");
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String timeStr = sf.format(new Date(time));
        StringBuilder stringBuilder = StringBuilderFactory2.newBuilder(content);
        content = FormatAppender.appendFormat("第 %d 次重定向: %s\n%s\n\n",
          new Object[]{i + 1, timeStr, url}, stringBuilder);
      }

      // Total redirect time is the last entry's time minus the first's; times 100, 250 and 400
      // give 300ms.
      long timeCost = arrays.getJSONObject(arrays.size() - 1).getLongValue("time") - arrays.getJSONObject(0).getLongValue("time");
      StringBuilder stringBuilder = StringBuilderFactory2.newBuilder(content);
      content = FormatAppender.appendFormat("重定向总耗时：%dms", new Object[]{timeCost}, stringBuilder);
      infoList.add(content);
    }

    // All errors go into one list entry that starts with "errCode", which getView checks to draw
    // it in red, so the format must keep that prefix.
    if (debugHelper.errors.size() > 0) {
      String errorText = "";
      for (int i = 0; i < debugHelper.errors.size(); i++) {
        ErrorInfo errorInfo = debugHelper.errors.get(i);
        StringBuilder stringBuilder = StringBuilderFactory2.newBuilder(errorText);
        errorText = FormatAppender.appendFormat("errCode: %s\nerrMsg: %s\n\n",
          new Object[]{errorInfo.title, errorInfo.detail}, stringBuilder);
      }
      infoList.add(errorText);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.h5inspector_page_info_layout, container, false);
    initView(rootView);
    return rootView;
  }

  @Override
  public String getPageName() {
    return "page";
  }

  @Override
  public String getPageSpmCnt() {
    return "181.page.0.0";
  }

  /**
   * Reads infoList directly from the enclosing fragment, so it shows whatever onCreate put there;
   * item ids are just positions.
   */
  public class PageInfoAdapter extends BaseAdapter {
    @Override
    public int getCount() {
      return infoList.size();
    }

    @Override
    public String getItem(int position) {
      return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
      ViewHolder holder;

      // Recycled rows reuse the TextView found on first inflation through the ViewHolder tag,
      // which avoids a findViewById on every bind.
      if (convertView == null) {
        holder = new ViewHolder();
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.h5inspector_page_info_item, null);
        holder.textView = (TextView) convertView.findViewById(R.id.h5_info_item);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      String textValue = getItem(position);
      holder.textView.setText(textValue);

      if (textValue.startsWith("errCode")) {
        holder.textView.setTextColor(Color.RED);
      } else {
        holder.textView.setTextColor(Color.parseColor("#202325"));
      }
      return convertView;
    }
  }

  class ViewHolder {
    public TextView textView;
  }
}
