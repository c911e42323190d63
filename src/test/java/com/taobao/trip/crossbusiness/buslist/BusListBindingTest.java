/*
 * Binds generated data-binding layouts of the bus list to a BusListSearchViewModel fed with a
 * hand-built BusListBean, then reads the bound views. Each test fills only the answer fields its
 * row uses and hands the answer to the view model with setBusListData. It then either binds a
 * layout directly through its Impl class or gets a row from BusListAdapter. setUp makes a new
 * activity, view model and answer before each test, so no answer data is carried from one test to
 * the next.
 */
package com.taobao.trip.crossbusiness.buslist;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.taobao.trip.crossbusiness.buslist.repository.BusListSearchNet;
import com.taobao.trip.crossbusiness.buslist.ui.BusListAdapter;
import com.taobao.trip.crossbusiness.buslist.vm.BusListSearchViewModel;
import com.taobao.trip.crossbusiness.databinding.BusListItemLayoutBinding;
import com.taobao.trip.crossbusiness.databinding.BusListItemLayoutBindingImpl;
import com.taobao.trip.crossbusiness.databinding.CrossBusYellowTipsBindingImpl;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.zenvelix.fast.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The bus list's rows bound to its search result: the yellow banner and a line's tags. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BusListBindingTest {

    private Activity activity;
    private BusListSearchViewModel viewModel;
    private BusListSearchNet.BusListBean answer;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Null is passed for the first constructor argument; these tests reach the view model only
        // through setBusListData and the bindings.
        viewModel = new BusListSearchViewModel(null, new FliggyEventCenter(activity));
        answer = new BusListSearchNet.BusListBean();
    }

    @Test
    public void bannerShowsTheAnswersTipsWithoutArrowWhenItHasNoTarget() {
        // Only the tips text is set, with no target, which is the case where the arrow is expected
        // to be hidden.
        answer.bannerTips = "节假日加班车已开售";
        viewModel.setBusListData(answer);
        // The Impl constructor takes a null DataBindingComponent and the inflated root; values set
        // with setVm reach the views only after executePendingBindings.
        CrossBusYellowTipsBindingImpl binding = new CrossBusYellowTipsBindingImpl(null,
                LayoutInflater.from(activity).inflate(R.layout.cross_bus_yellow_tips, null, false));
        binding.setVm(viewModel);
        binding.executePendingBindings();

        assertEquals("节假日加班车已开售", binding.tipsText.getText().toString());
        assertEquals(View.GONE, binding.tipsArrow.getVisibility());
    }

    @Test
    public void tappingALinesTagShowsTheToastOfItsDefinition() {
        BusListSearchNet.BusListBean.TagDefineBean refund = new BusListSearchNet.BusListBean.TagDefineBean();
        refund.text = "可退";
        refund.toast = "发车前2小时可退票";
        // Tag definitions are a map keyed by id, and the line's tags list names them by that id,
        // here "refund".
        answer.tagDefines = Collections.singletonMap("refund", refund);
        // The definitions are given to the view model before the row is bound.
        viewModel.setBusListData(answer);
        BusListSearchNet.BusListBean.BusLinesBean line = new BusListSearchNet.BusListBean.BusLinesBean();
        line.tags = Collections.singletonList("refund");

        BusListItemLayoutBindingImpl binding = new BusListItemLayoutBindingImpl(null,
                LayoutInflater.from(activity).inflate(R.layout.bus_list_item_layout, null, false));
        binding.setVm(viewModel);
        binding.setItem(line);
        binding.executePendingBindings();
        // The click should raise a Toast, which Robolectric's ShadowToast keeps so its text can be
        // read back.
        binding.firstTagLayout.performClick();

        assertEquals("发车前2小时可退票", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lineWithSingleFirstAndLastTimesIsListed() {
        BusListSearchNet.BusListBean.ActionDefineBean buy = new BusListSearchNet.BusListBean.ActionDefineBean();
        buy.text = "购买";
        answer.actionDefines = Collections.singletonMap("buy", buy);
        BusListSearchNet.BusListBean.BusLinesBean line = new BusListSearchNet.BusListBean.BusLinesBean();
        line.departTime = "08:00";
        line.lastDepartTime = "20:00";
        // The line's action names the action definition by its id, "buy", matching the map key
        // above.
        line.action = new BusListSearchNet.BusListBean.BusLinesBean.ActionBean();
        line.action.actionDefineId = "buy";
        line.busNumberUUID = "L1";
        line.viaStationType = "0";
        answer.busLines = Collections.singletonList(line);
        viewModel.setBusListData(answer);
        // The third argument is null; updateData then gives the adapter the same answer the view
        // model holds.
        BusListAdapter adapter = new BusListAdapter(activity, viewModel, null);
        adapter.updateData(answer);

        // getView gets no view to recycle and a FrameLayout parent; DataBindingUtil.getBinding
        // fetches the binding attached to the returned row.
        BusListItemLayoutBinding row = DataBindingUtil.getBinding(adapter.getView(0, null, new FrameLayout(activity)));
        assertEquals("08:00", row.firstDepartStart.getText().toString());
        assertEquals("20:00", row.lastDepartStart.getText().toString());
    }
}
