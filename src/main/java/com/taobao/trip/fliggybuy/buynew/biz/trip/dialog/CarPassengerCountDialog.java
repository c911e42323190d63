/*
 * Bottom sheet where the user picks an adult passenger count from a list of options, sets child
 * seat counts with plus and minus counters on each row, and then confirms. bindData fills the
 * views from a CarPassengerCountBean. Tapping the adult row opens a second bottom sheet of
 * options, and every child row changes one shared childCount total. On confirm, the adults plus
 * the children are checked against maxPassengerNum; children count only while the child section is
 * shown. Over the limit opens a centered tip dialog; otherwise the OnSureListener gets both counts
 * and the sheet closes.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.commonui.widget.SwitchButton;
import com.taobao.trip.fliggybuy.basic.widget.dialog.BottomDialog;
import com.taobao.trip.fliggybuy.basic.widget.dialog.CenterDialog;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.CarPassengerCountBean;

import java.util.List;

public class CarPassengerCountDialog extends BottomDialog {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Always this dialog; showLimitTip is static and uses this field to close the count sheet from
     * the tip's change button.
     */
    CarPassengerCountDialog selfDialog;

    private TextView adultNumText;
    private ZenvelixImageView adultIcon;
    private TextView adultTitle;
    private TextView childTitle;
    private LinearLayout adultLayout;
    private LinearLayout childContent;
    private SwitchButton childSwitch;

    private int adultCount;
    /**
     * Running total of children across all child rows, not the value of one row: with rows showing
     * 2 and 1 it is 3. It only counts while the child section is visible; see selectedChildCount.
     */
    int childCount;

    private String selectedAdultId;
    private CarPassengerCountBean countBean;
    /**
     * Upper bound for adults plus counted children. It stays 0 until bindData runs, so before
     * binding any nonzero passenger total opens the limit tip.
     */
    private int maxPassengerNum;

    private OnSureListener onSureListener;

    CenterDialog tipDialog;
    TextView tipTitle;
    TextView tipSubtitle;
    TextView tipContent;

    public CarPassengerCountDialog(Context context) {
        super(context);
        this.context = context;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The sheet height is seven eighths of the screen height; for example, 1920 px gives 1680.
        lp.height = (int) (((UIUtils.getScreenHeight(context)) / 8f * 7f));
        onWindowAttributesChanged(lp);

        layoutInflater = LayoutInflater.from(context);
        selfDialog = this;
    }

    /**
     * Shows value and greys out a button at each bound: minus is disabled once value <= min and
     * plus once value >= max. With min 0, max 2 and value 2, only minus stays active. A null
     * button is skipped.
     */
    final void updateCounter(TextView editText, TextView addIcon, TextView reduceIcon, int max, int min, int value) {

        editText.setText(value + "");

        if (reduceIcon != null) {
            if (value <= min) {
                reduceIcon.setClickable(false);
                reduceIcon.setActivated(false);
            } else {
                reduceIcon.setClickable(true);
                reduceIcon.setActivated(true);
            }
        }
        if (addIcon != null) {
            if (value >= max) {
                addIcon.setClickable(false);
                addIcon.setActivated(false);
            } else {
                addIcon.setClickable(true);
                addIcon.setActivated(true);
            }
        }
    }

    private BottomDialog adultOptionsDialog;
    private LinearLayout adultOptionsLayout;

    /**
     * Rebuilds the adult picker rows and marks the row whose id equals selectedAdultId. It does
     * nothing until the picker's layout has been found, and it stops at the first null option, so
     * rows after it are not added.
     */
    public void populateAdultOptions(List<CarPassengerCountBean.OptionsBeanX> options) {

        if (adultOptionsLayout == null) return;
        adultOptionsLayout.removeAllViews();
        for (final CarPassengerCountBean.OptionsBeanX option : options) {
            if (option == null) {
                return;
            }

            View adultView = layoutInflater.inflate(R.layout.dialog_car_passenger_adult_item, null);
            TextView adultTextTv = (TextView) adultView.findViewById(R.id.stages_sub_tip);
            ZenvelixImageView adultCheckIcon = (ZenvelixImageView) adultView.findViewById(R.id.stages_sub_checkbox);
            adultTextTv.setText(option.text);
            if (TextUtils.equals(option.id, selectedAdultId)) {
                adultCheckIcon.setVisibility(View.VISIBLE);
            } else {
                adultCheckIcon.setVisibility(View.GONE);
            }
            adultView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing a row copies its id, text and value into the main sheet. It then
                    // rebuilds the list so the check mark moves to this row before the picker
                    // closes.
                    selectedAdultId = option.id;
                    adultNumText.setText(option.text);
                    adultCount = option.value;
                    populateAdultOptions(options);
                    if (adultOptionsDialog != null) {
                        adultOptionsDialog.dismiss();
                    }
                }
            });
            adultOptionsLayout.addView(adultView);
        }
    }

    public void showAdultOptions(List<CarPassengerCountBean.OptionsBeanX> options) {
        // The picker is created and filled only once. Later calls just show it again, so a
        // different options list passed on a later call is not used.
        if (adultOptionsDialog == null) {
            adultOptionsDialog = new BottomDialog(context) {
                @Override
                public void initView() {
                    adultOptionsLayout = (LinearLayout) findViewById(R.id.scroll_adult);
                }

                @Override
                public int getLayoutId() {
                    return R.layout.dialog_car_passenger_adult;
                }
            };
            WindowManager.LayoutParams lp = adultOptionsDialog.getWindow().getAttributes();
            // The picker height is one third of the screen height.
            lp.height = (int) (((UIUtils.getScreenHeight(context)) / 3f));
            adultOptionsDialog.onWindowAttributesChanged(lp);
            populateAdultOptions(options);
        }
        adultOptionsDialog.show();
    }

    @Override
    public void initView() {
        adultLayout = (LinearLayout) findViewById(R.id.adult_view);
        adultNumText = (TextView) findViewById(R.id.adult_nume);
        adultTitle = (TextView) findViewById(R.id.adult_title);
        childTitle = (TextView) findViewById(R.id.child_title);
        adultIcon = (ZenvelixImageView) findViewById(R.id.adult_icon);
        childSwitch = (SwitchButton) findViewById(R.id.child_switch);
        childContent = (LinearLayout) findViewById(R.id.child_content);

        ((TextView) findViewById(R.id.select_sure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: maxPassengerNum 5, 4 adults and childCount 2 with the switch on gives
                // 6, which opens the tip. With the switch off the total is 4 and onSure gets (4,
                // 0).
                int passenger = adultCount + selectedChildCount();
                if (passenger > maxPassengerNum) {
                    showLimitTip(CarPassengerCountDialog.this);
                } else {
                    // onSureListener must be set through setOnSureListener before the user can
                    // confirm.
                    onSureListener.onSure(adultCount, selectedChildCount());
                    dismiss();
                }
            }
        });

        childSwitch.setOnSwitcherSwitchListener(new SwitchButton.OnSwitcherSwitchListener() {
            @Override
            public void onSwitch(boolean isOn) {
                // Turning the switch off only hides the rows; childCount keeps its value and
                // counts again once the switch is turned back on.
                if (isOn) {
                    childContent.setVisibility(View.VISIBLE);
                } else {
                    childContent.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The visibility of the child section, which the switch drives, decides whether the child
     * total counts at all.
     */
    private int selectedChildCount() {
        return childContent.getVisibility() == View.VISIBLE ? childCount : 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_car_passenger_count;
    }

    /**
     * Uses the views that initView looks up, so it must run after them.
     */
    public void bindData(CarPassengerCountBean countBean) {
        this.countBean = countBean;
        initCountData();
    }

    private void initCountData() {
        if (countBean != null) {
            final CarPassengerCountBean.AdultInfoBean adultInfoBean = countBean.getAdultInfo();
            // adultInfo and childSeatInfo are used directly, so the bean must carry both.
            final List<CarPassengerCountBean.OptionsBeanX> optionsBeanXList = adultInfoBean.getOptions();
            final CarPassengerCountBean.ChildSeatInfoBean childSeatInfoBean = countBean.getChildSeatInfo();
            final List<CarPassengerCountBean.OptionsBean> optionsBeanList = childSeatInfoBean.getOptions();
            adultLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showAdultOptions(optionsBeanXList);
                }
            });

            this.maxPassengerNum = countBean.maxPassengerNum;
            adultIcon.setImageUrl(countBean.rightIcon);
            adultTitle.setText(adultInfoBean.title);
            childTitle.setText(childSeatInfoBean.title);

            // The first adult option is preselected. With an empty list, the previous selection
            // and count stay as they were.
            if (optionsBeanXList.size() > 0) {
                CarPassengerCountBean.OptionsBeanX option = optionsBeanXList.get(0);
                selectedAdultId = option.id;
                adultNumText.setText(option.text);
                adultCount = option.value;
            }

            childContent.removeAllViews();
            for (int i = 0; i < optionsBeanList.size(); i++) {
                final CarPassengerCountBean.OptionsBean option = optionsBeanList.get(i);
                // A null child option ends the whole build, so the rows after it are not added.
                if (option == null) {
                    return;
                }

                View childView = layoutInflater.inflate(R.layout.car_passenger_count_child, null);
                TextView chlidContentTitle = (TextView) childView.findViewById(R.id.chlid_content_title);
                final TextView reduceButton = (TextView) childView.findViewById(R.id.number_change_reduce_icon);
                final TextView addButton = (TextView) childView.findViewById(R.id.number_change_add_icon);
                final TextView countTextView = (TextView) childView.findViewById(R.id.number_change_num_tv);
                chlidContentTitle.setText(option.text);

                reduceButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The displayed number is this row's own value. childCount moves by the
                        // same step, so it stays the sum of all rows.
                        int count = Integer.parseInt(countTextView.getText().toString());
                        childCount--;
                        updateCounter(countTextView, addButton, reduceButton, option.max, option.min, count - 1);
                    }
                });
                addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int count = Integer.parseInt(countTextView.getText().toString());
                        childCount++;
                        updateCounter(countTextView, addButton, reduceButton, option.max, option.min, count + 1);
                    }
                });
                // Each row starts at 0, even when option.min is higher. Set after the listeners,
                // which make the buttons clickable again.
                updateCounter(countTextView, addButton, reduceButton, option.max, option.min, 0);
                childContent.addView(childView);
            }
        }
    }

    public interface OnSureListener {
        void onSure(int adultCount, int childCount);
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    /**
     * Builds the tip dialog once on first use, then fills its texts from the current counts and
     * shows it.
     */
    static void showLimitTip(final CarPassengerCountDialog dialog) {
        if (dialog.tipDialog == null) {
            dialog.tipDialog = new CenterDialog(dialog.context) {
                @Override
                public void initView() {
                    dialog.tipTitle = (TextView) findViewById(R.id.tip_title);
                    dialog.tipSubtitle = (TextView) findViewById(R.id.tip_subtitle);
                    dialog.tipContent = (TextView) findViewById(R.id.tip_content);
                    // Cancel closes only the tip, leaving the count sheet open so the counts can
                    // be adjusted.
                    findViewById(R.id.tip_cannel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog.tipDialog != null) {
                                dialog.tipDialog.dismiss();
                            }
                        }
                    });
                    // Change closes both the tip and the count sheet.
                    findViewById(R.id.tip_change).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog.tipDialog != null) {
                                dialog.tipDialog.dismiss();
                            }
                            if (dialog.selfDialog != null) {
                                dialog.selfDialog.dismiss();
                            }
                        }
                    });
                }

                @Override
                public int getLayoutId() {
                    return R.layout.dialog_car_passenger_count_tip;
                }
            };
            WindowManager.LayoutParams lp = dialog.tipDialog.getWindow().getAttributes();
            // The tip is six sevenths of the screen width and one fifth of its height; for
            // example, 1080×1920 gives 925×384.
            lp.width = (int) (((UIUtils.getScreenWidth(dialog.context)) / 7f * 6f));
            lp.height = (int) (((UIUtils.getScreenHeight(dialog.context)) / 5f));
            dialog.tipDialog.onWindowAttributesChanged(lp);
        }

        // The tip's texts are filled only when a bean is bound; without one, the tip shows
        // whatever text its views already hold.
        if (dialog.countBean != null) {
            // The content line is the adult count and the counted child count, followed by
            // countBean.errDescTpl.
            String unitLim = dialog.adultCount + "成人+" + dialog.selectedChildCount() + "儿童，" + dialog.countBean.errDescTpl;
            String title = "乘客人数超过";
            // The adult limit is checked first, so when both limits are exceeded the
            // adult-specific title wins. When neither is exceeded, the generic title stays.
            if (dialog.adultCount > dialog.countBean.maxAdultNum) {
                title = "乘客人数(成人)超过";
            } else if (dialog.selectedChildCount() > dialog.countBean.maxChildNum) {
                title = "乘客人数(儿童)超过";
            }
            dialog.tipTitle.setText(title);

            // The subtitle shows maxPassengerNum followed by a unit suffix.
            dialog.tipSubtitle.setText(dialog.maxPassengerNum + "人");

            dialog.tipContent.setText(unitLim);
        }

        if (dialog.tipDialog != null) {
            dialog.tipDialog.show();
        }
    }
}
