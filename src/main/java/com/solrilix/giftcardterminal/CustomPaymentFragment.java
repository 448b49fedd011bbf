package com.solrilix.giftcardterminal;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import co.poynt.api.model.Transaction;
import co.poynt.os.model.PoyntError;

/**
 * Collects the customer's gift-card code for a payment the terminal OS sent without a card. Pay
 * redeems the transaction's amount from that card; Check balance and Add funds work on the same
 * card.
 */
public class CustomPaymentFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "CustomPaymentFragment";
    private static final String ARG_TRANSACTION = "transaction";

    private Transaction mTransaction;
    private OnFragmentInteractionListener mListener;

    /**
     * Receives the processed transaction; the error is null when the payment went through.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(TransactionResultContainer result, PoyntError error);
    }

    public static CustomPaymentFragment newInstance(Transaction transaction) {
        CustomPaymentFragment fragment = new CustomPaymentFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_TRANSACTION, transaction);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTransaction = getArguments().getParcelable(ARG_TRANSACTION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_payment, container, false);
        view.findViewById(R.id.pay).setOnClickListener(this);
        view.findViewById(R.id.check_balance).setOnClickListener(this);
        view.findViewById(R.id.add_funds).setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener; any other host fails at
        // attach time.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Each action runs in its own task; Pay answers through the listener, the other two show a
     * dialog. An empty or non-numeric amount adds no funds.
     */
    @Override
    public void onClick(View v) {
        String code = ((EditText) getView().findViewById(R.id.giftCardCode)).getText().toString();
        switch (v.getId()) {
            case R.id.pay:
                new TransactionTask().execute(getActivity(), mTransaction, code, mListener);
                break;

            case R.id.check_balance:
                new InquiryTask().execute(getActivity(), code);
                break;

            case R.id.add_funds:
                EditText amount = (EditText) getView().findViewById(R.id.fundsAmount);
                try {
                    new IssuanceTask().execute(getActivity(), code,
                            Float.valueOf(amount.getText().toString()));
                } catch (NumberFormatException e) {
                    Log.e(TAG, "NumberFormatException " + e);
                }
                break;
        }
    }
}
