/*
 * Shows bank discounts in a bottom dialog and reports the chosen promotion code. initView creates
 * the adapter, so setDiscounts must run after it or adapter is still null. setDiscounts hands the
 * same list to the adapter, whose row clicks flip the beans' selected flags. The confirm button
 * scans that shared list and passes the first selected bean's promotionCode to the listener, then
 * dismisses. The close button and background taps dismiss without notifying the listener.
 */
package com.taobao.trip.fliggybuy.cashier.bankdiscountdialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.basic.widget.dialog.BottomDialog;

import java.util.List;

public class ZenvelixCashierBankDiscountsDialog extends BottomDialog {
    private List<BankDiscountBean> discounts;
    private RecyclerView recyclerView;
    private BankDiscountAdapter adapter;
    private BankDiscountListener listener;


    public interface BankDiscountListener {

        /**
         * Called only on confirm and only when some bean is selected; the code is passed as
         * stored, which may be null.
         */
        void onPromotionSelected(String promotionCode);
    }


    public ZenvelixCashierBankDiscountsDialog(Context context, BankDiscountListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zenvelix_cashier_bank_discount_dialog;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.cashier_bank_discount_recycler_view);

        findViewById(R.id.cashier_bank_discount_title_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.cashier_bank_discount_title_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(R.id.cashier_bank_discount_bg_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(R.id.cashier_bank_discount_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no list, no listener or no selected bean, confirm just closes the dialog;
                // the loop stops at the first selected bean.
                if((discounts!=null)&&(listener!=null)){
                    for(BankDiscountBean item:discounts){
                        if(item.selected){
                            listener.onPromotionSelected(item.promotionCode);
                            break;
                        }
                    }
                }
                dismiss();
            }
        });

        adapter = new BankDiscountAdapter(context);
        // The vertical linear layout shows one discount per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    public void setDiscounts(List<BankDiscountBean> discounts) {
        // The list is shared by reference, so the selection made in rows is seen by the confirm
        // handler. The explicit refresh is needed because setData does not notify.
        this.discounts = discounts;
        adapter.setData(discounts);
        adapter.notifyDataSetChanged();
    }
}
