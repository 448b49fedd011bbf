package com.solrilix.giftcardterminal;

import static com.solrilix.giftcardterminal.TerminalTestSupport.idle;
import static com.solrilix.giftcardterminal.TerminalTestSupport.idleUntil;
import static com.solrilix.giftcardterminal.TerminalTestSupport.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import standin.cardservice.CardServiceServer;

/**
 * The tabs of MainActivity against the card-service stand-in: a keyed account's inquiry, the
 * gift, loyalty, promotion and void transactions with their receipts, clearing and switching tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    private static final String CARD = "6000111122223333";
    /**
     * Pager positions, in the same order as TAB_CLASSES in TerminalTestSupport, which tab() uses
     * to find each fragment.
     */
    private static final int GIFT = 0, LOYALTY = 1, VOID = 2, PROMOTION = 3;

    private CardServiceServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startTerminal() throws Exception {
        server = CardServiceTestSupport.startCardService();
        controller = TerminalTestSupport.startMain();
        activity = controller.get();
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void aKeyedAccountRunsTheInquiryAndTheTabShowsItsBalances() throws Exception {
        // The balance shown is the dollar amount followed by a trailing space.
        CardServiceTestSupport.activate(CARD, "25.00");
        keyIn(CARD);
        assertEquals(CARD, text(GIFT, R.id.accountNum));
        assertEquals("$25.00 ", text(GIFT, R.id.balance));
    }

    @Test
    public void inquiryErrorsShowAToastButAnInactiveCardDoesNot() throws Exception {
        int toasts = ShadowToast.shownToastCount();
        // A card that was never activated shows no toast, only the no_balance text.
        keyIn("6000999988887777");
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.no_balance), text(GIFT, R.id.balance));

        // With a wrong password the inquiry fails, and the test expects a toast with a colon in
        // its message.
        CardServiceTestSupport.useCardService(server.url(), CardServiceTestSupport.API_USERNAME, "wrong");
        keyIn(CARD);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(":"));
    }

    @Test
    public void giftTabIssuesAndRedeemsWithAReceipt() throws Exception {
        keyIn(CARD);
        // Spinner position 0 issues and 1 redeems. The card number on the receipt shows only its
        // last four digits, 3333.
        View receipt = run(GIFT, 0, "25");
        assertEquals("Credited $25.00 to card", text(receipt, R.id.receipt_amount));
        assertEquals("Card: …3333", text(receipt, R.id.receipt_card_num));
        assertEquals("Balance: 25.00 USD", text(receipt, R.id.receipt_balance));
        assertTrue(text(receipt, R.id.receipt_transaction_id).matches("Transaction ID: \\d+"));

        receipt = run(GIFT, 1, "10");
        assertEquals("Redeemed $10.00", text(receipt, R.id.receipt_amount));
        // Worked case: 25 credited, then 10 redeemed, leaves 15.00. The tab's own balance field
        // updates to match.
        assertEquals("Balance: 15.00 USD", text(receipt, R.id.receipt_balance));
        assertEquals("$15.00 ", text(GIFT, R.id.balance));
    }

    @Test
    public void anEmptyOrNonNumericAmountSendsNothing() throws Exception {
        CardServiceTestSupport.activate(CARD, "25.00");
        keyIn(CARD);
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Neither an empty amount nor a non-numeric one may open a progress dialog or a receipt.
        for (String amount : new String[]{"", "ten"}) {
            ((EditText) tab(activity, GIFT).findViewById(R.id.amount)).setText(amount);
            tab(activity, GIFT).findViewById(R.id.run_transaction).performClick();
            idle();
        }
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("receipt"));
    }

    @Test
    public void loyaltyTabIssuesAndRedeemsPoints() throws Exception {
        keyIn(CARD);
        select(LOYALTY);
        View receipt = run(LOYALTY, 0, "40");
        assertEquals("Credited 40.00 points", text(receipt, R.id.receipt_amount));
        receipt = run(LOYALTY, 1, "15");
        assertEquals("Redeemed 15.00 points", text(receipt, R.id.receipt_amount));
        // Worked case: 40 points credited, then 15 redeemed, leaves 25.00 points on the tab.
        assertEquals("25.00 points", text(LOYALTY, R.id.balance));
    }

    @Test
    public void promotionTabIssuesAndRedeemsInTheChosenValueCode() throws Exception {
        keyIn(CARD);
        select(PROMOTION);
        Spinner promo = tab(activity, PROMOTION).findViewById(R.id.promoSpinner);
        // The spinner's default is the one promotion type stored by TerminalTestSupport.logIn.
        assertEquals(TerminalTestSupport.PROMO_TYPE, promo.getSelectedItem());
        View receipt = run(PROMOTION, 0, "5");
        assertEquals("Credited 5.00 points", text(receipt, R.id.receipt_amount));
        receipt = run(PROMOTION, 1, "2");
        assertEquals("Redeemed 2.00 points", text(receipt, R.id.receipt_amount));
        // Worked case: 5 credited minus 2 redeemed gives 3.00 in the Summer value code. The
        // receipt still says "points".
        assertEquals("3.00 Summer", text(PROMOTION, R.id.balance));
    }

    @Test
    public void voidTabReversesATransactionAndShowsTheAmountAdded() throws Exception {
        CardServiceTestSupport.activate(CARD, "25.00");
        keyIn(CARD);
        View redemption = run(GIFT, 1, "10");
        // The labels are stripped so that the raw id and approval code can be typed into the void
        // tab.
        String transactionId = text(redemption, R.id.receipt_transaction_id).replace("Transaction ID: ", "");
        String approvalCode = text(redemption, R.id.receipt_approval_code).replace("Approval code: ", "");

        select(VOID);
        View voidTab = tab(activity, VOID);
        ((EditText) voidTab.findViewById(R.id.transactionId)).setText(transactionId);
        ((EditText) voidTab.findViewById(R.id.approvalCode)).setText(approvalCode);
        voidTab.findViewById(R.id.void_transaction).performClick();
        View receipt = awaitReceipt();
        // The void of a 10 redemption from 25 reports "$10.00 added" and restores the balance to
        // 25.00.
        assertEquals("$10.00 added", text(receipt, R.id.receipt_amount));
        assertEquals("Balance: 25.00 USD", text(receipt, R.id.receipt_balance));
    }

    @Test
    public void switchingTabsCarriesTheAccountAndClearEmptiesIt() throws Exception {
        CardServiceTestSupport.activate(CARD, "25.00");
        keyIn(CARD);
        select(LOYALTY);
        assertEquals(CARD, text(LOYALTY, R.id.accountNum));
        // The account number carries over to the loyalty tab, but the tab shows no_balance for
        // this card.
        assertEquals(activity.getString(R.string.no_balance), text(LOYALTY, R.id.balance));

        tab(activity, LOYALTY).findViewById(R.id.clear).performClick();
        idle();
        // Clear empties the account on every tab. The gift tab's balance becomes an empty string,
        // not the no_balance text.
        assertEquals("", text(LOYALTY, R.id.accountNum));
        select(GIFT);
        assertEquals("", text(GIFT, R.id.accountNum));
        assertEquals("", text(GIFT, R.id.balance));
    }

    @Test
    public void aTabLeftWhileItsRequestRunsStillGivesTheReceiptAndBalance() throws Exception {
        keyIn(CARD);
        // Each pair is a tab and one far enough away that the pager destroys the tab's view.
        for (int[] leave : new int[][]{{GIFT, PROMOTION}, {LOYALTY, PROMOTION}, {PROMOTION, GIFT}}) {
            select(leave[0]);
            start(leave[0], 0, "25");
            select(leave[1]);
            // awaitReceipt is reached only after the tab was left, so the receipt must come even
            // though the view that sent the request is gone.
            assertTrue(text(awaitReceipt(), R.id.receipt_amount).startsWith("Credited"));
        }
        // Only the gift tab's issuance touches USD, so the three credits of 25 leave $25.00.
        assertEquals("$25.00 ", text(GIFT, R.id.balance));
    }

    @Test
    public void resultsThatArriveAfterTheActivityIsGoneOnlyCloseTheirDialogs() throws Exception {
        keyIn(CARD);
        // Every tab is built, so all four requests leave before the looper runs again.
        ((ViewPager) activity.findViewById(R.id.viewpager)).setOffscreenPageLimit(3);
        idle();
        List<Dialog> dialogs = new ArrayList<>();
        for (int tab : new int[]{GIFT, LOYALTY, PROMOTION}) {
            start(tab, 0, "25");
            // Each latest dialog is taken straight after its press, while it is that request's
            // progress dialog.
            dialogs.add(ShadowDialog.getLatestDialog());
        }
        tab(activity, VOID).findViewById(R.id.void_transaction).performClick();
        dialogs.add(ShadowDialog.getLatestDialog());
        // The activity is destroyed before the looper runs, so every reply arrives with no
        // activity. The test passes once all four dialogs have closed.
        controller.pause().stop().destroy();
        idleUntil(() -> dialogs.stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void aTransactionRunAgainAfterItsDialogIsCancelledClosesBothDialogs() throws Exception {
        // Every redemption and void of a card that is not active is refused with a toast.
        keyIn("6000999988887777");
        for (int tab : new int[]{GIFT, LOYALTY, PROMOTION}) {
            select(tab);
            ((Spinner) tab(activity, tab).findViewById(R.id.spinner)).setSelection(1);
            ((EditText) tab(activity, tab).findViewById(R.id.amount)).setText("1");
            pressTwiceCancellingTheFirst(tab, R.id.run_transaction);
        }
        select(VOID);
        pressTwiceCancellingTheFirst(VOID, R.id.void_transaction);
    }

    /** Presses the button, cancels its dialog with Back and presses it again before any reply. */
    private void pressTwiceCancellingTheFirst(int tab, int button) throws Exception {
        // Each refused request shows one toast, so two toasts mean both presses have been
        // answered.
        int toasts = ShadowToast.shownToastCount();
        View view = tab(activity, tab);
        view.findViewById(button).performClick();
        // Cancels the first progress dialog with the Back action before its reply arrives.
        ShadowDialog.getLatestDialog().cancel();
        view.findViewById(button).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        idleUntil(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertFalse(second.isShowing());
    }

    @Test
    @Config(shadows = RecordingPrintManager.class)
    public void printReceiptRendersTheTemplateAndStartsAPrintJob() throws Exception {
        // The list is static and kept across tests, so it is emptied first.
        RecordingPrintManager.jobs.clear();
        keyIn(CARD);
        run(GIFT, 0, "25");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        WebView webView = ReflectionHelpers.getField(activity, "mWebView");
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        // The printed HTML writes the masked card with three dots where the on-screen receipt uses
        // an ellipsis.
        assertTrue(html, html.contains("Credited $25.00 to card") && html.contains("Card: ...3333"));
        // The page has loaded.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, null);
        // The job is expected only after onPageFinished, which the test calls by hand.
        assertEquals("Gift Card Terminal Document", RecordingPrintManager.jobs.get(0));

        // ReceiptPrint does the same for any context.
        ReceiptPrint print = new ReceiptPrint(activity.getApplicationContext());
        Bundle vars = new Bundle();
        vars.putString("amount", "Redeemed $3.00");
        // The "amount" entry in the Bundle fills the template's amount field.
        print.printReceipt(vars);
        webView = ReflectionHelpers.getField(print, "mWebView");
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("Redeemed $3.00"));
        shadowOf(webView).getWebViewClient().onPageFinished(webView, null);
        // A second job, so ReceiptPrint started its own print once its page finished.
        assertEquals(2, RecordingPrintManager.jobs.size());
    }

    /** The print framework, recording the jobs it is given. */
    @Implements(PrintManager.class)
    public static class RecordingPrintManager {
        /**
         * Names of the print jobs started, in order.
         */
        static final List<String> jobs = new ArrayList<>();

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter,
                                 PrintAttributes attributes) {
            // Records the job name and returns no PrintJob.
            jobs.add(printJobName);
            return null;
        }
    }

    /** Types the account into the gift tab and presses done, then waits for the inquiry. */
    private void keyIn(String account) throws Exception {
        EditText et = tab(activity, GIFT).findViewById(R.id.accountNum);
        et.setText(account);
        et.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Right after the done action, the latest dialog is the inquiry's progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        idleUntil(() -> !progress.isShowing());
    }

    private void select(int position) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(position, false);
        idle();
    }

    /** Runs the tab's action at the spinner position with the amount and returns the receipt. */
    private View run(int tab, int action, String amount) throws Exception {
        start(tab, action, amount);
        return awaitReceipt();
    }

    private void start(int tab, int action, String amount) {
        // Clears any earlier receipt first. Otherwise awaitReceipt would find the old one at once
        // and return before the new reply.
        dismissReceipt();
        View view = tab(activity, tab);
        ((Spinner) view.findViewById(R.id.spinner)).setSelection(action);
        ((EditText) view.findViewById(R.id.amount)).setText(amount);
        view.findViewById(R.id.run_transaction).performClick();
    }

    private View awaitReceipt() throws Exception {
        // Waits for at most the 20 seconds of idleUntil, then fails with "timed out".
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("receipt") != null);
        DialogFragment receipt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("receipt");
        // The root of the dialog's view is returned so that any other receipt field can be found
        // from it.
        return receipt.getDialog().findViewById(R.id.receipt_amount).getRootView();
    }

    private void dismissReceipt() {
        DialogFragment receipt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("receipt");
        if (receipt != null) {
            receipt.dismiss();
            // Removes the fragment at once, so a lookup by tag straight afterwards returns null.
            activity.getSupportFragmentManager().executePendingTransactions();
        }
    }

    private String text(int tab, int id) {
        // Looks up the tab's current view each time, since the pager may have destroyed and
        // rebuilt it.
        return text(tab(activity, tab), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
