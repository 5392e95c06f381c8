/*
 * Carries three country strings through a Parcel, with the Parcel constructor and writeToParcel
 * kept in step, and renders them as text in toString.
 */
package com.wa.scan.web.dual.app.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder of a country's name, calling code and ISO code strings; any of them may be
 * null.
 */
public class CountryEvent implements Parcelable {
    public String name;
    public String callingCode;
    public String isoCode;

    @Override
    public final String toString() {
        return "CountryEvent{" +
                "name='" + name + '\'' +
                ", callingCode='" + callingCode + '\'' +
                ", isoCode='" + isoCode + '\'' +
                '}';
    }

    public CountryEvent() {
    }

    public CountryEvent(String name, String callingCode, String isoCode) {
        this.name = name;
        this.callingCode = callingCode;
        this.isoCode = isoCode;
    }

    /**
     * Reads in the same order writeToParcel writes: name, callingCode, isoCode; reordering either
     * side, or adding a field to only one, shifts every later value.
     */
    public CountryEvent(Parcel in) {
        name = in.readString();
        callingCode = in.readString();
        isoCode = in.readString();
    }

    /**
     * Parcelable types need this static CREATOR so the framework can rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Creator<CountryEvent> CREATOR = new Creator<CountryEvent>() {
        @Override
        public CountryEvent createFromParcel(Parcel in) {
            return new CountryEvent(in);
        }

        @Override
        public CountryEvent[] newArray(int size) {
            return new CountryEvent[size];
        }
    };

    @Override
    public final int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(callingCode);
        dest.writeString(isoCode);
    }
}
