/*
 * Shows a titled page with a back arrow and three text rows. Each row opens WebViewActivity with
 * its own agreement page, passed as a URL string under the UrlKey extra.
 */
package com.taobao.trip.login.onekey;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ali.user.mobile.webview.WebViewActivity;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.BaseActivity;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.NavgationbarView;

public class TransformServicePortalActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public String getPageSpmCnt() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transform_service_portal_activity);
        NavgationbarView portalTitle = (NavgationbarView) findViewById(R.id.ts_protal_title);
        portalTitle.setStatusBarEnable(true);
        // The back arrow only closes this page via finish().
        portalTitle.showLeftBack(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
        portalTitle.setTitle(getResources().getString(R.string.portal_transform_service));

        // These three views are the only ones registered with onClick here.
        findViewById(R.id.pts_yidong_tv).setOnClickListener(this);
        findViewById(R.id.pts_liantong_tv).setOnClickListener(this);
        findViewById(R.id.pts_dianxin_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Chosen by view id. A view matching none of the ids leaves the empty string, which is
        // still passed on.
        String uri = "";
        if(v.getId() == R.id.pts_yidong_tv) {
            uri = "https://wap.cmpassport.com/resources/html/contract.html";
        } else if(v.getId() == R.id.pts_liantong_tv) {
            uri = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
        } else if(v.getId() == R.id.pts_dianxin_tv) {
            uri = "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=E_189&hidetop=true&returnUrl=";
        }

        // The clicked view's context launches the web page, and no intent flags are added.
        Context context = v.getContext();
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("UrlKey", uri);
        context.startActivity(intent);
    }
}
