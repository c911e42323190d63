/*
 * Fills a single row showing a score, a score description, a quoted review message and a review
 * count. setData stores the strings and binds the child views. It then compares the measured text
 * widths with the width given earlier through setViewWidthAndHeight to decide whether the row is
 * narrow, and fills each child. When narrow, the review count is hidden and the review message is
 * cut to the width left after the score and description. setViewWidthAndHeight must come before
 * setData, since the narrow check reads viewWidth.
 */
package com.taobao.trip.fliggydinamicx.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;

/**
 * Function: 评分与点评的组合展示
 */
public class HotelListScoreLayout extends LinearLayout {
    private String score;
    private String scoreDesc;
    private String rateMsg;
    private String rateCount;
    private int viewWidth; //view的宽度
    /**
     * Computed in makeLayoutNarrow; setRateCount hides the count when it is true.
     */
    private boolean narrow; //view的宽度是否窄屏
    /**
     * Pixels left for the review message when narrow, and 0 otherwise. setRateMsg only shortens
     * the message when this is positive.
     */
    private int availableWidth; //view可用的宽度
    private StringBuilder rateMsgBuilder; //排版的StringBuilder
    private String openQuote = "\u201c"; //引号的unicode
    private String closeQuote = "\u201d"; //引号的unicode

    private View scoreLayout;
    private TextView scoreText;
    private TextView scoreDescText;
    private TextView rateMsgText;
    private TextView rateCountText;

    public HotelListScoreLayout(Context context) {
        this(context, null);
    }

    public HotelListScoreLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotelListScoreLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the width is kept; height is ignored.
     */
    public void setViewWidthAndHeight(int width, int height) {
        this.viewWidth = width;
    }

    public void setData(String score, String scoreDesc, String rateMsg, String rateCount) {
        this.score = score;
        this.scoreDesc = scoreDesc;
        this.rateMsg = rateMsg;
        this.rateCount = rateCount;

        // An empty count becomes placeholder text, so the count always takes part in the width
        // check below.
        if (TextUtils.isEmpty(rateCount)) {
            this.rateCount = "暂无点评";
        }

        setVisibility(VISIBLE);
        bindView();
        // Must run before setRateMsg and setRateCount, which read narrow and availableWidth.
        makeLayoutNarrow();
        setScore();
        setScoreDesc();
        setRateMsg();
        setRateCount();
    }


    //是否布局变窄
    private void makeLayoutNarrow() {
        float scoreWidth = 0;
        float scoreDescWidth = 0;
        float rateMsgWidth = 0;
        float rateCountWidth = 0;
        float rateMsgQuotesWidth = 0; //引号的宽度
        int marginCount = 0; //margin数
        int leftMargin = UIUtils.dip2px(3); //leftMargin的宽度
        int rightMargin = UIUtils.dip2px(13); //rightMargin的宽度
        if (!TextUtils.isEmpty(score)) {
            scoreWidth = scoreText.getPaint().measureText(score);
            marginCount += 1;
        }
        if (!TextUtils.isEmpty(scoreDesc)) {
            scoreDescWidth = scoreDescText.getPaint().measureText(scoreDesc);
            marginCount += 1;
        }
        if (!TextUtils.isEmpty(rateMsg)) {
            rateMsgQuotesWidth = rateMsgText.getPaint().measureText(openQuote)
                    + rateMsgText.getPaint().measureText(closeQuote);
            rateMsgWidth = rateMsgText.getPaint().measureText(rateMsg);
        }
        if (!TextUtils.isEmpty(rateCount)) {
            rateCountWidth = rateCountText.getPaint().measureText(rateCount);
            marginCount += 1;
        }
        // A 3 dp gap is counted for each present score, description and count, but none for the
        // message. A fixed 13 dp right margin is then added.
        int totalMarginWidth = leftMargin * marginCount;

        if (scoreWidth + scoreDescWidth + rateMsgQuotesWidth + rateMsgWidth + rateCountWidth
                + totalMarginWidth + rightMargin >= viewWidth) {
            narrow = true;
            // The message and count share whatever the score and description leave; the count is
            // then dropped.
            availableWidth = (int) (viewWidth - (scoreWidth + scoreDescWidth));
        } else {
            narrow = false;
            availableWidth = 0;
        }
    }

    private void bindView() {
        scoreLayout = findViewById(R.id.score_rl);
        scoreText = findViewById(R.id.score_tv);
        scoreDescText = findViewById(R.id.score_desc_tv);
        rateMsgText = findViewById(R.id.rate_msg_tv);
        rateCountText= findViewById(R.id.rate_count_tv);
    }

    //设置评分
    private void setScore() {
        if (TextUtils.isEmpty(score)) {
            scoreLayout.setVisibility(GONE);
        } else {
            scoreLayout.setVisibility(VISIBLE);
            scoreText.setText(score);
        }
    }

    //设置评分desc
    private void setScoreDesc() {
        if (TextUtils.isEmpty(scoreDesc)) {
            scoreDescText.setVisibility(GONE);
        } else {
            scoreDescText.setVisibility(VISIBLE);
            scoreDescText.setText(scoreDesc);
        }
    }

    //设置评价内容
    private void setRateMsg() {
        if (TextUtils.isEmpty(rateMsg)) {
            rateMsgText.setVisibility(GONE);
        } else {
            rateMsgText.setVisibility(VISIBLE);
            rateMsgBuilder = new StringBuilder();
            //加2为引号的长度
            int rateMsgSumLength = rateMsg.length() + 2;
            int ellipsisLeastLength = 2;
            int width = UIUtils.dip2px(13); //每个汉字是13dp
            // Assumes every character is 13 dp wide, e.g. 260 px available at 26 px per character
            // gives 10 characters.
            int availableLength = availableWidth / width; //可展示的字符数量
            // With 10 characters available and a 12-character message (14 with quotes), the first
            // 10 - 2 - 2 = 6 characters are kept, followed by "..." inside the quotes.
            if (availableWidth > 0 && availableLength < rateMsgSumLength
                    && availableLength - ellipsisLeastLength >= 0) {
                rateMsgBuilder.append(openQuote);
                rateMsgBuilder.append(rateMsg.substring(0, Math.max(0, availableLength - ellipsisLeastLength - 2))).append("...");
                rateMsgBuilder.append(closeQuote);
            } else if (availableWidth > 0 && availableLength < rateMsgSumLength) {
                rateMsgBuilder.append(openQuote);
                rateMsgBuilder.append(rateMsg).append("...");
                rateMsgBuilder.append(closeQuote);
            } else {
                rateMsgBuilder.append(openQuote);
                rateMsgBuilder.append(rateMsg);
                rateMsgBuilder.append(closeQuote);
            }
            rateMsgText.setText(rateMsgBuilder.toString());
        }
    }

    //设置点评数
    private void setRateCount() {
        if (narrow) {
            rateCountText.setVisibility(GONE);
        } else {
            rateCountText.setVisibility(VISIBLE);
            rateCountText.setText(rateCount);
        }

    }

}
