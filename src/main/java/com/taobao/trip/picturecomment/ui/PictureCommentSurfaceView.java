/*
 * A comment panel that loads a paged list of comments for one item, shows them in a
 * pull-to-refresh list, and lets the user post a comment or delete their own. Requests go out as
 * messages on the fusion bus, and their callbacks update the adapter, the list height and the
 * scroll footer. The field pageNo is shared by every load path: each caller passes pageNo++ so the
 * field already points at the next page, and posting or deleting resets it to 1 and reloads. An
 * emoji panel takes the soft keyboard's place at the keyboard's measured height, which is saved
 * through DBManager between sessions. init(Bundle, listener) must run before any load, because the
 * item id and biz type come from it.
 */
package com.taobao.trip.picturecomment.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.phenix.compat.effects.CropCircleBitmapProcessor;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonservice.evolved.db.DBManager;
import com.taobao.trip.commonui.adapter.BaseAdapterHelper;
import com.taobao.trip.commonui.adapter.QuickAdapter;
import com.taobao.trip.commonui.refreshview.RefreshListView;
import com.taobao.trip.commonui.refreshview.RefreshViewLayout;
import com.taobao.trip.commonui.widget.BaseLoadingView;
import com.taobao.trip.commonui.widget.alertdialog.ActionSheetDialog;
import com.taobao.trip.commonui.widget.emotion.EmotionPanel;
import com.taobao.trip.commonui.widget.emotion.EmotionParser;
import com.taobao.trip.picturecomment.data.PictureRateItem;
import com.taobao.trip.picturecomment.data.PictureRateListReview;
import com.taobao.trip.picturecomment.net.PictureCommentNet;
import com.taobao.trip.picturecomment.net.PictureItemRateListNet;
import com.taobao.trip.picturecomment.net.PictureRateListNet;
import com.taobao.uikit.extend.feature.features.PhenixOptions;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.login.Login;
import mivevan.android.uniapi.UniApi;

import java.util.Arrays;

/**
 * Handles the send button itself and takes the pull-down and scroll refresh callbacks from the
 * RefreshViewLayout that holds the list.
 */
public class PictureCommentSurfaceView extends RelativeLayout implements View.OnClickListener, RefreshViewLayout.OnPullDownRefreshListener, RefreshViewLayout.OnScrollRefreshListener {
    /**
     * Soft keyboard height in pixels. It is 0 until it is restored from storage or measured by the
     * global layout listener.
     */
    int keyBoardHeight;
    private String itemId;
    private String bizType;
    private String userAlias;
    private String userIconUrl;
    private RelativeLayout replyLayout;
    LinearLayout editTextLayout;
    CheckBox faceCheckBox;
    EditText contentEditText;
    View emotionLayout;
    EmotionPanel emotionPanel;
    private RefreshViewLayout refreshViewLayout;
    private RefreshListView listView;
    CommentAdapter commentAdapter;
    private PictureRateListReview rateListReview;
    private MTopNetTaskMessage<PictureRateListNet.PictureRateListRequest> rateListTask;
    private OnRefreshCountListener refreshCountListener;
    private Login login = UniApi.getLogin();
    private DBManager dbManager = DBManager.getInstance();
    /**
     * Page number for the next request. Callers pass pageNo++, so after init asks for page 1 this
     * holds 2.
     */
    int pageNo = 1;
    /**
     * Set on the first scroll refresh and never cleared here, so every later list update also sets
     * the footer's scroll-refresh state.
     */
    private boolean scrolling = false;
    private boolean pullRefreshPending = false;
    UIHelper uiHelper;
    /**
     * Smallest emoji panel height: 240dp converted to pixels, for example 720px at density 3.
     */
    private int minPanelHeight;

    /**
     * The context is cast to Activity here and in many handlers, so the view must be inflated with
     * an Activity. The order matters: every init step looks views up in the inflated layout, and
     * initEmotionPanel hands contentEditText to the panel, so initEditLayout must run first.
     */
    public PictureCommentSurfaceView(final Context activity, AttributeSet attrs) {
        super(activity, attrs);
        uiHelper = new UIHelper((Activity) activity);
        keyBoardHeight = 0;
        minPanelHeight = Utils.dip2px(activity, 240);
        inflateView(activity);
        initEditLayout();
        initEmotionPanel();
        initListView(activity);
    }

    private void inflateView(Context activity) {
        // Inflates straight into this layout, so the findViewById calls below search its children.
        LayoutInflater.from(activity).inflate(R.layout.photo_select_picture_comment_surface_layout, this);
        replyLayout = (RelativeLayout) findViewById(R.id.photo_select_rate_reply_rl);
        // Registered here and removed in onDetachedFromWindow, so it runs on every layout pass
        // while the view is attached.
        replyLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        final Button sendBtn = (Button) findViewById(R.id.item_send);
        sendBtn.setOnClickListener(this);
    }

    private void initEditLayout() {
        editTextLayout = (LinearLayout) findViewById(R.id.edittext_layout);
        faceCheckBox = (CheckBox) findViewById(R.id.item_face);
        // The checkbox switches input between the emoji panel (checked) and the soft keyboard
        // (unchecked).
        faceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Once a keyboard height is known, the window is set to keep the keyboard
                    // hidden and to pan rather than resize, so showing the panel does not reflow
                    // the layout.
                    if(keyBoardHeight!=0){
                        ((Activity) getContext()).getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        Log.w("StackTrace", e);
                    }
                    // The panel is shown and the field keeps focus while the keyboard is hidden,
                    // so the cursor stays in the text while emojis are picked.
                    emotionPanel.showCurrentPage();
                    emotionLayout.setVisibility(View.VISIBLE);
                    contentEditText.requestFocus();
                    Utils.hideKeyboard(contentEditText, (Activity) getContext());
                } else {
                    // The keyboard is requested 150ms after this post. The panel first becomes
                    // INVISIBLE, so it still holds its space, and then goes GONE in
                    // hideEmotionPanel, posted about 100ms after the 100ms pause, roughly 50ms
                    // after the keyboard request.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager inputManager =
                                    (InputMethodManager) getContext().getSystemService(
                                            Context.INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(contentEditText, 0);
                        }
                    }, 150);
                    emotionLayout.setVisibility(View.INVISIBLE);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        Log.w("StackTrace", e);
                    }
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideEmotionPanel();
                        }
                    }, 100);
                }
            }
        });

        contentEditText = (EditText) findViewById(R.id.content_edittext);
        // Tapping the field while the panel is open unchecks the box, which runs the unchecked
        // branch above and brings the keyboard back.
        contentEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (faceCheckBox.isChecked()) {
                    faceCheckBox.setChecked(false);
                }
            }
        });
        // The input bar background follows the field's focus: active while focused, normal
        // otherwise.
        contentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                editTextLayout.setBackgroundResource(hasFocus ? R.drawable.input_bar_bg_active
                        : R.drawable.input_bar_bg_normal);
            }
        });
    }

    /**
     * Hides the panel and sets the window back to resize for the keyboard. It is called from the
     * unchecked branch and from hideKeyBoard.
     */
    final void hideEmotionPanel() {
        if (emotionLayout.getVisibility() != View.GONE) {
            emotionLayout.setVisibility(View.GONE);
        }
        ((Activity) getContext()).getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        );
    }

    private void initEmotionPanel() {
        emotionLayout = findViewById(R.id.rate_emotion_layout);
        // Restore the keyboard height remembered from an earlier layout pass
        try {
            // Integer.valueOf throws NumberFormatException on a null or non-numeric value, so with
            // nothing stored keyBoardHeight stays 0.
            String keyValue = dbManager.getValueFromKey("chat_key_board_height");
            keyBoardHeight = Integer.valueOf(keyValue);
        } catch (NumberFormatException e) {
            Log.w("StackTrace",e);
        }
        // The panel height is the larger of the saved keyboard height and minPanelHeight. With a
        // floor of 720px, a saved 900 gives 900 and a saved 500 gives 720.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emotionLayout.getLayoutParams();
        if (keyBoardHeight > minPanelHeight) {
            params.height = keyBoardHeight;
        } else {
            params.height = minPanelHeight;
        }
        emotionPanel = (EmotionPanel) findViewById(R.id.item_emotion);
        // Emojis picked in the panel are entered into contentEditText.
        emotionPanel.setEmotionPanelEditText(contentEditText);
    }

    /**
     * The list view is built in code and placed inside the refresh layout.
     * CommentScrollRefreshView is the footer shown while more pages load.
     */
    private void initListView(final Context activity) {
        refreshViewLayout = (RefreshViewLayout) findViewById(R.id.photo_select_commentlist_refreshviewlayout);
        refreshViewLayout.setScrollRefreshListener(this,
                new CommentScrollRefreshView(activity));
        listView = new RefreshListView(activity);
        // A transparent selector, so tapped rows show no highlight.
        listView.setSelector(new ColorDrawable(0x00000000));
        listView.setVerticalScrollBarEnabled(false);
        refreshViewLayout.setContentView(listView);
        listView.setAdapter(commentAdapter = new CommentAdapter(getContext(), R.layout.photo_select_picture_comment_surface_list_item));
        listView.setOnItemClickListener(itemClickListener);
    }

    // Sizes the list to its content, capped at half the screen height
    final void updateListHeight(boolean isAddFooter) {
        int totalHeight = 0;
        for (int i = 0; i < commentAdapter.getCount(); i++) {
            View listItem = commentAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        totalHeight += listView.getDividerHeight() * (commentAdapter.getCount() - 1);
        if (isAddFooter) {
            totalHeight += Utils.dip2px(getContext(), 50);
        }
        // The cap is half the screen height: 960px on a 1920px-tall screen, so longer lists scroll
        // inside that height.
        int maxHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.5);
        totalHeight = totalHeight > maxHeight ? maxHeight : totalHeight;
        // The height is set on the refresh layout rather than the list, because the list fills its
        // parent.
        final ViewGroup.LayoutParams params = refreshViewLayout.getLayoutParams();
        params.height = totalHeight;
        refreshViewLayout.setLayoutParams(params);
    }

    /**
     * Asks for one page of comments with attitude and reply data switched on. The anonymous task
     * converts the raw response to its data object, and that object reaches onFinish as a
     * PictureRateListReview.
     */
    final void loadRateList(int pageNo, int pageSize) {
        PictureRateListNet.PictureRateListRequest request = new PictureRateListNet.PictureRateListRequest();
        request.setBizType(bizType);
        request.setItemId(itemId);
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);
        request.setLoadAttitude(1);
        request.setLoadReply(1);
        // The field is replaced on each call, so it always refers to the latest request.
        rateListTask = new MTopNetTaskMessage<PictureRateListNet.PictureRateListRequest>(request, PictureRateListNet.PictureRateListResponse.class) {

            @Override
            public Object convertToNeedObject(Object responseObject) {
                if (responseObject instanceof PictureRateListNet.PictureRateListResponse) {
                    return ((PictureRateListNet.PictureRateListResponse) responseObject).getData();
                }
                return null;
            }
        };

        rateListTask.setFusionCallBack(new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage msg) {
                uiHelper.dismissDialog();
                // When there is no response data, only the loading dialog is dismissed and the
                // list is left as it was.
                if(null!= msg && null!= msg.getResponseData()) {
                    rateListReview = (PictureRateListReview) msg.getResponseData();
                    if (refreshCountListener != null)
                        refreshCountListener.refresh(rateListReview.getTotalNum());
                    updateRateList();
                }
            }

            @Override
            public void onFailed(FusionMessage msg) {
                uiHelper.dismissDialog();
                // On failure the footer shows its failed state, and the height counts 50dp for the
                // footer so the failure tip is visible.
                refreshViewLayout.onScrollRefreshFail();
                updateListHeight(true);
            }

            @Override
            public void onStart() {
                uiHelper.showLoadingWithMessage(null);
                // Inside this callback pageNo is the method parameter, which shadows the field, so
                // the adapter is cleared only when page 1 is requested. That happens after init, a
                // post or a delete, and the new first page then replaces the old rows.
                refreshViewLayout.forcePullDownRefresh();
                if (pageNo == 1)
                    commentAdapter.clear();
            }
        });
        FusionBus.getInstance(null).sendMessage(rateListTask);
    }

    /**
     * Unchecking the box first runs the checkbox listener's unchecked branch. The panel and the
     * keyboard are then hidden directly.
     */
    public void hideKeyBoard() {
        if (null != faceCheckBox && faceCheckBox.isChecked()) {
            faceCheckBox.setChecked(false);
        }
        hideEmotionPanel();
        Utils.hideKeyboard(contentEditText, (Activity) getContext());
    }

    /**
     * The Bundle supplies itemId, bizType, userAlias and userIconUrl. An empty or missing bizType
     * falls back to "1500". The first page of 10 is loaded, which leaves pageNo at 2.
     */
    public void init(Bundle bundle, OnRefreshCountListener refreshCountListener) {
        this.refreshCountListener = refreshCountListener;
        this.itemId = bundle.getString("itemId");
        this.bizType = bundle.getString("bizType");
        this.userAlias = bundle.getString("userAlias");
        this.userIconUrl = bundle.getString("userIconUrl");
        if (TextUtils.isEmpty(bizType))
            bizType = "1500";
        pageNo = 1;
        loadRateList(pageNo++, 10);
    }

    /**
     * Only the send button is handled. Empty text shows a toast and sends nothing. A non-empty tag
     * on the field turns the text into a reply, "回复 tag：text", whose name part the adapter later
     * shows in grey.
     */
    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (R.id.item_send == id) {
            if (faceCheckBox.isChecked()) {
                faceCheckBox.setChecked(false);
            }
            String content = contentEditText.getText().toString();
            if (TextUtils.isEmpty(content)) {
                uiHelper.showToast("亲，评论内容不能为空！", Toast.LENGTH_LONG);
                return;
            }
            String contentTag = (String) contentEditText.getTag();
            if (!TextUtils.isEmpty(contentTag)) {
                content = String.format("回复 %s：%s", contentTag, content);
            }
            submitContent(content);
        }
    }

    /**
     * The API name and the ecode/session flags depend on whether the user is logged in. itemInfo
     * is a JSON object that carries userAlias and userIconUrl only when they are non-empty, so
     * with only an alias it is {"userAlias":"..."}. The adapter prefers these values over the
     * account nick and icon.
     */
    protected void submitContent(String content) {
        PictureCommentNet.Request request = new PictureCommentNet.Request();
        if (login.isLoggedIn()) {
            request.setAPI_NAME("mtop.trip.rate.addItemRate");
            request.setNEED_ECODE(true);
            request.setNEED_SESSION(true);
        } else {
            request.setAPI_NAME("mtop.trip.rate.addItemRateFree");
            request.setNEED_ECODE(false);
            request.setNEED_SESSION(false);
        }
        request.setBizType(bizType);
        request.setItemId(itemId);
        request.setContent(content);
        JSONObject itemInfo = new JSONObject();
        if (!TextUtils.isEmpty(userAlias))
            itemInfo.put("userAlias", userAlias);
        if (!TextUtils.isEmpty(userIconUrl))
            itemInfo.put("userIconUrl", userIconUrl);
        request.setItemInfo(itemInfo.toJSONString());
        // This local task shadows the rateListTask field. The field keeps the last list request.
        FusionMessage rateListTask = new MTopNetTaskMessage<>(request, PictureCommentNet.Response.class);
        rateListTask.setFusionCallBack(new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage msg) {
                super.onFinish(msg);
                uiHelper.dismissDialog();
                pageNo = 1;
                contentEditText.setText("");
                contentEditText.setHint("添加评论");
                contentEditText.setTag("");
                loadRateList(pageNo++, 10);
            }

            @Override
            public void onFailed(FusionMessage msg) {
                super.onFailed(msg);
                uiHelper.dismissDialog();
                // The failure toast shows the error description carried by the message.
                uiHelper.showToast(msg.getErrorDesp(), Toast.LENGTH_LONG);
            }

            @Override
            public void onStart() {
                // The keyboard is hidden before the loading dialog appears.
                Utils.hideKeyboard(contentEditText, (Activity) getContext());
                uiHelper.showLoadingWithMessage(null);
            }
        });
        FusionBus.getInstance(null).sendMessage(rateListTask);
    }

    // Detects the soft keyboard height and sizes the emotion panel to match it
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public void onGlobalLayout()
        {
            Rect rect = new Rect();
            replyLayout.getWindowVisibleDisplayFrame(rect);
            int i = replyLayout.getRootView().getHeight() - rect.bottom;
            if (i > 0 && i != keyBoardHeight)
            {
                keyBoardHeight = i;
                dbManager.setKeyValue("chat_key_board_height", String.valueOf(keyBoardHeight));
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emotionLayout.getLayoutParams();
                if(i > minPanelHeight){
                    params.height = i;
                }else{
                    params.height = minPanelHeight;
                }
            }
        }
    };

    /**
     * removeOnGlobalLayoutListener needs API 16, which is why the NewApi lint warning is
     * suppressed.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        replyLayout.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public void onPullDownRefresh() {
        if (!pullRefreshPending) {
            pullRefreshPending = true;
        } else {
            loadRateList(pageNo++, 10);
            pullRefreshPending = true;
            pageNo = 1;
        }
    }

    /**
     * Marks scroll mode and loads the next page, moving pageNo forward.
     */
    @Override
    public void onScrollRefresh() {
        scrolling = true;
        loadRateList(pageNo++, 10);
    }

    /**
     * In scroll mode a hasNextPage of 0 puts the footer in the no-more state, and any other value
     * marks it complete. The page's rows are appended, since page 1 was cleared in onStart, and
     * the height is worked out again without the footer.
     */
    protected void updateRateList() {
        if (scrolling) {
            if (rateListReview.getHasNextPage() == 0) {
                refreshViewLayout.onScrollRefreshNoMore();
            } else {
                refreshViewLayout.onScrollRefreshComplete();
            }
        }
        if (rateListReview.getMixRates() != null)
            commentAdapter.addAll(Arrays.asList(rateListReview.getMixRates()));
        updateListHeight(false);
    }

    /**
     * The footer for scroll refresh: a small loading spinner with a tip line. Its arrow is always
     * hidden.
     */
    public static class CommentScrollRefreshView extends RefreshViewLayout.BaseScrollRefreshView {

        public CommentScrollRefreshView(Context context) {
            super(context);
        }

        private TextView tipsView;
        private BaseLoadingView progressBar;

        @Override
        protected View getScrollRefreshView() {
            LinearLayout viewLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.photo_select_picture_comment_surface_refresh_foot,
                    null);
            ImageView arrowImg = (ImageView) viewLayout.findViewById(R.id.foot_arrow);
            arrowImg.setVisibility(View.GONE);
            progressBar = (BaseLoadingView) viewLayout.findViewById(R.id.foot_progressBar);
            progressBar.setLoadingMode(BaseLoadingView.LoadingMode.SMALL);
            tipsView = (TextView) viewLayout.findViewById(R.id.foot_tips);
            tipsView.setVisibility(View.GONE);
            return viewLayout;
        }

        /**
         * REFRESHING and FAIL give the footer zero padding so it shows in full. DONE and NOMORE
         * set the top padding to minus the content height, which moves the footer content up by
         * its own height. States not listed leave the view unchanged.
         */
        @Override
        protected void onStateChanged(RefreshViewLayout.ScrollRefreshState oldState, RefreshViewLayout.ScrollRefreshState newState) {
            switch (newState) {
                case REFRESHING:
                    progressBar.setVisibility(View.VISIBLE);
                    tipsView.setVisibility(View.VISIBLE);
                    tipsView.setText("正在加载");
                    getContentView().setPadding(0, 0, 0, 0);
                    break;
                case DONE:
                    progressBar.setVisibility(View.GONE);
                    tipsView.setVisibility(View.GONE);
                    tipsView.setText("正在加载");
                    getContentView().setPadding(0, -getContentHeight(), 0, 0);
                    break;
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    tipsView.setVisibility(View.VISIBLE);
                    tipsView.setText("加载失败");
                    getContentView().setPadding(0, 0, 0, 0);
                    break;
                case NOMORE:
                    progressBar.setVisibility(View.GONE);
                    getContentView().setPadding(0, -getContentHeight(), 0, 0);
                    tipsView.setVisibility(View.VISIBLE);
                    tipsView.setText("亲，没有更多了");
                    break;
            }
        }
    }

    /**
     * Avatars are cropped to circles by the bitmap processor set up in the constructor.
     */
    public class CommentAdapter extends QuickAdapter {
        private PhenixOptions phenixOptions = new PhenixOptions();

        public CommentAdapter(Context context, int layoutRes) {
            super(context, layoutRes);
            phenixOptions.bitmapProcessors(new CropCircleBitmapProcessor());
        }

        /**
         * The shown name and icon come from the comment's itemInfo JSON when it has userAlias or
         * userIconUrl, and from the account nick and icon otherwise. The t_item null checks cover
         * comments that parse to no object.
         */
        @Override
        protected void convert(BaseAdapterHelper helper, Object item, int position) {
            PictureRateItem rateItem = (PictureRateItem) item;
            String username = rateItem.getUserNick();

            JSONObject t_item = JSON.parseObject(rateItem.getItemInfo());
            if (t_item != null && t_item.containsKey("userAlias"))
                username = t_item.getString("userAlias");

            helper.setText(R.id.item_username, username);

            // Emoji codes in the text are turned into images before any span is added.
            CharSequence content = EmotionParser.parser(context, rateItem.getContent());
            // Reply text is "回复 " followed by a name and a full-width colon. The span runs from
            // index 3, just past the two characters and the space, up to the colon. For "回复
            // Tom：hi" that is [3, 6), so "Tom" shows in grey.
            if (rateItem.getContent().startsWith("回复 ") && rateItem.getContent().indexOf("：") > 0) {
                int windex = rateItem.getContent().indexOf("：");
                SpannableStringBuilder builder = new SpannableStringBuilder(content);
                ForegroundColorSpan headColorSpan = new ForegroundColorSpan(Color.parseColor("#a5a5a5"));
                builder.setSpan(headColorSpan, 3, windex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.item_content, builder);
            } else {
                helper.setText(R.id.item_content, content);
            }

            String userIconUrl = rateItem.getUserIcon();
            if (t_item != null && t_item.containsKey("userIconUrl"))
                userIconUrl = t_item.getString("userIconUrl");

            ZenvelixImageView btimg = (ZenvelixImageView) helper.getView(R.id.photo_select_picture_comment_surface_list_item_usericon);
            btimg.setImageUrl(userIconUrl, phenixOptions);

            // The divider is hidden on the last row only.
            helper.setVisible(R.id.item_divider, helper.getPosition() != getCount() - 1);
        }
    }

    /**
     * Called with the total comment count each time a page of comments loads.
     */
    public interface OnRefreshCountListener {
        void refresh(int count);
    }

    /**
     * A tap first closes the emoji panel. If the comment's user id matches the logged-in user's, a
     * delete sheet opens. Otherwise the keyboard and panel are hidden.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (faceCheckBox.isChecked()) {
                faceCheckBox.setChecked(false);
            }
            final PictureRateItem item = (PictureRateItem) commentAdapter.getItem(position);
            if (TextUtils.equals(item.getUserId(), login.getUserId())) {
                ActionSheetDialog dialog = new ActionSheetDialog(getContext())
                        .builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true);
                dialog.addSheetItem("删除我的评论", ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The delete request names the comment by its item id and rate id,
                                // with the panel's biz type.
                                PictureItemRateListNet.PictureDeleteItemRateRequest request = new PictureItemRateListNet.PictureDeleteItemRateRequest();
                                request.setBizType(bizType);
                                request.setItemId(item.getItemId());
                                request.setItemRateId(item.getItemRateId());
                                MTopNetTaskMessage<PictureItemRateListNet.PictureDeleteItemRateRequest> rateListTask
                                        = new MTopNetTaskMessage<PictureItemRateListNet.PictureDeleteItemRateRequest>(request, PictureItemRateListNet.PictureDeleteItemRateResponse.class) {

                                    @Override
                                    public Object convertToNeedObject(Object responseObject) {
                                        if (responseObject instanceof PictureItemRateListNet.PictureDeleteItemRateResponse) {
                                            return ((PictureItemRateListNet.PictureDeleteItemRateResponse) responseObject).getData();
                                        }
                                        return null;
                                    }
                                };
                                rateListTask.setFusionCallBack(new FusionCallBack() {
                                    @Override
                                    public void onFinish(FusionMessage msg) {
                                        uiHelper.dismissDialog();
                                        if (null != msg && null != msg.getResponseData()) {
                                            // Only a result equal to "true" counts as success. The
                                            // row is removed at once and the height recalculated,
                                            // and page 1 is then reloaded to bring the list back
                                            // in line with the server. Any other result shows the
                                            // failure toast.
                                            if (null != (PictureItemRateListNet.PictureDeleteItemRateResultBean) msg.getResponseData()
                                                    && "true".equals(((PictureItemRateListNet.PictureDeleteItemRateResultBean) msg.getResponseData()).getResult())) {
                                                uiHelper.showToast("删除成功！", Toast.LENGTH_LONG);
                                                commentAdapter.remove(position);
                                                commentAdapter.notifyDataSetChanged();
                                                updateListHeight(false);
                                                pageNo = 1;
                                                loadRateList(pageNo++, 10);
                                                return;
                                            }
                                            uiHelper.showToast("删除失败！", Toast.LENGTH_LONG);
                                        }
                                    }

                                    @Override
                                    public void onFailed(FusionMessage msg) {
                                        uiHelper.dismissDialog();
                                        uiHelper.showToast("删除失败！", Toast.LENGTH_LONG);
                                    }

                                    @Override
                                    public void onStart() {
                                        uiHelper.showLoadingWithMessage(null);
                                    }
                                });
                                FusionBus.getInstance(null).sendMessage(rateListTask);
                            }
                        });
                // The cancel listener's body is empty.
                dialog.setCancelClickListener(new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                    }
                });
                dialog.show();
            } else {
                hideKeyBoard();
            }
        }
    };
}
