package mivevan.android.navbar.search.components;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.nineoldandroids.animation.Animator;

import java.util.Objects;

/**
 * Only onAnimationEnd does work, and only through hook "2". Start, cancel and repeat do nothing
 * unless a patch supports their ids.
 */
public class ZenvelixSearchComponent$2$1 implements Animator.AnimatorListener {
  private static transient ISurgeon $surgeonFlag;
  ZenvelixSearchComponent$2 recorderCallback;

  @Override
  public void onAnimationEnd(Animator animator) {
    ISurgeon surgeon = $surgeonFlag;
    if (!InstrumentAPI.support(surgeon, "2")) {
      // recorderCallback has to be set before the animation ends.
      Objects.requireNonNull(recorderCallback);
      throw null;
    }
    surgeon.surgeon$dispatch("2", new Object[]{this, animator});
  }

  @Override
  public void onAnimationCancel(Animator animator) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      surgeon.surgeon$dispatch("3", new Object[]{this, animator});
    }
  }

  @Override
  public void onAnimationRepeat(Animator animator) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "4")) {
      surgeon.surgeon$dispatch("4", new Object[]{this, animator});
    }
  }

  @Override
  public void onAnimationStart(Animator animator) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1", new Object[]{this, animator});
    }
  }
}
