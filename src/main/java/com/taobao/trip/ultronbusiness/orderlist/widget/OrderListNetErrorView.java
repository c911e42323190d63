/*
 * Network-error panel meant to be declared in XML. Once inflation finishes, it adds the
 * trip_net_error layout inside itself and finds the refresh button. addNetErrorButtonEvent then
 * wires or hides that button, so calling it before inflation finishes has no effect because the
 * button field is still null.
 */
package com.taobao.trip.ultronbusiness.orderlist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

public class OrderListNetErrorView extends RelativeLayout {

    private static transient ISurgeon $surgeonFlag;
    private Button refreshButton;

    /**
     * This is the only constructor and it takes an AttributeSet, so the view is built through XML
     * inflation, which is what triggers onFinishInflate.
     */
    public OrderListNetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

   public void addNetErrorButtonEvent(OnClickListener onClickListener){

		   if(InstrumentAPI.support($surgeonFlag,"2")){
			   $surgeonFlag.surgeon$dispatch("2",new Object[]{this,onClickListener});
			   return;
		   }

		   if(refreshButton != null){
			   // Passing null hides the refresh button instead of leaving it visible with no
			   // action.
			   if(onClickListener == null){
				   refreshButton.setVisibility(View.GONE);
			   }else{
				   refreshButton.setOnClickListener(onClickListener);
			   }
		   }
	  }



	@Override
	protected void onFinishInflate() {
		if(InstrumentAPI.support($surgeonFlag,"1")){
			$surgeonFlag.surgeon$dispatch("1",new Object[]{this});
			return;
		}
		super.onFinishInflate();
		// Inflating with this as the root attaches the error layout's views as children of this
		// panel, so findViewById below can find the refresh button.
		inflate(getContext(), R.layout.trip_net_error, this);
		refreshButton = (Button) findViewById(R.id.trip_btn_refresh);
	}
}
