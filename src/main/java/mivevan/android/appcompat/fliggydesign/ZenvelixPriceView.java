/*
 * Builds a horizontal, bottom-aligned row of text views for a price: an original price, a currency
 * symbol, integer and decimal parts, a second integer/decimal pair for the upper end of a range,
 * and a suffix. Sizes and margins scale with screen width against a 750-pixel base. setSinglePrice
 * and setRangePrice strip a leading yen sign or a listed three-letter currency code, split the
 * value at its dots, and pass the pieces to a private setPriceParts overload that fills and shows
 * the views. setPriceSize and setPriceStatus restyle the same views.
 */
package mivevan.android.appcompat.fliggydesign;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mivevan.android.appcompat.utils.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 价格数字view，该view用于显示 价格、划线价（原价）。
 */
public class ZenvelixPriceView extends LinearLayout {

    /**
     * Child views in the order initViews adds them, left to right: originPrice, priceSymbol,
     * priceInteger, priceDecimal, rangeInteger, rangeDecimal, suffixView.
     */
    private TextView priceSymbol;
    private TextView priceInteger;
    private TextView priceDecimal;
    private TextView originPrice;
    private TextView rangeInteger;
    private TextView rangeDecimal;
    private TextView suffixView;

    /**
     * Screen width divided by 750, set in initViews. For example, a 1080-pixel-wide screen gives
     * 1.44, so a 6-unit margin becomes (int) 8.64 = 8 px.
     */
    private float scale = 1;

    /**
     * Uppercase codes that setSinglePrice and setRangePrice accept as a three-character prefix in
     * place of a yen sign. Matching ignores case because the prefix is uppercased before the
     * lookup.
     */
    private static final List<String> currencyCodes = new ArrayList<>();

    static {
        Collections.addAll(currencyCodes, "CNY", "HKD", "MOP", "USD");
        Collections.addAll(currencyCodes, "RUB", "EUR", "GBP", "JPY");
        Collections.addAll(currencyCodes, "THB", "KRW", "SGD", "AUD");
        Collections.addAll(currencyCodes, "CAD", "NZD", "CHF", "PHP");
        Collections.addAll(currencyCodes, "IDR", "AED", "ARS", "BRL");
        Collections.addAll(currencyCodes, "CLP", "COP", "EGP", "INR");
currencyCodes.add("JOD");

    }

    public ZenvelixPriceView(Context context) {
        super(context);
        initViews(context);
    }

    public ZenvelixPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ZenvelixPriceView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        initViews(context);
    }

    public static class FDPriceSize {
    }


    public static class FDPriceStatus {
    }

    /**
     * Shared by every constructor. It creates and adds the child views, limits each to one line,
     * hides the original price, then applies size 200 and status 1. setPriceSize must run after
     * addView because it reads suffixView's layout params.
     */
    private void initViews(Context context) {

        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);

        scale = UiUtils.getScreenWidth(getContext()) / 750.0F;


        originPrice = new TextView(context);
        LinearLayout.LayoutParams origin_layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        origin_layoutParams.rightMargin = (int) (scale * 6.0F);

        priceSymbol = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = (int) (scale * 2.0F);

        priceInteger = new TextView(context);
        priceDecimal = new TextView(context);

        rangeInteger = new TextView(context);
        rangeDecimal = new TextView(context);

        suffixView = new TextView(context);
        suffixView.setIncludeFontPadding(false);

        LinearLayout.LayoutParams suffixViewLayout = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        suffixViewLayout.leftMargin = (int) (2.0F * scale);
        // This bottom margin is replaced by the setPriceSize(200) call at the end of this method.
        suffixViewLayout.bottomMargin = (int) (scale * 3.0F);


        addView(originPrice, origin_layoutParams);
        addView(priceSymbol, layoutParams);
        addView(priceInteger);
        addView(priceDecimal);
        addView(rangeInteger);
        addView(rangeDecimal);
        addView(suffixView, suffixViewLayout);

        originPrice.setMaxLines(1);

        priceSymbol.setMaxLines(1);
        priceInteger.setMaxLines(1);
        priceDecimal.setMaxLines(1);
        rangeInteger.setMaxLines(1);
        rangeDecimal.setMaxLines(1);
        suffixView.setMaxLines(1);

        // 默认隐藏“价格（划线价）”
        originPrice.setVisibility(View.GONE);

        //  默认是 大尺寸 200，正常颜色状态
        setPriceSize(200);
        setPriceStatus(1);

    }


    /**
     * 为价格各部分对应的view填入数值。
     */
    private void setPriceParts(String symbol, String integer, String decimal, boolean needSuffix) {

        // A non-empty decimal gets a leading dot, so "10" becomes ".10" while ".10" stays as is;
        // null or empty values are left unchanged.
        if (!TextUtils.isEmpty(decimal) && !decimal.startsWith(".")) {
            decimal = "." + decimal; // 小数部分自动添加小数点符号，如果想自定义添加小数点，decimal参数不需要"."符号字符串
        }
        //确保币值统一都是人民币符号
        if (!TextUtils.isEmpty(symbol)) {
            // Replaces the full-width yen sign with the standard one, so both spellings render the
            // same.
            symbol = symbol.replace("￥", "¥");
        }
        priceSymbol.setText(symbol); // 用于体现货币的字符串，比如人民币符号 ￥ ，当 string == null 时，不影响显示
        priceInteger.setText(integer);// 商品价格的整数部分，比如商品价格为 ￥100.10，这里传入的字符串就是100
        priceDecimal.setText(decimal); // 商品价格的小数部分，比如商品价格为 ￥100.10，这里传入的字符串就是.10

        // Only a single price whose caller asks for it shows the suffix character; otherwise the
        // suffix view is emptied but kept visible.
        if (needSuffix) {
            suffixView.setText("起"); // string == null 时，不影响显示
        } else {
            suffixView.setText(""); // string == null 时，不影响显示
        }

        priceSymbol.setVisibility(VISIBLE);
        priceInteger.setVisibility(VISIBLE);
        priceDecimal.setVisibility(VISIBLE);
        // Single-price mode hides the range pair so text left over from an earlier setRangePrice
        // call is not shown.
        rangeInteger.setVisibility(GONE);
        rangeDecimal.setVisibility(GONE);
        suffixView.setVisibility(VISIBLE);
    }


    /**
     * 设置价格（划线价）的文本。
     */
    public void setOriginPrice(String string) {
        originPrice.setText(string);
        // Once shown, no method in this class hides the original price again.
        originPrice.setVisibility(VISIBLE);
    }

    /**
     * size:请传入FDPriceSize中的参数。
     * 调用会改变字体大小
     */
    public void setPriceSize(int size) {
        // Requests the medium face for the original price and the bold face for the symbol and
        // number views; load failures are ignored and those views keep their current typeface. On
        // a 1080-pixel screen, size 200 gives integers 42 × 1.44 = 60.48 px and decimals 28 × 1.44
        // = 40.32 px. The original price, symbol and suffix get 24 × 1.44 = 34.56 px for every
        // size.
        TypefaceLoader.loadTypeface(getContext(), "zenvelix_sans102_md.ttf", new TypefaceLoader.TypefaceCallback() {
            @Override
            public void onTypefaceLoaded(Typeface typeface) {
                originPrice.setTypeface(typeface);
            }

            @Override
            public void onTypefaceLoadFailed(Exception e) {
            }
        });
        TypefaceLoader.loadTypeface(getContext(), "zenvelix_sans102_bd.ttf", new TypefaceLoader.TypefaceCallback() {
            @Override
            public void onTypefaceLoaded(Typeface typeface) {
                priceSymbol.setTypeface(typeface);
                priceInteger.setTypeface(typeface);
                priceDecimal.setTypeface(typeface);
                rangeInteger.setTypeface(typeface);
                rangeDecimal.setTypeface(typeface);
            }

            @Override
            public void onTypefaceLoadFailed(Exception e) {
            }
        });
        // Removes the extra top and bottom font padding from these views so their heights follow
        // the text metrics alone.
        originPrice.setIncludeFontPadding(false);
        priceInteger.setIncludeFontPadding(false);
        priceDecimal.setIncludeFontPadding(false);
        rangeInteger.setIncludeFontPadding(false);
        rangeDecimal.setIncludeFontPadding(false);
        suffixView.setIncludeFontPadding(false);

        int screenWidthPX = UiUtils.getScreenWidth(getContext()); // 屏幕宽度（px）
        float density = screenWidthPX / 750.0F; // 以 750px 为基准宽度
        float originPricePXBASE = 24.0F * density;
        originPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, originPricePXBASE);
        priceSymbol.setTextSize(TypedValue.COMPLEX_UNIT_PX, originPricePXBASE);
        suffixView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originPricePXBASE);
        // Any other value leaves the integer and decimal sizes as they were, while the original
        // price, symbol and suffix sizes above still change.
        switch (size) {
            case 100: // 小尺寸
                priceInteger.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36.0F * density);
                rangeInteger.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36.0F * density);
                priceDecimal.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24.0F * density);
                rangeDecimal.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24.0F * density);
                break;
            case 200: // 中尺寸
                priceInteger.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42.0F * density);
                rangeInteger.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42.0F * density);
                priceDecimal.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28.0F * density);
                rangeDecimal.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28.0F * density);
                break;
            case 300: // 大尺寸
                priceInteger.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48.0F * density);
                rangeInteger.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48.0F * density);
                priceDecimal.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32.0F * density);
                rangeDecimal.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32.0F * density);
                break;
        }
        // suffixView的bottomMargin根据priceSymbol这个view的文字的descent值而定
        Paint.FontMetrics symbolMetrics = priceSymbol.getPaint().getFontMetrics();
        // Runs after the text sizes are set, so the metrics reflect priceSymbol's new size. The
        // margin is the symbol's descent minus its bottom metric, and it overwrites the value set
        // in initViews.
        LinearLayout.LayoutParams layout = (LayoutParams) suffixView.getLayoutParams();
        if (symbolMetrics != null && layout != null) {
            layout.bottomMargin = (int) (symbolMetrics.descent - symbolMetrics.bottom);
        }
    }

    /**
     * 请传入FDPriceStatus中的参数。 //1.NORMAL , 2.MATERIAL，3.WHITE
     */
    public void setPriceStatus(int size) {

        // An unrecognised value keeps these NORMAL colors. In every case the suffix takes the
        // price color, and only the original price can differ from it.
        int originPriceColor = 0xff919499;
        int priceNormalColor = 0xFFFF5533;

        switch (size) {
            case 1: // NORMAL
                originPriceColor = 0xff919499; // #919499
                priceNormalColor = 0xFFFF5533; // #FF5533
                break;
            case 2: // MATERIAL
                originPriceColor = 0xff919499; // #919499
                priceNormalColor = 0xff919499; // #919499
                break;
            case 3: // WHITE
                originPriceColor = 0xffffffff; // #ffffff
                priceNormalColor = 0xffffffff; // #ffffff
                break;
        }
        originPrice.setTextColor(originPriceColor);
        priceSymbol.setTextColor(priceNormalColor);
        priceInteger.setTextColor(priceNormalColor);
        priceDecimal.setTextColor(priceNormalColor);
        rangeInteger.setTextColor(priceNormalColor);
        rangeDecimal.setTextColor(priceNormalColor);
        suffixView.setTextColor(priceNormalColor);
    }


    /**
     * 为范围价格的情况填入数值。
     */
    public void setRangePrice(String minPriceValue, String maxPriceValue) {
        // With both values present, the lower value's prefix becomes the shown symbol, and the
        // upper value's prefix is stripped and discarded. For example, "¥100.5" and "￥200.80" give
        // symbol "¥", integer "100", decimal ".5", range "-200" and range decimal ".80".
        if (!TextUtils.isEmpty(minPriceValue) && !TextUtils.isEmpty(maxPriceValue)) { // 两个参数都不为空

            TypefaceLoader.loadTypeface(getContext(), "zenvelix_sans102_bd.ttf", new TypefaceLoader.TypefaceCallback() {
                @Override
                public void onTypefaceLoaded(Typeface typeface) {
                    priceSymbol.setTypeface(typeface);
                }

                @Override
                public void onTypefaceLoadFailed(Exception e) {
                }
            });

            // Reset to zero on every call; only a currency-code prefix raises it below.
            LinearLayout.LayoutParams symbolLp = (LayoutParams) priceSymbol.getLayoutParams();
            symbolLp.bottomMargin = 0;

            String curStr = "";
            int i = 1;


            if (minPriceValue.startsWith("¥") || minPriceValue.startsWith("￥")) {
                i = 1;
                curStr = minPriceValue.substring(0, i);
                minPriceValue = minPriceValue.substring(i);
            } else if (minPriceValue.startsWith("-¥") || minPriceValue.startsWith("-￥")) {
                i = 2;
                curStr = minPriceValue.substring(0, i);
                minPriceValue = minPriceValue.substring(i);
            } else if (minPriceValue.startsWith("+¥") || minPriceValue.startsWith("+￥")) {
                i = 2;
                curStr = minPriceValue.substring(0, i);
                minPriceValue = minPriceValue.substring(i);
            } else {
                // Otherwise the first three characters are tried as a currency code. "usd12.3"
                // gives symbol "USD" and value "12.3", while "abc12" keeps the whole string and an
                // empty symbol. Values shorter than three characters also get no symbol.
                i = 3;
                if (minPriceValue.length() >= i) {
                    curStr = minPriceValue.substring(0, i).toUpperCase();

                    if (currencyCodes.contains(curStr)) {
                        minPriceValue = minPriceValue.substring(i);

                        // Code prefixes get setTypeface(null) and a 2-unit bottom margin, e.g.
                        // (int) (2 × 1.44) = 2 px on a 1080-pixel screen.
                        priceSymbol.setTypeface(null);
                        symbolLp.bottomMargin = (int) (scale * 2.0F);
                    } else {
                        curStr = "";
                    }
                }
            }

            // Splits at every dot but keeps only the first two pieces, so "1.2.3" shows "1" and
            // ".2". A value with no dot, or one ending in a dot such as "100.", keeps the whole
            // string as the integer part, because split drops trailing empty pieces.
            String[] split = minPriceValue.split("\\.");
            String priceIntegerString = minPriceValue;
            String priceDecimalString = "";
            if (split.length >= 2) {
                priceIntegerString = split[0];
                priceDecimalString = split[1];
            }

            // The upper value's prefix is removed the same way but never displayed; a currency
            // code here changes neither the typeface nor the margin.
            if (maxPriceValue.startsWith("¥") || maxPriceValue.startsWith("￥")) {
                i = 1;
                maxPriceValue = maxPriceValue.substring(i);
            } else if (maxPriceValue.startsWith("-¥") || maxPriceValue.startsWith("-￥")) {
                i = 2;
                maxPriceValue = maxPriceValue.substring(i);
            } else if (maxPriceValue.startsWith("+¥") || maxPriceValue.startsWith("+￥")) {
                i = 2;
                maxPriceValue = maxPriceValue.substring(i);
            } else {
                i = 3;
                if (maxPriceValue.length() >= i) {
                    String maxCurStr = maxPriceValue.substring(0, i).toUpperCase();

                    if (currencyCodes.contains(maxCurStr)) {
                        maxPriceValue = maxPriceValue.substring(i);
                    }
                }
            }

            String[] split1 = maxPriceValue.split("\\.");
            String priceIntegerString1 = maxPriceValue;
            String priceDecimalString1 = "";
            if (split1.length >= 2) {
                priceIntegerString1 = split1[0];
                priceDecimalString1 = split1[1];
            }

            setPriceParts(curStr, priceIntegerString, priceDecimalString, priceIntegerString1, priceDecimalString1);

        } else if (TextUtils.isEmpty(maxPriceValue)) { // 其中之一为空且另外一个不为空
            // Reached whenever the upper value is empty. If the lower value is also empty,
            // setSinglePrice hides the price views instead.
            setSinglePrice(minPriceValue, true);
        } else {

            // Lower value empty but upper value present: every price view is hidden, and
            // originPrice keeps its current state.
            priceSymbol.setVisibility(GONE);
            priceInteger.setVisibility(GONE);
            priceDecimal.setVisibility(GONE);
            rangeInteger.setVisibility(GONE);
            rangeDecimal.setVisibility(GONE);
            suffixView.setVisibility(GONE);
        }

    }

    /**
     * 包含
     * priceSymbol    ---- minPriceSymbol
     * priceInteger      ---- minPriceInteger
     * priceDecimal     ---- minPriceDecimal
     * rangeInteger      ---- maxPriceInteger
     * rangeDecimal     ---- maxPriceDecimal
     * 后缀文本置空
     */
    private void setPriceParts(String minPriceSymbol,
                               String minPriceInteger,
                               String minPriceDecimal,
                               String maxPriceInteger,
                               String maxPriceDecimal) {

        // Both decimals get a leading dot as in the single-price overload. A non-empty upper
        // integer gets a leading "-", so "200" becomes "-200" and the row reads e.g.
        // "¥100.5-200.80". An empty upper integer gets no dash.
        if (!TextUtils.isEmpty(minPriceDecimal) && !minPriceDecimal.startsWith(".")) {
            minPriceDecimal = "." + minPriceDecimal;  // 小数部分自动添加小数点符号，如果想自定义添加小数点，decimal参数不需要"."符号字符串
        }

        if (!TextUtils.isEmpty(maxPriceDecimal) && !maxPriceDecimal.startsWith(".")) {
            maxPriceDecimal = "." + maxPriceDecimal;  // 小数部分自动添加小数点符号，如果想自定义添加小数点，decimal参数不需要"."符号字符串
        }

        if (!TextUtils.isEmpty(maxPriceInteger)) {
            maxPriceInteger = "-" + maxPriceInteger;
        }

        //确保币值统一都是人民币符号
        if (!TextUtils.isEmpty(minPriceSymbol)) {
            minPriceSymbol = minPriceSymbol.replace("￥", "¥");
        }

        priceSymbol.setText(minPriceSymbol); // 用于体现货币的字符串，比如人民币符号 ￥ ，当 string == null 时，不影响显示
        priceInteger.setText(minPriceInteger);// 商品价格的整数部分，比如商品价格为 ￥100.10，这里传入的字符串就是100
        priceDecimal.setText(minPriceDecimal); // 商品价格的小数部分，比如商品价格为 ￥100.10，这里传入的字符串就是.10

        rangeInteger.setText(maxPriceInteger);
        rangeDecimal.setText(maxPriceDecimal);

        // Ranges never show the suffix; the view is emptied but left visible.
        suffixView.setText("");

        priceSymbol.setVisibility(VISIBLE);
        priceInteger.setVisibility(VISIBLE);
        priceDecimal.setVisibility(VISIBLE);
        rangeInteger.setVisibility(VISIBLE);
        rangeDecimal.setVisibility(VISIBLE);
        suffixView.setVisibility(VISIBLE);
    }


    /**
     * 只传一个price的情况
     */
    public void setSinglePrice(String priceValue, boolean needSuffix) {
        // Parses one value the same way as the lower end of a range, then fills the single-price
        // views. A null or empty value hides every price view and leaves originPrice alone.
        if (!TextUtils.isEmpty(priceValue)) {

            TypefaceLoader.loadTypeface(getContext(), "zenvelix_sans102_bd.ttf", new TypefaceLoader.TypefaceCallback() {
                @Override
                public void onTypefaceLoaded(Typeface typeface) {
                    priceSymbol.setTypeface(typeface);
                }

                @Override
                public void onTypefaceLoadFailed(Exception e) {
                }
            });

            LinearLayout.LayoutParams symbolLp = (LayoutParams) priceSymbol.getLayoutParams();
            symbolLp.bottomMargin = 0;

            String curStr = "";
            int i = 1;

            if (priceValue.startsWith("¥") || priceValue.startsWith("￥")) {
                i = 1;
                curStr = priceValue.substring(0, i);
                priceValue = priceValue.substring(i);
            } else if (priceValue.startsWith("-¥") || priceValue.startsWith("-￥")) {
                i = 2;
                curStr = priceValue.substring(0, i);
                priceValue = priceValue.substring(i);
            } else if (priceValue.startsWith("+¥") || priceValue.startsWith("+￥")) {
                i = 2;
                curStr = priceValue.substring(0, i);
                priceValue = priceValue.substring(i);
            } else {
                i = 3;
                if (priceValue.length() >= i) {
                    curStr = priceValue.substring(0, i).toUpperCase();

                    if (currencyCodes.contains(curStr)) {
                        curStr = priceValue.substring(0, i).toUpperCase();
                        priceValue = priceValue.substring(i);
                        priceSymbol.setTypeface(null);
                        symbolLp.bottomMargin = (int) (scale * 2.0F);
                    } else {
                        curStr = "";
                    }
                }
            }

            // For example, "¥88.00" ends with symbol "¥", integer "88" and decimal "00", which
            // setPriceParts turns into ".00".
            String[] split = priceValue.split("\\.");
            String priceIntegerString = priceValue;
            String priceDecimalString = "";
            if (split.length >= 2) {
                priceIntegerString = split[0];
                priceDecimalString = split[1];
            }

            setPriceParts(curStr, priceIntegerString, priceDecimalString, needSuffix);

        } else {

            priceSymbol.setVisibility(GONE);
            priceInteger.setVisibility(GONE);
            priceDecimal.setVisibility(GONE);
            rangeInteger.setVisibility(GONE);
            rangeDecimal.setVisibility(GONE);
            suffixView.setVisibility(GONE);
        }
    }

}
