/*
 * Empty-result panel that inflates trip_no_result in every constructor, so its setters work right
 * away, including for instances created in code. It shows a message, an image and an optional
 * action button. The button's visibility follows whether its text is empty.
 */
package com.taobao.trip.crossbusiness.main.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;

public class TrainNoResultView extends RelativeLayout {

    private TextView resultText;
    private Button button;
    private ImageView image;

    public TrainNoResultView(Context context) {
        super(context);
        initView();
    }

    public TrainNoResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TrainNoResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        RelativeLayout.inflate(getContext(), R.layout.trip_no_result, this);
        resultText = (TextView) findViewById(R.id.trip_no_result_text);
        // Forces the message colour right after inflation, overriding whatever the layout sets.
        resultText.setTextColor(Color.parseColor("#666666"));
        button = (Button) findViewById(R.id.trip_no_result_button);
        image = (ImageView) findViewById(R.id.image);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setNoResultButtonEvent(OnClickListener event) {
        // A null listener is ignored, so any earlier listener stays on the button.
        if (event != null) {
            button.setOnClickListener(event);
        }
    }

    public void setNoResultButtonText(CharSequence content) {
        // Null or empty text hides the button with GONE rather than showing a blank label;
        // non-empty text shows it again, so this call also toggles visibility.
        if (TextUtils.isEmpty(content)) {
            button.setVisibility(GONE);
        } else {
            button.setText(content);
            button.setVisibility(VISIBLE);
        }
    }

    public void setNoResultImage(int resImage) {
        // resImage is a resource id passed straight to setImageResource.
        image.setImageResource(resImage);
    }

    public void setNoResultText(CharSequence text) {
        // Unlike the button text, empty or null text is applied as given and clears the message.
        resultText.setText(text);
    }

}
