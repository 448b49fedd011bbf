// Stands in for the card-processing SOAP service (SparkbaseTransactionWsdl, SOAP 1.2) that the app's
// sparkbase client calls, which can't be had here: a small working server on loopback that keeps
// card accounts in memory and serves the eight operations the app calls.
package standin.cardservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

/**
 * The card service on 127.0.0.1, at /v4/transaction.
 *
 * Rules: an account has one balance per value code (USD for gift, "Points" for loyalty, the
 * amount's valueCode for promotions). A card is inactive (114) until an issuance with activating
 * "Y" activates it, with a USD balance of 0.00. An issuance adds to the balance of its value code,
 * a redemption takes from it and is refused beyond it (105). Every approved operation gets a new
 * transaction id and approval code and returns all the account's balances, USD first, each with
 * the change that the operation made to it as difference. VoidTransaction reverses the issuance or
 * redemption that its search names (transactionId and approvalCode, on the same account), once
 * (120 not found, 121 already voided). Basic credentials must match the ones the server was
 * started with (100). Errors are HTTP 200 with standardHeader status "E" and errorMessage
 * (errorCode, briefMessage, inDepthMessage); 102 is a missing or bad amount or value code, 103 a
 * missing account. A body that is not a SOAP 1.2 request for one of the eight operations gets a
 * SOAP 1.2 Fault with HTTP 500.
 */
public class CardServiceServer implements AutoCloseable
{
    private static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";
    private static final String SERVICE_NS = "urn:SparkbaseTransactionWsdl";
    private static final String USD = "USD";
    private static final String POINTS = "Points";

    private final int port;
    private final String apiUsername;
    private final String apiPassword;
    private HttpServer server;
    private ExecutorService executor;

    // Guarded by this.
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Posting> postings = new HashMap<>();
    private long lastTransactionId = 100000;
    private final SecureRandom random = new SecureRandom();

    /** port 0 takes any free port. */
    public CardServiceServer(int port, String apiUsername, String apiPassword)
    {
        this.port = port;
        this.apiUsername = apiUsername;
        this.apiPassword = apiPassword;
    }

    public void start() throws IOException
    {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/v4/transaction", this::handle);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
    }

    public String url()
    {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v4/transaction";
    }

    @Override
    public void close()
    {
        if (server != null)
            server.stop(0);
        if (executor != null)
            executor.shutdownNow();
    }

    /** Arguments: port apiUsername apiPassword. Runs until killed. */
    public static void main(String[] args) throws IOException
    {
        CardServiceServer server = new CardServiceServer(Integer.parseInt(args[0]), args[1], args[2]);
        server.start();
        System.out.println("Card service stand-in at " + server.url());
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        byte[] reply;
        int status;
        try (InputStream in = exchange.getRequestBody())
        {
            Node operation = readOperation(in.readAllBytes());
            reply = envelope(answer(operation, exchange.getRequestHeaders().getFirst("Authorization")));
            status = 200;
        }
        catch (IllegalArgumentException e)
        {
            reply = fault(e.getMessage());
            status = 500;
        }
        catch (Exception e)
        {
            reply = fault("Unreadable request: " + e.getMessage());
            status = 500;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/soap+xml; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(reply);
        }
    }

    /** The Body's first element of a SOAP 1.2 request for an operation in the service namespace. */
    private static Node readOperation(byte[] body) throws Exception
    {
        KXmlParser parser = new KXmlParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new ByteArrayInputStream(body), null);
        parser.nextTag();
        Node envelope = Node.read(parser);
        Node bodyNode = envelope.child("Body");
        if (!SOAP12.equals(envelope.namespace) || !"Envelope".equals(envelope.name) || bodyNode == null
                || !SOAP12.equals(bodyNode.namespace) || bodyNode.children.isEmpty())
            throw new IllegalArgumentException("Not a SOAP 1.2 request");
        Node operation = bodyNode.children.get(0);
        if (!SERVICE_NS.equals(operation.namespace))
            throw new IllegalArgumentException("Unknown operation " + operation.name);
        return operation;
    }

    private String answer(Node request, String authorization)
    {
        String op = request.name;
        Reply reply = new Reply(op + "Response", request.text("standardHeader", "requestId"));
        if (!List.of("Inquiry", "GiftIssuance", "GiftRedemption", "LoyaltyIssuance", "LoyaltyRedemption",
                "PromotionIssuance", "PromotionRedemption", "VoidTransaction").contains(op))
            throw new IllegalArgumentException("Unknown operation " + op);
        if (!authorized(authorization))
            return reply.error("100", "Authentication failed", "The API username or password is not valid");
        String accountId = request.text("account", "accountId");
        if (accountId == null || accountId.isEmpty())
            return reply.error("103", "Invalid account", "The request names no account");

        synchronized (this)
        {
            Account account = accounts.get(accountId);
            if (op.equals("VoidTransaction"))
                return voidTransaction(reply, request, accountId, account);

            boolean issuance = op.endsWith("Issuance");
            if (issuance && "Y".equals(request.text("activating")) && (account == null || !account.active))
            {
                account = new Account();
                account.active = true;
                account.balances.put(USD, BigDecimal.ZERO.setScale(2));
                accounts.put(accountId, account);
            }
            if (account == null || !account.active)
                return reply.error("114", "Inactive card", "The card " + accountId + " is not active");
            if (op.equals("Inquiry"))
                return reply.approved(newTransactionId(), newApprovalCode(), account, null, null);

            String valueCode = op.startsWith("Gift") ? USD : op.startsWith("Loyalty") ? POINTS
                    : request.text("amount", "valueCode");
            if (valueCode == null || valueCode.isEmpty())
                return reply.error("102", "Invalid value code", "The amount names no value code");
            BigDecimal amount;
            try
            {
                amount = new BigDecimal(request.text("amount", "enteredAmount")).setScale(2, RoundingMode.HALF_UP);
            }
            catch (RuntimeException e)
            {
                amount = null;
            }
            if (amount == null || amount.signum() < 0)
                return reply.error("102", "Invalid amount", "The entered amount is not a valid amount");

            BigDecimal change = issuance ? amount : amount.negate();
            BigDecimal balance = account.balance(valueCode);
            if (balance.add(change).signum() < 0)
                return reply.error("105", "Insufficient funds",
                        "The " + valueCode + " balance " + balance + " is less than " + amount);
            account.balances.put(valueCode, balance.add(change));
            String transactionId = newTransactionId();
            String approvalCode = newApprovalCode();
            postings.put(transactionId + "/" + approvalCode, new Posting(accountId, valueCode, change));
            return reply.approved(transactionId, approvalCode, account, valueCode, change);
        }
    }

    private String voidTransaction(Reply reply, Node request, String accountId, Account account)
    {
        Posting posting = postings.get(request.text("search", "transactionId") + "/" + request.text("search", "approvalCode"));
        if (posting == null || !posting.accountId.equals(accountId))
            return reply.error("120", "Transaction not found", "No transaction of this account has that id and approval code");
        if (posting.voided)
            return reply.error("121", "Transaction already voided", "That transaction has been voided before");
        BigDecimal reversal = posting.change.negate();
        BigDecimal balance = account.balance(posting.valueCode);
        if (balance.add(reversal).signum() < 0)
            return reply.error("105", "Insufficient funds",
                    "The " + posting.valueCode + " balance " + balance + " is less than " + posting.change);
        account.balances.put(posting.valueCode, balance.add(reversal));
        posting.voided = true;
        return reply.approved(newTransactionId(), newApprovalCode(), account, posting.valueCode, reversal);
    }

    private boolean authorized(String authorization)
    {
        if (authorization == null || !authorization.startsWith("Basic "))
            return false;
        try
        {
            byte[] decoded = Base64.getDecoder().decode(authorization.substring(6).replaceAll("\\s", ""));
            return new String(decoded, StandardCharsets.UTF_8).equals(apiUsername + ":" + apiPassword);
        }
        catch (IllegalArgumentException e)
        {
            return false;
        }
    }

    private String newTransactionId()
    {
        return Long.toString(++lastTransactionId);
    }

    private String newApprovalCode()
    {
        return String.format("%06d", random.nextInt(1000000));
    }

    private static byte[] envelope(String body)
    {
        return ("<soap:Envelope xmlns:soap=\"" + SOAP12 + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] fault(String reason)
    {
        return envelope("<soap:Fault><soap:Code><soap:Value>soap:Sender</soap:Value></soap:Code>"
                + "<soap:Reason><soap:Text xml:lang=\"en\">" + escape(reason) + "</soap:Text></soap:Reason></soap:Fault>");
    }

    private static String escape(String text)
    {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String element(String name, String text)
    {
        return text == null ? "" : "<" + name + ">" + escape(text) + "</" + name + ">";
    }

    private static class Account
    {
        boolean active;
        final Map<String, BigDecimal> balances = new LinkedHashMap<>();

        BigDecimal balance(String valueCode)
        {
            return balances.getOrDefault(valueCode, BigDecimal.ZERO.setScale(2));
        }
    }

    /** An issuance or redemption that a void may reverse. */
    private static class Posting
    {
        final String accountId;
        final String valueCode;
        final BigDecimal change;
        boolean voided;

        Posting(String accountId, String valueCode, BigDecimal change)
        {
            this.accountId = accountId;
            this.valueCode = valueCode;
            this.change = change;
        }
    }

    /** Builds the response element of one operation. */
    private static class Reply
    {
        private final String name;
        private final String requestId;

        Reply(String name, String requestId)
        {
            this.name = name;
            this.requestId = requestId;
        }

        private String wrap(String status, String content)
        {
            return "<ns:" + name + " xmlns:ns=\"" + SERVICE_NS + "\"><standardHeader>" + element("requestId", requestId)
                    + element("status", status) + "</standardHeader>" + content + "</ns:" + name + ">";
        }

        String error(String code, String brief, String inDepth)
        {
            return wrap("E", "<errorMessage>" + element("errorCode", code) + element("briefMessage", brief)
                    + element("inDepthMessage", inDepth) + "</errorMessage>");
        }

        /** changed is the value code that the operation changed by change, or null. */
        String approved(String transactionId, String approvalCode, Account account, String changed, BigDecimal change)
        {
            StringBuilder balances = new StringBuilder();
            for (Map.Entry<String, BigDecimal> entry : account.balances.entrySet())
            {
                BigDecimal difference = entry.getKey().equals(changed) ? change : BigDecimal.ZERO.setScale(2);
                balances.append("<balance>").append(element("valueCode", entry.getKey()))
                        .append(element("amount", entry.getValue().toPlainString()))
                        .append(element("difference", difference.toPlainString())).append("</balance>");
            }
            return wrap("A", "<identification>" + element("transactionId", transactionId)
                    + element("approvalCode", approvalCode) + "</identification>"
                    + (balances.length() == 0 ? "<balances/>" : "<balances>" + balances + "</balances>")
                    + "<customerInfo/>");
        }
    }

    /** An element of a request: its name, namespace, text and child elements. */
    private static class Node
    {
        String namespace;
        String name;
        final StringBuilder text = new StringBuilder();
        final List<Node> children = new ArrayList<>();

        static Node read(XmlPullParser parser) throws Exception
        {
            Node node = new Node();
            node.namespace = parser.getNamespace();
            node.name = parser.getName();
            while (parser.next() != XmlPullParser.END_TAG)
            {
                if (parser.getEventType() == XmlPullParser.START_TAG)
                    node.children.add(read(parser));
                else if (parser.getEventType() == XmlPullParser.TEXT)
                    node.text.append(parser.getText());
            }
            return node;
        }

        Node child(String childName)
        {
            for (Node child : children)
            {
                if (child.name.equals(childName))
                    return child;
            }
            return null;
        }

        /** The trimmed text of the descendant along these names, or null when it is missing. */
        String text(String... path)
        {
            Node node = this;
            for (String step : path)
            {
                node = node.child(step);
                if (node == null)
                    return null;
            }
            return node.text.toString().trim();
        }
    }
}
