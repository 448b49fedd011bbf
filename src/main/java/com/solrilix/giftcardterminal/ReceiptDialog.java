/*
 * Shows a transaction receipt in an alert dialog, filling each text view from the argument Bundle
 * by key. A print button hands that same Bundle to the host MainActivity's printReceipt, and a
 * dismiss button closes the dialog.
 */
package com.solrilix.giftcardterminal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReceiptDialog extends DialogFragment {

    /**
     * Arguments go through setArguments so the receipt data is kept if the framework recreates the
     * dialog.
     */
    static ReceiptDialog newInstance(Bundle args) {
        ReceiptDialog fragment = new ReceiptDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The receipt view will have receipt header and lines as well as print-dismiss button row
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
            .setPositiveButton(R.string.print_receipt, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Assumes the host activity is a MainActivity; the whole argument Bundle is
                    // passed on unchanged for printing.
                    MainActivity act = (MainActivity) getActivity();
                    act.printReceipt(getArguments());
                }
            })
            .setNeutralButton(R.string.dismiss, null);

        // Retrieve the dialog layout and populate the TextViews with the transaction data
        View view = getActivity().getLayoutInflater().inflate(R.layout.content_receipt, null);

        TextView vendorNameView = (TextView)view.findViewById(R.id.receipt_vendor_name);
        vendorNameView.setText(getArguments().getString("vendorName"));
        TextView dateTimeView = (TextView)view.findViewById(R.id.receipt_date_time);
        // The time shown is when this dialog is built; the "date" argument is not read here.
        DateFormat df = SimpleDateFormat.getDateTimeInstance();
        dateTimeView.setText(df.format(new Date()));
        TextView cardNumView = (TextView)view.findViewById(R.id.receipt_card_num);
        // Card number, balance, transaction id and approval code are wrapped in format string
        // resources; the other values are shown as given.
        cardNumView.setText(getString(R.string.card_num, getArguments().getString("cardNum")));
        TextView amountView = (TextView)view.findViewById(R.id.receipt_amount);
        amountView.setText(getArguments().getString("amount"));
        TextView customerNameView = (TextView)view.findViewById(R.id.receipt_customer_name);
        customerNameView.setText(getArguments().getString("customerName"));
        TextView balanceView = (TextView)view.findViewById(R.id.receipt_balance);
        balanceView.setText(getString(R.string.receipt_balance, getArguments().getString("balance")));
        TextView transactionIdView = (TextView)view.findViewById(R.id.receipt_transaction_id);
        transactionIdView.setText(getString(R.string.receipt_transaction_id, getArguments().getString("transactionId")));
        TextView approvalCodeView = (TextView)view.findViewById(R.id.receipt_approval_code);
        approvalCodeView.setText(getString(R.string.approval_code_id, getArguments().getString("approvalCode")));

        // The custom view sits above the button row that the builder adds.
        builder.setView(view);

        return builder.create();

    }
}
