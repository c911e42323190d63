package com.taobao.trip.fliggybuy.buynew.basic.viewholder;

import com.taobao.trip.fliggybuy.basic.model.ZenvelixContactMan;
import com.taobao.trip.fliggybuy.basic.widget.ZenvelixBuyContactDialog;

public class ZenvelixContactAddView$3 implements ZenvelixBuyContactDialog.OnItemClickedListener {
    final ZenvelixContactAddView contactAddView;

    ZenvelixContactAddView$3(ZenvelixContactAddView contactAddView) {
        this.contactAddView = contactAddView;
    }

    @Override
    public void onItemClicked(int pos, ZenvelixContactMan man) {
        // The dialog is dismissed before the selected traveller's name, phone, email and id are
        // written into the fields. Null values are stored as they are.
        this.contactAddView.contactDialog.dismiss();
        this.contactAddView.adapter.getFields().put("value", man.travellerName);
        this.contactAddView.adapter.getFields().put("name", man.travellerName);
        this.contactAddView.adapter.getFields().put("phoneNumber", man.phone);
        this.contactAddView.adapter.getFields().put("email", man.email);
        this.contactAddView.adapter.getFields().put("contactId", man.id);
        // This is set after the contact fields and before notifyLinkageDelegate, so the linkage
        // sees the full set.
        this.contactAddView.adapter.getFields().put("needReset", Boolean.valueOf(true));
        this.contactAddView.adapter.notifyLinkageDelegate();
    }
}
