/*
 * Shows a confirm dialog for a share text. The text is read from "shareText" when "type" is
 * "wechat_dialog"; otherwise onCreate pops the page. Cancel logs a Cancel click and closes. Go
 * logs an OK click, passes the text to ShareUtils.goToWechat and then closes.
 */
package com.taobao.trip.share.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.statistic.CT;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.share.ui.utils.ShareUtils;

import mivevan.android.uniapi.UniApi;

import app.util.CtAppender;

public class SharePasswordFragment extends TripBaseFragment implements View.OnClickListener{

    private Bundle mArgs;
    private String mPasswordText;

    @Override
    protected String getPageName() {
        return "Share_Password";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = getArguments();
        // Any type other than "wechat_dialog" leaves mPasswordText null and pops the page.
        if (mArgs.getString("type").equals("wechat_dialog")) {
            mPasswordText = mArgs.getString("shareText");
        } else {
            popToBack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View itemView = inflater.inflate(R.layout.share_password_alert,container,false);

        TextView passwordText = (TextView)itemView.findViewById(R.id.taopassword_alert_title);
        passwordText.setText(mPasswordText);

        // Both buttons send their taps to onClick below.
        itemView.findViewById(R.id.share_taopassword_cancel).setOnClickListener(SharePasswordFragment.this);
        itemView.findViewById(R.id.share_taopassword_go).setOnClickListener(SharePasswordFragment.this);

        return itemView;
    }

    @Override
    public void onClick(View v) {
        // Click events use getPageName, so they are logged under "Share_Password"; ids other than
        // the two buttons do nothing.
        int id = v.getId();

        if(id == R.id.share_taopassword_cancel){
            StringBuilder builder = new StringBuilder();
            UniApi.getClickTracker().trackClickWithArgs(getPageName(), null, CtAppender.appendCt(CT.Button, builder, "-","Cancel"), null);
            popToBack();
        } else if(id == R.id.share_taopassword_go){
            StringBuilder builder = new StringBuilder();
            UniApi.getClickTracker().trackClickWithArgs(getPageName(), null, CtAppender.appendCt(CT.Button, builder, "-","OK"), null);
            ShareUtils.goToWechat(getAttachActivity(), mPasswordText);
            popToBack();
        }
    }
}
