/*
 * Gson model of the login response: the BaseResult fields plus a nested user object. Each field's
 * @SerializedName gives its JSON key. @Expose marks the field for Gson setups that read only
 * exposed fields. LoginActivity reads the User getters to build the session after a successful
 * login.
 */
package com.prirarex.onboarding.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.prirarex.network.BaseResult;

public class LoginResult extends BaseResult{

    @Expose
    @SerializedName("user")
    private User user;

    public User getUser() {
        return user;
    }

    /**
     * Every value is kept as the raw JSON string, including dates, spend and points. Nothing is
     * parsed or formatted here.
     */
    public class User {

        @Expose
        @SerializedName("user_id")
        private String userId;

        @Expose
        @SerializedName("customer_id")
        private String customerId;

        @Expose
        @SerializedName("customer_name")
        private String customerName;

        @Expose
        @SerializedName("email")
        private String email;

        /**
         * The JSON key reg_phone_num maps to phoneNumber, which is read by getPhoneNumber.
         */
        @Expose
        @SerializedName("reg_phone_num")
        private String phoneNumber;

        @Expose
        @SerializedName("alternative_phone")
        private String alterNativePhoneNumber;

        @Expose
        @SerializedName("customer_gender")
        private String gender;

        @Expose
        @SerializedName("last_transaction_date")
        private String lastTransactionDate;

        @Expose
        @SerializedName("total_life_spend_at_store")
        private String totalLifeSpendAtStore;

        @Expose
        @SerializedName("total_loyalty_points")
        private String totalLoyaltyPoints;

        @Expose
        @SerializedName("loyalty_card_id")
        private String loyaltyCardId;

        @Expose
        @SerializedName("date_of_birth")
        private String dateOfBirth;

        public String getAlterNativePhoneNumber() {
            return alterNativePhoneNumber;
        }

        /**
         * The two setters let callers overwrite alternative phone and gender after parsing. The
         * other fields have getters only.
         */
        public void setAlterNativePhoneNumber(String alterNativePhoneNumber) {
            this.alterNativePhoneNumber = alterNativePhoneNumber;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getCustomerId() {
            return customerId;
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

        public String getLastTransactionDate() {
            return lastTransactionDate;
        }

        public String getLoyaltyCardId() {
            return loyaltyCardId;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getTotalLifeSpendAtStore() {
            return totalLifeSpendAtStore;
        }

        public String getTotalLoyaltyPoints() {
            return totalLoyaltyPoints;
        }

        public String getUserId() {
            return userId;
        }
    }

}
