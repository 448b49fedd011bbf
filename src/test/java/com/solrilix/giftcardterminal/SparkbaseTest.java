package com.solrilix.giftcardterminal;

import static com.solrilix.giftcardterminal.CardServiceTestSupport.API_PASSWORD;
import static com.solrilix.giftcardterminal.CardServiceTestSupport.API_USERNAME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solrilix.giftcardterminal.CardServiceTestSupport.RecordingCallback;
import com.solrilix.giftcardterminal.sparkbase.AmountComponent;
import com.solrilix.giftcardterminal.sparkbase.ArrayOfBalance;
import com.solrilix.giftcardterminal.sparkbase.ArrayOfPromotionCode;
import com.solrilix.giftcardterminal.sparkbase.Balance;
import com.solrilix.giftcardterminal.sparkbase.CustomerInfoComponent;
import com.solrilix.giftcardterminal.sparkbase.GiftIssuanceResponse;
import com.solrilix.giftcardterminal.sparkbase.GiftRedemptionResponse;
import com.solrilix.giftcardterminal.sparkbase.InquiryResponse;
import com.solrilix.giftcardterminal.sparkbase.LoyaltyIssuanceResponse;
import com.solrilix.giftcardterminal.sparkbase.LoyaltyRedemptionResponse;
import com.solrilix.giftcardterminal.sparkbase.OperationResult;
import com.solrilix.giftcardterminal.sparkbase.PromotionIssuanceResponse;
import com.solrilix.giftcardterminal.sparkbase.PromotionRedemptionResponse;
import com.solrilix.giftcardterminal.sparkbase.SearchComponent;
import com.solrilix.giftcardterminal.sparkbase.VoidTransactionResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cardservice.CardServiceServer;

/**
 * The SOAP client through Sparkbase and the generated binding, called as the fragments (Async)
 * and TransactionManager (sync) call it, against the card-service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SparkbaseTest
{
    private static final String CARD = "6000123412341234";

    /**
     * Started before each test and closed after it, so every test begins with a fresh server
     * object.
     */
    private CardServiceServer server;

    @Before
    public void startService() throws Exception
    {
        server = CardServiceTestSupport.startCardService();
    }

    @After
    public void stopService()
    {
        server.close();
    }

    @Test
    public void unknownCardIsInactiveUntilAnIssuanceActivatesIt() throws Exception
    {
        RecordingCallback cb = new RecordingCallback();
        Sparkbase sb = new Sparkbase(cb);
        // Inquires about a card that no issuance has touched yet; a callback-backed Sparkbase
        // sends the request asynchronously.
        sb.service.InquiryAsync(sb.standardHeader(), sb.account(CARD, "", "K"), sb.qa());
        InquiryResponse inquiry = (InquiryResponse) cb.await().Result;
        // started shows that the callback was told the request began, not only that a result came
        // back.
        assertTrue(cb.started);
        assertEquals("E", inquiry.standardHeader.status);
        assertEquals("114", inquiry.errorMessage.errorCode);

        // An issuance with activating "N" on that still-unknown card is expected to fail with the
        // same code "114" as the inquiry.
        GiftIssuanceResponse refund = giftIssuance("N", "10.00");
        assertEquals("E", refund.standardHeader.status);
        assertEquals("114", refund.errorMessage.errorCode);
    }

    @Test
    public void activatingGiftIssuanceGivesTheBalanceThatInquiryShows() throws Exception
    {
        RecordingCallback cb = new RecordingCallback();
        Sparkbase sb = new Sparkbase(cb);
        sb.service.GiftIssuanceAsync(sb.standardHeader(), sb.account(CARD, null, "K"), "Y", amount("25.00", null),
                new ArrayOfPromotionCode(), sb.qa(), new CustomerInfoComponent());
        GiftIssuanceResponse issued = (GiftIssuanceResponse) cb.await().Result;
        assertNotEquals("E", issued.standardHeader.status);
        assertNotNull(issued.identification.transactionId);
        assertNotNull(issued.identification.approvalCode);
        // The issuance reports the change, not the total: difference is the 25.00 just added.
        assertEquals("25.00", balance(issued.balances, "USD").difference);

        // A second Sparkbase with no callback makes a blocking Inquiry. Its amount shows the total
        // that the issuance left on the card.
        Sparkbase sync = new Sparkbase();
        InquiryResponse inquiry = sync.service.Inquiry(sync.standardHeader(), sync.account(CARD, null, "M"), null);
        assertNotEquals("E", inquiry.standardHeader.status);
        assertEquals("25.00", balance(inquiry.balances, "USD").amount);
    }

    @Test
    public void giftRedemptionLowersTheBalanceAndIsRefusedBeyondIt() throws Exception
    {
        // Worked case: 20.00 issued, then 7.50 redeemed, gives 12.50 with a difference of -7.50.
        // The next request, 12.51, exceeds the remaining balance by 0.01.
        giftIssuance("Y", "20.00");

        GiftRedemptionResponse redeemed = giftRedemption("7.50");
        assertNotEquals("E", redeemed.standardHeader.status);
        assertEquals("12.50", balance(redeemed.balances, "USD").amount);
        assertEquals("-7.50", balance(redeemed.balances, "USD").difference);

        GiftRedemptionResponse refused = giftRedemption("12.51");
        assertEquals("E", refused.standardHeader.status);
        assertNotNull(refused.errorMessage.briefMessage);
        // The refusal must not touch the card: a fresh inquiry still reads 12.50.
        assertEquals("12.50", balance(inquiry().balances, "USD").amount);
    }

    @Test
    public void loyaltyAndPromotionMoveOnlyTheirOwnBalances() throws Exception
    {
        // Gives the card a USD balance of 10.00, so later checks can show that loyalty and
        // promotion calls leave it unchanged.
        giftIssuance("Y", "10.00");

        RecordingCallback cb = new RecordingCallback();
        Sparkbase sb = new Sparkbase(cb);
        sb.service.LoyaltyIssuanceAsync(sb.standardHeader(), sb.account(CARD, null, "K"), "Y", amount("100.00", null),
                new ArrayOfPromotionCode(), sb.qa(), new CustomerInfoComponent());
        LoyaltyIssuanceResponse points = (LoyaltyIssuanceResponse) cb.await().Result;
        assertEquals("100.00", balance(points.balances, "Points").amount);

        // Each async call gets a new callback and a new Sparkbase, because one RecordingCallback
        // records a single result.
        cb = new RecordingCallback();
        sb = new Sparkbase(cb);
        sb.service.LoyaltyRedemptionAsync(sb.standardHeader(), sb.account(CARD, null, "K"), "N", amount("30.00", null),
                new ArrayOfPromotionCode(), sb.qa(), new CustomerInfoComponent());
        LoyaltyRedemptionResponse spent = (LoyaltyRedemptionResponse) cb.await().Result;
        // 100 points issued minus 30 redeemed gives 70. USD stays at the 10.00 issued above.
        assertEquals("70.00", balance(spent.balances, "Points").amount);
        assertEquals("10.00", balance(spent.balances, "USD").amount);

        cb = new RecordingCallback();
        sb = new Sparkbase(cb);
        // The promotion amount carries its own value code, here "SPRING", and the balance is
        // looked up under that code.
        sb.service.PromotionIssuanceAsync(sb.standardHeader(), sb.account(CARD, null, "K"), null, "Y",
                amount("5.00", "SPRING"), new ArrayOfPromotionCode(), sb.qa(), new CustomerInfoComponent());
        PromotionIssuanceResponse promo = (PromotionIssuanceResponse) cb.await().Result;
        assertEquals("5.00", balance(promo.balances, "SPRING").amount);

        cb = new RecordingCallback();
        sb = new Sparkbase(cb);
        sb.service.PromotionRedemptionAsync(sb.standardHeader(), sb.account(CARD, null, "K"), null, "N",
                amount("2.00", "SPRING"), new ArrayOfPromotionCode(), sb.qa(), new CustomerInfoComponent());
        PromotionRedemptionResponse used = (PromotionRedemptionResponse) cb.await().Result;
        // 5.00 issued minus 2.00 redeemed gives 3.00 SPRING. The Points and USD balances keep the
        // values set earlier in this test.
        assertEquals("3.00", balance(used.balances, "SPRING").amount);
        assertEquals("70.00", balance(used.balances, "Points").amount);
        assertEquals("10.00", balance(used.balances, "USD").amount);
    }

    @Test
    public void voidReversesARedemptionOnce() throws Exception
    {
        // 50.00 issued, then 20.00 redeemed, leaves 30.00. The void identifies the redemption by
        // its transaction id and approval code.
        giftIssuance("Y", "50.00");
        GiftRedemptionResponse redeemed = giftRedemption("20.00");

        VoidTransactionResponse voided = voidTransaction(redeemed.identification.transactionId,
                redeemed.identification.approvalCode);
        assertNotEquals("E", voided.standardHeader.status);
        assertNotNull(voided.identification.transactionId);
        // The void adds back the 20.00 taken by the redemption, so the balance is 50.00 again.
        assertEquals("20.00", balance(voided.balances, "USD").difference);
        assertEquals("50.00", balance(voided.balances, "USD").amount);

        // Voiding the same redemption a second time is refused, and the balance stays at 50.00.
        VoidTransactionResponse again = voidTransaction(redeemed.identification.transactionId,
                redeemed.identification.approvalCode);
        assertEquals("E", again.standardHeader.status);
        assertEquals("50.00", balance(inquiry().balances, "USD").amount);
    }

    @Test
    public void wrongCredentialsGiveStatusE() throws Exception
    {
        // Points the service at the same server with the right username and a password one
        // character longer.
        CardServiceTestSupport.useCardService(server.url(), API_USERNAME, API_PASSWORD + "x");
        RecordingCallback cb = new RecordingCallback();
        Sparkbase sb = new Sparkbase(cb);
        sb.service.InquiryAsync(sb.standardHeader(), sb.account(CARD, "", "K"), sb.qa());
        InquiryResponse inquiry = (InquiryResponse) cb.await().Result;
        assertEquals("E", inquiry.standardHeader.status);
        // A credential refusal is expected to fill both the brief and the in-depth message.
        assertNotNull(inquiry.errorMessage.briefMessage);
        assertNotNull(inquiry.errorMessage.inDepthMessage);
    }

    @Test
    public void faultReachesTheAsyncCallbackAsException() throws Exception
    {
        // The stand-in answers an operation it does not serve with a SOAP Fault.
        RecordingCallback cb = new RecordingCallback();
        Sparkbase sb = new Sparkbase(cb);
        sb.service.DeactivateAsync(sb.standardHeader(), sb.account(CARD, "", "K"));
        OperationResult result = cb.await();
        // A SOAP Fault reaches the callback as an Exception instead of a Result.
        assertNull(result.Result);
        assertEquals("Unknown operation Deactivate", result.Exception.getMessage());
    }

    /**
     * The valueCode is null for USD gift and loyalty amounts, and a promotion code such as
     * "SPRING" otherwise.
     */
    private static AmountComponent amount(String entered, String valueCode)
    {
        AmountComponent amount = new AmountComponent();
        amount.enteredAmount = entered;
        amount.valueCode = valueCode;
        return amount;
    }

    /**
     * Returns the first balance whose valueCode matches. A missing code fails the test with an
     * AssertionError, not a null.
     */
    private static Balance balance(ArrayOfBalance balances, String valueCode)
    {
        for (Balance balance : balances)
        {
            if (balance.valueCode.equals(valueCode))
                return balance;
        }
        throw new AssertionError("no " + valueCode + " balance");
    }

    /**
     * Blocking gift issuance on CARD. Pass "Y" as activating to activate the card; "N" on an
     * unknown card is refused, as the first test shows.
     */
    private static GiftIssuanceResponse giftIssuance(String activating, String entered) throws Exception
    {
        Sparkbase sb = new Sparkbase();
        return sb.service.GiftIssuance(sb.standardHeader(), sb.account(CARD, null, "M"), activating,
                amount(entered, null), new ArrayOfPromotionCode(), sb.qa(), new CustomerInfoComponent());
    }

    /**
     * Blocking gift redemption of the entered amount; the other arguments are fixed as "N", "0.00"
     * and "N".
     */
    private static GiftRedemptionResponse giftRedemption(String entered) throws Exception
    {
        Sparkbase sb = new Sparkbase();
        return sb.service.GiftRedemption(sb.standardHeader(), sb.account(CARD, null, "M"), "N", amount(entered, null),
                "0.00", "N", new ArrayOfPromotionCode(), sb.qa(), new CustomerInfoComponent());
    }

    private static InquiryResponse inquiry() throws Exception
    {
        Sparkbase sb = new Sparkbase();
        return sb.service.Inquiry(sb.standardHeader(), sb.account(CARD, null, "M"), null);
    }

    /**
     * Asynchronous void that finds the original transaction by the SearchComponent filled with its
     * transaction id and approval code.
     */
    private static VoidTransactionResponse voidTransaction(String transactionId, String approvalCode) throws Exception
    {
        RecordingCallback cb = new RecordingCallback();
        Sparkbase sb = new Sparkbase(cb);
        SearchComponent search = new SearchComponent();
        search.transactionId = transactionId;
        search.approvalCode = approvalCode;
        sb.service.VoidTransactionAsync(sb.standardHeader(), sb.account(CARD, "", "K"), search, sb.qa());
        return (VoidTransactionResponse) cb.await().Result;
    }
}
