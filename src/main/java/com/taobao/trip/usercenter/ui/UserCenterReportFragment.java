/*
 * Displays a report-information page. onCreateView inflates the layout, and onViewCreated hands
 * the root to initView, which sets the navigation bar title and back action and styles the
 * explanation text. The explanation is selectable, and its first e-mail address is shown in bold.
 */
package com.taobao.trip.usercenter.ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.NavgationbarView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserCenterReportFragment extends TripBaseFragment {
    private static transient ISurgeon $surgeonFlag;

    private void initView(View view) {
        ISurgeon iSurgeon = $surgeonFlag;
        // Setup runs only when key "3" is not dispatched.
        if (!InstrumentAPI.support(iSurgeon, "3")) {
            NavgationbarView navgationbarView = (NavgationbarView) view.findViewById(R.id.usercenter_titlebar);
            navgationbarView.setBackgroundType(NavgationbarView.BackgroundType.WHITE);
            navgationbarView.setTitle("涉企举报专区");
            // The back arrow pops this fragment off the stack.
            navgationbarView.showLeftBack(new OnSingleClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSingleClick(View view) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this, view});
                    } else {
                        UserCenterReportFragment.this.popToBack();
                    }
                }
            });
            TextView textView = (TextView) view.findViewById(R.id.usercenter_report_content);
            textView.setTextIsSelectable(true);
            String string = getString(R.string.usercenter_report_explain);
            // Bold the first e-mail address found in the explanation text
            Matcher matcher = Pattern.compile("\\b[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}\\b").matcher(string);
            // Without a match setText is never called, so the view keeps whatever text the layout
            // gave it, not this string.
            if (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                SpannableString spannableString = new SpannableString(string);
                // StyleSpan(1) is Typeface.BOLD and flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                // so the bold covers exactly the matched range and does not spread to text
                // inserted at its edges.
                spannableString.setSpan(new StyleSpan(1), start, end, 33);
                textView.setText(spannableString);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (View) iSurgeon.surgeon$dispatch("1", new Object[]{this, layoutInflater, viewGroup, bundle});
        }
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return layoutInflater.inflate(R.layout.usercenter_report_fragment, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, view, bundle});
            return;
        }
        super.onViewCreated(view, bundle);
        // initView needs the inflated root, so it runs here after super.
        initView(view);
    }
}
