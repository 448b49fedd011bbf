/*
 * Checks whether a string is a currency code known to java.util.Currency.
 */
package com.solrilix.giftcardterminal;

import java.util.Currency;

public class Utilities {
    public static boolean isCurrencyCode(String currencyCode) {
        boolean valid;
        try {
            // Only IllegalArgumentException is caught, so a null code throws NullPointerException
            // instead of returning false.
            Currency.getInstance(currencyCode);
            valid = true;
        } catch (IllegalArgumentException e) {
            valid = false;
        }

        return valid;
    }
}
