/*
 * Shows a popup next to an anchor view that lists the user's favorites folders, with a row for
 * creating a new folder. popupFavoritesWindow stores the anchor and context, asks for login when
 * needed and requests the folder list. The popup is built only in the list callback, so both
 * fields must be set before that callback runs. The new-folder row closes the popup and opens the
 * name dialog. A valid name sends an add request for the item, and its success callback hides the
 * keyboard and closes the dialog. The item fields are static, so every instance reads the values
 * given to the most recent constructor.
 */
package com.zenvelix.commonui.favorites.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.commonui.favorites.adapter.FavoritesItemsListAdapter;
import com.zenvelix.commonui.favorites.model.ZenvelixFavoritesNetModel;
import com.zenvelix.commonui.favorites.net.ZenvelixAddItemToFavoritesNetUtil;
import com.zenvelix.commonui.favorites.net.ZenvelixFavoritesNet;
import com.zenvelix.commonui.favorites.net.ZenvelixFavoritesNetUtil;
import com.zenvelix.commonui.utils.UIDataTools;
import com.zenvelix.fast.R;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.commonui.widget.UIUtils;

import app.util.StringBuilderFactory2;
import app.util.StringPairBuilder;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.login.Login;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;

public class ZenvelixFavoritesWidget implements ZenvelixAddItemToFavoritesNetUtil.CollectSuccessCallBack, ZenvelixFavoritesNetUtil.GetFavoritesSuccessCallBack, FavoritesItemsListAdapter.OnListItemClickListener {
    private RecyclerView recyclerView;
    private LinearLayout newFolderContainer;
    private IconFontTextView cancelIcon;
    private TextView tipText;
    private FavoritesItemsListAdapter adapter;
    private List<ZenvelixFavoritesNetModel.ResultBean> favoritesList = new ArrayList<>();
    private View anchorView;
    Context context;
    EditText nameEditText;
    private AlertDialog inputDialog;
    AnchorPopupWindow popupWindow;
    /**
     * The constructor overwrites these static values. getUTParams and the add request always use
     * the latest ones, whichever instance calls them.
     */
    public static int mFavType;
    public static int mBizTYpe;
    public static String mBizKey;
    public static String mPreViewImgUrl;
    public static String mSpmB;

    public ZenvelixFavoritesWidget(int favType, int bizType, String bizId, String previewImgUrl, String spmB){
        mFavType = favType;
        mBizTYpe = bizType;
        mBizKey = bizId;
        mPreViewImgUrl = previewImgUrl;
        mSpmB = spmB;
    }
    /**
     * Showing waits 200 ms so the keyboard opens after the dialog has appeared. Hiding closes the
     * keyboard at once and dismisses the dialog 200 ms later. new Handler() binds to the calling
     * thread's looper, so this must run on a thread that has one, such as the main thread.
     */
    final void toggleInputMethod(boolean showSoftInput){
        Handler handler = new Handler();
        if(showSoftInput){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UIUtils.showInputMethod(context, nameEditText);
                }
            }, 200);
        }else {
            UIUtils.hideInputMethod(context, nameEditText);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (inputDialog != null) {
                        inputDialog.dismiss();
                    }
                }
            }, 200);
        }
    }
    /**
     * Holds three entries. The type values are decimal strings, and bizKey is put as is, so it may
     * be null.
     */
    public static Map<String, String> getUTParams(){
        Map<String, String> UTParams = new HashMap<>(5);
        UTParams.put("favType", String.valueOf(mFavType));
        UTParams.put("bizType", String.valueOf(mBizTYpe));
        UTParams.put("bizKey", mBizKey);
        return UTParams;
    }
    @Override
    public void onCollectSuccess() {
        toggleInputMethod(false);

    }
    @Override
    public void onGetFavoritesListSuccess(BaseOutDo baseOutDo) {
        // Only a ZenvelixFavoritesResponse with a non-null result replaces the list. In every other
        // case the popup still opens with whatever list is already held.
        if(baseOutDo instanceof ZenvelixFavoritesNet.ZenvelixFavoritesResponse){
            ZenvelixFavoritesNetModel data = ((ZenvelixFavoritesNet.ZenvelixFavoritesResponse)baseOutDo).getData();
            if(data.getResult() != null){
                favoritesList.clear();
                favoritesList.addAll(data.getResult());
            }
        }
        // Records a launch event whose id is built from the "181." prefix, mSpmB and a fixed
        // suffix, with the same item parameters.
        UniApi.g().trackCommitEvent(StringPairBuilder.appendPair(StringBuilderFactory2.newBuilder("181."), mSpmB, ".favorites_launch_times.d0"), null, getUTParams());
        final Context context = this.context;
        // The popup views and the adapter are recreated each time a list arrives, and the fields
        // are rebound to the new views.
        View rootView = LayoutInflater.from(context).inflate(R.layout.commonui_favorites_popup_window_layout, null, false);
        recyclerView = rootView.findViewById(R.id.rv_favorites_list);
        newFolderContainer = rootView.findViewById(R.id.ll_new_folder_container);
        cancelIcon = rootView.findViewById(R.id.iftv_cancel);
        tipText = rootView.findViewById(R.id.tv_tip);
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this.context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FavoritesItemsListAdapter(context);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setData(favoritesList);
        // With no folders, the recycler is hidden, leaving only the tip and the new-folder row.
        if(favoritesList.size() > 0){
            tipText.setText("请选择收藏夹");
        }else {
            tipText.setText("去添加到收藏夹吧");
            recyclerView.setVisibility(View.GONE);
        }
        // Opens the name dialog first and then dismisses the popup.
        newFolderContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                UniApi.g().uploadClickProps(view, "new_folder", getUTParams(), StringPairBuilder.appendPair(StringBuilderFactory2.newBuilder("181."), mSpmB, ".new_folder.d0"));
                showFolderEdit();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        cancelIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        // The popup is 171 dp wide and wraps its content's height.
        popupWindow = AnchorPopupWindow.Builder.build(context, rootView)
                .setSize(Utils.dip2px(context, 171), ViewGroup.LayoutParams.WRAP_CONTENT)
                .createPopupWindow();
        // location[1] is the anchor's top on screen. For example, top 1500 with height 100 gives a
        // centre of 1550. On a screen 2000 px high the midpoint is 1000, so 1550 > 1000 and the
        // popup opens above with a -24 offset.
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int btnY = location[1];
        float btnCenterY = btnY + anchorView.getHeight()/2;
        float dialogCenterY = UIDataTools.getScreenHeight(context) / 2;
        // Show above the anchor when it sits in the lower half of the screen, below it otherwise
        if(btnCenterY > dialogCenterY){
            popupWindow.showAtAnchorView(anchorView, 1, 0, 0, -24, false);
        }else {
            popupWindow.showAtAnchorView(anchorView, 2, 0, 0, 24, false);
        }
    }
    @Override
    public void onItemClick() {
        if(popupWindow != null){
            popupWindow.dismiss();
        }
    }

    /**
     * A new dialog is made on each call, and nameEditText and inputDialog are repointed to it so
     * toggleInputMethod acts on the latest dialog.
     */
    private void showFolderEdit(){
        IOSStyleInputDialogWrapper dialogWrapper = new IOSStyleInputDialogWrapper(context);
        nameEditText = dialogWrapper.getEditText();
        dialogWrapper.setOnCancelClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                toggleInputMethod(false);
            }
        });
        dialogWrapper.setOnSureClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The name is trimmed first, so "  abc  " is checked as "abc" (length 3) and
                // accepted. Empty names and names over 10 characters show a toast and return,
                // leaving the dialog open for editing.
                if(nameEditText != null){
                    String folderName = nameEditText.getText().toString().trim();
                    if(TextUtils.isEmpty(folderName)){
                        UIHelper.showToast(context, "收藏夹名称不能为空", Toast.LENGTH_SHORT);
                        return;
                    }
                    if(folderName.length() > 10){
                        UIHelper.showToast(context, "名称不能多于10个字", Toast.LENGTH_SHORT);
                        return;
                    }
                    // Passes this widget as the callback, which is how onCollectSuccess gets to
                    // close the dialog.
                    ZenvelixAddItemToFavoritesNetUtil feedBackNetUtil = new ZenvelixAddItemToFavoritesNetUtil(context, ZenvelixFavoritesWidget.this);
                    feedBackNetUtil.addItemToFavoritesByNet(mFavType,mBizTYpe, mBizKey, mPreViewImgUrl, folderName);
                }
            }
        });
        // Must follow both setter calls because the wrapper attaches the listeners inside show().
        // The keyboard request then fires 200 ms later.
        inputDialog = dialogWrapper.show();
        toggleInputMethod(true);
    }
    public void popupFavoritesWindow(@NonNull View view, @NonNull Context context){
        // @NonNull is not enforced at runtime, so nulls are still checked here and simply end the
        // call.
        if(view == null || context == null){
            return;
        }
        // Stored before the request because the list callback inflates with this context and
        // positions the popup against this anchor.
        this.anchorView = view;
        this.context = context;

        Login loginAdapter = UniApi.d();
        if(!loginAdapter.isLoggedIn()){
            loginAdapter.login(true);
        }
        // Nothing is shown here; the popup appears only from onGetFavoritesListSuccess.
        ZenvelixFavoritesNetUtil favoritesNetUtil = new ZenvelixFavoritesNetUtil(this);
        favoritesNetUtil.getTheFavoritesList();
    }
}
