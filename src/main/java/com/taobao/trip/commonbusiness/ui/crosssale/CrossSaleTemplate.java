/*
 * Turns cross-sale JSON for a scene into Android views: line and card rows, a recommend-entrance
 * strip, a model view, a yellow bar, and one of two promotion dialogs. Each string-taking builder
 * parses the JSON as template data, converts it with the scene, and picks one list out of the
 * result. Any parse or convert exception is logged and treated as no data. Every view built here
 * gets this object as its click listener, so item clicks come back to onPaySuccessItemClick. That
 * method tracks the click and then navigates through popToHomeThenOpen or openPageOrUrl.
 */
package com.taobao.trip.commonbusiness.ui.crosssale;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenvelix.fast.R;
import com.taobao.statistic.CT;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.commonbusiness.netrequest.QueryTMSResourcesNet;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonbusiness.widget.CrossSaleM01View;
import com.taobao.trip.commonbusiness.widget.CrossSaleModelView;
import com.taobao.trip.commonbusiness.widget.PayRecommendEntranceView;
import com.taobao.trip.commonbusiness.widget.PaySuccessCardView;
import com.taobao.trip.commonbusiness.widget.PaySuccessClickLinstener;
import com.taobao.trip.commonbusiness.widget.PaySuccessLineView;

import mivevan.android.tracker.TrackConvertUtils;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

import app.util.CtAppender;

/**
 * Hands itself as the click listener to every widget it creates, so item clicks from all
 * cross-sale views share one tracking and navigation path.
 */
public class CrossSaleTemplate implements PaySuccessClickLinstener {
    /**
     * Page name passed as the page argument to every click-tracking call made here.
     */
    String pageName;
    /**
     * Context for every view, dialog and navigation call; each builder checks it for null first
     * and returns an empty list or null.
     */
    private Activity activity;

    /**
     * Leaves both fields null, so an instance made this way would build nothing: every builder
     * returns early and both navigation helpers pass a null activity.
     */
    private CrossSaleTemplate() {
    }

    public CrossSaleTemplate(Activity activity, String pageName) {
        this.activity = activity;
        this.pageName = pageName;
    }


    /**
     * 这里是卡片的 交叉销售
     */
    public List<View> buildCardView(String data, String scene) {
        // Empty list instead of null, so callers can iterate without a null check even when the
        // activity is missing or parsing fails.
        List<View> listCardView = new ArrayList<View>();
        if (activity == null) {
            return listCardView;
        }
        // Null when the JSON cannot be parsed or converted; isNotEmpty below treats that like an
        // empty list.
        List<QueryTMSResourcesNet.CrossSaleCardInfo> crossLinfos = prasCardListData(data, scene);
        if (CollectionUtils.isNotEmpty(crossLinfos)) {
            for (QueryTMSResourcesNet.CrossSaleCardInfo info : crossLinfos) {
                // One info can yield zero, one or two views, with the line view always before the
                // card view. For example, an info with a title and subTitle1 but no hrefTitle adds
                // only a line view.
                if (!TextUtils.isEmpty(info.title)) {
                    PaySuccessLineView view = new PaySuccessLineView(activity);
                    view.initializeData(info, this);
                    view.notifyDataChanged();
                    listCardView.add(view);
                }

                // The card view needs both subTitle1 and hrefTitle here, while
                // buildCradViewWithOne asks only for subTitle1.
                if (!TextUtils.isEmpty(info.subTitle1) && !TextUtils.isEmpty(info.hrefTitle)) {
                    PaySuccessCardView view = new PaySuccessCardView(activity);
                    view.initializeData(info, this);
                    view.notifyDataChanged();
                    listCardView.add(view);
                }
            }
        }
        return listCardView;
    }

    public List<View> buildCradViewWithOne(String data, String scene) {
        List<View> listCardView = new ArrayList<View>();
        if (activity == null) {
            return listCardView;
        }

        if (TextUtils.isEmpty(data)) {
            return listCardView;
        }
        QueryTMSResourcesNet.CrossSaleCardInfo info = null;
        try {
            // Parses a single card info object directly, not the scene-keyed template data the
            // other builders use. On failure info stays null and an empty list is returned.
            info = JSON.parseObject(data, QueryTMSResourcesNet.CrossSaleCardInfo.class);
        } catch (Exception e) {
            Log.w("StackTrace", e);
        }
        if (info == null) {
            return listCardView;
        }
        if (!TextUtils.isEmpty(info.title)) {
            PaySuccessLineView view = new PaySuccessLineView(activity);
            view.initializeData(info, this);
            view.notifyDataChanged();
            listCardView.add(view);
        }

        // Only subTitle1 is checked, so a card without hrefTitle is still shown through this path.
        if (!TextUtils.isEmpty(info.subTitle1)) {
            PaySuccessCardView view = new PaySuccessCardView(activity);
            view.initializeData(info, this);
            view.notifyDataChanged();
            listCardView.add(view);
        }
        return listCardView;
    }

    /**
     * Has the same body as buildCrossSaleModel: only the first model in the list is rendered.
     */
    public View buildCrossSaleModelPaySuccView(List<QueryTMSResourcesNet.CrossSaleModel> crossTempDatas) {
        if (activity == null) {
            return null;
        }
        if (CollectionUtils.isEmpty(crossTempDatas)) {
            return null;
        }
        // Elements after index 0 are ignored, and a null first element gives a null view even when
        // later elements are set.
        QueryTMSResourcesNet.CrossSaleModel templateData = crossTempDatas.get(0);
        if (templateData == null) {
            return null;
        }
        QueryTMSResourcesNet.CrossSaleModel model = templateData;
        return new CrossSaleModelView(activity, model, this);
    }

    /**
     * Returns null for a missing activity, an empty or null list, or a null first element;
     * otherwise wraps only the first model.
     */
    public View buildCrossSaleModel(List<QueryTMSResourcesNet.CrossSaleModel> crossTempDatas) {
        if (activity == null) {
            return null;
        }
        if (CollectionUtils.isEmpty(crossTempDatas)) {
            return null;
        }
        QueryTMSResourcesNet.CrossSaleModel templateData = crossTempDatas.get(0);
        if (templateData == null) {
            return null;
        }
        QueryTMSResourcesNet.CrossSaleModel model = templateData;
        return new CrossSaleModelView(activity, model, this);
    }

    /**
     * Null result means no cards. If parsing yields null, the following convert call throws and is
     * caught by the same handler, so the method does not throw.
     */
    private List<QueryTMSResourcesNet.CrossSaleCardInfo> prasCardListData(String data, String scene) {
        List<QueryTMSResourcesNet.CrossSaleCardInfo> crossLinfos = null;
        try {
            QueryTMSResourcesNet.CrossSaleTempData orgData = JSON.parseObject(data, QueryTMSResourcesNet.CrossSaleTempData.class);
            // The scene picks which data the conversion returns; the second argument is always
            // true in this class.
            QueryTMSResourcesNet.CrossSaleData result = orgData.convertCrossSaleData(scene, true);
            if (result != null) {
                crossLinfos = result.crossSaleCardInfos;
            }
        } catch (Exception e) {
            Log.w("StackTrace", e);
        }
        return crossLinfos;
    }

    /**
     * The list holds at most one view, since all entrances go into a single
     * PayRecommendEntranceView.
     */
    public List<View> buildRecommendEntranceView(String data, String scene) {
        List<View> lists = new ArrayList<>();
        if (activity == null) {
            return lists;
        }

        if (TextUtils.isEmpty(data)) {
            return lists;
        }
        List<QueryTMSResourcesNet.CrossSaleRecommendEntrance> recommendEntrances = null;
        try {
            QueryTMSResourcesNet.CrossSaleTempData orgData = JSON.parseObject(data, QueryTMSResourcesNet.CrossSaleTempData.class);
            QueryTMSResourcesNet.CrossSaleData result = orgData.convertCrossSaleData(scene, true);
            if (result != null) {
                recommendEntrances = result.crossSaleRecommendEntrances;
            }
        } catch (Exception e) {
            Log.w("StackTrace", e);
        }
        // Checked outside the try, so a parse failure leaves recommendEntrances null and the
        // method returns an empty list.
        if(CollectionUtils.isNotEmpty(recommendEntrances)){
            PayRecommendEntranceView view = new PayRecommendEntranceView(activity);
            view.initializeData(recommendEntrances, this);
            view.notifyDataChanged();
            lists.add(view);
        }
        return lists;
    }

    /**
     * Delegates to buildCrossSaleModel, so only the first converted model is displayed, and a null
     * list gives a null view.
     */
    public View buildCrossSaleModelView(String data, String scene) {
        if (activity == null) {
            return null;
        }
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        List<QueryTMSResourcesNet.CrossSaleModel> crossLinfos = null;
        try {
            QueryTMSResourcesNet.CrossSaleTempData orgData = JSON.parseObject(data, QueryTMSResourcesNet.CrossSaleTempData.class);
            QueryTMSResourcesNet.CrossSaleData result = orgData.convertCrossSaleData(scene, true);
            if (result != null && result.crossSaleModels!=null) {
                crossLinfos = result.crossSaleModels;
            }
        } catch (Exception e) {
            Log.w("StackTrace", e);
        }
        return buildCrossSaleModel(crossLinfos);
    }

    /**
     * Returns null unless the scene yields at least one yellow bar; the whole list goes into one
     * CrossSaleM01View.
     */
    public View buildCrossYellowBarView(String data, String scene) {
        if (activity == null || TextUtils.isEmpty(data)) {
            return null;
        }
        List<QueryTMSResourcesNet.CrossSaleYellowbar> yellowbar = prasYellowBarTempDataToCrossSales(data, scene);
        if (yellowbar != null && yellowbar.size() > 0) {
            return new CrossSaleM01View(activity, yellowbar, this);
        }
        return null;
    }

    /**
     * Null on parse or convert failure, or when the converted data has no yellow bar list.
     */
    private List<QueryTMSResourcesNet.CrossSaleYellowbar> prasYellowBarTempDataToCrossSales(String data, String scene) {
        List<QueryTMSResourcesNet.CrossSaleYellowbar> crossSales = null;
        try {
            QueryTMSResourcesNet.CrossSaleTempData orgData = JSON.parseObject(data, QueryTMSResourcesNet.CrossSaleTempData.class);
            QueryTMSResourcesNet.CrossSaleData result = orgData.convertCrossSaleData(scene, true);
            if (result != null && result.crossSaleYellowbars != null) {
                crossSales = result.crossSaleYellowbars;
            }
        } catch (Exception e) {
            Log.w("StackTrace", e);
        }
        return crossSales;
    }

    /**
     * Shared click handler for every widget built here. It tracks first and navigates second, so a
     * click is recorded even when href is empty and nothing opens.
     */
    @Override
    public void onPaySuccessItemClick(String href, String name, String hrefType, String ext) {
        // Guarantees queryToMap gets a non-null string when the widget supplies no extra tracking
        // arguments.
        if (TextUtils.isEmpty(ext)) {
            ext = "";
        }
        // Control name is built from the button click type, a hyphen and the item name through
        // CtAppender; ext is turned into the tracking argument map.
        UniApi.getClickTracker().trackClickWithArgs(pageName,null,CtAppender.appendCt(CT.Button,new StringBuilder(),"-",name),TrackConvertUtils.queryToMap(false,ext));
        // hrefType "1" returns to the home page before opening; any other value, including null,
        // opens directly from the current page.
        if ("1".equals(hrefType)) {
            popToHomeThenOpen(href);
        } else {
            openPageOrUrl(href);
        }
    }

    /**
     * Shows a dialog only for the first direct entry of the scene; nothing happens when parsing
     * fails or the list is empty.
     */
    public void showCrossSaleDirectDialog(String data, String scene) {
        QueryTMSResourcesNet.CrossSaleDirect crossSaleDirect = prasDirecTempDataToCrossSales(data, scene);
        if (crossSaleDirect != null) {
            showCrossSaleDirectDialog(crossSaleDirect);
        }

    }

    /**
     * The template name picks the layout; a null name or any name other than the two below shows
     * no dialog.
     */
    public void showCrossSaleDirectDialog(final QueryTMSResourcesNet.CrossSaleDirect direct) {
        if (activity == null) {
            return;
        }
        if (direct == null) {
            return;
        }

        if ("cross_sale_direct_template_one".equalsIgnoreCase(direct.templateName)) {
            final Dialog dialog = new Dialog(activity, R.style.AlertRedPacketDialogStyle);
            LayoutInflater inflater = LayoutInflater.from(activity);
            Display d = ((WindowManager) activity.getSystemService(activity.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            d.getMetrics(dm);
            // Content is sized to the full screen pixel width and height from the default display.
            FrameLayout.LayoutParams pV = new FrameLayout.LayoutParams(dm.widthPixels, dm.heightPixels);
            View view = inflater.inflate(R.layout.dialog_cross_sale_direct, null);
            if (view != null) {
                dialog.setContentView(view, pV);
                ImageView closebtn = view.findViewById(R.id.iv_close);
                TextView scale_direct_title = view.findViewById(R.id.cross_sale_direct_title);
                TextView scale_direct_from_text = view.findViewById(R.id.cross_sale_direct_from_text);
                TextView scale_direct_to_text = view.findViewById(R.id.cross_sale_direct_to_text);
                TextView scale_direct_money = view.findViewById(R.id.cross_sale_direct_money);
                TextView scale_direct_btn_text = view.findViewById(R.id.cross_sale_direct_btn_text);
                TextView scale_direct_desc = view.findViewById(R.id.cross_sale_direct_desc);
                scale_direct_title.setText(direct.title);
                scale_direct_from_text.setText(direct.fromText);
                scale_direct_to_text.setText(direct.toText);
                scale_direct_money.setText(direct.money);
                scale_direct_btn_text.setText(direct.btnText);
                scale_direct_desc.setText(direct.desc);
                // shareHref wins when set; only when it is empty does hrefType decide between
                // popping to home first or opening directly.
                scale_direct_btn_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(direct.trackName)) {
                            UniApi.getClickTracker().trackClickWithArgs(pageName, null, CT.Button + "-" + direct.trackName, null);
                        }
                        if (!TextUtils.isEmpty(direct.shareHref)) {
                            openPageOrUrl(direct.shareHref);
                        } else {
                            if ("1".equals(direct.hrefType)) {
                                popToHomeThenOpen(direct.href);
                            } else {
                                openPageOrUrl(direct.href);
                            }
                        }
                    }
                });
                // Only the close icon dismisses this dialog; the action button navigates without
                // dismissing.
                closebtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
            }
        } else if ("cross_sale_direct_template_two".equalsIgnoreCase(direct.templateName)) {
            final Dialog dialog = new Dialog(activity, R.style.AlertRedPacketDialogStyle);
            WindowManager wm = (WindowManager) activity.getSystemService(activity.WINDOW_SERVICE);
            LayoutInflater inflater = LayoutInflater.from(activity);
            Display d = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            d.getMetrics(dm);
            d.getMetrics(dm);
            // For a 1080x1920 screen this gives a centred 864x1056 dialog; the casts truncate any
            // fraction.
            int width = (int) (dm.widthPixels * 0.8);//宽度为屏幕宽度的8成
            int height = (int) (dm.heightPixels * 0.55);//高度为屏幕高度的5.5成
            FrameLayout.LayoutParams pV = new FrameLayout.LayoutParams(width, height);
            pV.gravity = Gravity.CENTER;

            View view = inflater.inflate(R.layout.dialog_cross_sale_direct_h02, null);
            if (view != null) {
                dialog.setContentView(view, pV);
                ImageView question = view.findViewById(R.id.sale_cross_quesstion_mark_h02_im);
                TextView sale_cross_desc = view.findViewById(R.id.money_first);
                TextView money_second = view.findViewById(R.id.money_second);
                TextView money_third = view.findViewById(R.id.money_third);

                TextView sale_cross_desc1 = view.findViewById(R.id.cross_sale_direct_desc_h02);
                // Title is split on the literal two-character sequence "{[". For example,
                // "a{[b{[c" fills the three money views with a, b and c. Any other part count, or
                // a null title, leaves those views with their layout text.
                String titlestr[] = direct.title == null ? null : direct.title.split("\\{\\[");
                if (titlestr != null && titlestr.length == 3) {
                    sale_cross_desc.setText(titlestr[0]);
                    money_second.setText(titlestr[1]);
                    money_third.setText(titlestr[2]);
                }
                dialog.setCancelable(true);
                question.setClickable(true);
                // The question mark opens ruleHref; an empty ruleHref does nothing because
                // openPageOrUrl returns early.
                question.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPageOrUrl(direct.ruleHref);
                    }
                });
                sale_cross_desc1.setText(direct.desc);
                TextView h5_main_sub_title_btn = view.findViewById(R.id.cross_sale_direct_btn_text_h02);
                h5_main_sub_title_btn.setText(direct.btnText);
                h5_main_sub_title_btn.setClickable(true);
                // Same priority as template one, except that an empty href falls back to href_h5
                // in both branches.
                h5_main_sub_title_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(direct.trackName)) {
                            UniApi.getClickTracker().trackClickWithArgs(pageName, null, CT.Button + "-" + direct.trackName, null);
                        }
                        if (!TextUtils.isEmpty(direct.shareHref)) {
                            openPageOrUrl(direct.shareHref);
                        } else {
                            if ("1".equals(direct.hrefType)) {
                                if (!TextUtils.isEmpty(direct.href)) {
                                    popToHomeThenOpen(direct.href);
                                } else {
                                    popToHomeThenOpen(direct.href_h5);
                                }
                            } else {
                                if (!TextUtils.isEmpty(direct.href)) {
                                    openPageOrUrl(direct.href);
                                } else {
                                    openPageOrUrl(direct.href_h5);
                                }
                            }
                        }
                    }
                });
                dialog.show();

            }
        }
    }

    /**
     * Returns only the first direct entry, or null when data is unparsable, the conversion gives
     * null, or the list is empty.
     */
    private QueryTMSResourcesNet.CrossSaleDirect prasDirecTempDataToCrossSales(String data, String scene) {

        QueryTMSResourcesNet.CrossSaleTempData orgData = null;
        List<QueryTMSResourcesNet.CrossSaleDirect> crossSales = null;

        QueryTMSResourcesNet.CrossSaleDirect direct = null;
        try {
            orgData = JSON.parseObject(data, QueryTMSResourcesNet.CrossSaleTempData.class);
            QueryTMSResourcesNet.CrossSaleData result = orgData.convertCrossSaleData(scene, true);

            if (result != null) {

                crossSales = result.crossSaleDirects;
                if (CollectionUtils.isNotEmpty(crossSales)) {
                    direct = crossSales.get(0);

                }
            }

        } catch (Exception e) {
            Log.w("StackTrace", e);
        }
        return direct;
    }

    /**
     * An empty url returns before popping, so the user is not sent home for nothing.
     */
    final void popToHomeThenOpen(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Pops back to the page named "home" with an empty bundle, then opens the target from
        // there.
        NavHelper.popToBack(activity, "home", new Bundle());
        openPageOrUrl(url);
    }

    /**
     * http 开头的地址用 openPage 打开，其他按页面名跳转
     */
    final void openPageOrUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The prefix test also matches https addresses; anything else is treated as a page name
        // and opened with no transition animation.
        if (url.startsWith("http")) {
            NavHelper.openPage(activity, url, null);
        } else {
            NavHelper.gotoPage(activity, url, null, NavHelper.Anim.none);
        }
    }
}
