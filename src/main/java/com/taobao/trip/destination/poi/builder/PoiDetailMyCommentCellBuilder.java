/*
 * Turns the user's own rating from the page data into at most one "my comment" cell and appends it
 * to the cell list. addCells calls myCommentInfoBean2model. That method reads only the first entry
 * of personalRate's rate list, cuts its creation time down to a date, halves the score into a star
 * count and copies the tag names. Each method first offers the call to $surgeonFlag under its own
 * id, and runs its own body only when that id is not supported.
 */
package com.taobao.trip.destination.poi.builder;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.model.NewPoiMyCommentModel;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;

import mivevan.android.uniapi.UniApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 详情我的评论区域
 */
public class PoiDetailMyCommentCellBuilder implements NewPoiDetailBaseCellBuilder {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void addCells(List<NewPoiDetailBaseModel> sourceList, NewPoiDetailDataBean.DataBean bean) {
        // When $surgeonFlag supports id "1", the whole call goes to its dispatch with this, the
        // list and the bean, and nothing below runs.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, sourceList, bean});
            return;
        }
        List<NewPoiMyCommentModel> models = myCommentInfoBean2model(bean);
        // Only a null bean gives a null result here; an empty list adds nothing.
        if (models != null) {
            sourceList.addAll(models);
        }
    }

    /**
     * Returns null for a null bean. Otherwise it returns a list with one model when a first
     * non-null rate exists, and an empty list when none does.
     */
    private List<NewPoiMyCommentModel> myCommentInfoBean2model(NewPoiDetailDataBean.DataBean myCommentInfoBean) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (List<NewPoiMyCommentModel>) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, myCommentInfoBean});
        }
        if (myCommentInfoBean == null) {
            return null;
        }
        List<NewPoiMyCommentModel> result = new ArrayList<>();
        NewPoiMyCommentModel itemModel = new NewPoiMyCommentModel();
        itemModel.setMaxLine(1);
        itemModel.poiId = null;

        if (myCommentInfoBean.personalRate != null
                && !CollectionUtils.isEmpty(myCommentInfoBean.personalRate.getDestRates())
                && myCommentInfoBean.personalRate.getDestRates().get(0) != null
                ) {
            NewPoiDetailDataBean.DataBean.PoiRateBean.DestRatesBean destRatesBean = myCommentInfoBean.personalRate.getDestRates().get(0);
            itemModel.setUserUrl(destRatesBean.userIcon);
            itemModel.setNickName(destRatesBean.userNick);
            itemModel.setTitle(destRatesBean.title);
            String dateTime = destRatesBean.gmtCreate;
            // A "yyyy-MM-dd HH:mm" value is reduced to its "yyyy-MM-dd" part; if parsing fails,
            // the throwable is logged and dateTime keeps the raw gmtCreate text.
            try {
                if (!TextUtils.isEmpty(dateTime)) {
                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateTime);
                    if (date != null) {
                        dateTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
                    }
                }
            } catch (Throwable e) {
                UniApi.c().w("PoiMyCommentCellBuilder", e);
            }
            itemModel.setDate(dateTime);
            itemModel.setInfo(destRatesBean.content);
            itemModel.setFrom(destRatesBean.sourceTypeName);
            try {
                // totalScore is halved by integer division, so "9" gives 4 stars; a null or
                // non-numeric score is logged and leaves the star count unset.
                itemModel.setNumStars(Integer.parseInt(destRatesBean.totalScore) / 2);
            } catch (NumberFormatException nfe) {
                UniApi.c().e("PoiMyCommentCellBuilder", nfe.toString());
            }
            itemModel.setImgUrlList(destRatesBean.images);

            // Always assigned, so the tag list is empty rather than null when tabInfo has no
            // entries.
            itemModel.mContentTagList = new ArrayList<>();
            if (!CollectionUtils.isEmpty(destRatesBean.tabInfo)) {
                for (NewPoiDetailDataBean.DataBean.PoiRateBean.TabInfoBean info : destRatesBean.tabInfo) {
                    itemModel.mContentTagList.add(info.tabName);
                }
            }
            result.add(itemModel);
        }
        return result;
    }
}
