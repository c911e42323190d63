package com.taobao.trip.commonbusiness.ui;

import android.content.Intent;
import android.os.Bundle;

import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.commonbusiness.cityselect.ui.FliggyCitySelectActivity;

/**
 * The older entry to the city select page, opened as a page of its own: it opens the common city
 * select page with its own arguments ("biz_name" and the business's extras) and closes with the
 * city picked there as its result.
 */
public class CitySelectionFragment extends TripBaseFragment {

    private static final int REQUEST_SELECT_CITY = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null && getActivity() != null) {
            Intent intent = new Intent(getActivity(), FliggyCitySelectActivity.class);
            if (getArguments() != null) {
                intent.putExtras(getArguments());
            }
            startActivityForResult(intent, REQUEST_SELECT_CITY);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_CITY) {
            setFragmentResult(resultCode, data);
            popToBack();
        }
    }
}
