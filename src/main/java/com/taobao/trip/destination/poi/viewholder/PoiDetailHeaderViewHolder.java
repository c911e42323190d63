/*
 * Fills the header card of a point-of-interest detail page: banner, title, score and review entry,
 * tags, address and navigation, opening status with description rows, a feature line, a shuttle or
 * car entry with a promotional tag, a ranking board and an announcement. createViewHolder inflates
 * the layout, and the private constructor looks up every child view once. bind casts the model to
 * NewPoiHeaderModel and shows or hides each block according to whether its data is present,
 * recording an exposure for most blocks it shows. Click listeners are re-attached on every bind
 * and capture that model, so a tap records a click and opens the matching jump info, or passes the
 * announcement to messageCallback. State kept across binds lives in two preference files, a daily
 * count of promo-tag showings and a first-time flag for the transport icon, plus one PoiUiUtils
 * instance reused for all tag rows.
 */
package com.taobao.trip.destination.poi.viewholder;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.destination.poi.bean.PoiTagInfoBean;
import com.taobao.trip.destination.poi.interfaces.OnBannerVideoChangeListener;
import com.taobao.trip.destination.poi.model.NewPoiHeaderModel;
import com.taobao.trip.destination.poi.model.TripDestinationJumpInfo;
import com.taobao.trip.destination.poi.utils.CaculateUtils;
import com.taobao.trip.destination.poi.utils.JumpUtils;
import com.taobao.trip.destination.poi.utils.PoiUiUtils;
import com.taobao.trip.destination.poi.utils.ScreenUtils;
import com.taobao.trip.destination.poi.view.FlowLayout;
import com.taobao.trip.destination.poi.view.NewPoiDetailBanner;
import com.taobao.trip.destination.poi.view.ThinBoldSpan;
import com.taobao.trip.destination.ui.DestinationSpmHandler;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import com.taobao.trip.picturecomment.ui.viewholder.BasePoiDetailViewHolder;
import com.taobao.trip.picturecomment.ui.widget.ZenvelixRatingBar;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.Calendar;

public class PoiDetailHeaderViewHolder extends BasePoiDetailViewHolder {

    /**
     * Context given to the factory, used for inflating description rows, reading both preference
     * files, sizing the address line, building spans and opening jumps; it may differ from the
     * parent's context that inflates the item view.
     */
    private Context context;

    private NewPoiDetailBanner banner;
    private TextView titleText;
    private TextView subTitleText;
    private TextView levelScoreText;
    private TextView scoreText;
    private LinearLayout poiTagsLayout;
    private TextView addressText;
    private LinearLayout descInfoContainer;
    private TextView bizStateText;
    private FlowLayout bizTagsLayout;
    private FlowLayout locationTagLayout;
    private LinearLayout specialFeatureContainer;
    private ZenvelixImageView featureIcon;
    private TextView featureText;
    private RelativeLayout addressContainer;
    private RelativeLayout openTimeContainer;
    private TextView poiInfoText;
    private ZenvelixRatingBar commentStars;
    private TextView commentNumText;
    private ZenvelixImageView yellowBlock;
    private IconFontTextView toArrow;
    private TextView navText;
    private IconFontTextView navArrow;
    private TextView listRankingText;
    private TextView listText;
    private RelativeLayout listContainer;
    private ZenvelixImageView rankIcon;
    private LinearLayout announcementContainer;
    private TextView announcementText;
    private LinearLayout rateContainer;
    LinearLayout poiInfoCard;
    private TextView busText;
    private ZenvelixImageView transportIcon;
    private View dividerLine;
    private TextView saleIconText;
    private ZenvelixImageView triangleIcon;
    private View headerDivider;


    /**
     * One instance serves the POI tags, the transport tag and the business tags, and each block
     * sets height, text size and padding before its showTags call. Corner radius and bold are only
     * set in the POI tag block, so the later rows get whatever values were last set there.
     */
    private PoiUiUtils uiUtils;

    /**
     * Message.what for announcement taps, taken from the class object's identity hash plus one.
     * Receivers should compare against this constant rather than a fixed number, because the value
     * is only fixed for the life of the process.
     */
    public static final int ANNOUNCEMENT_WHAT= PoiDetailHeaderViewHolder.class.hashCode()+1;

    /**
     * Private, so instances only come from createViewHolder. All findViewById lookups happen here
     * once, leaving bind to update content and visibility only.
     */
    private PoiDetailHeaderViewHolder(View itemView,Context context) {
        super(itemView);
        this.context=context;
        banner = itemView.findViewById(R.id.pdb_banner);
        titleText = itemView.findViewById(R.id.tv_title);
        subTitleText = itemView.findViewById(R.id.tv_sub_title);
        levelScoreText = itemView.findViewById(R.id.tv_level_score);
        scoreText = itemView.findViewById(R.id.tv_score_text);
        poiTagsLayout = itemView.findViewById(R.id.ll_poi_tags);
        addressText = itemView.findViewById(R.id.tv_poi_address);
        descInfoContainer = itemView.findViewById(R.id.ll_poi_desc_info_container);
        bizStateText = itemView.findViewById(R.id.tv_biz_state);
        bizTagsLayout = itemView.findViewById(R.id.ll_biz_tags);
        locationTagLayout = itemView.findViewById(R.id.ll_location_tag);//出行链接里tag的布局
        specialFeatureContainer = itemView.findViewById(R.id.ll_special_feature_container);
        featureIcon = itemView.findViewById(R.id.fiv_feature_icon);
        featureText = itemView.findViewById(R.id.tv_feature_text);
        addressContainer = itemView.findViewById(R.id.rl_address_container);
        openTimeContainer = itemView.findViewById(R.id.rl_open_time_container);
        poiInfoText = itemView.findViewById(R.id.tv_poi_info);
        commentStars = itemView.findViewById(R.id.frb_comment_stars);//评分星星
        commentNumText = itemView.findViewById(R.id.tv_comment_num);
        yellowBlock = itemView.findViewById(R.id.fiv_yellow_block);
        toArrow = itemView.findViewById(R.id.iftv_to_arrow);
        navText = itemView.findViewById(R.id.tv_nav);
        navArrow = itemView.findViewById(R.id.iftv_arrow_nav);
        listRankingText = itemView.findViewById(R.id.tv_list_ranking);
        listText = itemView.findViewById(R.id.tv_list);
        listContainer = itemView.findViewById(R.id.rl_list_container);
        rankIcon = itemView.findViewById(R.id.fiv_rank_icon);
        announcementContainer =itemView.findViewById(R.id.rl_announcement_container);
        announcementText =itemView.findViewById(R.id.tv_announcement_content);
        rateContainer =itemView.findViewById(R.id.ll_rate_container);
        poiInfoCard = itemView.findViewById(R.id.ll_poi_info_card);
        busText =itemView.findViewById(R.id.tv_bus);
        transportIcon =itemView.findViewById(R.id.fiv_transport_icon);
        dividerLine =itemView.findViewById(R.id.view_divider_line);
        saleIconText =itemView.findViewById(R.id.tv_sale_icon);
        triangleIcon =itemView.findViewById(R.id.fiv_triangle);
        headerDivider =itemView.findViewById(R.id.view_header_divider);

        // Each time the banner is restored from its detail mode, the info card is moved back to the
        // top of its parent's drawing order, so the card stays above the banner content.
        banner.setVideoChangeListener(new OnBannerVideoChangeListener() {
            @Override
            public void onBannerModeRestored() {
                poiInfoCard.bringToFront();
            }
        });

        uiUtils = new PoiUiUtils();
    }

    //首次提醒
    private boolean firstCheck=true;

    /**
     *是否首次打开，true展示，false不展示
     */
    private boolean showFirstTimeHint=false;
    /**
     * Inflates with attachToRoot false because the list adds the returned view to the parent
     * itself.
     */
    public static BasePoiDetailViewHolder createViewHolder(ViewGroup parent,Context context) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.destination_new_poi_detail_header_layout, parent, false);
        return new PoiDetailHeaderViewHolder(view,context);
    }

    /**
     * Each block below sets its own visibility from the model. Order matters in places: the score
     * block and the comment block both touch commentNumText and toArrow, and the later one wins.
     */
    @Override
    public void bind(int position,final NewPoiDetailBaseModel model) {
        super.bind(position,model);
        // Only header models are expected; any other NewPoiDetailBaseModel subtype fails this
        // cast.
        final NewPoiHeaderModel headerModel = (NewPoiHeaderModel) model;
        // An empty or null banner list leaves the banner showing whatever it held before.
        if (CollectionUtils.isNotEmpty(headerModel.bannerData)) {
            banner.setData(headerModel.bannerData,headerModel.totalPicNum,headerModel.jumpFromBanner);
        }
        titleText.setText(headerModel.titleName);
        if (!TextUtils.isEmpty(headerModel.subTitleName)) {
            subTitleText.setText(headerModel.subTitleName);
            subTitleText.setVisibility(View.VISIBLE);
        } else {
            subTitleText.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(headerModel.scoreStr)){
            levelScoreText.setText(headerModel.scoreStr);
            levelScoreText.setVisibility(View.VISIBLE);
            yellowBlock.setVisibility(View.VISIBLE);
        }else{
            levelScoreText.setVisibility(View.GONE);
            yellowBlock.setVisibility(View.GONE);
        }
        // The formatted score decides whether the score line appears at all; an empty result hides
        // the whole score row below.
        String  scoreTextStr = CaculateUtils.halveScore(headerModel.score);
        if (!TextUtils.isEmpty(scoreTextStr)) {
            SpannableString ss = new SpannableString(scoreTextStr);
            // The second argument makes 24 a dip size, so the number scales with screen density,
            // not raw pixels.
            ss.setSpan(new AbsoluteSizeSpan(24, true), 0, ss.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ThinBoldSpan(context, 0.5f), 0, ss.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            scoreText.setText(ss);
            // The spans are exclusive at both ends, so the appended unit text keeps the TextView's
            // normal size and weight.
            scoreText.append(" 分");
            scoreText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the row's space. The commentNumText and toArrow values set here are
            // always replaced by the comment block that follows, which sets them to VISIBLE or
            // GONE.
            scoreText.setVisibility(View.INVISIBLE);
            levelScoreText.setVisibility(View.INVISIBLE);
            yellowBlock.setVisibility(View.INVISIBLE);
            commentNumText.setVisibility(View.INVISIBLE);
            toArrow.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(headerModel.comment)) {
            commentNumText.setText(headerModel.comment);
            commentNumText.setTextColor(Color.parseColor("#00A2FF"));
            commentNumText.setVisibility(View.VISIBLE);
            toArrow.setVisibility(View.VISIBLE);
            //评价
            UniApi.g().trackExposure("181.9659619.base_info.jump_rate",commentNumText,null);
        } else {
            commentNumText.setVisibility(View.GONE);
            toArrow.setVisibility(View.GONE);
        }

        // The rating row and the divider above it appear only when both the comment text and
        // scoreStr are present. For example, a comment with no scoreStr shows the comment link
        // state but hides its whole container.
        if(!TextUtils.isEmpty(headerModel.comment)&&!TextUtils.isEmpty(headerModel.scoreStr)){
            rateContainer.setVisibility(View.VISIBLE);
            headerDivider.setVisibility(View.VISIBLE);
        }else{
            rateContainer.setVisibility(View.GONE);
            headerDivider.setVisibility(View.GONE);
        }

        //标签的显示
        if (!CollectionUtils.isEmpty(headerModel.poiTags)) {
            // Large style for the main tags: 18 tall, 12 text, 12 padding, radius 6, bold.
            uiUtils.setTagHeight(18);
            uiUtils.setTextSize(12);
            uiUtils.setHorizontalPadding(12);
            uiUtils.setCornerRadius(6);
            uiUtils.setBold(true);
            uiUtils.showTags(poiTagsLayout,headerModel.poiTags);
            poiTagsLayout.setVisibility(View.VISIBLE);
        } else {
            poiTagsLayout.setVisibility(View.GONE);
        }
        //地址显示

        if (!TextUtils.isEmpty(headerModel.address)) {
            int screenWidth = ScreenUtils.getScreenWidth(context);
            // Leaves 63dp beside the address for the navigation label and arrow. On a 1080px-wide
            // screen at density 3 this gives 1080 − 189 = 891px.
            addressText.setMaxWidth(screenWidth - ScreenUtils.dpToPx(context, 63.0f));
            addressText.setText(headerModel.address);
            ArrayList<PoiTagInfoBean> tags = new ArrayList<>();
            // The location row gets a fresh one-item list. When transportTag is null,
            // locationTagLayout is not refreshed and keeps its earlier content.
            if (headerModel.transportTag != null) {
                uiUtils.setTagHeight(12);
                uiUtils.setTextSize(9);
                uiUtils.setHorizontalPadding(8);
                tags.add(headerModel.transportTag);
                uiUtils.showTags(locationTagLayout,tags);
            }
            //导航
            addressContainer.setVisibility(View.VISIBLE);
            UniApi.g().trackExposure("181.9659619.base_info.nav",addressContainer,null);
        } else {
            addressContainer.setVisibility(View.GONE);
        }
        //营业时间和其他

        if (headerModel.poiUsefulTips != null) {
            openTimeContainer.setVisibility(View.VISIBLE);
            if (headerModel.poiUsefulTips.openStatus != null){
                bizStateText.setText(headerModel.poiUsefulTips.openStatus.text);
              // A bad or null color string makes Color.parseColor throw. The catch keeps the state
              // text shown in its previous color, and the error is reported under this class's
              // name.
              try {
                  bizStateText.setTextColor(Color.parseColor(headerModel.poiUsefulTips.openStatus.textColor));
              } catch (Exception e) {
                  UniApi.c().e("PoiDetailHeaderViewHolder","color code parse error:"+e.toString());
              }

                bizStateText.setVisibility(View.VISIBLE);
            } else {
                bizStateText.setVisibility(View.GONE);
            }

            // Old rows are cleared only when there is a new list. With an empty or null descList,
            // rows from an earlier bind stay in place.
            if (CollectionUtils.isNotEmpty(headerModel.poiUsefulTips.descList)) {
                descInfoContainer.removeAllViews();
                for (int i=0;i<headerModel.poiUsefulTips.descList.size();i++) {
                    View view = LayoutInflater.from(context).inflate(R.layout.destination_poi_description_item, descInfoContainer, false);
                    TextView text = view.findViewById(R.id.tv_text);
                    View divider = view.findViewById(R.id.view_divider);
                    text.setText(headerModel.poiUsefulTips.descList.get(i));
                    // The first row drops its leading divider when there is no state text before
                    // it. For example, with the state hidden and two rows, row 0 has no divider
                    // and row 1 has one.
                    if(bizStateText.getVisibility()!=View.VISIBLE&&i==0){
                        divider.setVisibility(View.GONE);
                    }else{
                        divider.setVisibility(View.VISIBLE);
                    }
                    descInfoContainer.addView(view);
                }
            }
            //营业标签
            uiUtils.setTagHeight(12);
            // Small style for the service tags, the same sizes as the transport tag.
            uiUtils.setTextSize(9);
            uiUtils.setHorizontalPadding(8);
            uiUtils.showTags(bizTagsLayout,headerModel.poiUsefulTips.services);
            UniApi.g().trackExposure("181.9659619.base_info.detail", openTimeContainer,null);
        } else{
            openTimeContainer.setVisibility(View.GONE);
        }
        //黑科技项
        if (!TextUtils.isEmpty(headerModel.specialFeatureText)) {
            featureText.setText(headerModel.specialFeatureText);
            featureIcon.setImageUrl(headerModel.specialFeatureIcon);
            specialFeatureContainer.setVisibility(View.VISIBLE);

        } else {
            specialFeatureContainer.setVisibility(View.GONE);
        }

        poiInfoText.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        poiInfoText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
        //景区班车  功能逻辑
        if (!TextUtils.isEmpty(headerModel.carText)&&headerModel.carJumpInfo!=null) {

            // The shuttle or car entry needs both a label and jump info; otherwise the else branch
            // hides it together with its divider and icon.
            busText.setText(headerModel.carText);
            busText.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            // The click is recorded as bus or car only for those two carType values. Any other
            // type records nothing but still opens carJumpInfo.
            busText.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (!TextUtils.isEmpty(headerModel.carType) && "ScenicBus".equals(headerModel.carType)) {
                        DestinationSpmHandler.uploadClickProps2(v,"bus",null,"181.9659619.base_info.bus");
                    } else if (!TextUtils.isEmpty(headerModel.carType) && "CarService".equals(headerModel.carType)) {
                        DestinationSpmHandler.uploadClickProps2(v,"car",null,"181.9659619.base_info.car");
                    }
                    JumpUtils.openJumpInfo(context,headerModel.carJumpInfo);
                    }
            });

            // A promo tag takes the place of the first-time transport icon; only one of the two is
            // handled on a given bind.
            if(!TextUtils.isEmpty(headerModel.activityTag)){
                boolean okToShow;

                Calendar c = Calendar.getInstance();
                // The day key is year, month and day separated by spaces, with no zero padding.
                // The month is offset by one because Calendar counts months from 0.
                String appDate = c.get(Calendar.YEAR) +" "+ (c.get(Calendar.MONTH)+1) +" "+c.get(Calendar.DAY_OF_MONTH);//今天的日期
                SharedPreferences preferences = context.getSharedPreferences("DATE",Context.MODE_PRIVATE);
                // Up to 10 showings per day, counted in the "DATE" preference file. Every bind
                // that reaches here, including rebinds, uses up one showing.
                final int preTimes = 10;//默认次数
                int times = preferences.getInt("TIMES",preTimes);//今天剩余的展示红色TAG次数
                String theDate = preferences.getString("THE_DATE","0");//记录的日期

                // Same day with showings left. The stored count goes down by one and the tag is
                // shown, so stored counts of 9 down to 1 give further showings.
                if (times > 0 && theDate.equals(appDate)) {//今天还有剩余次数，展示并减少次数

                    times -= 1;//更新当前次数
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("TIMES",times).apply();

                    okToShow = true;

                } else if (theDate.equals("0")){//没存储过，第一次使用

                    // No date stored yet, so neither key has been written and the default "0" is
                    // still returned. This bind counts as the first showing and stores 9 for
                    // today. Together with the previous branch, that makes 10 showings: stored 9,
                    // 8, … 0.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("TIMES",preTimes-1).putString("THE_DATE",appDate).apply();

                    okToShow = true;

                } else if (times <= 0 && theDate.equals(appDate)) {//今天次数已用完，不展示

                    // The count has reached 0 today, so the eleventh and later binds hide the tag
                    // until the stored date no longer matches.
                    okToShow = false;

                }  else {//改天了

                    // A different stored date means a new day. The count resets, with this bind
                    // already taken, so it is stored as 9 with today's date.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("TIMES",preTimes-1).putString("THE_DATE",appDate).apply();
                    okToShow = true;

                }

                // Visibility is set only inside the promo-tag branch; the triangle and label stay
                // hidden or shown together.
                if(okToShow){
                    triangleIcon.setVisibility(View.VISIBLE);
                    saleIconText.setText(headerModel.activityTag);
                    saleIconText.setVisibility(View.VISIBLE);
                }else{
                    triangleIcon.setVisibility(View.GONE);
                    saleIconText.setVisibility(View.GONE);
                }
            }else{
                //首次显示（仅仅显示一次）
                if(firstCheck){
                    // The preference is read once per holder instance and cached in
                    // showFirstTimeHint.
                    firstCheck=false;
                    showFirstTimeHint = initFirstTimeHintConfig();
                }
                // After the first showing the stored flag becomes false, so new holders read
                // false. This holder keeps its cached true and shows the icon on later binds too,
                // writing false again each time.
                if(showFirstTimeHint){
                    transportIcon.setVisibility(View.VISIBLE);
                    updateFirstTimeHintConfig();
                }else{
                    transportIcon.setVisibility(View.GONE);
                }
            }

//班车，汽车埋点
            if (!TextUtils.isEmpty(headerModel.carType) && "ScenicBus".equals(headerModel.carType)) {
                // The exposure uses the same two carType values as the click handler; other types
                // record no exposure.
                UniApi.g().trackExposure("181.9659619.base_info.bus",busText,null);
            } else if (!TextUtils.isEmpty(headerModel.carType) && "CarService".equals(headerModel.carType)) {
                UniApi.g().trackExposure("181.9659619.base_info.car",busText,null);
            }

        } else {
            // triangleIcon and saleIconText are left alone here.
            busText.setVisibility(View.GONE);
            transportIcon.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
        // Clicking this text opens the same review jump as the rating row.
        if(!TextUtils.isEmpty(headerModel.commentDesc)){
            poiInfoText.setText(headerModel.commentDesc);
            poiInfoText.setVisibility(View.VISIBLE);
        }else{
            poiInfoText.setVisibility(View.GONE);
        }

        // The stars are shown on every bind, even when the score row above is hidden.
        commentStars.setStar(headerModel.scoreLevel);
        commentStars.setVisibility(View.VISIBLE);

        // The board appears only when it has both a name and a rank.
        if (!TextUtils.isEmpty(headerModel.rankBoardName) && !TextUtils.isEmpty(headerModel.rankNum)) {
            listRankingText.setText(headerModel.rankBoardName);
            // append adds to the existing text, so clearing first stops text from an earlier bind
            // from piling up. For example, rankNum "3" gives 第, then 3 in the accent color, then
            // 名.
            listText.setText("");
            listText.append("第");
            SpannableString tempName = new SpannableString(headerModel.rankNum);
            tempName.setSpan(new ForegroundColorSpan(Color.parseColor("#FF401A")), 0, tempName.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            listText.append(tempName);
            listText.append("名");
            listContainer.setVisibility(View.VISIBLE);
            //榜单
            UniApi.g().trackExposure("181.9659619.base_info.rank", rateContainer,null);
        } else {
            listContainer.setVisibility(View.GONE);
        }

        // The background is applied even when the board is hidden. A color that fails to parse
        // leaves the previous background.
        if (!TextUtils.isEmpty(headerModel.bgColor)) {
            try {
                int color = Color.parseColor(headerModel.bgColor);
                listContainer.setBackgroundColor(color);
            } catch (Exception e) {
                UniApi.c().e("PoiDetailHeaderViewHolder","color code parse error:"+e.toString());
            }
        }

        if(!TextUtils.isEmpty(headerModel.boardIconUrl)){
            rankIcon.setVisibility(View.VISIBLE);
            rankIcon.setImageUrl(headerModel.boardIconUrl);
        }else{
            // INVISIBLE rather than GONE, so the board text stays in place when there is no icon.
            rankIcon.setVisibility(View.INVISIBLE);
        }

        if(!TextUtils.isEmpty(headerModel.announcement)){
            announcementText.setText(headerModel.announcement);
            announcementContainer.setVisibility(View.VISIBLE);
        }else{
            announcementContainer.setVisibility(View.GONE);
        }

        // The navigation label and arrow follow jumpfromAddress only; the address row itself
        // depends on address text.
        if(headerModel.jumpfromAddress==null){
            navArrow.setVisibility(View.GONE);
            navText.setVisibility(View.GONE);
        }else{
            navArrow.setVisibility(View.VISIBLE);
            navText.setVisibility(View.VISIBLE);
        }


        // Each listener from here on is replaced on every bind and captures this bind's
        // headerModel, so a tap always uses the most recent model.
        addressContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                DestinationSpmHandler.uploadClickProps2(v,"nav",null,"181.9659619.base_info.nav");
                JumpUtils.openJumpInfo(context,headerModel.jumpfromAddress);
            }
        });
        announcementContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                DestinationSpmHandler.uploadClickProps2(v,"announcement",null,"181.9659619.base_info.announcement");
                if(!TextUtils.isEmpty(headerModel.announcement)){
                    // Passes the announcement text as message.obj, tagged with ANNOUNCEMENT_WHAT,
                    // to messageCallback, which the base class provides.
                    Message message = new Message();
                    message.obj = headerModel.announcement;
                    message.what = ANNOUNCEMENT_WHAT;
                    messageCallback.onCellMessage(PoiDetailHeaderViewHolder.this,message);
                }
            }
        });
        openTimeContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                DestinationSpmHandler.uploadClickProps2(v,"detail",null,"181.9659619.base_info.detail");
                // The click is recorded before this check, so a tap counts even when there is
                // nowhere to go.
                if (headerModel.moreJumpInfo == null) {
                    return;
                }
                JumpUtils.openJumpInfo(context, headerModel.moreJumpInfo);
            }
        });
        rateContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Both the rating row and the description text go through openRateJump with the
                // review jump info.
                openRateJump(v,headerModel.jumpFromComment);
            }
        });
        poiInfoText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openRateJump(v,headerModel.jumpFromComment);
            }
        });
        listContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                DestinationSpmHandler.uploadClickProps2(v,"rank",null,"181.9659619.base_info.rank");
                // Opens the ranking board jump.
                JumpUtils.openJumpInfo(context,headerModel.jumpFromRankingBorad);
            }
        });
    }

    /**
     * 首次打开进行提醒
     */
    private boolean initFirstTimeHintConfig(){
        // Defaults to true, so the hint shows until updateFirstTimeHintConfig has written false to
        // this file.
        SharedPreferences settings = context.getSharedPreferences( "SharedPrefs", Context.MODE_PRIVATE);
        return settings.getBoolean("FIRST_TIME_FLAG", true);
    }
    /**
     * Marks the first-time hint as used. apply writes in the background, so it does not block
     * binding.
     */
    private void updateFirstTimeHintConfig(){
        SharedPreferences settings = context.getSharedPreferences( "SharedPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("FIRST_TIME_FLAG", false);
        editor.apply();
    }
    /**
     * Always records the review click. Only when jump info exists does it build a bundle with the
     * string "true" under startActivityForResult and pass it, the jump URL and the code 2 to
     * UniApi.f().n.
     */
    private void openRateJump(View v,TripDestinationJumpInfo tripDestinationJumpInfo){
        DestinationSpmHandler.uploadClickProps2(v,"jump_rate",null,"181.9659619.base_info.jump_rate");
        if (tripDestinationJumpInfo != null) {
            Bundle data = new Bundle();
            data.putString("startActivityForResult", "true");
            UniApi.f().n(context, tripDestinationJumpInfo.getJumpInfoUrl(), data, 2);
        }
    }
}
