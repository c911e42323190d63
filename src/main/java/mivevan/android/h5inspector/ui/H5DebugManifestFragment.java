/*
 * Shows the "manifest" entry of a DebugHelper's extras as formatted JSON. onCreate finds the
 * helper by the "hashCode" argument and serializes that entry to text with fastjson, then
 * onCreateView inflates the layout and initView hands the text to a JsonViewer.
 */
package mivevan.android.h5inspector.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.zenvelix.fast.R;

import mivevan.android.h5inspector.DebugHelper;
import mivevan.android.h5inspector.ZenvelixInspectorManager;
import mivevan.android.h5inspector.widget.JsonViewer;
import mivevan.android.tracker.page.TrackParams;

public class H5DebugManifestFragment extends Fragment implements TrackParams {

  private String manifestText;
  private DebugHelper debugHelper;

  public void initView(View rootView) {
    if (debugHelper != null) {
      JsonViewer jsonViewer = (JsonViewer) rootView.findViewById(R.id.h5_debug_manifest_text);
      // Without a manifest entry the text stays null, so the viewer is left unset.
      if (!TextUtils.isEmpty(manifestText)) {
        jsonViewer.setJson(manifestText);
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    int hashCode = args.getInt("hashCode");
    String debugViewType = args.getString("debugview_type");
    debugHelper = ZenvelixInspectorManager.getInstance().getDebugHelper(hashCode);
    // valueOf throws when the argument is null or names no ViewType constant; the parsed type is
    // written onto the shared helper, not kept locally.
    debugHelper.viewType = DebugView.ViewType.valueOf(debugViewType);

    if(debugHelper.extras.containsKey("manifest")){
      manifestText = JSON.toJSONString(debugHelper.extras.get("manifest"));
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.h5inspector_manifest_layout, container, false);
    initView(rootView);
    return rootView;
  }

  @Override
  public String getPageName() {
    return "page";
  }

  @Override
  public String getPageSpmCnt() {
    return "181.manifest.0.0";
  }
}
