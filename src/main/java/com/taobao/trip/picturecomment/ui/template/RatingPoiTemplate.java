/*
 * Shows a place name from extraInfo's "poi" entry in its own section and hides that section when
 * the entry is null or empty. It takes part in submission passively: canSubmit always allows it,
 * isValid always reports false, and no result codes are handled.
 */
package com.taobao.trip.picturecomment.ui.template;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.picturecomment.ui.base.RateBaseTemplate;
import com.taobao.trip.picturecomment.ui.base.RateTemplateParam;

import java.util.Map;

public class RatingPoiTemplate extends RateBaseTemplate {

    @Override
    protected void parseArguments(Bundle args) {
        super.parseArguments(args);
        String extraPOI = null;
        if (extraInfo != null) {
            // The entry must be a String, or the cast throws; a null extraInfo leaves extraPOI
            // null and the section hidden.
            extraPOI = (String) extraInfo.get("poi");
        }
        if (!TextUtils.isEmpty(extraPOI)) {
            // Relies on rootView already holding the inflated layout from onInit.
            rootView.findViewById(R.id.photo_select_poi_ll).setVisibility(View.VISIBLE);
            TextView poiView = (TextView) rootView.findViewById(R.id.poi_tv);
            poiView.setText(extraPOI);
        } else rootView.findViewById(R.id.photo_select_poi_ll).setVisibility(View.GONE);
    }

    @Override
    protected void onInit() {
        super.onInit();
        // attachToRoot is true, so rootView becomes the param.getLayout() container rather than
        // the layout's own root.
        rootView = param.getInflater().inflate(R.layout.photo_select_template_ratingpoi_layout, param.getLayout(), true);
    }

    @Override
    public void init(RateTemplateParam param, Map<String, Object> extraParams) {
        super.init(param, extraParams);
    }

    @Override
    protected void onPostInit() {
        super.onPostInit();
    }

    @Override
    public boolean canSubmit() {
        return true;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean onIntentResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void onRelease() {
    }
}
