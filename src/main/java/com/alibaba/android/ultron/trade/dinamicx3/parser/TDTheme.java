/*
 * Reads a theme value for a DinamicX expression, and the first argument picks how the value is
 * read. resolveTheme looks in the runtime context's user map under "dianmicContextKeyPresenter"
 * for a BasePresenter and takes its ThemeManager. It fetches the list of theme values for the key
 * and builds a gradient drawable, a color string, a size string or a plain string, falling back to
 * the default argument. evalWithArgs logs any exception under "theme" and returns null.
 */
package com.alibaba.android.ultron.trade.dinamicx3.parser;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.alibaba.android.ultron.trade.presenter.BasePresenter;
import com.alibaba.android.ultron.trade.theme.ThemeManager;
import com.alibaba.android.ultron.trade.utils.ColorUtils;
import com.alibaba.android.ultron.trade.utils.DinamicUtils;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;
import com.taobao.android.ultron.common.utils.UnifyLog;

import java.util.List;
import java.util.Map;

public class TDTheme extends DXAbsDinamicDataParser {

    /**
     * @param args 0:类型, 1:用于获取配置数据的key, 2:默认值
     */
    private Object resolveTheme(Object[] args, DXRuntimeContext runtimeContext) throws Exception {

        // Fewer than three arguments returns null without logging.
        if(args == null || args.length < 3){
            return null;
        }
        ThemeManager themenManager = null;
        // Without a runtime context, a map user context or a presenter, themeValues stays null and
        // each branch uses its default.
        if (runtimeContext != null && runtimeContext.getDxUserContext() instanceof Map){
            Object dxUerContextObject = ((Map) runtimeContext.getDxUserContext()).get("dianmicContextKeyPresenter");
            if(dxUerContextObject instanceof BasePresenter){
                themenManager = ((BasePresenter) dxUerContextObject).getThemeManager();
            }
        }

        // String.valueOf turns a null argument into the text "null". A null default is therefore
        // not empty and is used as that text.
        String type = String.valueOf(args[0]);
        String key = String.valueOf(args[1]);
        String defaultValue = String.valueOf(args[2]);
        List<String> themeValues = null;
        if (themenManager != null) {
            themeValues = themenManager.getThemeValues(key);
        }

        // 从主题数据中读取渐变色
        if ("gradient".equalsIgnoreCase(type)) {
            GradientDrawable gradColor = ColorUtils.gradientFromColorList(themeValues);
            if (gradColor != null){
                return gradColor;
            }
            else if (!TextUtils.isEmpty(defaultValue)) {
                // 否则使用默认值格式化后返回
                String[] colors = defaultValue.split("\\|");
                return ColorUtils.gradientFromColors(colors, null);
            }
        }
        //从主题数据中读取color
        else if ("color".equalsIgnoreCase(type)) {
            String color = null;
            if (themeValues != null && themeValues.size() > 0) {
                color = themeValues.get(0);
            }

            // 判断主题色是否有效
            int c = ColorUtils.parseColor(color, -1);
            // A parse failure returns the given fallback, so a failure yields -1 with fallback -1
            // and 0 with fallback 0. Only the first theme value is tried, and the color
            // string is returned, not the parsed int.
            if (c == -1 && ColorUtils.parseColor(color, 0) == 0) {
                // The default replaces the theme color only when both parses fail. The second
                // parse, with fallback 0, keeps a color whose parsed value is itself -1.
                color = defaultValue;
            }
            return color;
        }
        //根据type从主题中读取size
        else if ("size".equalsIgnoreCase(type)) {
            String size = defaultValue;
            if (themeValues != null && themeValues.size() > 0) {
                String themeSize = themeValues.get(0);
                // Only the first theme value is used. An invalid size keeps the default, and a
                // valid one is normalized by DinamicUtils.toSizeString.
                if (DinamicUtils.isValidSize(themeSize)){
                    size = DinamicUtils.toSizeString(themeSize);
                }
            }

            return size;
        }
        //根据type从主题中读取字符串
        else if ("string".equalsIgnoreCase(type)) {
            String str = null;
            if (themeValues != null && themeValues.size() > 0) {
                str = themeValues.get(0);
            }

            // A missing or empty first value yields the default.
            return TextUtils.isEmpty(str) ? defaultValue : str;
        }

        // Any type other than gradient, color, size or string returns null.
        return null;
    }

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext runtimeContext) {

        Object result = null;
        try {
            result = resolveTheme(args, runtimeContext);
        } catch (Exception e) {
            result = null;
            UnifyLog.e("theme",String.valueOf(args),e.toString(),String.valueOf(runtimeContext));
        }
        return result;
    }

}
