package com.wa.scan.web.dual.app.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder of name, code and number strings; any of them may be null.
 */
public class CountryEvent implements Parcelable {
    public String name;
    public String code;
    public String number;

    @Override
    public final String toString() {
        return "CountryEvent{" +
                "name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", number='" + number + '\'' +
                '}';
    }

    public CountryEvent() {
    }

    public CountryEvent(String name, String code, String number) {
        this.name = name;
        this.code = code;
        this.number = number;
    }

    /**
     * Reads the fields in the order writeToParcel writes them; changing one order without the
     * other mixes up the values.
     */
    public CountryEvent(Parcel in) {
        name = in.readString();
        code = in.readString();
        number = in.readString();
    }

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

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(number);
    }
}
