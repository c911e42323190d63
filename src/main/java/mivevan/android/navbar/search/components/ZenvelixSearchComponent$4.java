package mivevan.android.navbar.search.components;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.nineoldandroids.animation.ValueAnimator;

public class ZenvelixSearchComponent$4 implements ValueAnimator.AnimatorUpdateListener {
  private static transient ISurgeon $surgeonFlag;
  /**
   * Must be set before the first update, because getView is called on it every frame.
   */
  ZenvelixSearchComponent component;

  @Override
  public void onAnimationUpdate(ValueAnimator animator) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1", new Object[]{this, animator});
      return;
    }
    // The animator must supply Float values. Any other type throws ClassCastException here.
    Float translationX = (Float) animator.getAnimatedValue();
    // Moves the search bar's container horizontally while the animation runs.
    if (component.getView().getParent() != null) {
      ((View) component.getView().getParent()).setTranslationX(translationX);
    }
  }
}
