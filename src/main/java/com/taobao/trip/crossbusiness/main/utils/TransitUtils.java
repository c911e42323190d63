/*
 * Builds and binds the rows of a transit-recommendation list for train, bus and flight
 * connections. The two item-view builders inflate or reuse a row view and record an exposure for
 * the item. They then hand off to bindHolder, which fills the row's holder through small text,
 * icon, price and markup helpers. The header builders produce title or tag strips for the same
 * list, and openTransferPage logs a click and then navigates to the item's target page. Text can
 * carry "{{...}}" markup, which abbreviateRoute keeps when shortening and setHtmlColorText turns
 * into colored spans. Every method first asks InstrumentAPI whether the shared $surgeonFlag
 * handles its id, and if so it runs the dispatch instead of its own body.
 */
package com.taobao.trip.crossbusiness.main.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.crossbusiness.main.base.TransitLiveHolder;
import com.taobao.trip.crossbusiness.train.model.TrainListItem;
import com.taobao.trip.crossbusiness.train.model.TrainTransitItemNewBean;

import mivevan.android.context.RunningPageStack;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.MapBuilder;
import app.util.StringBuilderFactory2;
import app.util.StringConcat3;

public class TransitUtils {
    // Hotfix hook: when a patch supports a method id, the call is dispatched to the patch instead.
    private static transient ISurgeon $surgeonFlag;

    /**
     * Converts dp to pixels from densityDpi over the 160 dpi baseline, with no rounding. At 480
     * dpi, 16 dp gives 3.0 × 16 = 48.0.
     */
    public static float dpToPx(Context context, float dp) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (Float) $surgeonFlag.surgeon$dispatch("1", new Object[]{context, dp});
        }
        return (context.getResources().getDisplayMetrics().densityDpi / 160.0f) * dp;
    }

    /**
     * Rounds to the nearest whole pixel by adding 0.5 before truncating. With density 2.75, 13 dp
     * gives 35.75 + 0.5 = 36.25, so 36. bindHolder uses it for the station auto-size presets,
     * which need whole pixels.
     */
    public static int dpToPxInt(Context context, float dp) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (Integer) $surgeonFlag.surgeon$dispatch("2", new Object[]{context, dp});
        }
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    /**
     * Null or empty text comes back unchanged. Text longer than maxLength is cut to maxLength - 1
     * characters plus "...", so "Hongqiao Station" with 6 becomes "Hongq...". maxLength must be at
     * least 1 whenever truncation happens, because substring needs a non-negative end.
     */
    public static String abbreviateRoute(String text, int maxLength) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (String) $surgeonFlag.surgeon$dispatch("6", new Object[]{text, maxLength});
        }
        if (!TextUtils.isEmpty(text)) {
            if (!text.contains("{{")) {
                return text.toCharArray().length > maxLength ? text.substring(0, maxLength - 1) + "..." : text;
            }
            // Length is measured without the braces. A shortened result is wrapped in one
            // "{{...}}" pair so setHtmlColorText still highlights it: "{{Nanjing}}" with 4 gives
            // "{{Nan...}}". Text that is short enough is returned with its original braces.
            String replace = text.replace("{{", "").replace("}}", "");
            return replace.toCharArray().length > maxLength ? StringBuilderFactory2.newBuilder("{{").append(replace.substring(0, maxLength - 1)).append("...").append("}}").toString() : text;
        }
        return text;
    }

    /**
     * Switches the view to uniform auto-sizing and then limits it to the given pixel sizes, so the
     * framework picks the largest preset at which the text fits.
     */
    public static void setAutoSizeText(TextView textView, int[] presetSizes) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{textView, presetSizes});
            return;
        }
        TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, 1);
        TextViewCompat.setAutoSizeTextTypeUniformWithPresetSizes(textView, presetSizes, 0);
    }

    /**
     * Two rewrites run in order before HTML parsing. First "{color{text}}" becomes a span in that
     * explicit color, then any remaining "{{text}}" becomes a span in highlightColor. The first
     * pattern needs at least one non-brace character between the opening braces, so "{{...}}" is
     * left for the second. Example: "G12{{34}}" shows "G12" in textColor and "34" in
     * highlightColor. Color.parseColor throws on a textColor it cannot parse.
     */
    public static void setHtmlColorText(TextView textView, String text, String highlightColor, String textColor) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{textView, text, highlightColor, textColor});
            return;
        }
        if (textView == null || text == null) {
            return;
        }
        textView.setTextColor(Color.parseColor(textColor));
        textView.setText(Html.fromHtml(text.replaceAll("\\{([^{]+)\\{([^}]*)\\}\\}", "<span style=\"color: $1\">$2</span>").replaceAll("\\{\\{([^}]*)\\}\\}", "<span style=\"color: " + highlightColor + "\">$1</span>")));
    }

    /**
     * A null or unknown route type leaves the current image as it is, so a recycled row keeps
     * whatever icon it showed before.
     */
    public static void setTransitIcon(ImageView imageView, String routeType) {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[]{imageView, routeType});
            return;
        }
        if (imageView != null) {
            if ("train".equals(routeType)) {
                imageView.setImageResource(R.drawable.transit_train_icon);
            } else if ("bus".equals(routeType)) {
                imageView.setImageResource(R.drawable.transit_bus_icon);
            }
            if ("flight".equals(routeType)) {
                imageView.setImageResource(R.drawable.transit_flight_icon);
            }
        }
    }

    /**
     * Null or empty text hides the view with GONE, which also frees its layout space.
     */
    public static void setOptionalText(TextView textView, String text) {
        if (!InstrumentAPI.support($surgeonFlag, "8")) {
            if (textView == null) {
                return;
            }
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.GONE);
                return;
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
                return;
            }
        }
        $surgeonFlag.surgeon$dispatch("8", new Object[]{textView, text});
    }

    /**
     * Uses INVISIBLE rather than GONE, so an empty value still reserves its space and neighbouring
     * views keep their positions.
     */
    public static void setTextOrInvisible(TextView textView, String text) {
        if (!InstrumentAPI.support($surgeonFlag, "10")) {
            if (textView == null) {
                return;
            }
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.INVISIBLE);
                return;
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
                return;
            }
        }
        $surgeonFlag.surgeon$dispatch("10", new Object[]{textView, text});
    }

    /**
     * Null or empty text changes nothing, not even visibility, so a reused view keeps its previous
     * text and state.
     */
    public static void setTextIfNotEmpty(TextView textView, String text) {
        if (!InstrumentAPI.support($surgeonFlag, "14")) {
            if (textView == null || TextUtils.isEmpty(text)) {
                return;
            }
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            return;
        }
        $surgeonFlag.surgeon$dispatch("14", new Object[]{textView, text});
    }

    /**
     * Fills one row from the item. Nothing is bound when the item has no actionDefine or has an
     * empty type. Icons, times, tag, price, arrival time, route codes and stations are set in
     * turn, and holder.bindItem runs last.
     */
    public static void bindHolder(TransitLiveHolder transitLiveHolder, TrainTransitItemNewBean.TransRecommendItemVO transRecommendItemVO, String type) {
        String text;
        if (InstrumentAPI.support($surgeonFlag, "30")) {
            $surgeonFlag.surgeon$dispatch("30", new Object[]{transitLiveHolder, transRecommendItemVO, type});
        } else if (transRecommendItemVO.actionDefine == null || TextUtils.isEmpty(transRecommendItemVO.type)) {
        } else {
            setTransitIcon(transitLiveHolder.firstRouteIcon, transRecommendItemVO.getFirstRouteType());
            setTransitIcon(transitLiveHolder.secondRouteIcon, transRecommendItemVO.getSecondRouteType());
            setTextIfNotEmpty(transitLiveHolder.depTimeText, transRecommendItemVO.getDepTime());
            setTextIfNotEmpty(transitLiveHolder.costTimeText, transRecommendItemVO.getAllCostTime());
            setTextOrInvisible(transitLiveHolder.tagText, transRecommendItemVO.getTag());
            // The item is attached as the arrival-station view's tag only when it has an
            // actionDefine and at least one action.
            if (transRecommendItemVO.getActionDefine() != null && transRecommendItemVO.getActions() != null && transRecommendItemVO.getActions().size() > 0) {
                transitLiveHolder.arrStationText.setTag(transRecommendItemVO);
            }
            // The middle station is capped at 4 characters, with braces kept for highlighting.
            setTextIfNotEmpty(transitLiveHolder.middleStationText, abbreviateRoute(transRecommendItemVO.getMiddleStation(), 4));
            setTextIfNotEmpty(transitLiveHolder.waitTimeText, transRecommendItemVO.getWaitTime());
            // The price is held in hundredths. A whole multiple of 100 prints with no decimals,
            // otherwise it prints as a decimal: 12300 gives "123" and 12350 gives "123.5". Null
            // yields null, which setTextIfNotEmpty ignores.
            Integer lowerPrice = transRecommendItemVO.getLowerPrice();
            String lowerPriceText;
            if (InstrumentAPI.support($surgeonFlag, "17")) {
                lowerPriceText = (String) $surgeonFlag.surgeon$dispatch("17", new Object[]{lowerPrice});
            } else if (lowerPrice == null) {
                lowerPriceText = null;
            } else if (lowerPrice.intValue() % 100 == 0) {
                lowerPriceText = StringBuilderFactory2.newBuilder("").append(lowerPrice.intValue() / 100).toString();
            } else {
                lowerPriceText = StringBuilderFactory2.newBuilder("").append((float) lowerPrice.intValue() / 100.0).toString();
            }
            setTextIfNotEmpty(transitLiveHolder.priceText, lowerPriceText);
            setTextOrInvisible(transitLiveHolder.arrDayTagText, transRecommendItemVO.getArrDayTag());
            String arrTime = transRecommendItemVO.getArrTime();
            List<String> specialText;
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                specialText = (List<String>) $surgeonFlag.surgeon$dispatch("3", new Object[]{arrTime});
            } else {
                // Locates the first '{' and first '}' of balanced "{{...}}" markup.
                int[] braceRange = null;
                if (InstrumentAPI.support($surgeonFlag, "12")) {
                    braceRange = (int[]) $surgeonFlag.surgeon$dispatch("12", new Object[]{arrTime, '{', '}'});
                } else if (!TextUtils.isEmpty(arrTime)) {
                    // Scans the whole string, noting the first '{', the first '}' and a depth
                    // counter. A range is kept only when the opens and closes balance and both
                    // were found. The indexes are then read as one "{{...}}" pair: the content
                    // starts two past the first '{' and ends at the first '}'.
                    int firstClose = -1;
                    int firstOpen = -1;
                    int depth = 0;
                    for (int index = 0; index < arrTime.length(); index++) {
                        if (arrTime.charAt(index) == '{') {
                            if (firstOpen == -1) {
                                firstOpen = index;
                            }
                            depth++;
                        } else if (arrTime.charAt(index) == '}') {
                            if (firstClose == -1) {
                                firstClose = index;
                            }
                            depth--;
                        }
                    }
                    if (depth == 0 && firstOpen >= 0 && firstClose > 0) {
                        braceRange = new int[]{firstOpen, firstClose};
                    }
                }
                // Braced part first, then the remaining text.
                ArrayList<String> parts = new ArrayList<>();
                // Without a valid range, the list holds arrTime alone, which may be null or empty.
                if (braceRange == null) {
                    parts.add(arrTime);
                } else {
                    int start = braceRange[0];
                    int end = braceRange[1];
                    // With markup at the start, "{{Next}}06:10" splits into ["Next", "06:10"]; the
                    // rest is everything after the closing pair.
                    if (start == 0) {
                        String braced = arrTime.substring(start + 2, end);
                        String rest = arrTime.substring(end + 2);
                        parts.add(braced);
                        parts.add(rest);
                    } else {
                        // With markup after text, "06:10{{Next}}" also splits into ["Next",
                        // "06:10"]; here the rest is the text before the opening pair, and
                        // anything after the closing pair is not kept.
                        String braced = arrTime.substring(start + 2, end);
                        String rest = arrTime.substring(0, start);
                        parts.add(braced);
                        parts.add(rest);
                    }
                }
                specialText = parts;
            }
            // With two parts, the braced text goes to the highlight view and the rest to the time
            // view. Otherwise the highlight view becomes INVISIBLE so the time text keeps its
            // position.
            if (specialText.size() > 1) {
                setOptionalText(transitLiveHolder.arrTimeHighlightText, specialText.get(0));
                text = specialText.get(1);
            } else {
                if (transitLiveHolder.arrTimeHighlightText != null) {
                    transitLiveHolder.arrTimeHighlightText.setVisibility(View.INVISIBLE);
                }
                text = specialText.get(0);
            }
            setTextIfNotEmpty(transitLiveHolder.arrTimeText, text);
            // For these two transfer ids, only one route code is shown: the first leg's when the
            // first route type is "train", otherwise the second leg's.
            if ("TRAIN_TO_BUS".equals(transRecommendItemVO.actionDefine.getId()) || "BUS_TO_TRAIN".equals(transRecommendItemVO.actionDefine.getId())) {
                if ("train".equals(transRecommendItemVO.getFirstRouteType())) {
                    // Puts the first leg's arrival station at the front of label group 0, unless
                    // it already leads that group. The check also stops a repeat bind from adding
                    // it twice, since the model's list is changed in place. Label group 0 must
                    // exist and be non-empty.
                    List<TrainTransitItemNewBean.LabelVO> list = transRecommendItemVO.getLabels().get(0);
                    TrainTransitItemNewBean.LabelVO labelVO = new TrainTransitItemNewBean.LabelVO();
                    if (transRecommendItemVO.getFirstArrStation() != null) {
                        labelVO.setText(transRecommendItemVO.getFirstArrStation());
                        if (!labelVO.getText().equals(list.get(0).getText())) {
                            list.add(0, labelVO);
                        }
                    }
                    // The code is capped at 6 characters and set as plain text.
                    String abbreviateRoute = abbreviateRoute(transRecommendItemVO.getFirstRouteCode(), 6);
                    if (transitLiveHolder.firstRouteCodeText != null) {
                        transitLiveHolder.firstRouteCodeText.setVisibility(View.VISIBLE);
                        transitLiveHolder.firstRouteCodeText.setText(abbreviateRoute);
                    }
                    if (transitLiveHolder.secondRouteCodeText != null) {
                        transitLiveHolder.secondRouteCodeText.setVisibility(View.GONE);
                    }
                } else {
                    // Mirrors the branch above: the second leg's departure station goes to the
                    // front of label group 1, which must exist and be non-empty.
                    List<TrainTransitItemNewBean.LabelVO> list2 = transRecommendItemVO.getLabels().get(1);
                    TrainTransitItemNewBean.LabelVO labelVO2 = new TrainTransitItemNewBean.LabelVO();
                    if (transRecommendItemVO.getSecondDepStation() != null) {
                        labelVO2.setText(transRecommendItemVO.getSecondDepStation());
                        if (!labelVO2.getText().equals(list2.get(0).getText())) {
                            list2.add(0, labelVO2);
                        }
                    }
                    String abbreviateRoute2 = abbreviateRoute(transRecommendItemVO.getSecondRouteCode(), 6);
                    if (transitLiveHolder.secondRouteCodeText != null) {
                        transitLiveHolder.secondRouteCodeText.setVisibility(View.VISIBLE);
                        transitLiveHolder.secondRouteCodeText.setText(abbreviateRoute2);
                    }
                    if (transitLiveHolder.firstRouteCodeText != null) {
                        transitLiveHolder.firstRouteCodeText.setVisibility(View.GONE);
                    }
                }
            } else {
                // All other transfer types show both route codes, with any "{{...}}" parts
                // highlighted.
                if (transitLiveHolder.firstRouteCodeText != null) {
                    transitLiveHolder.firstRouteCodeText.setVisibility(View.VISIBLE);
                }
                if (transitLiveHolder.secondRouteCodeText != null) {
                    transitLiveHolder.secondRouteCodeText.setVisibility(View.VISIBLE);
                }
                setHtmlColorText(transitLiveHolder.firstRouteCodeText, transRecommendItemVO.getFirstRouteCode(), "#FF7300", "#666666");
                setHtmlColorText(transitLiveHolder.secondRouteCodeText, transRecommendItemVO.getSecondRouteCode(), "#FF7300", "#666666");
            }
            // Both station views share two auto-size presets, 14 dp then 13 dp, converted to whole
            // pixels with the departure view's context.
            int[] presetSizes = {dpToPxInt(transitLiveHolder.depStationText.getContext(), 14.0f), dpToPxInt(transitLiveHolder.depStationText.getContext(), 13.0f)};
            // Station names are capped at 6 characters before the markup is turned into spans.
            // abbreviateRoute keeps the braces, so the highlight survives the shortening.
            String abbreviateRoute3 = abbreviateRoute(transRecommendItemVO.getDepStation(), 6);
            TextView textView = transitLiveHolder.depStationText;
            setAutoSizeText(textView, presetSizes);
            String abbreviateRoute4 = abbreviateRoute(transRecommendItemVO.getArrStation(), 6);
            TextView textView2 = transitLiveHolder.arrStationText;
            setAutoSizeText(textView2, presetSizes);
            setHtmlColorText(transitLiveHolder.depStationText, abbreviateRoute3, "#FF7300", "#3D3D3D");
            setHtmlColorText(transitLiveHolder.arrStationText, abbreviateRoute4, "#FF7300", "#3D3D3D");
            // bindItem gets the type passed in, which can differ from the item's own type:
            // getNearbyItemView passes "TRAIN_NEARBY".
            transitLiveHolder.bindItem(transRecommendItemVO, type);
        }
    }

    /**
     * Reports an exposure for an item at most once. The model's cpmed flag is checked first and
     * set only after reporting, so binding the same item again while scrolling sends nothing. The
     * report's values come from the model's fields plus the given trackInfo and scm.
     */
    public static void trackCpmExposure(View view, String pageName, TrainListItem.BaseCPM baseCPM, String trackInfo, String scm) {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            $surgeonFlag.surgeon$dispatch("19", new Object[]{view, pageName, baseCPM, trackInfo, scm});
        } else if (baseCPM.cpmed) {
        } else {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("depDate", baseCPM.depDate);
            hashMap.put("depCity", baseCPM.depCity);
            hashMap.put("arrCity", baseCPM.arrCity);
            hashMap.put("isNull", baseCPM.isNull);
            hashMap.put("listNo", baseCPM.listNo);
            hashMap.put("countNo", baseCPM.count);
            hashMap.put("type", "1");
            hashMap.put("trackinfo", trackInfo);
            hashMap.put("scm", scm);
            if (InstrumentAPI.support($surgeonFlag, "21")) {
                $surgeonFlag.surgeon$dispatch("21", new Object[]{view, pageName, hashMap});
            } else {
                UniApi.getUserTracker().trackExposure(pageName, view, hashMap);
            }
            baseCPM.cpmed = true;
        }
    }

    /**
     * Builds a header row. A fresh inflate gets a new TextView child carrying the spannable text.
     * A reused view only has its first child's text replaced, and it comes back unchanged when
     * that child is missing or is not a TextView. The right margin of 10 is in pixels, not dp.
     */
    public static View buildHeadView(int position, int count, View view, ViewGroup viewGroup, SpannableString spannableString) {
        if (!InstrumentAPI.support($surgeonFlag, "26")) {
            View inflate = view == null ? LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.train_transit_item_head_new, (ViewGroup) null, false) : view;
            Context context = viewGroup.getContext();
            if (view == null) {
                TextView textView = new TextView(context);
                textView.setText(spannableString);
                textView.setTextSize(15.0f);
                textView.setTypeface(null, 1);
                textView.setTextColor(-16777216);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = 10;
                ((ViewGroup) inflate).addView(textView, layoutParams);
            } else {
                ViewGroup viewGroup2 = (ViewGroup) inflate;
                if (viewGroup2.getChildCount() != 0 && (viewGroup2.getChildAt(0) instanceof TextView)) {
                    ((TextView) viewGroup2.getChildAt(0)).setText(spannableString);
                }
            }
            return inflate;
        }
        return (View) $surgeonFlag.surgeon$dispatch("26", new Object[]{Integer.valueOf(position), Integer.valueOf(count), view, viewGroup, spannableString});
    }

    /**
     * Builds a tag strip. The view's children are removed and rebuilt on every call, so a reused
     * view never keeps old tags. A null list hides the strip, while an empty list shows it with no
     * children. Entries starting with "http" become 16 dp square images loaded from that URL;
     * other non-empty entries become text, and empty ones are skipped.
     */
    public static View buildTagViews(int position, int count, View view, ViewGroup viewGroup, List<String> list) {
        if (InstrumentAPI.support($surgeonFlag, "27")) {
            return (View) $surgeonFlag.surgeon$dispatch("27", new Object[]{Integer.valueOf(position), Integer.valueOf(count), view, viewGroup, list});
        }
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.train_transit_item_head_new, (ViewGroup) null, false);
        }
        Context context = viewGroup.getContext();
        ViewGroup viewGroup2 = (ViewGroup) view;
        viewGroup2.removeAllViews();
        if (list == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            for (String item : list) {
                if (!TextUtils.isEmpty(item)) {
                    if (item.startsWith("http")) {
                        ZenvelixImageView zenvelixImageView = new ZenvelixImageView(context);
                        zenvelixImageView.setImageUrl(item);
                        // The float result of dpToPx is truncated by the cast, not rounded.
                        int dpToPx = (int) dpToPx(context, 16.0f);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx, dpToPx);
                        layoutParams.rightMargin = 10;
                        viewGroup2.addView(zenvelixImageView, layoutParams);
                    } else {
                        TextView textView = new TextView(context);
                        textView.setText(item);
                        textView.setTextSize(15.0f);
                        textView.setTypeface(null, 1);
                        textView.setTextColor(-16777216);
                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams2.rightMargin = 10;
                        viewGroup2.addView(textView, layoutParams2);
                    }
                }
            }
        }
        return view;
    }

    /**
     * Builds a recommendation row. The position fills three slots of the item's exposure data. A
     * recycled view is reused, with its holder read back from the tag, only when its id is
     * train_tansit_list_item. Any other view is replaced by a freshly inflated and tagged layout.
     * The exposure is tracked before binding.
     */
    public static View getRecommendItemView(String pageName, int position, int count, View view, ViewGroup viewGroup, TrainTransitItemNewBean.TransRecommendItemVO transRecommendItemVO) {
        if (InstrumentAPI.support($surgeonFlag, "29")) {
            return (View) $surgeonFlag.surgeon$dispatch("29", new Object[]{pageName, Integer.valueOf(position), Integer.valueOf(count), view, viewGroup, transRecommendItemVO});
        }
        transRecommendItemVO.setCPMData(transRecommendItemVO.getDepDate(), transRecommendItemVO.getDepCity(), transRecommendItemVO.getArrCity(), "1", String.valueOf(position), String.valueOf(position), String.valueOf(position), transRecommendItemVO.getType());
        TransitLiveHolder transitLiveHolder = null;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.train_transit_item_new2, (ViewGroup) null, false);
            transitLiveHolder = new TransitLiveHolder(view);
            view.setTag(transitLiveHolder);
        } else if (view.getId() != R.id.train_tansit_list_item) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.train_transit_item_new2, (ViewGroup) null, false);
            transitLiveHolder = new TransitLiveHolder(view);
            view.setTag(transitLiveHolder);
        } else {
            transitLiveHolder = (TransitLiveHolder) view.getTag();
        }
        trackCpmExposure(view, pageName, transRecommendItemVO, transRecommendItemVO.getTrackInfo(), transRecommendItemVO.getScm());
        bindHolder(transitLiveHolder, transRecommendItemVO, transRecommendItemVO.getType());
        return view;
    }

    /**
     * Builds a nearby row. It uses the opposite view test: a view with id train_tansit_list_item
     * is replaced by a fresh train_list_item layout, and any other view is reused with its tagged
     * holder. After the common bind with type "TRAIN_NEARBY", the nearby-only views are filled.
     */
    public static View getNearbyItemView(String pageName, int position, int count, View view, ViewGroup viewGroup, TrainTransitItemNewBean.TransRecommendItemVO transRecommendItemVO) {
        if (InstrumentAPI.support($surgeonFlag, "28")) {
            return (View) $surgeonFlag.surgeon$dispatch("28", new Object[]{pageName, Integer.valueOf(position), Integer.valueOf(count), view, viewGroup, transRecommendItemVO});
        }
        transRecommendItemVO.setCPMData(transRecommendItemVO.getDepDate(), transRecommendItemVO.getDepCity(), transRecommendItemVO.getArrCity(), "1", String.valueOf(position), String.valueOf(position), String.valueOf(position), transRecommendItemVO.getType());
        TransitLiveHolder transitLiveHolder = null;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.train_list_item, (ViewGroup) null, false);
            transitLiveHolder = new TransitLiveHolder(view);
            view.setTag(transitLiveHolder);
        } else if (view.getId() == R.id.train_tansit_list_item) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.train_list_item, (ViewGroup) null, false);
            transitLiveHolder = new TransitLiveHolder(view);
            view.setTag(transitLiveHolder);
        } else {
            transitLiveHolder = (TransitLiveHolder) view.getTag();
        }
        trackCpmExposure(view, pageName, transRecommendItemVO, transRecommendItemVO.getTrackInfo(), transRecommendItemVO.getScm());
        bindHolder(transitLiveHolder, transRecommendItemVO, "TRAIN_NEARBY");
        // The tip's visibility is set for every item, so a reused row never carries over the
        // previous item's tip.
        view.findViewById(R.id.trip_train_list_id_tip).setVisibility(transRecommendItemVO.isFirstSupportCard() ? 0 : 8);
        setTextIfNotEmpty(transitLiveHolder.nearbyRouteCodeText, transRecommendItemVO.getFirstRouteCode());
        setOptionalText(transitLiveHolder.routeDescText, transRecommendItemVO.getRouteDesc());
        return view;
    }

    /**
     * Wraps plain text in a SpannableString so it goes through the same header path, view reuse
     * included, as styled titles.
     */
    public static View buildPlainHeadView(int position, int count, View view, ViewGroup viewGroup, String text) {
        if (InstrumentAPI.support($surgeonFlag, "25")) {
            return (View) $surgeonFlag.surgeon$dispatch("25", new Object[]{Integer.valueOf(position), Integer.valueOf(count), view, viewGroup, text});
        }
        return buildHeadView(position, count, view, viewGroup, new SpannableString(text));
    }

    /**
     * Logs a click and then opens target + "?" + params on the top activity. The target comes from
     * actionDefine and the params from the first action, so the item needs a non-null actionDefine
     * and a non-empty action list.
     */
    public static void openTransferPage(TrainTransitItemNewBean.TransRecommendItemVO transRecommendItemVO, String depCity, String arrCity, String depDate, String type, String scm, Bundle bundle) {
        if (InstrumentAPI.support($surgeonFlag, "31")) {
            $surgeonFlag.surgeon$dispatch("31", new Object[]{transRecommendItemVO, depCity, arrCity, depDate, null, null, bundle});
            return;
        }
        TrainTransitItemNewBean.TrainStationActionDefineVO trainStationActionDefineVO = transRecommendItemVO.actionDefine;
        TrainTransitItemNewBean.ActionDefine actionDefine = transRecommendItemVO.getActions().get(0);
        String target = trainStationActionDefineVO.getTarget();
        String params = actionDefine.getParams();
        String trackInfo = transRecommendItemVO.getTrackInfo();
        if (InstrumentAPI.support($surgeonFlag, "23")) {
            $surgeonFlag.surgeon$dispatch("23", new Object[]{"181.7406757.transferList.click2", "transferList", depDate, depCity, arrCity, "1", null, trackInfo, null});
        } else {
            HashMap of = MapBuilder.of("depDate", depDate, "depCity", depCity);
            of.put("arrCity", arrCity);
            of.put("isNull", "1");
            of.put("type", null);
            of.put("trackinfo", trackInfo);
            of.put("scm", null);
            UniApi.getUserTracker().uploadClickProps(null, "transferList", of, "181.7406757.transferList.click2");
        }
        UniApi.getNavigator().openPage(RunningPageStack.getTopActivity(), StringConcat3.concat3(target, "?", params), bundle);
    }
}
