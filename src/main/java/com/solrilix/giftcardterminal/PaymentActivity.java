package com.solrilix.giftcardterminal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import co.poynt.api.model.Transaction;
import co.poynt.os.model.PoyntError;

/**
 * Started by the terminal OS (through onLaunchActivity) for a payment without a card. It shows
 * CustomPaymentFragment for the "transaction" extra and returns the processed "transaction" and
 * the "error" as its result.
 */
public class PaymentActivity extends AppCompatActivity
        implements CustomPaymentFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            Transaction transaction = getIntent().getParcelableExtra("transaction");
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, CustomPaymentFragment.newInstance(transaction))
                    .commit();
        }
    }

    @Override
    public void onFragmentInteraction(TransactionResultContainer result, PoyntError error) {
        Intent data = new Intent();
        data.putExtra("transaction", result.transaction);
        data.putExtra("error", error);
        setResult(RESULT_OK, data);
        finish();
    }
}
