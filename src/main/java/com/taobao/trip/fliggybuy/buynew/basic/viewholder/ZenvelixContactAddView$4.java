package com.taobao.trip.fliggybuy.buynew.basic.viewholder;

import android.view.View;

public class ZenvelixContactAddView$4 implements View.OnClickListener {
    final ZenvelixContactAddView contactAddView;

    ZenvelixContactAddView$4(ZenvelixContactAddView contactAddView) {
        this.contactAddView = contactAddView;
    }

    @Override
    public void onClick(View v) {
        // The dialog is bound to the current adapter before showing. It reads contactList at click
        // time, so it reflects the latest bind.
        this.contactAddView.contactDialog.bind(this.contactAddView.adapter, this.contactAddView);
        this.contactAddView.contactDialog.showContacts(this.contactAddView.contactList);
    }
}
