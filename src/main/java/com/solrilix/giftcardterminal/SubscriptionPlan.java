/*
 * Pairs a subscription plan id with its status string.
 */
package com.solrilix.giftcardterminal;

public class SubscriptionPlan {
    String planId;
    String status;

    public SubscriptionPlan(String planId, String status) {
        this.planId = planId;
        this.status = status;
    }
}
