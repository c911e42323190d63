/*
 * Gives access to the three views of a trip-type title: a left and a right TextView and a center
 * IconFontTextView. initViews looks each one up by resource id in the view group it is given and
 * stores it in a field. Each getter calls the base holder's ensureInflated before returning its
 * field. Every method first checks the class's patch hook and, when a patch supports that method's
 * id, returns the patch's result instead.
 */
package mivevan.android.navbar.impl.components.title;

import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

import mivevan.android.uikit.iconfont.IconFontTextView;

public class TitleTripTypeHolder extends AbstractTitleHolder {
  // Hot-patch hook: when a patch supports a method, the call is dispatched to it.
  private static transient ISurgeon $surgeonFlag;
  private TextView leftView;
  private TextView rightView;
  private IconFontTextView centerView;

  TitleTripTypeHolder(ViewStub stub) {
    super(stub);
  }

  @Override void initViews(ViewGroup viewGroup) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1", new Object[]{this, viewGroup});
      return;
    }
    // findViewById returns null for an id the group does not contain, so the matching getter then
    // returns null.
    leftView = viewGroup.findViewById(R.id.mivevan_titlebar_component_title_trip_left);
    rightView = viewGroup.findViewById(R.id.mivevan_titlebar_component_title_trip_right);
    centerView = viewGroup.findViewById(R.id.mivevan_titlebar_component_title_trip_center);
  }

  public IconFontTextView getCenterView() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "4")) {
      return (IconFontTextView) surgeon.surgeon$dispatch("4", new Object[]{this});
    }
    ensureInflated();
    return centerView;
  }

  public TextView getLeftView() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (TextView) surgeon.surgeon$dispatch("2", new Object[]{this});
    }
    ensureInflated();
    return leftView;
  }

  public TextView getRightView() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      return (TextView) surgeon.surgeon$dispatch("3", new Object[]{this});
    }
    ensureInflated();
    return rightView;
  }
}
