/*
 * Renders a LabelVO into a TextView. Each occurrence of the label's strong text is wrapped in an
 * orange font tag, and the label's style picks the text color; a null label clears the text.
 */
package com.taobao.trip.crossbusiness.train;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.crossbusiness.main.utils.TransitUtils;
import com.taobao.trip.crossbusiness.train.model.stationtostation.LabelVO;

public class Utils {
  public static void bindLabel(TextView tv, LabelVO label) {
    Context context = tv.getContext();
    String labelText = "";
    if (label != null) {
      labelText = label.getText();
      if (!TextUtils.isEmpty(label.getStrongText()) && !TextUtils.isEmpty(label.getText())) {
        // replace swaps every literal occurrence, so text "Save 20" with strong text "20" becomes
        // "Save <font color='#ff5000'>20</font>".
        labelText = label.getText().replace(label.getStrongText(), new StringBuilder("<font color='#ff5000'>")
                .append(label.getStrongText()).append("</font>").toString());
      }

      if (TextUtils.equals(label.getStyle(), "default")) {
        TransitUtils.setHtmlColorText(tv, labelText, "#ff5000", "#666666");
        // The default style hands the HTML to the helper, which sets the text itself, so the final
        // setText below is skipped.
        return;
      } else if (TextUtils.equals(label.getStyle(), "disabled")) {
        tv.setTextColor(context.getResources().getColor(R.color.train_color_CCCCCC));
      } else {
        tv.setTextColor(context.getResources().getColor(R.color.train_color_666666));
      }
    }
    tv.setText(Html.fromHtml(labelText));
  }
}
