/*
 * Inflates the hotel price-bar layout and wraps it in the generated binding class by hand. It
 * binds a PriceBarViewModel whose observable fields are set beforehand and reads the views after
 * executePendingBindings. The button and subtitle texts follow the model, and a disabled model
 * hides reDutyTv and priceLl.
 */
package com.taobao.trip.fliggybuy.databinding;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.fliggybuy.buynew.basic.viewmodel.PriceBarViewModel;
import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The hotel order's price bar bound to its view model. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LayoutZenvelixBuyPriceBarHotelBindingTest {

    @Test
    public void submitButtonShowsTheButtonNameAndADisabledBarHidesItsPrice() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        PriceBarViewModel viewModel = new PriceBarViewModel(activity, new FliggyEventCenter(activity));
        viewModel.priceSubTitleColor.set("#999999");
        viewModel.priceBarBottomTipColor.set("#FF5000");
        viewModel.buttonName.set("提交订单");
        viewModel.priceSubTitle.set("含税费");
        // disable set to true is what the two visibility checks at the end depend on.
        viewModel.disable.set(true);

        // The binding is built directly on the inflated view, with null given as the
        // DataBindingComponent.
        LayoutZenvelixBuyPriceBarHotelBinding binding = new LayoutZenvelixBuyPriceBarHotelBindingImpl(null,
                LayoutInflater.from(activity).inflate(R.layout.layout_zenvelix_buy_price_bar_hotel, null, false));
        binding.setViewModel(viewModel);
        // Data binding applies changes later; this call applies them now so the views can be read
        // at once.
        binding.executePendingBindings();

        assertEquals("提交订单", binding.submitButtonText.getText().toString());
        assertEquals("含税费", binding.priceTv.getText().toString());
        // Both views are GONE while disable is set, even though priceSubTitle has text.
        assertEquals(View.GONE, binding.reDutyTv.getVisibility());
        assertEquals(View.GONE, binding.priceLl.getVisibility());
    }
}
