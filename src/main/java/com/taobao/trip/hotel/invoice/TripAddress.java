/*
 * Holds one delivery address as public string fields and lets it cross Android Parcels, with a
 * copy constructor for duplicating one. writeToParcel and the private Parcel constructor must
 * handle the ten fields in the same order, deliverId first and status last, because Parcel strings
 * are read back by position. Equality depends only on deliverId. Each method first asks
 * InstrumentAPI.support about its key on $surgeonFlag. When that returns true, the method returns
 * whatever surgeon$dispatch yields and skips its own body.
 */
package com.taobao.trip.hotel.invoice;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class TripAddress implements Parcelable {
    private static transient ISurgeon $surgeonFlag;

    public String addressDetail;

    public String area;

    public String city;

    public String deliverId;

    public String divisionCode;

    public String fullName;

    public String mobile;

    public String post;

    public String province;

    public String status;

    /**
     * The instanceof test comes before the identity test, so a null argument returns false. Only
     * deliverId is compared, through TextUtils.equals, so two addresses whose names or details
     * differ but whose ids match are equal. Two addresses that both have a null deliverId are also
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, obj})).booleanValue();
        }
        if (!(obj instanceof TripAddress)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        return TextUtils.equals(this.deliverId, ((TripAddress) obj).deliverId);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering either side
     * would shift every later value into the wrong field.
     */
    private TripAddress(Parcel source) {
        this.deliverId = source.readString();
        this.fullName = source.readString();
        this.mobile = source.readString();
        this.post = source.readString();
        this.divisionCode = source.readString();
        this.province = source.readString();
        this.city = source.readString();
        this.area = source.readString();
        this.addressDetail = source.readString();
        this.status = source.readString();
    }

    public TripAddress() {
    }

    /**
     * Copies the ten field references one by one. Strings are immutable, so the copy can be
     * changed without touching the source. A null argument throws NullPointerException on the
     * first read.
     */
    public TripAddress(TripAddress address) {
        this.deliverId = address.deliverId;
        this.fullName = address.fullName;
        this.mobile = address.mobile;
        this.post = address.post;
        this.divisionCode = address.divisionCode;
        this.province = address.province;
        this.city = address.city;
        this.area = address.area;
        this.addressDetail = address.addressDetail;
        this.status = address.status;
    }

    /**
     * Parcel readers use this to rebuild instances through the private constructor. newArray
     * returns an array of the given size whose slots are all null.
     */
    public static final Parcelable.Creator<TripAddress> CREATOR = new Parcelable.Creator() {
        private static transient ISurgeon $surgeonFlag;

        public Object createFromParcel(Parcel source) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (TripAddress) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, source});
            }
            return new TripAddress(source);
        }

        public Object[] newArray(int size) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                return (TripAddress[]) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(size)});
            }
            return new TripAddress[size];
        }
    };

    /**
     * Returns 0 because only strings are written and no file descriptors.
     */
    public int describeContents() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("1", new Object[]{this})).intValue();
        }
        return 0;
    }

    /**
     * The order of these writes is the wire layout that the private constructor reads back.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, dest, Integer.valueOf(flags)});
            return;
        }
        dest.writeString(this.deliverId);
        dest.writeString(this.fullName);
        dest.writeString(this.mobile);
        dest.writeString(this.post);
        dest.writeString(this.divisionCode);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.area);
        dest.writeString(this.addressDetail);
        dest.writeString(this.status);
    }
}
