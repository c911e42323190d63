/*
 * Drives three edit pages of the common-info section the way their openers do. Arguments go into a
 * Bundle, and the fragment is added to a bare FragmentActivity with commitNow. Each test then
 * reads or edits the first child of the fragment's root view and calls the page's save or confirm
 * method. Results are checked on the host activity through its shadow: the result code, the result
 * Intent's extras, or the toast count. host must run before open, and open before getView is read.
 */
package com.taobao.trip.usercenter.commoninfos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.usercenter.commoninfos.adapter.MergeEditAdapter;
import com.taobao.trip.usercenter.commoninfos.model.CommonPassengerMergeVo;
import com.taobao.trip.usercenter.commoninfos.net.UserCenterContactListNet;

import mivevan.android.context.StaticContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The invoice edit page and the passenger merge-edit page, as their openers hand them data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonInfoEditPagesTest {

    @Test
    public void editedInvoiceComesBackWithItsIdAndNewTitle() {
        Bundle args = new Bundle();
        // The invoice goes in as a JSON string under InvoiceListItem, the same key the result is
        // read back from.
        args.putString("InvoiceListItem", "{\"id\":\"7\",\"invoiceTitle\":\"旧抬头\",\"taxpayerId\":\"91330000\"}");
        FragmentActivity activity = host();
        UserCenterAddInvoiceFragment page = new UserCenterAddInvoiceFragment();
        open(activity, page, args);

        // The first child of the root view is the title field; finding the old title there shows
        // the arguments were applied before the edit.
        EditText title = (EditText) ((ViewGroup) page.getView()).getChildAt(0);
        assertEquals("旧抬头", title.getText().toString());
        title.setText("新抬头");
        page.saveInvoice();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The returned JSON keeps id 7 and the taxpayerId of the input, and only the title is
        // changed, so the save edits the same invoice rather than making a new one.
        JSONObject invoice = JSON.parseObject(result.getStringExtra("InvoiceListItem"));
        assertEquals("7", invoice.getString("id"));
        assertEquals("新抬头", invoice.getString("invoiceTitle"));
        assertEquals("91330000", invoice.getString("taxpayerId"));
    }

    @Test
    public void tappingAnotherValueKeepsOnlyThatOne() {
        CommonPassengerMergeVo vo = new CommonPassengerMergeVo();
        vo.passengerNames = "张三";
        // With two values the adapter counts 3 rows: the values sit at positions 1 and 2, after
        // one row at position 0.
        vo.mergeFields = Arrays.asList("E12345678", "G87654321");
        Bundle args = new Bundle();
        args.putSerializable(UserCenterPassengerMergeEditFragment.MERGE_VO_KEY, vo);
        FragmentActivity activity = host();
        UserCenterPassengerMergeEditFragment page = new UserCenterPassengerMergeEditFragment();
        open(activity, page, args);

        ListView list = (ListView) ((ViewGroup) page.getView()).getChildAt(0);
        MergeEditAdapter adapter = (MergeEditAdapter) list.getAdapter();
        assertEquals(3, adapter.getCount());
        // Clicking the row built for position 2, the second value, must move the check off
        // position 1.
        View secondValue = adapter.getView(2, null, list);
        secondValue.performClick();

        assertFalse(adapter.getItem(1).checked);
        assertTrue(adapter.getItem(2).checked);
        // confirmMerge hands the one checked value back in the result Intent under
        // MERGE_FIELD_KEY.
        page.confirmMerge();
        assertEquals("G87654321", shadowOf(activity).getResultIntent().getStringExtra(UserCenterPassengerMergeEditFragment.MERGE_FIELD_KEY));
    }

    @Test
    public void addressBookContactWithoutPhoneIsNotSent() {
        // The contact has a name but no phone number set.
        UserCenterContactListNet.ContactListItem contact = new UserCenterContactListNet.ContactListItem();
        contact.setName("李四");
        Bundle args = new Bundle();
        args.putSerializable(UserCenterAddContactFragment.DEFAULT_CONTACT_KEY, contact);
        // isAccessBook true opens the page with a contact taken from the address book.
        args.putBoolean("isAccessBook", true);
        StaticContext.setApplication(RuntimeEnvironment.getApplication());
        FragmentActivity activity = host();
        UserCenterAddContactFragment page = new UserCenterAddContactFragment();
        open(activity, page, args);

        EditText name = (EditText) ((ViewGroup) page.getView()).getChildAt(0);
        assertEquals("李四", name.getText().toString());
        page.saveContact();

        // RESULT_CANCELED is an activity's default result, so it shows that no result was set; the
        // single toast is the only thing the save produced.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    private static FragmentActivity host() {
        // The activity is created and started but not resumed.
        return Robolectric.buildActivity(FragmentActivity.class).create().start().get();
    }

    private static void open(FragmentActivity activity, Fragment page, Bundle args) {
        page.setArguments(args);
        // commitNow runs the transaction at once, so the fragment's view exists when open returns
        // and getView can be read straight after.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
    }
}
