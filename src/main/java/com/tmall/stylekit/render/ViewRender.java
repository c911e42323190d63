/*
 * Applies a parsed style map to an Android View. renderByStyleName resolves the CSS key through
 * the sheet's string table, fetches that key's attribute map from StyleManager and passes it to
 * applyStyleMap; renderWithStyleMap passes a caller's map directly. applyStyleMap first walks
 * every entry. It applies some attributes at once and collects sizes, margin, padding, gravity and
 * background pieces into locals. It then writes layout params that suit the parent's type, sets
 * padding, and finally sets the combined background. A listener, when given, gets a start callback
 * before this work and a finish callback after it.
 */
package com.tmall.stylekit.render;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tmall.stylekit.config.ViewAttributeType;
import com.tmall.stylekit.datatype.BackgroundColorSelector;
import com.tmall.stylekit.datatype.BorderSelector;
import com.tmall.stylekit.datatype.GradientColorVO;
import com.tmall.stylekit.datatype.MarginVO;
import com.tmall.stylekit.datatype.PaddingVO;
import com.tmall.stylekit.drawable.CustomDrawable;
import com.tmall.stylekit.listener.IRenderObjectListener;
import com.tmall.stylekit.manager.StyleManager;
import com.tmall.stylekit.util.HackResourceUtils;
import com.tmall.stylekit.util.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * Renders View targets; any other object passed to the render entry points is ignored without
 * error.
 */
public class ViewRender extends ObjectRender {

    // align 1..9 / 11..19: rows are top, center, bottom; columns are left, center, right
    protected int toGravity(int align) {
        // Builds the result from two independent lookups, a vertical bit chosen by the row and a
        // horizontal bit chosen by the column, then ORs them. For example, 5 gives CENTER_VERTICAL
        // | CENTER_HORIZONTAL and 19 gives BOTTOM | RIGHT. Values of 0, 10, 20 or below 1 match no
        // case and give 0, meaning no gravity bits.
        int vertical;
        if (align > 0 && align <= 19) {
            switch (align) {
                case 1:
                case 2:
                case 3:
                case 11:
                case 12:
                case 13:
                    vertical = Gravity.TOP;
                    break;
                case 4:
                case 5:
                case 6:
                case 14:
                case 15:
                case 16:
                    vertical = Gravity.CENTER_VERTICAL;
                    break;
                case 7:
                case 8:
                case 9:
                case 17:
                case 18:
                case 19:
                    vertical = Gravity.BOTTOM;
                    break;
                default:
                    vertical = 0;
                    break;
            }
        } else {
            vertical = 0;
        }

        // The column lookup uses the same guard as the row lookup, so the two parts agree on which
        // values count as valid.
        int horizontal = 0;
        if (align > 0 && align <= 19) {
            switch (align) {
                case 1:
                case 4:
                case 7:
                case 11:
                case 14:
                case 17:
                    horizontal = Gravity.LEFT;
                    break;
                case 2:
                case 5:
                case 8:
                case 12:
                case 15:
                case 18:
                    horizontal = Gravity.CENTER_HORIZONTAL;
                    break;
                case 3:
                case 6:
                case 9:
                case 13:
                case 16:
                case 19:
                    horizontal = Gravity.RIGHT;
                    break;
                default:
                    break;
            }
        }

        // Gravity keeps the vertical and horizontal constants in separate bits, so OR combines
        // them without one axis overwriting the other.
        return vertical | horizontal;
    }

    @Override
    public void renderByStyleName(Object targetObject, String controllerName, String cssKey, IRenderObjectListener listener, String sheetName) {
        if (targetObject instanceof View) {
            View targetView = ((View) targetObject);

            // The sheet's string table can alias the CSS key. When it maps cssKey to a non-empty
            // string, that string becomes the lookup key; otherwise the original key is used.
            String _key = StyleManager.getInstance().getStringValues(sheetName).get(cssKey);
            if (!TextUtils.isEmpty(_key)) {
                cssKey = _key;
            }

            // Styles are grouped per controller and sheet and keyed by CSS key. Each value maps
            // attribute names to raw values.
            HashMap<String, HashMap<String, Object>> styleMaps = StyleManager.getInstance().getStylesIn(controllerName, sheetName);
            HashMap<String, Object> viewStyles = styleMaps.get(cssKey);
            if (viewStyles == null || viewStyles.size() == 0) {
                return;
            }

            applyStyleMap(targetView, viewStyles, listener);
        }
    }

    @Override
    public void renderWithStyleMap(Object targetObject, HashMap<String, Object> attributes, IRenderObjectListener listener) {
        if (targetObject instanceof View) {
            View targetView = ((View) targetObject);
            // attributes must be non-null, because its size is read before anything else.
            if (attributes.size() == 0) {
                return;
            }
            applyStyleMap(targetView, attributes, null);
        }
    }

    /**
     * The locals below hold values that can only be applied after every entry is seen. Layout
     * params need the final width, height, margin and gravity together. A single CustomDrawable
     * collects every background-related attribute, so they merge into one background whatever
     * order the HashMap iterates in.
     */
    protected void applyStyleMap(View targetView, HashMap<String, Object> attributes, IRenderObjectListener listener) {
        int width = 0, height = 0;
        int backGroundWidth = 0;
        float weight = 0;
        int gravity = 0;
        MarginVO margin = null;
        PaddingVO padding = null;
        CustomDrawable customDrawable = null;

        // This check comes before onRenderStart, so an empty map produces no callbacks.
        if (attributes.size() == 0) {
            return;
        }
        //  俩阶段，先扫一次 attributes，按分类整理，然后再 render 到对应的 View，
        //  第二阶段的假设是当前 View 的父类是确定的（而非 render完之后才找的）
        if (listener != null) {
            listener.onRenderStart(targetView);
        }

        Iterator<Map.Entry<String, Object>> it = attributes.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> v = it.next();
            // The key is looked up through ViewAttributeType.getType. Codes not listed in the
            // switch fall to the default case and are ignored.
            String _key = String.valueOf(v.getKey());
            if (TextUtils.isEmpty(_key)) {
                continue;
            }
            Object _value = v.getValue();
            // Each entry is parsed inside its own try. A malformed value is logged and only that
            // attribute is skipped; the remaining entries are still applied. Examples of malformed
            // values are a non-JSONObject where a bean is expected, or an unparsable number or
            // color.
            try {
                // Two codes that share a case are handled identically.
                switch (ViewAttributeType.getType(_key)) {
                    case 10006:
                    case 10007: {
                        // Width is only recorded here; it is written to layout params after the
                        // loop, once the parent type is known.
                        width = HackResourceUtils.parseDimension(_value.toString());
                        break;
                    }
                    case 10008:
                    case 10009: {
                        height = HackResourceUtils.parseDimension(_value.toString());
                        break;
                    }
                    case 10013:
                    case 10014: {
                        // The parsed stroke width is kept even when it is zero or negative,
                        // because it is also added to explicit sizes later. Only a positive value
                        // reaches the drawable.
                        backGroundWidth = HackResourceUtils.parseDimension(_value.toString());
                        if (backGroundWidth > 0) {
                            // The drawable is created the first time a background-related
                            // attribute needs it. Its presence after the loop therefore means at
                            // least one such attribute was applied.
                            if (customDrawable == null) {
                                customDrawable = new CustomDrawable();
                            }
                            customDrawable.strokeWidth = backGroundWidth;
                        }
                        break;
                    }
                    case 10017: {
                        // The value must already be a JSONObject. If convertToBean yields null, no
                        // border colors are changed. Otherwise each state's color is parsed and
                        // set separately.
                        BorderSelector stateDrawable = StyleManager.getInstance().convertToBean((JSONObject) _value, BorderSelector.class);
                        if (stateDrawable == null) {
                            break;
                        }
                        if (customDrawable == null) {
                            customDrawable = new CustomDrawable();
                        }
                        customDrawable.setNormalBorderColor(HackResourceUtils.parseColor(stateDrawable.borderNormalColor));
                        customDrawable.setSelectedBorderColor(HackResourceUtils.parseColor(stateDrawable.borderSelectedColor));
                        customDrawable.setHighlightedBorderColor(HackResourceUtils.parseColor(stateDrawable.borderHighlightedColor));
                        customDrawable.setDisabledBorderColor(HackResourceUtils.parseColor(stateDrawable.borderDisabledColor));
                        break;
                    }
                    case 10015:
                    case 10016: {
                        if (customDrawable == null) {
                            customDrawable = new CustomDrawable();
                        }
                        customDrawable.strokeColor = HackResourceUtils.parseColor(_value.toString());
                        break;
                    }
                    case 10018: {
                        if (customDrawable == null) {
                            customDrawable = new CustomDrawable();
                        }
                        customDrawable.cornerRadius = HackResourceUtils.parseDimension(_value.toString());
                        break;
                    }
                    case 10003: {
                        // This works like the border selector: a null bean changes nothing, and
                        // otherwise each state's background color is parsed separately.
                        BackgroundColorSelector selector = StyleManager.getInstance().convertToBean((JSONObject) _value, BackgroundColorSelector.class);
                        if (selector == null) {
                            break;
                        }
                        if (customDrawable == null) {
                            customDrawable = new CustomDrawable();
                        }
                        customDrawable.setNormalBackgroundColor(HackResourceUtils.parseColor(selector.backgroundNormalColor));
                        customDrawable.setSelectedBackgroundColor(HackResourceUtils.parseColor(selector.backgroundSelectedColor));
                        customDrawable.setHighlightedBackgroundColor(HackResourceUtils.parseColor(selector.backgroundHighlightedColor));
                        customDrawable.setDisabledBackgroundColor(HackResourceUtils.parseColor(selector.backgroundDisabledColor));
                        break;
                    }
                    case 10004: {
                        if (customDrawable == null) {
                            customDrawable = new CustomDrawable();
                        }
                        // A single plain color, as opposed to the per-state selector handled
                        // above.
                        customDrawable.setBackgroundColor(HackResourceUtils.parseColor(_value.toString()));
                        break;
                    }
                    case 10005: {
                        String value = _value.toString();
                        // Only @drawable/ references set a background here, and they set it
                        // immediately. If a CustomDrawable is also built, the background set after
                        // the loop replaces this one.
                        if (value.startsWith("@drawable/")) {
                            Drawable backgroundDrawable = HackResourceUtils.getDrawable(value);
                            if (backgroundDrawable != null) {
                                targetView.setBackground(backgroundDrawable);
                            }
                        } else {
                            Objects.requireNonNull(StyleManager.getInstance());
                        }
                        break;
                    }
                    case 10210: {
                        // Minimum sizes go straight to the view because they don't depend on the
                        // parent's layout params.
                        targetView.setMinimumHeight(HackResourceUtils.parseDimension(_value.toString()));
                        break;
                    }
                    case 10211: {
                        targetView.setMinimumWidth(HackResourceUtils.parseDimension(_value.toString()));
                        break;
                    }
                    case 10011:
                    case 10012: {
                        // Margins stay as unparsed strings in the bean; they are converted to
                        // pixels only when the layout params are written.
                        margin = StyleManager.getInstance().convertToBean((JSONObject) _value, MarginVO.class);
                        break;
                    }
                    case 10010: {
                        padding = StyleManager.getInstance().convertToBean((JSONObject) _value, PaddingVO.class);
                        break;
                    }
                    case 10002: {
                        // -1 maps to INVISIBLE, 0 to GONE, and any other integer, such as 1, to
                        // VISIBLE. A non-integer value throws, is caught below, and leaves
                        // visibility unchanged.
                        int _visibility = Integer.parseInt(_value.toString());
                        switch (_visibility) {
                            case -1: {
                                targetView.setVisibility(View.INVISIBLE);
                                break;
                            }
                            case 0: {
                                targetView.setVisibility(View.GONE);
                                break;
                            }
                            default: {
                                targetView.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                        break;
                    }
                    case 10021: {
                        // The raw align code is kept and converted by toGravity only when a
                        // LinearLayout target's gravity is set after the loop.
                        gravity = Integer.parseInt(_value.toString());
                        break;
                    }
                    case 10020: {
                        // An unparsable alpha throws and is logged, so the view keeps its current
                        // alpha.
                        targetView.setAlpha(Float.parseFloat(_value.toString()));
                        break;
                    }
                    case 10019: {
                        // The value is turned back into a string and parsed as JSON, so it may
                        // arrive either as a string or as a JSON object. A missing or empty colors
                        // array skips the gradient. One bad color makes Color.parseColor throw,
                        // which drops the whole gradient for this entry. The type field is
                        // optional.
                        JSONObject obj = JSON.parseObject(_value.toString());
                        if (obj.containsKey("colors")) {
                            JSONArray array = obj.getJSONArray("colors");
                            if (array == null || array.size()==0) {
                                break;
                            }
                            GradientColorVO gradientColorVO = new GradientColorVO();
                            int gradientColorSize = array.size();
                            gradientColorVO.colors = new int[gradientColorSize];
                            for (int i = 0; i < gradientColorSize; i++) {
                                gradientColorVO.colors[i] = Color.parseColor(array.get(i).toString());
                            }
                            if (obj.containsKey("type")) {
                                gradientColorVO.type = Integer.parseInt(obj.get("type").toString());
                            }
                            if (customDrawable == null) {
                                customDrawable = new CustomDrawable();
                            }
                            customDrawable.setGradient(gradientColorVO);
                        }
                        break;
                    }
                    default:
                        break;
                }
            } catch (Throwable ex) {
                LogUtils.logException(ex);
            }
        }
        // getParent returns a ViewParent, which this line casts to View. The parent's type picks
        // the LayoutParams subclass to build, so the view should already be attached for its sizes
        // and margins to take effect.
        View parentView = (View) targetView.getParent();
        // the stroke width is added to explicit sizes
        if (width > 0) {
            // For example, width 100 with stroke 2 becomes 102. MATCH_PARENT (-1) and WRAP_CONTENT
            // (-2) are not positive, so they are left unchanged.
            width = width + backGroundWidth;
        }
        if (height > 0) {
            height = height + backGroundWidth;
        }
        if (parentView != null) {
            if (parentView instanceof LinearLayout) {
                // Existing params are reused so that fields not styled here keep their values. New
                // WRAP_CONTENT params are built only when the view has none.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) targetView.getLayoutParams();
                if (params == null) {
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // This accepts WRAP_CONTENT (-2), MATCH_PARENT (-1) and positive pixel sizes. A
                // width of 0 means none was given and keeps the current value; anything below -2
                // is ignored.
                if (width >= ViewGroup.LayoutParams.WRAP_CONTENT && width != 0) {
                    params.width = width;
                }
                if (height >= ViewGroup.LayoutParams.WRAP_CONTENT && height != 0) {
                    params.height = height;
                }
                if (margin != null) {
                    // Each margin side is a dimension string and is parsed on its own.
                    params.setMargins(HackResourceUtils.parseDimension(margin.marginLeft), HackResourceUtils.parseDimension(margin.marginTop),
                            HackResourceUtils.parseDimension(margin.marginRight), HackResourceUtils.parseDimension(margin.marginBottom));
                }
                if (weight > 0) {
                    params.weight = weight;
                }
                // Gravity is set only on LinearLayout targets. When the map had no gravity
                // attribute, toGravity(0) sets it to 0.
                if (targetView instanceof LinearLayout) {
                    ((LinearLayout) targetView).setGravity(toGravity(gravity));
                }
                // Reused params are passed back through setLayoutParams so the view lays out again
                // with the changed fields.
                targetView.setLayoutParams(params);
            } else if (parentView instanceof RelativeLayout) {
                // The RelativeLayout branch follows the LinearLayout steps, except that it has no
                // weight.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
                if (params == null) {
                    params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                if (width >= ViewGroup.LayoutParams.WRAP_CONTENT && width != 0) {
                    params.width = width;
                }
                if (height >= ViewGroup.LayoutParams.WRAP_CONTENT && height != 0) {
                    params.height = height;
                }
                if (targetView instanceof LinearLayout) {
                    ((LinearLayout) targetView).setGravity(toGravity(gravity));
                }
                if (margin != null) {
                    params.setMargins(HackResourceUtils.parseDimension(margin.marginLeft), HackResourceUtils.parseDimension(margin.marginTop),
                            HackResourceUtils.parseDimension(margin.marginRight), HackResourceUtils.parseDimension(margin.marginBottom));
                }
                targetView.setLayoutParams(params);
            } else if (parentView instanceof FrameLayout) {
                // The FrameLayout branch follows the same steps, and also sets the child's
                // gravity.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) targetView.getLayoutParams();
                if (params == null) {
                    params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                if (width >= ViewGroup.LayoutParams.WRAP_CONTENT && width != 0) {
                    params.width = width;
                }
                if (height >= ViewGroup.LayoutParams.WRAP_CONTENT && height != 0) {
                    params.height = height;
                }
                // Frame children always get TOP gravity here, replacing any gravity their existing
                // params had.
                params.gravity = Gravity.TOP;
                if (targetView instanceof LinearLayout) {
                    ((LinearLayout) targetView).setGravity(toGravity(gravity));
                }
                if (margin != null) {
                    params.setMargins(HackResourceUtils.parseDimension(margin.marginLeft), HackResourceUtils.parseDimension(margin.marginTop),
                            HackResourceUtils.parseDimension(margin.marginRight), HackResourceUtils.parseDimension(margin.marginBottom));
                }
                targetView.setLayoutParams(params);
            } else if (parentView instanceof ListView) {
                // ListView items use AbsListView.LayoutParams, which have no margin fields, so
                // only the size and the target's own gravity are applied in this branch.
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) targetView.getLayoutParams();
                if (params == null) {
                    params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                if (width >= ViewGroup.LayoutParams.WRAP_CONTENT && width != 0) {
                    params.width = width;
                }
                if (height >= ViewGroup.LayoutParams.WRAP_CONTENT && height != 0) {
                    params.height = height;
                }
                if (targetView instanceof LinearLayout) {
                    ((LinearLayout) targetView).setGravity(toGravity(gravity));
                }
                targetView.setLayoutParams(params);
            }
        } else {
            // Without a parent, params are built only when a margin exists, as plain
            // MarginLayoutParams holding the size and margins. Any failure while doing this is
            // swallowed.
            if (margin != null) {
                try {
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (width >= ViewGroup.LayoutParams.WRAP_CONTENT && width != 0) {
                        params.width = width;
                    }
                    if (height >= ViewGroup.LayoutParams.WRAP_CONTENT && height != 0) {
                        params.height = height;
                    }
                    params.setMargins(HackResourceUtils.parseDimension(margin.marginLeft), HackResourceUtils.parseDimension(margin.marginTop),
                            HackResourceUtils.parseDimension(margin.marginRight), HackResourceUtils.parseDimension(margin.marginBottom));
                    if (targetView instanceof LinearLayout) {
                        ((LinearLayout) targetView).setGravity(toGravity(gravity));
                    }
                    targetView.setLayoutParams(params);
                } catch (Throwable ex) {
                    // layout params that cannot be applied are ignored
                }
            }
        }
        // Padding doesn't depend on the parent, so it is applied in every branch, including when
        // there is no parent.
        if (padding != null) {
            targetView.setPadding(HackResourceUtils.parseDimension(padding.paddingLeft), HackResourceUtils.parseDimension(padding.paddingTop),
                    HackResourceUtils.parseDimension(padding.paddingRight), HackResourceUtils.parseDimension(padding.paddingBottom));
        }
        // If createDrawable returns null, the view keeps its current background. Otherwise the
        // result replaces any background set earlier, including one from a @drawable/ reference.
        if (customDrawable != null) {
            Drawable drawable = customDrawable.createDrawable();
            if (drawable != null) {
                targetView.setBackground(drawable);
            }
        }
        // The finish callback runs only after layout params, padding and background have all been
        // applied.
        if (listener != null) {
            listener.onRenderFinish(targetView);
        }
    }
}
