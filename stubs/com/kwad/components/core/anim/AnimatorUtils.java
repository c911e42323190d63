// Stand-in for com.kwad.components.core.anim.AnimatorUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.anim;

public class AnimatorUtils {
    public static android.animation.Animator createRotateAnimator(android.view.View p0, android.view.animation.Interpolator p1, long p2, float p3) { return null; }
}
