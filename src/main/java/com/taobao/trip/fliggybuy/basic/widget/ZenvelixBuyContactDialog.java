/*
 * Presents a bottom-sheet list of saved contacts for a booking form and writes a picked or newly
 * imported contact back into a form component. bind stores the component adapter and view holder
 * and passes the component's current contactId to the list adapter. showContacts loads the list
 * and shows the dialog. Row taps go to the external OnItemClickedListener, and row deletion goes
 * through a confirm dialog and a network call. The add button opens the phone address book, checks
 * the returned phone, name and email, then fillContactFields copies them into the component's
 * fields.
 */
package com.taobao.trip.fliggybuy.basic.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.coorchice.library.SuperTextView;
import com.zenvelix.commonui.singlechoice.MaxHeightView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.eventcenter.OpenPageData;
import com.taobao.trip.fliggyaac.activity.AacBaseActivity;
import com.taobao.trip.fliggybuy.basic.Utils.BizTypeUtil;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixContactMan;
import com.taobao.trip.fliggybuy.basic.widget.dialog.BottomDialog;
import com.taobao.trip.fliggybuy.biz.bus.spm.Spm;
import com.taobao.trip.fliggybuy.biz.flight.model.UpcBizType;
import com.taobao.trip.fliggybuy.biz.flight.spm.FlightZenvelixBuySpm;
import com.taobao.trip.fliggybuy.biz.flight.utils.SpmFlightUtil;
import com.taobao.trip.fliggybuy.buynew.basic.viewholder.ZenvelixContactAddView;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.VacationBuyHelp;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseViewHolder2;
import com.taobao.trip.fliggybuy.buynew.internal.IDMComponentAdapter;
import com.taobao.trip.fliggybuy.net.ZenvelixBuyUpcDeleteContactNet;
import com.taobao.trip.fliggybuy.net.NetCallback;
import com.taobao.trip.fliggybuy.ui.AacContract.IAacWithEventCenter;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 联系人选择弹窗
 */
@SuppressWarnings("unchecked")
public class ZenvelixBuyContactDialog extends BottomDialog {

    /**
     * The list is built in initView; bind, setOnItemClickedListener and showContacts all use
     * adapter, so initView must have run before any of them.
     */
    private RecyclerView recyclerView;
    private ZenvelixBuyContactDialog.Adapter adapter;

    /**
     * This is the form component whose fields hold contactId on entry and receive the imported
     * contact on exit. It is null until bind is called, and while it is null fillContactFields
     * does nothing.
     */
    private IDMComponentAdapter componentAdapter;
    /**
     * Imported contacts are written back only when this holder is a ZenvelixContactAddView.
     */
    private ZenvelixBuyBaseViewHolder2 viewHolder;

    public ZenvelixBuyContactDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    public void initView() {
        findViewById(R.id.iv_zenvelix_buy_flight_contact_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.ll_zenvelix_buy_flight_add_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is tracked before the picker opens, so a click is logged even if the
                // permission request or the picker itself fails later.
                SpmFlightUtil.trackSpmClick(context, v, FlightZenvelixBuySpm.NewContact_Float_PhoneBook);
                openContactPicker(ZenvelixBuyContactDialog.this);
            }
        });
        ((TextView) findViewById(R.id.tv_zenvelix_buy_flight_add_contact)).getPaint().setFakeBoldText(true);
        ((TextView) findViewById(R.id.tv_zenvelix_buy_flight_contact_title)).getPaint().setFakeBoldText(true);
        MaxHeightView maxHeightView = findViewById(R.id.mx_zenvelix_buy_flight_contact_root);
        // The list can grow to the screen height minus 90dp and then scrolls. For example, on a
        // 2000px screen at density 3 the cap is 2000 - 270 = 1730px.
        maxHeightView.setMaxHeight((int) UIUtils.getScreenHeight(context) - UIUtils.dip2px(context, 90.0F));
        recyclerView = findViewById(R.id.rv_zenvelix_buy_flight_contact_dialog);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The Adapter constructor casts context to Activity, so this dialog only works with an
        // Activity context.
        adapter = new ZenvelixBuyContactDialog.Adapter(context);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_zenvelix_buy_contact_dialog;
    }

    /**
     * 绑定联系人组件
     *
     * @param componentAdapter 联系人数据组件
     * @param holder           组件视图
     */
    public void bind(IDMComponentAdapter componentAdapter, ZenvelixBuyBaseViewHolder2 holder) {
        this.componentAdapter = componentAdapter;
        this.viewHolder = holder;
        // The id is read once, here, so a contactId changed later in the fields has no effect
        // until bind is called again.
        if (componentAdapter != null && componentAdapter.getFields() != null) {
            adapter.setSelectedContactId(componentAdapter.getFields().getString("contactId"));
        }
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        adapter.setOnItemClickedListener(listener);
    }

    /**
     * 展示联系人数据
     *
     * @param contacts 数据
     */
    public void showContacts(List<ZenvelixContactMan> contacts) {
        // The exposure is tracked on every call, even when the list is empty.
        SpmFlightUtil.trackSpmExposure(context, FlightZenvelixBuySpm.NewContact_Float_Show);
        // A null list becomes an empty one, so the adapter reports one item and only the "no more"
        // footer row is shown.
        if (contacts == null) {
            contacts = new ArrayList<>();
        }
        adapter.setContacts(contacts);
        super.show();
    }

    /**
     * Shows one row per contact plus one trailing footer row. It also tracks the selected row and
     * the row whose delete button is showing, so that only one of each is highlighted at a time.
     */
    public static class Adapter extends RecyclerView.Adapter {

        /**
         * This list is held by reference, not copied, and a successful delete removes the entry
         * from it directly.
         */
        List<ZenvelixContactMan> contacts;
        private Context context;
        UIHelper uiHelper;
        /**
         * Holds -1 until a row is bound as selected or tapped. Both the tap handler and the rebind
         * logic write to it.
         */
        private int selectedPosition = -1;
        private ZenvelixBuyContactDialog.OnItemClickedListener listener;
        /**
         * This is the raw contactId string from the component. A row shows as checked only when
         * this string parses to a non-zero int and equals the row's id.
         */
        private String selectedContactId;
        /**
         * 是否支持邮箱信息
         */
        private boolean emailEnabled;

        public Adapter(Context context) {
            this.context = context;
            // Throws ClassCastException if context is not an Activity.
            uiHelper = new UIHelper((Activity) context);
            emailEnabled = BizTypeUtil.isIflight(context);
        }

        public void setSelectedContactId(String selectedContactId) {
            this.selectedContactId = selectedContactId;
        }

        public void setOnItemClickedListener(ZenvelixBuyContactDialog.OnItemClickedListener listener) {
            this.listener = listener;
        }

        public void setContacts(List contacts) {
            this.contacts = contacts;
            notifyDataSetChanged();
        }

        /**
         * This is the row whose delete button was last revealed by a long press, or -1 if none.
         */
        private int longPressPosition = -1;

        @Override
        public int getItemCount() {
            // The +1 is the footer. With 3 contacts the count is 4, and position 3 is the footer.
            return contacts != null ? contacts.size() + 1 : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // View type 1 marks only the last position (the footer), and 0 marks every contact
            // row.
            return position == getItemCount() - 1 ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Both holders are anonymous subclasses because RecyclerView.ViewHolder is abstract.
            // Views are looked up again on every bind rather than cached.
            if (viewType == 1) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_zenvelix_buy_contact_no_more, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }
            View view = LayoutInflater.from(context).inflate(R.layout.item_zenvelix_buy_contact, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            View view = holder.itemView;
            if (position == getItemCount() - 1) {
                //最后一个位置（没有更多了）
                return;
            }
            TextView tvName = ((TextView) view.findViewById(R.id.tv_zenvelix_buy_contact_item_name));
            TextView tvPhone = ((TextView) view.findViewById(R.id.tv_zenvelix_buy_contact_item_phone));
            TextView tvEmail = ((TextView) view.findViewById(R.id.tv_zenvelix_buy_contact_item_email));
            View vLine = view.findViewById(R.id.v_zenvelix_buy_contact_item_line);
            ImageView ivEdit = ((ImageView) view.findViewById(R.id.iv_zenvelix_buy_contact_edit));
            ImageView iv = ((ImageView) view.findViewById(R.id.iv_zenvelix_buy_contact_item_selected));
            SuperTextView tvDelete = ((SuperTextView) view.findViewById(R.id.tv_zenvelix_buy_contact_item_delete));
            // Every bind first resets the row to its default state: unchecked, divider shown,
            // email, edit and delete hidden. This keeps a recycled view from carrying over the
            // state of another contact.
            tvEmail.setVisibility(View.GONE);
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(R.drawable.zenvelix_buy_checkbox_unselect);
            vLine.setVisibility(View.VISIBLE);
            tvDelete.setVisibility(View.GONE);
            tvDelete.setRightTopCornerEnable(false);
            tvDelete.setRightBottomCornerEnable(false);
            ivEdit.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
            // The first row has no divider above it.
            if (position == 0) {
                vLine.setVisibility(View.GONE);
            }
            // A count of 2 means exactly one contact, so its row gets all four corners rounded.
            // With more contacts, the first row rounds its top corners, the last contact row
            // rounds its bottom corners, and the rows between are plain white.
            if (getItemCount() == 2 && position == 0) {
                view.setBackground(context.getDrawable(R.drawable.bg_zenvelix_buy_round_rect_ffffff));
            } else if (position == 0) {
                view.setBackground(context.getDrawable(R.drawable.bg_zenvelix_buy_round_rect_tl_tr_corner_ffffff));
            } else if (position == getItemCount() - 2) {
                view.setBackground(context.getDrawable(R.drawable.bg_zenvelix_buy_round_rect_bl_br_corner_ffffff));
            } else if (position == getItemCount() - 1) {
                //最后一个位置（没有更多了）
                view.setBackgroundColor(Color.TRANSPARENT);
            } else {
                view.setBackgroundColor(Color.WHITE);
            }
            ZenvelixContactMan man = contacts.get(position);
            // An id of null, empty, non-numeric or "0" leaves selectedId at 0, so no row is
            // checked. For example, the empty id given to an imported contact never marks a row.
            int selectedId = 0;
            try {
                selectedId = Integer.parseInt(selectedContactId);
            } catch (Exception e) {
                //ignore，let selectedId=0
            }
            // Both the numeric check and the string equality must pass. For example, "0012" parses
            // to 12, but it only matches a contact whose id string is exactly "0012".
            if (selectedId != 0 && TextUtils.equals(selectedContactId, man.id)) {
                //已选中的联系人
                selectedPosition = position;
                iv.setImageResource(R.drawable.zenvelix_buy_checkbox_select);
            }
            tvName.setText(man.travellerName);
            tvPhone.setText(man.phone);
            if (emailEnabled) {
                //国际版，拥有邮箱的信息下发
                if (!TextUtils.isEmpty(man.email)) {
                    tvEmail.setVisibility(View.VISIBLE);
                    tvEmail.setText(man.email);
                }
            }
            // position is captured when the row is bound. After an insert or removal it stays
            // right only if the row is bound again, which is why the delete path also rebinds the
            // rows after the removed one.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpmFlightUtil.trackSpmClickWithSuffix(context, v, FlightZenvelixBuySpm.NewContact_Float_ItemClick, position + "");
                    // With no listener set, a tap only records the click and changes neither the
                    // checkmark nor selectedPosition.
                    if (listener != null) {
                        // Rebinding the earlier selected row resets its icon to unchecked, unless
                        // its id still equals selectedContactId, because that field is not updated
                        // by a tap. The bounds check keeps the footer and stale positions from
                        // being rebound.
                        if (selectedPosition >= 0 && selectedPosition < getItemCount() - 1 && selectedPosition != position) {
                            notifyItemChanged(selectedPosition);
                        }
                        selectedPosition = position;
                        iv.setImageResource(R.drawable.zenvelix_buy_checkbox_select);
                        listener.onItemClicked(position, man);
                    }
                }
            });
            // A long press reveals the delete button on this row and returns true, so no normal
            // click fires as well.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Rebinding the earlier long-pressed row hides its delete button again, since
                    // bind always sets it to GONE.
                    if (longPressPosition >= 0 && longPressPosition < getItemCount() - 1 && longPressPosition != position) {
                        notifyItemChanged(longPressPosition);
                    }
                    longPressPosition = position;
                    tvDelete.setVisibility(View.VISIBLE);
                    return true;
                }
            });
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This guard stops the delete when the captured position is past the end of
                    // the list, for example after earlier removals.
                    if (contacts.isEmpty() || position >= contacts.size()) {
                        return;
                    }
                    showDeleteConfirm(Adapter.this, contacts.get(position).id, position, v);
                }
            });
        }

        /**
         * Asks for confirmation, then deletes the contact on the server, and removes it from the
         * list only when the server reports success. viewTag is the delete button that was tapped.
         */
        private static void showDeleteConfirm(Adapter adapter, String contactId, final int position, final View viewTag) {
            // Domestic flight pages send the FLIGHT code, and every other business type falls back
            // to IFLIGHT.
            int contactUPCType = (BizTypeUtil.isFlight(adapter.context)) ? UpcBizType.FLIGHT.code : UpcBizType.IFLIGHT.code;

            adapter.uiHelper.showDialogWithListeners("是否确认删除联系人？", "", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {
                    dialog.dismiss();
                    ZenvelixBuyUpcDeleteContactNet.deleteContact(contactUPCType, contactId, new NetCallback() {
                        @Override
                        public void onSuccess(Object o, FusionMessage fusionMessage) {
                            JSONObject object = (JSONObject) o;
                            // Success requires a "module" value that Boolean.parseBoolean reads as
                            // true, meaning the string "true" in any case. A missing key, null, or
                            // any other text is treated as a failure.
                            if ((object != null && object.containsKey("module") && Boolean.parseBoolean(object.getString("module")))) {
                                // This removes the contact from the shared list and animates the
                                // row away. The following range update then covers the removed
                                // position through the footer.
                                adapter.contacts.remove(position);
                                adapter.notifyItemRemoved(position);
                                // 重新绑定后续条目，使其点击事件使用最新位置
                                adapter.notifyItemRangeChanged(position, adapter.getItemCount() - position);
                            } else {
                                adapter.uiHelper.showToast("删除失败", Toast.LENGTH_SHORT);
                            }
                        }

                        @Override
                        public void onFailure(FusionMessage message) {
                            // On failure the list and the visible delete button stay as they are.
                            adapter.uiHelper.showToast("删除失败", Toast.LENGTH_SHORT);
                        }
                    });
                }
            }, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // On cancel only the delete button is hidden. longPressPosition keeps its
                    // value and is cleared when another row is long-pressed.
                    viewTag.setVisibility(View.GONE);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * The position passed here is the adapter position. It is also the index of the contact in the
     * list, since the footer is always last.
     */
    public interface OnItemClickedListener {
        void onItemClicked(int position, ZenvelixContactMan man);
    }

    /**
     * 打开手机通讯录
     */
    private static void openContactPicker(final ZenvelixBuyContactDialog dialog) {
        AacBaseActivity mBaseActivity = null;
        FliggyEventCenter fec = null;
        // 是否拥有事件中心能力
        if (dialog.context instanceof IAacWithEventCenter && dialog.context instanceof AacBaseActivity) {
            // When the context is not both types, the activity and event center stay null and are
            // passed to the picker as null.
            IAacWithEventCenter aacC = (IAacWithEventCenter) dialog.context;
            fec = aacC.getZenvelixEventCenter();
            mBaseActivity = (AacBaseActivity) dialog.context;
        }

        final AacBaseActivity finalMBaseActivity = mBaseActivity;
        // The observer runs once the picker page returns data. Request code 1002 is passed
        // unchanged to the helper.
        VacationBuyHelp.pickContactWithPermission(mBaseActivity, fec, new Observer<OpenPageData>() {
            @Override
            public void onChanged(@Nullable OpenPageData openPageData) {
                // With no live activity nothing can be shown or toasted, so the dialog simply
                // closes.
                if (finalMBaseActivity == null || finalMBaseActivity.isFinishing()) {
                    dialog.dismiss();
                    return;
                }
                Uri contactData = null;
                if (openPageData != null && openPageData.intent != null) {
                    contactData = openPageData.intent.getData();
                }

                // Returning from the picker without choosing a contact leaves the dialog open.
                if (contactData == null) {
                    return;
                }
                // The helper's array is read by index: 0 is the name, 1 is the phone, 2 is the
                // email.
                String[] info = VacationBuyHelp.getContactInfo(contactData, finalMBaseActivity);
                String travellerName = info[0];
                String phoneNumber = info[1];
                String email = info[2];
                if (TextUtils.isEmpty(phoneNumber)) {
                    trackSpmDelayed(dialog, FlightZenvelixBuySpm.NewContact_Float_GetPhone_Failed);
                    finalMBaseActivity.toast("缺少手机号码，请手动录入", Toast.LENGTH_LONG);
                    dialog.dismiss();
                    return;
                }
                // The pattern removes every character other than digits and parentheses, so
                // spaces, dashes and '+' are removed before the prefix checks. For example, "86
                // 138-0013-8000" becomes "8613800138000".
                Pattern p = Pattern.compile("[^(0-9)]");
                Matcher m = p.matcher(phoneNumber);
                String digits = m.replaceAll("").trim();
                String phone = digits.replaceAll(" ", "");

                // The length before any prefix is removed is kept, so the code can later tell
                // whether a country prefix was stripped.
                int phoneLength = phone.length();
                boolean isExternal = false;
                // Longer prefixes are checked before "86", so "0086..." loses 4 characters rather
                // than being left as is. For example, "8613800138000" (13 digits) matches "86" and
                // becomes the 11-digit "13800138000".
                if (phone.startsWith("+86") || phone.startsWith("086")) {
                    phone = phone.substring(3);
                } else if (phone.startsWith("0086") || phone.startsWith("+086")) {
                    phone = phone.substring(4);
                } else if (phone.startsWith("+0086")) {
                    phone = phone.substring(5);
                } else if (phone.startsWith("86")) {
                    phone = phone.substring(2);
                }
                // Eleven digits after prefix removal counts as a domestic mobile number, and it
                // gets the "+86" code below.
                if (phone.length() != 11) {

                    // Outside the international flight flow, any other length is rejected.
                    if (!UpcBizType.isIFlight(finalMBaseActivity)) {
                        trackSpmDelayed(dialog, FlightZenvelixBuySpm.NewContact_Float_GetPhone_Failed);
                        finalMBaseActivity.toast("请选择有效的国内手机号", Toast.LENGTH_LONG);
                        dialog.dismiss();
                        return;
                    } else {
                        isExternal = true;
                        // In the international flow, a number of the wrong length is accepted as
                        // foreign only if no prefix was removed. For example, a 10-digit number
                        // that lost "86" to become 8 digits is rejected, while an untouched
                        // 10-digit number passes.
                        if (phoneLength != phone.length()) {
                            trackSpmDelayed(dialog, FlightZenvelixBuySpm.NewContact_Float_GetPhone_Failed);
                            finalMBaseActivity.toast("请选择有效的手机号", Toast.LENGTH_LONG);
                            dialog.dismiss();
                            return;
                        }
                    }
                }

                // 国际版，需要强限制姓名报错，并提醒
                if (UpcBizType.isIFlight(finalMBaseActivity)) {
                    // A blank name, or a name equal to the digit string, counts as missing.
                    // Address books may use the number itself as the display name.
                    if (TextUtils.isEmpty(travellerName) || TextUtils.equals(digits, travellerName)) {
                        {
                            trackSpmDelayed(dialog, FlightZenvelixBuySpm.NewContact_Float_GetPhone_Failed);
                            finalMBaseActivity.toast("缺少姓名，请手动录入", Toast.LENGTH_LONG);
                            dialog.dismiss();
                            return;
                        }
                    }
                    //邮箱可以缺少
                    if (!TextUtils.isEmpty(email)) {
                        //格式不正确
                        if (!(email.contains("@") && email.contains("."))) {
                            // The format check only requires an '@' and a '.' somewhere in the
                            // address.
                            trackSpmDelayed(dialog, FlightZenvelixBuySpm.NewContact_Float_GetPhone_Failed);
                            finalMBaseActivity.toast("邮箱格式不正确，请重新选择", Toast.LENGTH_LONG);
                            dialog.dismiss();
                            return;
                        }
                    }
                }
                // Success is logged with the same 500 ms delay used for the failure events.
                trackSpmDelayed(dialog, FlightZenvelixBuySpm.NewContact_Float_GetPhone_Success);


                ZenvelixContactMan contactMan = new ZenvelixContactMan();
                contactMan.phone = phone;
                contactMan.travellerName = travellerName;
                contactMan.email = email;
                // The empty id marks a contact that is not saved on the server. After binding
                // again, no list row is checked for it.
                contactMan.id = "";

                // A foreign number gets an empty country code, so the user has to choose one. The
                // alert below tells them to.
                if (isExternal) {
                    contactMan.mobileCountryCode = "";
                } else {
                    contactMan.mobileCountryCode = "+86";
                }
                // Fields are written before the dialog closes. The alert is shown afterwards on
                // the activity, so it outlives the dialog.
                fillContactFields(dialog, contactMan);
                dialog.dismiss();
                if (isExternal) {
                    finalMBaseActivity.alert("", "您选择的为国际号码，请选择国家区号并确认手机号", "知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "", null, false);
                }
            }
        }, 1002);
    }


    /**
     * 延迟发送埋点
     *
     * @param dialog 组件
     * @param spm    参数
     */
    private static void trackSpmDelayed(final ZenvelixBuyContactDialog dialog, final Spm spm) {
        // The Handler uses the calling thread's Looper, which here is the main thread running the
        // observer.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The event fires 500 ms later, usually after the dialog has been dismissed. It
                // still reads dialog.context, which the dialog keeps holding.
                SpmFlightUtil.trackSpmClick(dialog.context, null, spm);
            }
        }, 500);
    }

    /**
     * 回填联系人信息
     *
     * @param dialog 组件
     */
    private static void fillContactFields(final ZenvelixBuyContactDialog dialog, ZenvelixContactMan man) {
        // Each guard quietly drops the contact: no bound component, no fields, no context, or a
        // holder of another type.
        if (dialog.componentAdapter == null || dialog.componentAdapter.getFields() == null) {
            return;
        }
        if (dialog.context == null) {
            return;
        }
        if (!(dialog.viewHolder instanceof ZenvelixContactAddView)) {
            return;
        }
        // The name is written to both "value" and "name". "contactId" becomes empty, and the code
        // sent to "phoneCode" is "+86" or empty.
        dialog.componentAdapter.getFields().put("value", man.travellerName);
        dialog.componentAdapter.getFields().put("name", man.travellerName);
        dialog.componentAdapter.getFields().put("phoneNumber", man.phone);
        dialog.componentAdapter.getFields().put("contactId", man.id);
        dialog.componentAdapter.getFields().put("email", man.email);
        dialog.componentAdapter.getFields().put("phoneCode", man.mobileCountryCode);
        // "needReset" is set to true along with the new data, before the linkage delegate is
        // notified.
        dialog.componentAdapter.getFields().put("needReset", true);
        // The fields must all be set before this call, so whatever reacts to the notification
        // reads the complete new contact.
        dialog.componentAdapter.notifyLinkageDelegate();
    }

}
