/*
 * Address book group with id, name, type and a count, parcelable so it can move between Android
 * components. CREATOR rebuilds an instance through the Parcel constructor from what writeToParcel
 * wrote. ResponseEntity lists the groups under a success flag.
 */
package com.dalrerio.oasmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A group of the address book. Parcelable so it can be passed as the "address_book_group" extra.
 */
public class UserAddressBookGroupEntity implements Parcelable {

    private long id;
    private String name;
    private int groupType; //1 班级
    private int status; //人数

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getGroupType() {
        return groupType;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Builds an instance without a Parcel; fields stay 0 and null.
     */
    public UserAddressBookGroupEntity() {
    }

    /**
     * Reads long, string, int, int; a new field must go at the same place in writeToParcel, or
     * later fields read shifted values.
     */
    protected UserAddressBookGroupEntity(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.groupType = in.readInt();
        this.status = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 says the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.groupType);
        dest.writeInt(this.status);
    }

    public static final Creator<UserAddressBookGroupEntity> CREATOR = new Creator<UserAddressBookGroupEntity>() {
        @Override
        public UserAddressBookGroupEntity createFromParcel(Parcel source) {
            return new UserAddressBookGroupEntity(source);
        }

        @Override
        public UserAddressBookGroupEntity[] newArray(int size) {
            // Returns an array of nulls of the given size, as Parcelable.Creator expects.
            return new UserAddressBookGroupEntity[size];
        }
    };

    public static final class ResponseEntity {

        private boolean SUCCESS;
        private List<UserAddressBookGroupEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<UserAddressBookGroupEntity> getDATA() {
            return DATA;
        }
    }
}
