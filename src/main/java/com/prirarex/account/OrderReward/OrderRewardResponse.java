/*
 * Gson model for the order-and-reward reply: a numeric code plus one nested object whose five
 * string fields the activity shows. Each JSON key is mapped by @SerializedName, so the Java names
 * can change freely, but the annotation strings must match the server keys.
 */
package com.prirarex.account.OrderReward;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderRewardResponse {

    /**
     * Left null when the reply has no order_and_reward key; the activity calls its getters
     * directly.
     */
    @SerializedName("order_and_reward") @Expose private OrderAndReward orderAndReward;

    /**
     * Boxed so that an absent code stays null rather than becoming 0.
     */
    @SerializedName("code") @Expose private Integer code;

    public Integer getCode() {
        return code;
    }

    public OrderAndReward getOrderAndReward() {
        return orderAndReward;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setOrderAndReward(OrderAndReward orderAndReward) {
        this.orderAndReward = orderAndReward;
    }

    /**
     * Every value, points and spend included, is kept as a String, so the activity shows it
     * unformatted and treats null and "" alike as N/A.
     */
    public class OrderAndReward {

        @SerializedName("customer_id")
        @Expose
        private String customerId;
        @SerializedName("loyalty_card_id")
        @Expose
        private String loyaltyCardId;
        @SerializedName("total_loyalty_points")
        @Expose
        private String totalLoyaltyPoints;
        @SerializedName("total_life_spend_at_store")
        @Expose
        private String totalLifeSpendAtStore;
        @SerializedName("last_transaction_date")
        @Expose
        private String lastTransactionDate;


        public String getCustomerId() {
            return customerId;
        }

        public String getLastTransactionDate() {
            return lastTransactionDate;
        }

        public String getLoyaltyCardId() {
            return loyaltyCardId;
        }

        public String getTotalLifeSpendAtStore() {
            return totalLifeSpendAtStore;
        }

        public String getTotalLoyaltyPoints() {
            return totalLoyaltyPoints;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public void setLastTransactionDate(String lastTransactionDate) {
            this.lastTransactionDate = lastTransactionDate;
        }

        public void setLoyaltyCardId(String loyaltyCardId) {
            this.loyaltyCardId = loyaltyCardId;
        }

        public void setTotalLifeSpendAtStore(String totalLifeSpendAtStore) {
            this.totalLifeSpendAtStore = totalLifeSpendAtStore;
        }

        public void setTotalLoyaltyPoints(String totalLoyaltyPoints) {
            this.totalLoyaltyPoints = totalLoyaltyPoints;
        }
    }
}
