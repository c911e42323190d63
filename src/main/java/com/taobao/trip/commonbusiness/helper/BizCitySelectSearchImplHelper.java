package com.taobao.trip.commonbusiness.helper;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.taobao.trip.commonservice.db.bean.TripSelectionCity;

import java.util.List;

/**
 * How a business takes part in the city select page's search: it fetches the matches of the typed
 * text, draws each kind of row, and says what a tap on a row does.
 */
public class BizCitySelectSearchImplHelper {

    /** A business's part in the city search. */
    public interface BizCitySelectSearchImpl {

        /** How many kinds of rows the business draws. */
        int getViewTypeCount();

        int getItemViewType(TripSelectionCity data);

        View getViewWithType(Context context, int type);

        void bindViewWithType(View view, int type, TripSelectionCity data);

        /** Fetches the matches of the text and hands them to the callback (an empty list on failure). */
        void requestSearchData(String search, int searchType, BizRequestDataSuccessCallBack callBack);

        /** True when the business handled the tap itself. */
        boolean handSearchItemClick(View view, TripSelectionCity data, int position);

        /** Adjusts a picked city before it is kept in the history. */
        void bizConvertBeforeSave(TripSelectionCity data);

        /** The result the page returns for a picked city. */
        Intent getSearchClickIntent(TripSelectionCity data);
    }

    /** Receives the matches of a search. */
    public interface BizRequestDataSuccessCallBack {
        void requestDataSuccess(List<TripSelectionCity> cities);
    }
}
