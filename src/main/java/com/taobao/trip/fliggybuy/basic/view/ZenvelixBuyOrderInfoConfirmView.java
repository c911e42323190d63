/*
 * Builds the order-summary block from a ZenvelixOrderInfoCommonExtra into a vertical container:
 * entries of type "text" become inflated rows with rich text and an optional Lottie icon, and
 * other typed entries with a colour and a height become divider views. When the extra's animation
 * type is "line", rows and dividers are added transparent, and their fade-in animators are
 * appended to the caller's list for the caller to start. Otherwise the entries show at once.
 * setOrderInfo uses the container found in init and the spacing set by setLineSpacing.
 */
package com.taobao.trip.fliggybuy.basic.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixOrderInfoCommonExtra;
import com.taobao.trip.fliggybuy.buynew.biz.DinamicXUtils.view.richText.FBasicRichTextView;
import com.taobao.trip.fliggybuy.ui.widget.BaseFrameLayout;

import java.util.List;

import app.util.AnimatorFactory;

/**
 * 确认订单 订单基础信息view
 */
public class ZenvelixBuyOrderInfoConfirmView extends BaseFrameLayout {
  private static transient ISurgeon $surgeonFlag;
  private LinearLayout container;
  /**
   * Line-spacing multiplier for the rich text; the default of 1.0 means no extra spacing.
   */
  private float lineSpacing = 1.0f;

  public ZenvelixBuyOrderInfoConfirmView(@NonNull Context context) {
    super(context);
  }

  public ZenvelixBuyOrderInfoConfirmView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public ZenvelixBuyOrderInfoConfirmView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public int getLayoutId() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
    }
    return R.layout.zenvelix_buy_order_info_confirm_view;
  }

  @Override
  public void init() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      surgeon.surgeon$dispatch("2", new Object[]{this});
      return;
    }
    // container stays null until this runs, and setOrderInfo depends on it.
    container = findViewById(R.id.ll_order_info_confirm_view_container);
  }

  /**
   * 设置行间距
   */
  public void setLineSpacing(float lineSpacing) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      surgeon.surgeon$dispatch("3", new Object[]{this, lineSpacing});
      return;
    }
    // Only rows built by later setOrderInfo calls pick up the new value; rows already shown keep
    // the old one.
    this.lineSpacing = lineSpacing;
  }

  /**
   * 设置订单信息
   */
  public void setOrderInfo(ZenvelixOrderInfoCommonExtra extra, List<Animator> displayAnimations) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "4")) {
      surgeon.surgeon$dispatch("4", new Object[]{this, extra, displayAnimations});
      return;
    }
    // Clearing first makes each call replace the earlier rows instead of appending to them, and a
    // null or empty extra leaves the block empty.
    container.removeAllViews();

    if (extra == null || extra.getInfos() == null || extra.getInfos().isEmpty()) {
      return;
    }

    for (int i = 0; i < extra.getInfos().size(); i++) {
      if (extra.getInfos().get(i) == null) {
        // Null entries are skipped, and an entry with a null type is skipped entirely.
        continue;
      }

      String infoType = extra.getInfos().get(i).getType();

      if (infoType != null) {
        if (infoType.equals("text")) {
          final View itemView = LayoutInflater.from(rootView.getContext()).inflate(R.layout.zenvelix_buy_order_info_confirm_item, container, false);
          // Because inflate was given container as parent without attaching, the item gets
          // LinearLayout params, so this cast holds.
          final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemView.getLayoutParams();

          final FBasicRichTextView descText = itemView.findViewById(R.id.zenvelix_buy_order_info_confirm_des);
          final LottieAnimationView icon = itemView.findViewById(R.id.zenvelix_buy_order_info_confirm_icon);
          descText.setLineSpacing(0, lineSpacing);
          descText.setDataList(extra.getInfos().get(i).getInfo());

          // The icon is shown only for a non-empty URL and is otherwise removed from layout.
          if ((extra.getInfos().get(i).getIcon() != null) && !extra.getInfos().get(i).getIcon().isEmpty()) {
            icon.setVisibility(View.VISIBLE);
            icon.setAnimationFromUrl(extra.getInfos().get(i).getIcon());
          } else {
            icon.setVisibility(View.GONE);
          }

          if ((extra.getAnimationType() != null) && extra.getAnimationType().equals("line")) {
            // The animator is only created here, not started. The caller plays everything
            // collected in displayAnimations, whose order follows the entry order.
            descText.setAlpha(0);
            ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(descText, View.ALPHA, 0f, 1f);

            if ((extra.getInfos().get(i).getIcon() != null) && !extra.getInfos().get(i).getIcon().isEmpty()) {
              // When the row's text fade starts, the icon plays at 1.9x speed and fades in over
              // 1000 ms.
              fadeAnim.addListener(new AnimatorListenerAdapter() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onAnimationStart(Animator animation) {
                  ISurgeon listenerSurgeon = $surgeonFlag;
                  if (InstrumentAPI.support(listenerSurgeon, "1")) {
                    listenerSurgeon.surgeon$dispatch("1", new Object[]{this, animation});
                    return;
                  }
                  super.onAnimationStart(animation);
                  if (icon.getVisibility() == View.VISIBLE) {
                    icon.setSpeed(1.9f);
                    icon.playAnimation();
                    fadeIn(icon);
                  }
                }
              });
            }
            displayAnimations.add(fadeAnim);
          } else {
            descText.setAlpha(1);
            if (icon.getVisibility() == View.VISIBLE) {
              // Without the line animation, the icon runs at 500x speed, so it reaches its final
              // frame almost at once.
              icon.setSpeed(500f);
              icon.playAnimation();
            }
          }
          // Each text row gets a 13 dp bottom margin. The params object is the item's own, so the
          // value applies when the row is added below.
          lp.bottomMargin = UIUtils.dip2px(getContext(), 13f);
          container.addView(itemView);
        } else {
          // A divider needs a non-null colour and a height other than -1; otherwise the entry adds
          // nothing.
          if ((extra.getInfos().get(i).getBackgroundColor() != null) && (extra.getInfos().get(i).getHeight() != -1)) {
            View view = createSpliter(extra.getInfos().get(i).getHeight(), extra.getInfos().get(i).getBackgroundColor());

            if ((extra.getAnimationType() != null) && extra.getAnimationType().equals("line")) {
              // 分割线默认透明
              ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
              displayAnimations.add(fadeAnim);
            } else {
              // createSpliter returns the divider at alpha 0, so this makes it visible when there
              // is no line animation.
              view.setAlpha(1f);
            }

            container.addView(view);
          }
        }
      }
    }
  }

  private void fadeIn(final View view) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "6")) {
      surgeon.surgeon$dispatch("6", new Object[]{this, view});
      return;
    }
    // The icon's fade lasts 1000 ms and starts right away, separate from the caller's animation
    // list.
    AnimatorSet animatorSet = AnimatorFactory.createWithDuration(1000L);
    animatorSet.play(ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f));
    animatorSet.start();
  }

  /**
   * Builds a full-width divider whose height is converted from dp, with 13 dp bottom and 21 dp
   * left margins, starting at alpha 0.
   */
  private View createSpliter(int height, String color) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "7")) {
      return (View) surgeon.surgeon$dispatch("7", new Object[]{this, height, color});
    }
    View view = new View(getContext());
    view.setAlpha(0f);
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2px(height));
    lp.bottomMargin = UIUtils.dip2px(getContext(), 13f);
    lp.leftMargin = UIUtils.dip2px(getContext(), 21f);
    view.setLayoutParams(lp);

    // A colour string without "#" becomes white. One that has "#" but that Color.parseColor cannot
    // read throws IllegalArgumentException.
    if (!color.contains("#")) {
      color = "#ffffff";
    }
    view.setBackgroundColor(Color.parseColor(color));
    return view;
  }

  /**
   * Each callback forwards to surgeon$dispatch only when its id is supported and otherwise does
   * nothing.
   */
  private static class SurgeonAnimationListener implements Animation.AnimationListener
  {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void onAnimationEnd(Animation paramAnimation)
    {
      ISurgeon surgeon = $surgeonFlag;
      // Like the other two callbacks, this one dispatches only when id "2" is supported.
      if (InstrumentAPI.support(surgeon, "2")) {
        surgeon.surgeon$dispatch("2", new Object[]{this, paramAnimation});
      }
    }

    @Override
    public void onAnimationRepeat(Animation paramAnimation)
    {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "3")) {
        surgeon.surgeon$dispatch("3", new Object[]{this, paramAnimation});
      }
    }

    @Override
    public void onAnimationStart(Animation paramAnimation)
    {
      ISurgeon surgeon = $surgeonFlag;
      // Id "1" maps to start, "2" to end and "3" to repeat.
      if (InstrumentAPI.support(surgeon, "1")) {
        surgeon.surgeon$dispatch("1", new Object[]{this, paramAnimation});
      }
    }
  }
}
