/*
 * Handles custom tap events raised by DinamicX templates in the home top-service pager,
 * dispatching on the first argument to set calendar reminders, open the dialer, fold or unfold a
 * hotel member card, request a room upgrade, copy text or open a page. The pager is held through a
 * weak reference and read by most branches. The copy-menu branch records the card data and page
 * position when a name copy menu is opened; onPageSelected and onPageVisible later use that record
 * to write "0" back and rebind that page. A room upgrade chains two requests, upgradeRoom then
 * bookMemberCard, whose response replaces the card's member-right data.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.dx;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.home.dinamicx.jim.event.HomeClickHandler;
import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.net.TopServiceMemberCardUINet;
import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.net.TopServiceMemberCardUpgradeRoomNet;
import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.pageview.FHomeTopServiceAdapter;
import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.utils.HomeTopServiceCalendarHelper;
import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.utils.OrientationSensorEventHelper;
import com.taobao.trip.home.utils.HomeTrackHelper;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.appcompat.asyncview.ViewContextUtils;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * One handler instance serves one pager, and its pending copy-menu state is per instance.
 */
public class TopServiceDXFCustomTapEventHandler extends DXAbsEventHandler {

    /**
     * get() returns null once the pager has been collected, so most readers check for null before
     * use; the calendar branch passes the result on as is.
     */
    WeakReference<ViewPager2> pagerRef;
    /**
     * A value of -1 means no copy menu is waiting to be reset; it is set and cleared together with
     * cardData.
     */
    private int pendingPosition = -1;
    /**
     * Data object of the card whose copy menu was opened; resetCopyMenuState edits it in place and
     * then clears this field.
     */
    private JSONObject cardData = null;

    public TopServiceDXFCustomTapEventHandler(ViewPager2 pager){
       this.pagerRef = new WeakReference<>(pager);
    }

    @Override
    public void handleEvent(DXEvent dxEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {

        // With no arguments there is no type to dispatch on.
        if (objects == null || objects.length == 0) {
            return;
        }
        // [0参数类型, 1spmCode, 2artifactId, 3参数中业务参数组件]
        String type = "";
        String spmCode = "";
        String artifactId = "";
        JSONObject bizParam = null;
        try {
            // Each leading argument is read only when present and non-null, otherwise it stays an
            // empty string; String.valueOf turns non-string values into their text form.
            type = Objects.nonNull(objects[0]) ? String.valueOf(objects[0]) : "";
            spmCode = objects.length > 1 && objects[1] != null ? String.valueOf(objects[1]) : "";
            artifactId = objects.length > 2 && objects[2] != null ? String.valueOf(objects[2]) : "";
            // bizParam stays null unless index 3 is a JSONObject; it is only forwarded to click
            // tracking.
            if (objects.length > 3 && objects[3] != null) {
                Object o = objects[3];
                if (o instanceof JSONObject) {
                    bizParam = (JSONObject) o;
                }
            }


            // The unwrapped context is the one used for startActivity, the clipboard service and
            // toasts.
            Context context = ViewContextUtils.getRealContext(dxRuntimeContext.getContext());
            // type cannot be null here because of the empty-string default, which matters since
            // switching on a null String throws.
            switch (type) {
                //set_calendar_reminder
                case "action_button_set_calendar_reminder":
                    try {
                        // Index 4 carries the calendar event parameters; anything other than a
                        // JSONObject is ignored without tracking or logging.
                        if (objects.length > 4) {
                            JSONObject param = null;
                            if (objects[4] instanceof JSONObject) {
                                param = (JSONObject) objects[4];
                            }
                            if (Objects.nonNull(param)) {
                                HomeTopServiceCalendarHelper.getInstance().addOrDeleteCalendarEvent(context, param, pagerRef.get(), dxRuntimeContext.getRootView(), spmCode, artifactId, bizParam);
                            }
                        }
                    } catch (Exception e) {
                        UniApi.getLogger().e("DXFCustomTapEventHandler", e.toString());
                    }
                    break;
                //call_phone
                case "action_button_call_phone":
                    // Index 4 must be the phone number string, e.g. "123" becomes the URI tel:123;
                    // ACTION_DIAL opens the dialer with the number filled in rather than placing
                    // the call.
                    if (objects.length > 4 && objects[4] instanceof String) {
                        try {
                            String phone = (String) objects[4];
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + phone);
                            intent.setData(data);
                            // Tracking runs before startActivity, so the click is recorded even
                            // when starting the dialer throws and the exception is logged below.
                            trackClick(dxRuntimeContext.getRootView(), spmCode, artifactId, bizParam);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            UniApi.getLogger().e("DXFCustomTapEventHandler", e);
                        }
                    }
                    break;
                //unfold_hotel_member_card
                case "unfold_hotel_member_card":
                    // Tracking runs before the data lookup, so the click is recorded even if the
                    // path below is missing.
                    trackClick(dxRuntimeContext.getRootView(), spmCode, artifactId, bizParam);
                    try {
                        // Walks fields → bottomVO → hotelMemberRightVO; a missing level throws
                        // inside the try and the toggle is skipped with nothing logged.
                        JSONObject data = dxRuntimeContext.getData();
                        JSONObject fields = data.getJSONObject("fields");
                        JSONObject bottomVO = fields.getJSONObject("bottomVO");
                        JSONObject hotelMemberRightVO = bottomVO.getJSONObject("hotelMemberRightVO");
                        // A missing "unfold" key counts as folded, so the first tap stores true.
                        boolean isUnfold = false;
                        if (hotelMemberRightVO.containsKey("unfold")) {
                            isUnfold = hotelMemberRightVO.getBoolean("unfold");
                        }
                        isUnfold = !isUnfold;
                        // The flag is written into the template's own data object, which the
                        // adapter reads when it rebinds the page.
                        hotelMemberRightVO.put("unfold", isUnfold);
                        ViewPager2 pager = pagerRef.get();
                        if (pager != null) {
                            // The page height is recomputed for the current item first, then that
                            // item is rebound with the toggled flag.
                            int currentItem = pager.getCurrentItem();
                            ((FHomeTopServiceAdapter) pager.getAdapter()).updateHeight(currentItem, context);
                            pager.getAdapter().notifyItemChanged(currentItem);
                        }
                    } catch (Exception ex) {
                    }
                    break;
                //fresh_hotel_member_card
                case "fresh_hotel_member_card":
                    ViewPager2 pager = pagerRef.get();
                    // Needs nine arguments: indices 4 to 8 are hotel id, room type id, biz info,
                    // member level and key flag.
                    if (pager != null && objects.length > 8) {
                        // A non-string value at any of these indices returns from handleEvent
                        // without tracking.
                        if (!(objects[4] instanceof String) || !(objects[5] instanceof String) || !(objects[6] instanceof String) || !(objects[7] instanceof String) || !(objects[8] instanceof String)) {
                            return;
                        }
                        String hotelId = (String) objects[4];
                        String roomTypeId = (String) objects[5];
                        String bizInfo = (String) objects[6];
                        String memberLevel = (String) objects[7];
                        String keyFlag = (String) objects[8];
                        trackClick(dxRuntimeContext.getRootView(), spmCode, artifactId, bizParam);
                        // The current page index is captured now, so the later response updates
                        // this page even if the user has swiped since.
                        upgradeRoom(dxRuntimeContext, context, pager.getCurrentItem(), hotelId, roomTypeId, bizInfo, memberLevel, keyFlag);
                    }
                    break;
                //复制文字
                case "action_button_copy":
                // Both copy types share the clipboard logic; only the menu variant also syncs the
                // nameCopyMenuShow flag below.
                case "action_button_copy_menu":
                    trackClick(dxRuntimeContext.getRootView(), spmCode, artifactId, bizParam);
                    try {
                        if (objects.length > 4 && objects[4] instanceof String) {
                            // The text is trimmed; a blank result skips the clipboard and the
                            // toast, but the menu handling still runs.
                            String text = ((String) objects[4]).trim();
                            // Index 5 can override this default toast text, and an empty override
                            // suppresses the toast.
                            String toast = "复制成功";
                            if (objects.length > 5 && objects[5] instanceof String){
                                toast = (String) objects[5];
                            }
                            if (!TextUtils.isEmpty(text)) {
                                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData mClipData = ClipData.newPlainText("复制内容", text);
                                cm.setPrimaryClip(mClipData);
                                if (!TextUtils.isEmpty(toast)) {
                                    UIHelper.showToast(context, toast, Toast.LENGTH_SHORT);
                                }

                            }
                            // Index 6 gives the wanted menu state; only "1" (open) and "0"
                            // (closed) are acted on.
                            if ("action_button_copy_menu".equals(type) && objects.length > 6 && objects[6] instanceof String) {
                                String needShow = (String) objects[6];
                                boolean isOpenMenu = "1".equals(needShow);
                                if (isOpenMenu || "0".equals(needShow)) {
                                    try {
                                        JSONObject fields = dxRuntimeContext.getData().getJSONObject("fields");
                                        // Each return in this chain leaves handleEvent, so nothing
                                        // is changed when part of the path is absent.
                                        if (fields == null) { // null check
                                            return;
                                        }
                                        JSONObject detailVO = fields.getJSONObject("detailVO");
                                        if (detailVO == null) { // null check
                                            return;
                                        }
                                        JSONObject cardDetailVO = detailVO.getJSONObject("cardDetailVO");
                                        if (cardDetailVO == null) { // null check
                                            return;
                                        }
                                        JSONObject infoVO = cardDetailVO.getJSONObject("infoVO");
                                        if (infoVO == null) { // null check
                                            return;
                                        }
                                        String nameCopyMenuShow = infoVO.getString("nameCopyMenuShow");
                                        // An absent flag counts as closed.
                                        if (nameCopyMenuShow == null) {
                                            nameCopyMenuShow = "0";
                                        }
                                        if (!("1".equals(nameCopyMenuShow) || "0".equals(nameCopyMenuShow))) {
                                            // 只处理 "0" 和 "1"
                                            return;
                                        }
                                        // When the wanted state already matches, no write or
                                        // refresh happens.
                                        if (needShow.equals(nameCopyMenuShow)) {//全部相等，啥都不做
                                            return;
                                        }
                                        // 2. 更新数据
                                        infoVO.put("nameCopyMenuShow", needShow);
                                        // 3. 只刷新ViewPager2当前页，而不是全部刷新
                                        pager = pagerRef.get();
                                        // The flag has already been written even if the pager is
                                        // gone; then only the refresh and the pending record are
                                        // skipped.
                                        if (pager != null) {
                                            int currentItem = pager.getCurrentItem();
                                            // Opening records the data and page so a later page
                                            // change can close the menu; closing clears that
                                            // record so the reset does nothing.
                                            if ("1".equals(needShow)) {
                                                this.cardData = dxRuntimeContext.getData();
                                                this.pendingPosition = currentItem;
                                            } else { // 菜单已关闭，清除待重置状态
                                                this.cardData = null;
                                                this.pendingPosition = -1;
                                            }
                                            // Only the current page is rebound, not the whole
                                            // adapter.
                                            if (pager.getAdapter() != null) {
                                                pager.getAdapter().notifyItemChanged(currentItem);
                                            }
                                        }
                                    } catch (Exception e) {
                                        UniApi.getLogger().e("DXFCustomTapEventHandler", e.toString());
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        UniApi.getLogger().e("DXFCustomTapEventHandler", e.toString());
                    }
                    break;
                //打开页面
                case "action_button_anim_data":
                    if (objects.length > 4) {
                        try {
                            // A non-string url becomes empty, and openPage then returns without
                            // navigating; the animation key defaults to "none".
                            String url = objects[4] instanceof String ? (String) objects[4] : "";
                            String animKey2 = objects.length > 5 && objects[5] instanceof String ? (String) objects[5] : "none";
                            JSONObject animData2 = objects.length > 6 && objects[6] instanceof JSONObject ? (JSONObject) objects[6] : null;
                            trackClick(dxRuntimeContext.getRootView(), spmCode, artifactId, bizParam);
                            // A null bundle is passed, so openPage creates a fresh one.
                            openPage(dxRuntimeContext.getRootView(), url, null, animKey2, animData2);
                        } catch (Exception e) {
                            UniApi.getLogger().e("DXFCustomTapEventHandler", e.toString());
                        }
                    }
                    break;
                //unSupport
                default:
                    break;
            }
        } catch (Exception e) {
            // Catches anything thrown while reading arguments or in branches without their own
            // handler, such as the fresh_hotel_member_card branch.
            UniApi.getLogger().e("DXFCustomTapEventHandler", e);
        }
    }

    /**
     * Sends the upgrade request; on any finished response it shows a failure toast when
     * createTicketSucceed is "false" and then always goes on to bookMemberCard, while onFailed
     * only shows the toast.
     */
    private void upgradeRoom(DXRuntimeContext dxRuntimeContext, Context context, int position, String hotelId, String roomTypeId, String bizInfo, String memberLevel, String keyFlag) {
        TopServiceMemberCardUpgradeRoomNet.request(hotelId, roomTypeId, new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage fusionMessage) {
                super.onFinish(fusionMessage);
                try {
                    // A response that is not a JSONObject, or lacks "data", throws here and the
                    // result check is skipped with nothing logged.
                    JSONObject responseData = (JSONObject) fusionMessage.getResponseData();
                    JSONObject data = responseData.getJSONObject("data");
                    String createTicketSucceed = data.getString("createTicketSucceed");
                    if (TextUtils.equals("false", createTicketSucceed)) {
                        Toast.makeText(context, "预约失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
                // Called after the try block, so the booking request runs even when the upgrade
                // reported false or could not be parsed.
                bookMemberCard(TopServiceDXFCustomTapEventHandler.this, dxRuntimeContext, context, position, hotelId, roomTypeId, bizInfo, memberLevel, keyFlag);
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                super.onFailed(fusionMessage);
                Toast.makeText(context, "预约失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Navigates to url and sets two orientation-sensor flags that record whether the target is the
     * journey Flutter layer or some other page.
     */
    public static void openPage(View view, String url, Bundle bundle, String animType, JSONObject animData) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A bundle passed in by the caller is modified, as animData is stored in it under "data".
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (animData != null) {
            bundle.putSerializable("data", animData);
        }
        // Exactly one of the two flags is true after this: the one exact Flutter URL sets
        // flutter_page_open, any other URL sets h5_page_open.
        if (TextUtils.equals("page://flutter_view/home_journey_layer/main", url)) {
            OrientationSensorEventHelper.getInstance().saveFlag("flutter_page_open", true);
            OrientationSensorEventHelper.getInstance().saveFlag("h5_page_open", false);
        } else {
            OrientationSensorEventHelper.getInstance().saveFlag("flutter_page_open", false);
            OrientationSensorEventHelper.getInstance().saveFlag("h5_page_open", true);
        }
        // animType is converted by HomeClickHandler before navigation; the context is taken from
        // the view.
        NavHelper.gotoPage(ViewContextUtils.getViewContext(view), url, bundle, HomeClickHandler.convertAnim(animType));
    }


    /**
     * Static, so it takes the handler explicitly to reach its pager reference from inside the
     * callback.
     */
    static void bookMemberCard(TopServiceDXFCustomTapEventHandler topServiceDXFCustomTapEventHandler, DXRuntimeContext dxRuntimeContext, Context context, int position, String hotelId, String roomTypeId, String bizInfo, String memberLevel, String keyFlag) {
        TopServiceMemberCardUINet.request(roomTypeId, hotelId, bizInfo, memberLevel, keyFlag, new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage fusionMessage) {
                super.onFinish(fusionMessage);
                ViewPager2 pager = topServiceDXFCustomTapEventHandler.pagerRef.get();
                if (pager != null) {
                    RecyclerView.Adapter adapter = pager.getAdapter();
                    // The response is applied only when the pager is still alive and its adapter
                    // is FHomeTopServiceAdapter, since updateHeight belongs to that adapter.
                    if (adapter instanceof FHomeTopServiceAdapter) {
                        JSONObject responseData = (JSONObject) fusionMessage.getResponseData();
                        try {
                            JSONObject data = responseData.getJSONObject("data");
                            JSONObject dxData = dxRuntimeContext.getData();
                            JSONObject fields = dxData.getJSONObject("fields");
                            JSONObject bottomVO = fields.getJSONObject("bottomVO");
                            // The response "data" object replaces hotelMemberRightVO only when
                            // that key already exists; the height is then recomputed and the page
                            // captured at tap time is rebound.
                            if (bottomVO.containsKey("hotelMemberRightVO")) {
                                bottomVO.put("hotelMemberRightVO", data);
                                ((FHomeTopServiceAdapter) adapter).updateHeight(position, context);
                                adapter.notifyItemChanged(position);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                super.onFailed(fusionMessage);
                // Failure of this second request only shows the toast; the card data is left as it
                // was.
                Toast.makeText(context, "预约失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * HomeTrackHelper takes artifactId before spmCode, the reverse of this method's parameter
     * order.
     */
    private void trackClick(View rootView, String spmCode, String artifactId, JSONObject bizParam) {
        HomeTrackHelper.trackClick(rootView, artifactId, spmCode, bizParam);
    }

    /**
     * Swiping to another page closes any copy menu left open on the recorded page.
     */
    public void onPageSelected(int position) {

        UniApi.getLogger().e("DXFCustomTapEventHandler", "onPageSelected: "+position);
        // 页面滑动时重置复制菜单状态
        resetCopyMenuState();

    }
    /**
     * Becoming visible again also closes a pending copy menu.
     */
    public void onPageVisible() {
        resetCopyMenuState();
    }
    public void onPageHidden() {
    }


    /**
     * 重置复制菜单状态
     */
    private void resetCopyMenuState() {
        // Nothing is pending unless the copy-menu branch recorded an opened menu.
        if (cardData == null || pendingPosition == -1) {
            return;
        }
        ViewPager2 pager = pagerRef.get();
        // With the pager gone there is nothing to rebind, so the pending record is dropped.
        if (pager == null) {
            cardData = null;
            pendingPosition = -1;
            return;
        }

        // The reset is posted to the pager's message queue, so the data is read when the runnable
        // runs rather than at this call.
        pager.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject fields = cardData.getJSONObject("fields");
                    if (fields == null) {
                        return;
                    }

                    JSONObject detailVO = fields.getJSONObject("detailVO");
                    if (detailVO == null) {
                        return;
                    }

                    JSONObject cardDetailVO = detailVO.getJSONObject("cardDetailVO");
                    if (cardDetailVO == null) {
                        return;
                    }

                    JSONObject infoVO = cardDetailVO.getJSONObject("infoVO");
                    if (infoVO == null) {
                        return;
                    }
                    String nameCopyMenuShow = infoVO.getString("nameCopyMenuShow");
                    // A flag that is absent or already "0" needs no refresh, only clearing of the
                    // pending record.
                    if (nameCopyMenuShow == null || "0".equals(nameCopyMenuShow)) {
                        // 菜单已是关闭状态，只清除待重置状态
                        cardData = null;
                        pendingPosition = -1;
                        return;
                    }
                    // 更新数据
                    infoVO.put("nameCopyMenuShow", "0");
                    // 刷新 ViewPager2 中对应页面
                    ViewPager2 currentPager = pagerRef.get();
                    if (currentPager != null && currentPager.getAdapter() != null) {
                        currentPager.getAdapter().notifyItemChanged(pendingPosition);
                    }
                } catch (Exception e) {
                    UniApi.getLogger().e("DXFCustomTapEventHandler", e.toString());
                }
                // Reached after a successful reset or a logged exception; the earlier returns on a
                // missing data level leave the pending record set for a later call.
                cardData = null;
                pendingPosition = -1;
            }
        });

    }

}
