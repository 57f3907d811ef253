/*
 * Customer profile record. Gson fills it from the profile reply by the serialized names, the
 * session supplies it through the public constructor, and it crosses screens as a Parcelable.
 * writeToParcel and the parcel constructor must handle the six strings in the same order, or the
 * fields shift on arrival.
 */
package com.prirarex.account.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User implements Parcelable {
    @Expose
    @SerializedName("customer_name")
    private String customerName;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("reg_phone_num")
    private String regPhoneNum;
    @Expose
    @SerializedName("date_of_birth")
    private String dateOfBirth;
    @Expose
    @SerializedName("alternative_phone")
    private String alterNativeNumber;
    @Expose
    @SerializedName("customer_gender")
    private String gender;

    /**
     * Reads in the exact order writeToParcel writes: name, email, registered phone, date of birth,
     * alternate number, gender.
     */
    protected User(Parcel in) {
        customerName = in.readString();
        email = in.readString();
        regPhoneNum = in.readString();
        dateOfBirth = in.readString();
        alterNativeNumber = in.readString();
        gender = in.readString();
    }

    /**
     * This argument order differs from the parcel order: the alternate number and gender come
     * before the date of birth.
     */
    public User(final String customerName, final String email, final String regPhoneNum,
                final String alterNativeNumber, final String gender, final String dateOfBirth) {
        this.customerName = customerName;
        this.email = email;
        this.regPhoneNum = regPhoneNum;
        this.alterNativeNumber = alterNativeNumber;
        this.gender = gender;
        this.dateOfBirth = dateOfBirth;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    public String getAlterNativeNumber() {
        return alterNativeNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getRegPhoneNum() {
        return regPhoneNum;
    }

    public void setAlterNativeNumber(final String alterNativeNumber) {
        this.alterNativeNumber = alterNativeNumber;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDateOfBirth(final String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setRegPhoneNum(final String regPhoneNum) {
        this.regPhoneNum = regPhoneNum;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customerName);
        dest.writeString(email);
        dest.writeString(regPhoneNum);
        dest.writeString(dateOfBirth);
        dest.writeString(alterNativeNumber);
        dest.writeString(gender);
    }

    /**
     * Required by Parcelable to rebuild a User from a parcel through the protected constructor and
     * to size arrays of them.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
