/*
 * Builds SOAP 1.2 requests for a card service's transaction operations, sends them over HTTP or
 * HTTPS with ksoap2 transports, and turns each reply body into a typed response object. Each
 * public operation wraps an IWcfMethod. Its CreateSoapEnvelope fills one request element with
 * ordered child properties, and its ProcessResult unwraps the reply through getResult. The shared
 * execute method runs the steps in a fixed order: make a transport from url and timeOut, build the
 * envelope, send it, log the dumps when enableLogging is set, then throw a SOAP fault as an
 * exception or pass the body to ProcessResult. Each Async variant reruns its synchronous method on
 * an AsyncTask and reports start and completion through the IServiceEvents callback.
 */
package com.solrilix.giftcardterminal.sparkbase;

import android.os.AsyncTask;
import android.util.Log;

import com.easywsdl.exksoap2.transport.AdvancedHttpTransportSE;
import com.easywsdl.exksoap2.transport.AdvancedHttpsTransportSE;
import com.easywsdl.exksoap2.ws_specifications.profile.WS_Profile;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.transport.Transport;

/**
 * Holds the settings shared by all calls on one instance: endpoint, timeout, logging switch and
 * extra HTTP headers. Each operation builds its own transport, envelope and profile, so no
 * per-call state is kept in fields. A changed field affects only calls that have not yet reached
 * the point where it is read: url and timeOut in createTransport, enableLogging in execute,
 * httpHeaders in sendRequest.
 */
public class SparkbaseTransactionWsdlPortBinding {
    /**
     * Receives Starting and Completed from executeAsync. The synchronous operations never read it,
     * so it only matters when the Async methods are used.
     */
    IServiceEvents callback;
    /**
     * Endpoint address. createTransport parses it again on each call and picks the HTTPS transport
     * when the scheme is https, otherwise the plain HTTP transport.
     */
    String url = "https://trans.api.cardservice.example:443/v4/transaction";
    /**
     * Timeout passed unchanged to whichever transport createTransport builds. ksoap2 transports
     * take this value in milliseconds, so the default is one minute.
     */
    int timeOut = 60000;

    /**
     * Copied into transport.debug by execute before each send. When true, the request and response
     * dumps are written to the Android log under the tags requestDump and responseDump after the
     * call, whether or not the call threw.
     */
    public boolean enableLogging;
    /**
     * Extra HTTP headers sent with every request from this instance. sendRequest passes the list
     * as it is, and the field stays null unless the caller assigns a list.
     */
    public List<HeaderProperty> httpHeaders;

    /**
     * Leaves callback null and keeps the default url and timeout, so only the synchronous
     * operations fit an instance built this way.
     */
    public SparkbaseTransactionWsdlPortBinding() {

    }
    /**
     * Sets the event callback used by the Async methods and keeps the default endpoint and
     * timeout.
     */
    public SparkbaseTransactionWsdlPortBinding(IServiceEvents callback) {
        this.callback = callback;
    }
    /**
     * Replaces the default endpoint. The string has to parse as a URI with a scheme for
     * createTransport to choose a transport.
     */
    public SparkbaseTransactionWsdlPortBinding(IServiceEvents callback, String url) {
        this.callback = callback; this.url = url;
    }
    /**
     * Sets callback, endpoint and timeout together. The timeout reaches the transport unchanged on
     * each call.
     */
    public SparkbaseTransactionWsdlPortBinding(IServiceEvents callback, String url, int timeOut) {
        this.callback = callback;this.url = url; this.timeOut = timeOut;
    }

    protected Transport createTransport() {

        Transport transport = null;
        try {
            URI uri = new URI(url);
            // equalsIgnoreCase sends HTTPS, Https and https alike down this branch. The test calls
            // getScheme directly, so the url needs a scheme part.
            if (uri.getScheme().equalsIgnoreCase("https")) {
                // URI.getPort returns -1 when the URL names no port, so only a positive port is
                // kept and -1 becomes 443. The default url names 443 explicitly, so both ways give
                // the same port.
                int port = uri.getPort() > 0 ? uri.getPort() : 443;

                // The secure transport gets host, port and path as separate arguments plus the
                // timeout, rather than the url string used on the other branch.
                transport = new AdvancedHttpsTransportSE(uri.getHost(), port, uri.getPath(), timeOut);
            } else {
                // The plain transport takes the full URL string, so port, path and query stay
                // exactly as written in url.
                transport = new AdvancedHttpTransportSE(url, timeOut);
            }
        } catch (URISyntaxException e) {

        }
        return transport;
    }

    /**
     * Makes a new SOAP 1.2 envelope for each request, so no mappings or bodies carry over between
     * calls. Every operation's CreateSoapEnvelope gets its envelope here, and the method is
     * protected, so a subclass can override it to change the envelope for all operations at once.
     */
    protected ExtendedSoapSerializationEnvelope createEnvelope() {
        ExtendedSoapSerializationEnvelope envelope = new ExtendedSoapSerializationEnvelope(SoapEnvelope.VER12);
        return envelope;
    }

    /**
     * Sends the envelope through the transport from createTransport. It passes methodName as the
     * first argument of call, along with the shared httpHeaders, null for the fourth argument, and
     * the per-call WS_Profile. The instanceof test only picks the cast: a transport that is not an
     * AdvancedHttpTransportSE is cast to AdvancedHttpsTransportSE. execute does not read the
     * returned list; it takes the reply from envelope.bodyIn after the call.
     */
    protected List sendRequest(String methodName, ExtendedSoapSerializationEnvelope envelope, Transport transport, WS_Profile ws_profile) throws Exception {

        return transport instanceof AdvancedHttpTransportSE
                ? ((AdvancedHttpTransportSE) transport).call(methodName, envelope, httpHeaders, null, ws_profile)
                : ((AdvancedHttpsTransportSE) transport).call(methodName, envelope, httpHeaders, null, ws_profile);
    }

    /**
     * Finds the reply element named resultName in source and converts it to destObj through the
     * envelope's get. A primitive is converted only when its own name matches. A complex object is
     * first searched for a child property with that name, and its own name is compared only when
     * no such child exists. With resultName "LookUpResponse", an object named "Body" holding a
     * child "LookUpResponse" gives the converted child. An object itself named "LookUpResponse"
     * with no such child is converted whole. A null source, a null child or no match returns null.
     */
    Object getResult(Class destObj, Object source, String resultName, ExtendedSoapSerializationEnvelope __envelope) throws Exception {
        Object result = null;
        if (source != null) {
            if (source instanceof SoapPrimitive) {
                SoapPrimitive soap = (SoapPrimitive) source;

                // The primitive's name, not its value, decides the match. A primitive carrying any
                // other name leaves the result null.
                if (soap.getName().equals(resultName)) {
                    result = (Object) __envelope.get( source, destObj );
                }
            } else {
                // Any source that is not a SoapPrimitive is cast to SoapObject here, so a reply
                // body of another type would raise ClassCastException.
                SoapObject soap = (SoapObject) source;
                // The child lookup runs before the name check, so a wrapper holding the named
                // element is unwrapped rather than matched on its own name.
                if (soap.hasProperty(resultName)) {
                    Object j = soap.getProperty(resultName);
                    // A child that is present but null gives a null result and does not fall
                    // through to the name check in the else branch.
                    if (j != null) {
                        result = __envelope.get(j, destObj );

                    }
                } else if (soap.getName().equals(resultName)) {
                    // Reached only when the object has no child called resultName, so the whole
                    // object is converted as the response.
                    result = __envelope.get(source, destObj);
                }
            }
        }
        return result;
    }


    /**
     * Sends Annotate with a header, a transaction id and a note, and returns the converted
     * AnnotateResponse, or null when the reply holds no element of that name. Unlike the other
     * operations here, the three arguments go into the request as given, without replacing null by
     * SoapPrimitive.NullSkip. A SOAP fault reply is thrown by execute as an Exception that carries
     * only the fault string.
     */
    public AnnotateResponse Annotate(final RequestStandardHeaderComponent standardHeader,final String transactionId,final String note) throws Exception {
        // A new profile for each call goes through execute and sendRequest into the transport's
        // call. Nothing else in this class reads or changes it.
        WS_Profile __ws_profile = new WS_Profile();
        return (AnnotateResponse) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                // execute calls this once, before any network work, so the envelope and its
                // mappings exist before the transport serializes them.
                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject _bp;


                // Registers the header class for the element standardHeader in the empty namespace
                // so the serializer knows its type. The throwaway instance only supplies its
                // class, the same value as RequestStandardHeaderComponent.class. The two string
                // arguments need no mapping.
                envelope.addMapping("", "standardHeader", new RequestStandardHeaderComponent().getClass());
                // The body element is Annotate in the urn:SparkbaseTransactionWsdl namespace. Each
                // child added below is given the empty namespace.
                _bp = new SoapObject("urn:SparkbaseTransactionWsdl", "Annotate");
                // The envelope holds this same SoapObject, so properties added after this line are
                // still part of the outgoing body.
                envelope.setOutputSoapObject(_bp);
                PropertyInfo pi = null;
                // A new PropertyInfo is made for each argument because addProperty keeps the
                // object it is given. Reusing one object would make later name and value
                // assignments overwrite the properties added earlier.
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "standardHeader";
                pi.type = RequestStandardHeaderComponent.class;
                // The header is set as given, so a null header reaches the serializer as null
                // instead of as the NullSkip value the later operations use.
                pi.setValue(standardHeader);

                // ksoap2 writes properties in the order they are added, so the elements go out as
                // standardHeader, transactionId, note.
                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "transactionId";
                // STRING_CLASS gives the id a plain string type, so no class mapping is needed for
                // it.
                pi.type = PropertyInfo.STRING_CLASS;
                pi.setValue(transactionId);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "note";
                pi.type = PropertyInfo.STRING_CLASS;
                pi.setValue(note);

                _bp.addProperty(pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {

                // getResult looks for an element named AnnotateResponse. When none is found, the
                // cast of null gives null, and Annotate returns that null to its caller.
                return (AnnotateResponse) getResult(AnnotateResponse.class, __result, "AnnotateResponse", __envelope);

            }
        } , "", __ws_profile );
    }

    /**
     * Runs Annotate on an AsyncTask that has already been started when it is returned. The
     * response, or the exception it threw, reaches the caller through callback.Completed inside an
     * OperationResult, not through this return value.
     */
    public AsyncTask<Void, Void, OperationResult<AnnotateResponse>> AnnotateAsync(final RequestStandardHeaderComponent standardHeader,final String transactionId,final String note) {


            return executeAsync(new Functions.IFunc<AnnotateResponse>() {
            @Override
            public AnnotateResponse Func() throws Exception {
                // The background task calls the synchronous method with the captured arguments, so
                // each async call still builds its own transport, envelope and profile.
                return Annotate(standardHeader,transactionId,note);
            }
        });
    }

    /**
     * Requests history for one account, with report settings in the report component. Each null
     * argument is replaced by SoapPrimitive.NullSkip instead of being sent as null. Returns null
     * when the reply has no AccountHistoryResponse element.
     */
    public AccountHistoryResponse AccountHistory(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final ReportComponent report) throws Exception {
        WS_Profile __ws_profile = new WS_Profile();
        return (AccountHistoryResponse) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject _bp;


                // Three element names are mapped, one for each complex argument, so header,
                // account and report are each serialized with their own class.
                envelope.addMapping("", "standardHeader", new RequestStandardHeaderComponent().getClass());
                envelope.addMapping("", "account", new AccountComponent().getClass());
                envelope.addMapping("", "report", new ReportComponent().getClass());
                _bp = new SoapObject("urn:SparkbaseTransactionWsdl", "AccountHistory");
                envelope.setOutputSoapObject(_bp);
                PropertyInfo pi = null;
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "standardHeader";
                pi.type = RequestStandardHeaderComponent.class;
                // The null test runs when the envelope is built, on the final parameter captured
                // from AccountHistory. A null header becomes SoapPrimitive.NullSkip.
                pi.setValue(standardHeader != null ? standardHeader : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "account";
                pi.type = AccountComponent.class;
                pi.setValue(account != null ? account : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "report";
                pi.type = ReportComponent.class;
                pi.setValue(report != null ? report : SoapPrimitive.NullSkip);

                // After this line the body holds three children, in the order standardHeader,
                // account, report.
                _bp.addProperty(pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {

                // The element name searched for is AccountHistoryResponse, the same as the target
                // class's name. A miss gives a null return.
                return (AccountHistoryResponse) getResult(AccountHistoryResponse.class, __result, "AccountHistoryResponse", __envelope);

            }
        } , "", __ws_profile );
    }

    /**
     * Async wrapper for AccountHistory. Starting and Completed go to the callback field, so the
     * instance must have been built with a non-null callback for the events to be delivered.
     */
    public AsyncTask<Void, Void, OperationResult<AccountHistoryResponse>> AccountHistoryAsync(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final ReportComponent report) {


            return executeAsync(new Functions.IFunc<AccountHistoryResponse>() {
            @Override
            public AccountHistoryResponse Func() throws Exception {
                // Runs on the background thread. Any exception from the synchronous call is caught
                // in executeAsync and stored rather than rethrown.
                return AccountHistory(standardHeader,account,report);
            }
        });
    }

    /**
     * Sends an adjustment for an account by an amount, with optional promotion codes and a note,
     * and reads the reply as AdjustmentResponse. It has five arguments, each of which may be null
     * and is then sent as NullSkip.
     */
    public AdjustmentResponse Adjustment(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final AmountComponent amount,final ArrayOfPromotionCode promotionCodes,final String note) throws Exception {
        WS_Profile __ws_profile = new WS_Profile();
        return (AdjustmentResponse) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject _bp;


                // Four mappings cover the four complex arguments. The note is a string and needs
                // none.
                envelope.addMapping("", "standardHeader", new RequestStandardHeaderComponent().getClass());
                envelope.addMapping("", "account", new AccountComponent().getClass());
                envelope.addMapping("", "amount", new AmountComponent().getClass());
                // The promotion code list is mapped by class here, while its property below is
                // typed VECTOR_CLASS.
                envelope.addMapping("", "promotionCodes", new ArrayOfPromotionCode().getClass());
                _bp = new SoapObject("urn:SparkbaseTransactionWsdl", "Adjustment");
                envelope.setOutputSoapObject(_bp);
                PropertyInfo pi = null;
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "standardHeader";
                pi.type = RequestStandardHeaderComponent.class;
                pi.setValue(standardHeader != null ? standardHeader : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "account";
                pi.type = AccountComponent.class;
                pi.setValue(account != null ? account : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "amount";
                pi.type = AmountComponent.class;
                pi.setValue(amount != null ? amount : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "promotionCodes";
                // VECTOR_CLASS types the promotion codes property as a list value instead of a
                // single object.
                pi.type = PropertyInfo.VECTOR_CLASS;
                pi.setValue(promotionCodes != null ? promotionCodes : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "note";
                pi.type = PropertyInfo.STRING_CLASS;
                // A null note becomes NullSkip, like the other arguments, not an empty string.
                pi.setValue(note != null ? note : SoapPrimitive.NullSkip);

                // Wire order: standardHeader, account, amount, promotionCodes, note.
                _bp.addProperty(pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {

                // Looks up an AdjustmentResponse element. A reply without one makes Adjustment
                // return null instead of throwing.
                return (AdjustmentResponse) getResult(AdjustmentResponse.class, __result, "AdjustmentResponse", __envelope);

            }
        } , "", __ws_profile );
    }

    /**
     * Async form of Adjustment, taking the same five arguments and reporting through the callback.
     */
    public AsyncTask<Void, Void, OperationResult<AdjustmentResponse>> AdjustmentAsync(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final AmountComponent amount,final ArrayOfPromotionCode promotionCodes,final String note) {


            return executeAsync(new Functions.IFunc<AdjustmentResponse>() {
            @Override
            public AdjustmentResponse Func() throws Exception {
                // The captured arguments are passed on unchanged, so the null handling is the same
                // as in the synchronous call.
                return Adjustment(standardHeader,account,amount,promotionCodes,note);
            }
        });
    }

    /**
     * Deactivates the account in the account component. Only the header and the account are sent,
     * and the reply is read as DeactivateResponse.
     */
    public DeactivateResponse Deactivate(final RequestStandardHeaderComponent standardHeader,final AccountComponent account) throws Exception {
        WS_Profile __ws_profile = new WS_Profile();
        return (DeactivateResponse) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject _bp;


                // Only the two complex arguments are mapped, since this operation has no string or
                // list arguments.
                envelope.addMapping("", "standardHeader", new RequestStandardHeaderComponent().getClass());
                envelope.addMapping("", "account", new AccountComponent().getClass());
                _bp = new SoapObject("urn:SparkbaseTransactionWsdl", "Deactivate");
                envelope.setOutputSoapObject(_bp);
                PropertyInfo pi = null;
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "standardHeader";
                pi.type = RequestStandardHeaderComponent.class;
                pi.setValue(standardHeader != null ? standardHeader : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "account";
                pi.type = AccountComponent.class;
                pi.setValue(account != null ? account : SoapPrimitive.NullSkip);

                // The body ends with two children, standardHeader then account.
                _bp.addProperty(pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {

                // Null is returned when the reply lacks a DeactivateResponse element, so callers
                // need to test for null as well as catch exceptions.
                return (DeactivateResponse) getResult(DeactivateResponse.class, __result, "DeactivateResponse", __envelope);

            }
        } , "", __ws_profile );
    }

    /**
     * Async form of Deactivate, reporting through the callback.
     */
    public AsyncTask<Void, Void, OperationResult<DeactivateResponse>> DeactivateAsync(final RequestStandardHeaderComponent standardHeader,final AccountComponent account) {


            return executeAsync(new Functions.IFunc<DeactivateResponse>() {
            @Override
            public DeactivateResponse Func() throws Exception {
                // Each run of this task sends a new Deactivate request with the captured header
                // and account.
                return Deactivate(standardHeader,account);
            }
        });
    }

    /**
     * Requests a report on one employee. reportOnEmployeeId is sent as text and the report
     * settings as a component. The reply is read as EmployeeReportResponse.
     */
    public EmployeeReportResponse EmployeeReport(final RequestStandardHeaderComponent standardHeader,final String reportOnEmployeeId,final ReportComponent report) throws Exception {
        WS_Profile __ws_profile = new WS_Profile();
        return (EmployeeReportResponse) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject _bp;


                // Only header and report are mapped. reportOnEmployeeId is a string typed by
                // STRING_CLASS and needs no mapping.
                envelope.addMapping("", "standardHeader", new RequestStandardHeaderComponent().getClass());
                envelope.addMapping("", "report", new ReportComponent().getClass());
                _bp = new SoapObject("urn:SparkbaseTransactionWsdl", "EmployeeReport");
                envelope.setOutputSoapObject(_bp);
                PropertyInfo pi = null;
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "standardHeader";
                pi.type = RequestStandardHeaderComponent.class;
                pi.setValue(standardHeader != null ? standardHeader : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "reportOnEmployeeId";
                pi.type = PropertyInfo.STRING_CLASS;
                // The employee id is sent as the caller gives it, and null becomes NullSkip.
                pi.setValue(reportOnEmployeeId != null ? reportOnEmployeeId : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "report";
                pi.type = ReportComponent.class;
                pi.setValue(report != null ? report : SoapPrimitive.NullSkip);

                // Wire order: standardHeader, reportOnEmployeeId, report.
                _bp.addProperty(pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {

                // The target element is EmployeeReportResponse. A missing element gives null.
                return (EmployeeReportResponse) getResult(EmployeeReportResponse.class, __result, "EmployeeReportResponse", __envelope);

            }
        } , "", __ws_profile );
    }

    /**
     * Async form of EmployeeReport, taking the same three arguments.
     */
    public AsyncTask<Void, Void, OperationResult<EmployeeReportResponse>> EmployeeReportAsync(final RequestStandardHeaderComponent standardHeader,final String reportOnEmployeeId,final ReportComponent report) {


            return executeAsync(new Functions.IFunc<EmployeeReportResponse>() {
            @Override
            public EmployeeReportResponse Func() throws Exception {
                // Re-enters EmployeeReport on the background thread, so the envelope is built
                // there.
                return EmployeeReport(standardHeader,reportOnEmployeeId,report);
            }
        });
    }

    /**
     * Enrolls an account with eight arguments: header, account, an optional linked account, the
     * activating text, amount, promotion codes, question-and-answer list and customer info. A null
     * argument is sent as NullSkip. The reply is read as EnrollmentResponse.
     */
    public EnrollmentResponse Enrollment(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final AccountComponent linkToAccount,final String activating,final AmountComponent amount,final ArrayOfPromotionCode promotionCodes,final ArrayOfQuestionAndAnswer questionsAndAnswers,final CustomerInfoComponent customerInfo) throws Exception {
        WS_Profile __ws_profile = new WS_Profile();
        return (EnrollmentResponse) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject _bp;


                // Seven mappings, one for each complex argument. The activating string is the only
                // argument without one.
                envelope.addMapping("", "standardHeader", new RequestStandardHeaderComponent().getClass());
                envelope.addMapping("", "account", new AccountComponent().getClass());
                // linkToAccount is mapped to the same AccountComponent class as account, so two
                // element names share one type.
                envelope.addMapping("", "linkToAccount", new AccountComponent().getClass());
                envelope.addMapping("", "amount", new AmountComponent().getClass());
                envelope.addMapping("", "promotionCodes", new ArrayOfPromotionCode().getClass());
                envelope.addMapping("", "questionsAndAnswers", new ArrayOfQuestionAndAnswer().getClass());
                envelope.addMapping("", "customerInfo", new CustomerInfoComponent().getClass());
                _bp = new SoapObject("urn:SparkbaseTransactionWsdl", "Enrollment");
                envelope.setOutputSoapObject(_bp);
                PropertyInfo pi = null;
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "standardHeader";
                pi.type = RequestStandardHeaderComponent.class;
                pi.setValue(standardHeader != null ? standardHeader : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "account";
                pi.type = AccountComponent.class;
                pi.setValue(account != null ? account : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "linkToAccount";
                pi.type = AccountComponent.class;
                pi.setValue(linkToAccount != null ? linkToAccount : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "activating";
                pi.type = PropertyInfo.STRING_CLASS;
                // activating is a String. Whatever text the caller passes is sent unchanged, and
                // null becomes NullSkip.
                pi.setValue(activating != null ? activating : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "amount";
                pi.type = AmountComponent.class;
                pi.setValue(amount != null ? amount : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "promotionCodes";
                // The promotion code list is typed VECTOR_CLASS, as is the question-and-answer
                // list added after it.
                pi.type = PropertyInfo.VECTOR_CLASS;
                pi.setValue(promotionCodes != null ? promotionCodes : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "questionsAndAnswers";
                pi.type = PropertyInfo.VECTOR_CLASS;
                pi.setValue(questionsAndAnswers != null ? questionsAndAnswers : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "customerInfo";
                pi.type = CustomerInfoComponent.class;
                pi.setValue(customerInfo != null ? customerInfo : SoapPrimitive.NullSkip);

                // The body now holds eight children in the order of the method's parameters.
                _bp.addProperty(pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {

                // Looks for EnrollmentResponse and returns null when it is missing.
                return (EnrollmentResponse) getResult(EnrollmentResponse.class, __result, "EnrollmentResponse", __envelope);

            }
        } , "", __ws_profile );
    }

    /**
     * Async form of Enrollment with the same eight parameters, captured as finals for the
     * background call.
     */
    public AsyncTask<Void, Void, OperationResult<EnrollmentResponse>> EnrollmentAsync(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final AccountComponent linkToAccount,final String activating,final AmountComponent amount,final ArrayOfPromotionCode promotionCodes,final ArrayOfQuestionAndAnswer questionsAndAnswers,final CustomerInfoComponent customerInfo) {


            return executeAsync(new Functions.IFunc<EnrollmentResponse>() {
            @Override
            public EnrollmentResponse Func() throws Exception {
                // The arguments are passed in the same order as the method's parameters, so the
                // wire order matches the synchronous call.
                return Enrollment(standardHeader,account,linkToAccount,activating,amount,promotionCodes,questionsAndAnswers,customerInfo);
            }
        });
    }

    /**
     * Asks about enrollment for an amount and a program id. It sends the header, amount and
     * programId, and reads the reply as EnrollmentInquiryResponse.
     */
    public EnrollmentInquiryResponse EnrollmentInquiry(final RequestStandardHeaderComponent standardHeader,final AmountComponent amount,final String programId) throws Exception {
        WS_Profile __ws_profile = new WS_Profile();
        return (EnrollmentInquiryResponse) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject _bp;


                // Header and amount are mapped. programId is a string and needs no mapping.
                envelope.addMapping("", "standardHeader", new RequestStandardHeaderComponent().getClass());
                envelope.addMapping("", "amount", new AmountComponent().getClass());
                _bp = new SoapObject("urn:SparkbaseTransactionWsdl", "EnrollmentInquiry");
                envelope.setOutputSoapObject(_bp);
                PropertyInfo pi = null;
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "standardHeader";
                pi.type = RequestStandardHeaderComponent.class;
                pi.setValue(standardHeader != null ? standardHeader : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "amount";
                pi.type = AmountComponent.class;
                pi.setValue(amount != null ? amount : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "programId";
                pi.type = PropertyInfo.STRING_CLASS;
                pi.setValue(programId != null ? programId : SoapPrimitive.NullSkip);

                // Wire order: standardHeader, amount, programId.
                _bp.addProperty(pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {

                // A reply without EnrollmentInquiryResponse makes the method return null.
                return (EnrollmentInquiryResponse) getResult(EnrollmentInquiryResponse.class, __result, "EnrollmentInquiryResponse", __envelope);

            }
        } , "", __ws_profile );
    }

    /**
     * Async form of EnrollmentInquiry.
     */
    public AsyncTask<Void, Void, OperationResult<EnrollmentInquiryResponse>> EnrollmentInquiryAsync(final RequestStandardHeaderComponent standardHeader,final AmountComponent amount,final String programId) {


            return executeAsync(new Functions.IFunc<EnrollmentInquiryResponse>() {
            @Override
            public EnrollmentInquiryResponse Func() throws Exception {
                // Calls the synchronous inquiry with the captured header, amount and program id.
                return EnrollmentInquiry(standardHeader,amount,programId);
            }
        });
    }

    /**
     * Same arguments as Enrollment except that linkToAccount is absent, seven in all. The body
     * element is ExtendedEnrollment and the reply is read as ExtendedEnrollmentResponse.
     */
    public ExtendedEnrollmentResponse ExtendedEnrollment(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final String activating,final AmountComponent amount,final ArrayOfPromotionCode promotionCodes,final ArrayOfQuestionAndAnswer questionsAndAnswers,final CustomerInfoComponent customerInfo) throws Exception {
        WS_Profile __ws_profile = new WS_Profile();
        return (ExtendedEnrollmentResponse) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject _bp;


                // Six mappings cover the complex arguments. Without linkToAccount there is one
                // fewer than in Enrollment.
                envelope.addMapping("", "standardHeader", new RequestStandardHeaderComponent().getClass());
                envelope.addMapping("", "account", new AccountComponent().getClass());
                envelope.addMapping("", "amount", new AmountComponent().getClass());
                envelope.addMapping("", "promotionCodes", new ArrayOfPromotionCode().getClass());
                envelope.addMapping("", "questionsAndAnswers", new ArrayOfQuestionAndAnswer().getClass());
                envelope.addMapping("", "customerInfo", new CustomerInfoComponent().getClass());
                _bp = new SoapObject("urn:SparkbaseTransactionWsdl", "ExtendedEnrollment");
                envelope.setOutputSoapObject(_bp);
                PropertyInfo pi = null;
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "standardHeader";
                pi.type = RequestStandardHeaderComponent.class;
                pi.setValue(standardHeader != null ? standardHeader : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "account";
                pi.type = AccountComponent.class;
                pi.setValue(account != null ? account : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "activating";
                pi.type = PropertyInfo.STRING_CLASS;
                // activating is sent as text, third in order, right after account.
                pi.setValue(activating != null ? activating : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "amount";
                pi.type = AmountComponent.class;
                pi.setValue(amount != null ? amount : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "promotionCodes";
                pi.type = PropertyInfo.VECTOR_CLASS;
                pi.setValue(promotionCodes != null ? promotionCodes : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "questionsAndAnswers";
                pi.type = PropertyInfo.VECTOR_CLASS;
                pi.setValue(questionsAndAnswers != null ? questionsAndAnswers : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "customerInfo";
                pi.type = CustomerInfoComponent.class;
                pi.setValue(customerInfo != null ? customerInfo : SoapPrimitive.NullSkip);

                // Wire order: standardHeader, account, activating, amount, promotionCodes,
                // questionsAndAnswers, customerInfo.
                _bp.addProperty(pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {

                // Target element ExtendedEnrollmentResponse. A miss returns null.
                return (ExtendedEnrollmentResponse) getResult(ExtendedEnrollmentResponse.class, __result, "ExtendedEnrollmentResponse", __envelope);

            }
        } , "", __ws_profile );
    }

    /**
     * Async form of ExtendedEnrollment, taking the seven arguments.
     */
    public AsyncTask<Void, Void, OperationResult<ExtendedEnrollmentResponse>> ExtendedEnrollmentAsync(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final String activating,final AmountComponent amount,final ArrayOfPromotionCode promotionCodes,final ArrayOfQuestionAndAnswer questionsAndAnswers,final CustomerInfoComponent customerInfo) {


            return executeAsync(new Functions.IFunc<ExtendedEnrollmentResponse>() {
            @Override
            public ExtendedEnrollmentResponse Func() throws Exception {
                // The background call rebuilds the full seven-element request.
                return ExtendedEnrollment(standardHeader,account,activating,amount,promotionCodes,questionsAndAnswers,customerInfo);
            }
        });
    }

    /**
     * Issues a gift value to an account. It has the same seven-argument layout as
     * ExtendedEnrollment; the body element is GiftIssuance and the reply is read as
     * GiftIssuanceResponse.
     */
    public GiftIssuanceResponse GiftIssuance(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final String activating,final AmountComponent amount,final ArrayOfPromotionCode promotionCodes,final ArrayOfQuestionAndAnswer questionsAndAnswers,final CustomerInfoComponent customerInfo) throws Exception {
        WS_Profile __ws_profile = new WS_Profile();
        return (GiftIssuanceResponse) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject _bp;


                // Mappings for header, account, amount, both lists and customer info. activating
                // stays a plain string.
                envelope.addMapping("", "standardHeader", new RequestStandardHeaderComponent().getClass());
                envelope.addMapping("", "account", new AccountComponent().getClass());
                envelope.addMapping("", "amount", new AmountComponent().getClass());
                envelope.addMapping("", "promotionCodes", new ArrayOfPromotionCode().getClass());
                envelope.addMapping("", "questionsAndAnswers", new ArrayOfQuestionAndAnswer().getClass());
                envelope.addMapping("", "customerInfo", new CustomerInfoComponent().getClass());
                // The operation name in the body element is what sets this request apart from the
                // other seven-argument operations.
                _bp = new SoapObject("urn:SparkbaseTransactionWsdl", "GiftIssuance");
                envelope.setOutputSoapObject(_bp);
                PropertyInfo pi = null;
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "standardHeader";
                pi.type = RequestStandardHeaderComponent.class;
                pi.setValue(standardHeader != null ? standardHeader : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "account";
                pi.type = AccountComponent.class;
                pi.setValue(account != null ? account : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "activating";
                pi.type = PropertyInfo.STRING_CLASS;
                pi.setValue(activating != null ? activating : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "amount";
                pi.type = AmountComponent.class;
                pi.setValue(amount != null ? amount : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "promotionCodes";
                pi.type = PropertyInfo.VECTOR_CLASS;
                pi.setValue(promotionCodes != null ? promotionCodes : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "questionsAndAnswers";
                pi.type = PropertyInfo.VECTOR_CLASS;
                pi.setValue(questionsAndAnswers != null ? questionsAndAnswers : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "customerInfo";
                pi.type = CustomerInfoComponent.class;
                pi.setValue(customerInfo != null ? customerInfo : SoapPrimitive.NullSkip);

                // Seven children, with the same order and null handling as ExtendedEnrollment.
                _bp.addProperty(pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {

                // Target element GiftIssuanceResponse. A missing element gives null.
                return (GiftIssuanceResponse) getResult(GiftIssuanceResponse.class, __result, "GiftIssuanceResponse", __envelope);

            }
        } , "", __ws_profile );
    }

    /**
     * Async form of GiftIssuance.
     */
    public AsyncTask<Void, Void, OperationResult<GiftIssuanceResponse>> GiftIssuanceAsync(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final String activating,final AmountComponent amount,final ArrayOfPromotionCode promotionCodes,final ArrayOfQuestionAndAnswer questionsAndAnswers,final CustomerInfoComponent customerInfo) {


            return executeAsync(new Functions.IFunc<GiftIssuanceResponse>() {
            @Override
            public GiftIssuanceResponse Func() throws Exception {
                // Calls GiftIssuance with the captured values in parameter order.
                return GiftIssuance(standardHeader,account,activating,amount,promotionCodes,questionsAndAnswers,customerInfo);
            }
        });
    }

    /**
     * Redeems gift value from an account. It has nine arguments, the most of any operation here:
     * includeTip and cashOut are text fields placed between amount and promotionCodes. The reply
     * is read as GiftRedemptionResponse.
     */
    public GiftRedemptionResponse GiftRedemption(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final String activating,final AmountComponent amount,final String includeTip,final String cashOut,final ArrayOfPromotionCode promotionCodes,final ArrayOfQuestionAndAnswer questionsAndAnswers,final CustomerInfoComponent customerInfo) throws Exception {
        WS_Profile __ws_profile = new WS_Profile();
        return (GiftRedemptionResponse) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject _bp;


                // Six mappings. The three string arguments activating, includeTip and cashOut need
                // none.
                envelope.addMapping("", "standardHeader", new RequestStandardHeaderComponent().getClass());
                envelope.addMapping("", "account", new AccountComponent().getClass());
                envelope.addMapping("", "amount", new AmountComponent().getClass());
                envelope.addMapping("", "promotionCodes", new ArrayOfPromotionCode().getClass());
                envelope.addMapping("", "questionsAndAnswers", new ArrayOfQuestionAndAnswer().getClass());
                envelope.addMapping("", "customerInfo", new CustomerInfoComponent().getClass());
                _bp = new SoapObject("urn:SparkbaseTransactionWsdl", "GiftRedemption");
                envelope.setOutputSoapObject(_bp);
                PropertyInfo pi = null;
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "standardHeader";
                pi.type = RequestStandardHeaderComponent.class;
                pi.setValue(standardHeader != null ? standardHeader : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "account";
                pi.type = AccountComponent.class;
                pi.setValue(account != null ? account : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "activating";
                pi.type = PropertyInfo.STRING_CLASS;
                pi.setValue(activating != null ? activating : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "amount";
                pi.type = AmountComponent.class;
                pi.setValue(amount != null ? amount : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "includeTip";
                pi.type = PropertyInfo.STRING_CLASS;
                // includeTip and cashOut are sent as whatever text the caller gives. A null for
                // either becomes NullSkip.
                pi.setValue(includeTip != null ? includeTip : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "cashOut";
                pi.type = PropertyInfo.STRING_CLASS;
                pi.setValue(cashOut != null ? cashOut : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "promotionCodes";
                pi.type = PropertyInfo.VECTOR_CLASS;
                pi.setValue(promotionCodes != null ? promotionCodes : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "questionsAndAnswers";
                pi.type = PropertyInfo.VECTOR_CLASS;
                pi.setValue(questionsAndAnswers != null ? questionsAndAnswers : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "customerInfo";
                pi.type = CustomerInfoComponent.class;
                pi.setValue(customerInfo != null ? customerInfo : SoapPrimitive.NullSkip);

                // Wire order: standardHeader, account, activating, amount, includeTip, cashOut,
                // promotionCodes, questionsAndAnswers, customerInfo.
                _bp.addProperty(pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {

                // Looks up GiftRedemptionResponse and returns null if it is absent.
                return (GiftRedemptionResponse) getResult(GiftRedemptionResponse.class, __result, "GiftRedemptionResponse", __envelope);

            }
        } , "", __ws_profile );
    }

    /**
     * Async form of GiftRedemption with all nine parameters.
     */
    public AsyncTask<Void, Void, OperationResult<GiftRedemptionResponse>> GiftRedemptionAsync(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final String activating,final AmountComponent amount,final String includeTip,final String cashOut,final ArrayOfPromotionCode promotionCodes,final ArrayOfQuestionAndAnswer questionsAndAnswers,final CustomerInfoComponent customerInfo) {


            return executeAsync(new Functions.IFunc<GiftRedemptionResponse>() {
            @Override
            public GiftRedemptionResponse Func() throws Exception {
                // The nine captured arguments are passed in declaration order, which keeps the
                // wire order intact.
                return GiftRedemption(standardHeader,account,activating,amount,includeTip,cashOut,promotionCodes,questionsAndAnswers,customerInfo);
            }
        });
    }

    /**
     * Places a hold on an account for an amount. It sends the header, account, amount, questions
     * and customer info, with no promotion codes, and reads the reply as HoldResponse.
     */
    public HoldResponse Hold(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final AmountComponent amount,final ArrayOfQuestionAndAnswer questionsAndAnswers,final CustomerInfoComponent customerInfo) throws Exception {
        WS_Profile __ws_profile = new WS_Profile();
        return (HoldResponse) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject _bp;


                // Five mappings, one for each argument, since every argument of Hold is a complex
                // type.
                envelope.addMapping("", "standardHeader", new RequestStandardHeaderComponent().getClass());
                envelope.addMapping("", "account", new AccountComponent().getClass());
                envelope.addMapping("", "amount", new AmountComponent().getClass());
                envelope.addMapping("", "questionsAndAnswers", new ArrayOfQuestionAndAnswer().getClass());
                envelope.addMapping("", "customerInfo", new CustomerInfoComponent().getClass());
                _bp = new SoapObject("urn:SparkbaseTransactionWsdl", "Hold");
                envelope.setOutputSoapObject(_bp);
                PropertyInfo pi = null;
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "standardHeader";
                pi.type = RequestStandardHeaderComponent.class;
                pi.setValue(standardHeader != null ? standardHeader : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "account";
                pi.type = AccountComponent.class;
                pi.setValue(account != null ? account : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "amount";
                pi.type = AmountComponent.class;
                pi.setValue(amount != null ? amount : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "questionsAndAnswers";
                pi.type = PropertyInfo.VECTOR_CLASS;
                // The questions list is typed VECTOR_CLASS, as in the other operations that take
                // it.
                pi.setValue(questionsAndAnswers != null ? questionsAndAnswers : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "customerInfo";
                pi.type = CustomerInfoComponent.class;
                pi.setValue(customerInfo != null ? customerInfo : SoapPrimitive.NullSkip);

                // Wire order: standardHeader, account, amount, questionsAndAnswers, customerInfo.
                _bp.addProperty(pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {

                // A reply lacking HoldResponse makes Hold return null.
                return (HoldResponse) getResult(HoldResponse.class, __result, "HoldResponse", __envelope);

            }
        } , "", __ws_profile );
    }

    /**
     * Async form of Hold.
     */
    public AsyncTask<Void, Void, OperationResult<HoldResponse>> HoldAsync(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final AmountComponent amount,final ArrayOfQuestionAndAnswer questionsAndAnswers,final CustomerInfoComponent customerInfo) {


            return executeAsync(new Functions.IFunc<HoldResponse>() {
            @Override
            public HoldResponse Func() throws Exception {
                // Rebuilds and sends the hold request on the background thread.
                return Hold(standardHeader,account,amount,questionsAndAnswers,customerInfo);
            }
        });
    }

    /**
     * Redeems against a hold. Besides header, account and amount, it sends the leavingHeld and
     * transactionId strings before the questions and customer info, and reads the reply as
     * HoldRedemptionResponse.
     */
    public HoldRedemptionResponse HoldRedemption(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final AmountComponent amount,final String leavingHeld,final String transactionId,final ArrayOfQuestionAndAnswer questionsAndAnswers,final CustomerInfoComponent customerInfo) throws Exception {
        WS_Profile __ws_profile = new WS_Profile();
        return (HoldRedemptionResponse) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject _bp;


                // The five complex arguments are mapped. leavingHeld and transactionId are strings
                // and need no mapping.
                envelope.addMapping("", "standardHeader", new RequestStandardHeaderComponent().getClass());
                envelope.addMapping("", "account", new AccountComponent().getClass());
                envelope.addMapping("", "amount", new AmountComponent().getClass());
                envelope.addMapping("", "questionsAndAnswers", new ArrayOfQuestionAndAnswer().getClass());
                envelope.addMapping("", "customerInfo", new CustomerInfoComponent().getClass());
                _bp = new SoapObject("urn:SparkbaseTransactionWsdl", "HoldRedemption");
                envelope.setOutputSoapObject(_bp);
                PropertyInfo pi = null;
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "standardHeader";
                pi.type = RequestStandardHeaderComponent.class;
                pi.setValue(standardHeader != null ? standardHeader : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "account";
                pi.type = AccountComponent.class;
                pi.setValue(account != null ? account : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "amount";
                pi.type = AmountComponent.class;
                pi.setValue(amount != null ? amount : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "leavingHeld";
                pi.type = PropertyInfo.STRING_CLASS;
                // leavingHeld is sent as the caller's text, and null becomes NullSkip, so the
                // element is not given an empty value.
                pi.setValue(leavingHeld != null ? leavingHeld : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "transactionId";
                pi.type = PropertyInfo.STRING_CLASS;
                pi.setValue(transactionId != null ? transactionId : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "questionsAndAnswers";
                pi.type = PropertyInfo.VECTOR_CLASS;
                pi.setValue(questionsAndAnswers != null ? questionsAndAnswers : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "customerInfo";
                pi.type = CustomerInfoComponent.class;
                pi.setValue(customerInfo != null ? customerInfo : SoapPrimitive.NullSkip);

                // Wire order: standardHeader, account, amount, leavingHeld, transactionId,
                // questionsAndAnswers, customerInfo.
                _bp.addProperty(pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {

                // Target element HoldRedemptionResponse. A miss returns null.
                return (HoldRedemptionResponse) getResult(HoldRedemptionResponse.class, __result, "HoldRedemptionResponse", __envelope);

            }
        } , "", __ws_profile );
    }

    /**
     * Async form of HoldRedemption with its seven arguments.
     */
    public AsyncTask<Void, Void, OperationResult<HoldRedemptionResponse>> HoldRedemptionAsync(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final AmountComponent amount,final String leavingHeld,final String transactionId,final ArrayOfQuestionAndAnswer questionsAndAnswers,final CustomerInfoComponent customerInfo) {


            return executeAsync(new Functions.IFunc<HoldRedemptionResponse>() {
            @Override
            public HoldRedemptionResponse Func() throws Exception {
                // Passes the captured hold-redemption arguments in parameter order.
                return HoldRedemption(standardHeader,account,amount,leavingHeld,transactionId,questionsAndAnswers,customerInfo);
            }
        });
    }

    /**
     * Returns held value. It sends header, account, amount and the transactionId string, and reads
     * the reply as HoldReturnResponse.
     */
    public HoldReturnResponse HoldReturn(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final AmountComponent amount,final String transactionId) throws Exception {
        WS_Profile __ws_profile = new WS_Profile();
        return (HoldReturnResponse) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject _bp;


                // Three mappings. transactionId is a string and needs none.
                envelope.addMapping("", "standardHeader", new RequestStandardHeaderComponent().getClass());
                envelope.addMapping("", "account", new AccountComponent().getClass());
                envelope.addMapping("", "amount", new AmountComponent().getClass());

                _bp = new SoapObject("urn:SparkbaseTransactionWsdl", "HoldReturn");
                envelope.setOutputSoapObject(_bp);
                PropertyInfo pi = null;
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "standardHeader";
                pi.type = RequestStandardHeaderComponent.class;
                pi.setValue(standardHeader != null ? standardHeader : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "account";
                pi.type = AccountComponent.class;
                pi.setValue(account != null ? account : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "amount";
                pi.type = AmountComponent.class;
                pi.setValue(amount != null ? amount : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "transactionId";
                pi.type = PropertyInfo.STRING_CLASS;
                // A null transactionId becomes NullSkip, like every other argument of this
                // operation.
                pi.setValue(transactionId != null ? transactionId : SoapPrimitive.NullSkip);

                // The body ends with four children: standardHeader, account, amount,
                // transactionId.
                _bp.addProperty(pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {

                // Looks up HoldReturnResponse and returns null if it is missing.
                return (HoldReturnResponse) getResult(HoldReturnResponse.class, __result, "HoldReturnResponse", __envelope);

            }
        } , "", __ws_profile );
    }

    /**
     * Async form of HoldReturn.
     */
    public AsyncTask<Void, Void, OperationResult<HoldReturnResponse>> HoldReturnAsync(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final AmountComponent amount,final String transactionId) {


            return executeAsync(new Functions.IFunc<HoldReturnResponse>() {
            @Override
            public HoldReturnResponse Func() throws Exception {
                // Re-enters HoldReturn with the four captured values.
                return HoldReturn(standardHeader,account,amount,transactionId);
            }
        });
    }

    /**
     * Queries an account with the header, account and an optional question list, and reads the
     * reply as InquiryResponse.
     */
    public InquiryResponse Inquiry(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final ArrayOfQuestionAndAnswer questionsAndAnswers) throws Exception {
        WS_Profile __ws_profile = new WS_Profile();
        return (InquiryResponse) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject _bp;


                // Three mappings, one for each argument.
                envelope.addMapping("", "standardHeader", new RequestStandardHeaderComponent().getClass());
                envelope.addMapping("", "account", new AccountComponent().getClass());
                envelope.addMapping("", "questionsAndAnswers", new ArrayOfQuestionAndAnswer().getClass());
                _bp = new SoapObject("urn:SparkbaseTransactionWsdl", "Inquiry");
                envelope.setOutputSoapObject(_bp);
                PropertyInfo pi = null;
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "standardHeader";
                pi.type = RequestStandardHeaderComponent.class;
                pi.setValue(standardHeader != null ? standardHeader : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "account";
                pi.type = AccountComponent.class;
                pi.setValue(account != null ? account : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "questionsAndAnswers";
                pi.type = PropertyInfo.VECTOR_CLASS;
                pi.setValue(questionsAndAnswers != null ? questionsAndAnswers : SoapPrimitive.NullSkip);

                // Wire order: standardHeader, account, questionsAndAnswers.
                _bp.addProperty(pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {

                // Target element InquiryResponse. A reply without it makes Inquiry return null.
                return (InquiryResponse) getResult(InquiryResponse.class, __result, "InquiryResponse", __envelope);

            }
        } , "", __ws_profile );
    }

    /**
     * Async form of Inquiry.
     */
    public AsyncTask<Void, Void, OperationResult<InquiryResponse>> InquiryAsync(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final ArrayOfQuestionAndAnswer questionsAndAnswers) {


            return executeAsync(new Functions.IFunc<InquiryResponse>() {
            @Override
            public InquiryResponse Func() throws Exception {
                // Runs the synchronous inquiry with the captured header, account and questions.
                return Inquiry(standardHeader,account,questionsAndAnswers);
            }
        });
    }

    /**
     * Takes the same three arguments as Inquiry. Only the body element name ExtendedInquiry and
     * the reply type ExtendedInquiryResponse differ.
     */
    public ExtendedInquiryResponse ExtendedInquiry(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final ArrayOfQuestionAndAnswer questionsAndAnswers) throws Exception {
        WS_Profile __ws_profile = new WS_Profile();
        return (ExtendedInquiryResponse) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject _bp;


                envelope.addMapping("", "standardHeader", new RequestStandardHeaderComponent().getClass());
                envelope.addMapping("", "account", new AccountComponent().getClass());
                envelope.addMapping("", "questionsAndAnswers", new ArrayOfQuestionAndAnswer().getClass());
                // The operation name here is what tells the server this apart from a plain Inquiry
                // with identical children.
                _bp = new SoapObject("urn:SparkbaseTransactionWsdl", "ExtendedInquiry");
                envelope.setOutputSoapObject(_bp);
                PropertyInfo pi = null;
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "standardHeader";
                pi.type = RequestStandardHeaderComponent.class;
                pi.setValue(standardHeader != null ? standardHeader : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "account";
                pi.type = AccountComponent.class;
                pi.setValue(account != null ? account : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "questionsAndAnswers";
                pi.type = PropertyInfo.VECTOR_CLASS;
                pi.setValue(questionsAndAnswers != null ? questionsAndAnswers : SoapPrimitive.NullSkip);

                // Same three-child body and null handling as Inquiry.
                _bp.addProperty(pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {

                // Looks for ExtendedInquiryResponse. An InquiryResponse element would not match
                // and would give null.
                return (ExtendedInquiryResponse) getResult(ExtendedInquiryResponse.class, __result, "ExtendedInquiryResponse", __envelope);

            }
        } , "", __ws_profile );
    }

    /**
     * Async form of ExtendedInquiry.
     */
    public AsyncTask<Void, Void, OperationResult<ExtendedInquiryResponse>> ExtendedInquiryAsync(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final ArrayOfQuestionAndAnswer questionsAndAnswers) {


            return executeAsync(new Functions.IFunc<ExtendedInquiryResponse>() {
            @Override
            public ExtendedInquiryResponse Func() throws Exception {
                // Calls ExtendedInquiry, not Inquiry, on the background thread.
                return ExtendedInquiry(standardHeader,account,questionsAndAnswers);
            }
        });
    }

    /**
     * Sends an inquiry that also carries an amount and customer info: header, account, amount,
     * questions, customer info. The reply is read as PredictiveInquiryResponse.
     */
    public PredictiveInquiryResponse PredictiveInquiry(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final AmountComponent amount,final ArrayOfQuestionAndAnswer questionsAndAnswers,final CustomerInfoComponent customerInfo) throws Exception {
        WS_Profile __ws_profile = new WS_Profile();
        return (PredictiveInquiryResponse) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject _bp;


                // Five mappings, one for each complex argument, matching the argument list of
                // Hold.
                envelope.addMapping("", "standardHeader", new RequestStandardHeaderComponent().getClass());
                envelope.addMapping("", "account", new AccountComponent().getClass());
                envelope.addMapping("", "amount", new AmountComponent().getClass());
                envelope.addMapping("", "questionsAndAnswers", new ArrayOfQuestionAndAnswer().getClass());
                envelope.addMapping("", "customerInfo", new CustomerInfoComponent().getClass());
                _bp = new SoapObject("urn:SparkbaseTransactionWsdl", "PredictiveInquiry");
                envelope.setOutputSoapObject(_bp);
                PropertyInfo pi = null;
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "standardHeader";
                pi.type = RequestStandardHeaderComponent.class;
                pi.setValue(standardHeader != null ? standardHeader : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "account";
                pi.type = AccountComponent.class;
                pi.setValue(account != null ? account : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "amount";
                pi.type = AmountComponent.class;
                pi.setValue(amount != null ? amount : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "questionsAndAnswers";
                pi.type = PropertyInfo.VECTOR_CLASS;
                pi.setValue(questionsAndAnswers != null ? questionsAndAnswers : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "customerInfo";
                pi.type = CustomerInfoComponent.class;
                pi.setValue(customerInfo != null ? customerInfo : SoapPrimitive.NullSkip);

                // Wire order: standardHeader, account, amount, questionsAndAnswers, customerInfo.
                _bp.addProperty(pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {

                // Target element PredictiveInquiryResponse. A miss returns null.
                return (PredictiveInquiryResponse) getResult(PredictiveInquiryResponse.class, __result, "PredictiveInquiryResponse", __envelope);

            }
        } , "", __ws_profile );
    }

    /**
     * Async form of PredictiveInquiry.
     */
    public AsyncTask<Void, Void, OperationResult<PredictiveInquiryResponse>> PredictiveInquiryAsync(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final AmountComponent amount,final ArrayOfQuestionAndAnswer questionsAndAnswers,final CustomerInfoComponent customerInfo) {


            return executeAsync(new Functions.IFunc<PredictiveInquiryResponse>() {
            @Override
            public PredictiveInquiryResponse Func() throws Exception {
                // Passes the five captured arguments in order.
                return PredictiveInquiry(standardHeader,account,amount,questionsAndAnswers,customerInfo);
            }
        });
    }

    /**
     * Looks up an account by sending only the header and the account, and reads the reply as
     * LookUpResponse.
     */
    public LookUpResponse LookUp(final RequestStandardHeaderComponent standardHeader,final AccountComponent account) throws Exception {
        WS_Profile __ws_profile = new WS_Profile();
        return (LookUpResponse) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject _bp;


                // Two mappings, the same pair that Deactivate registers.
                envelope.addMapping("", "standardHeader", new RequestStandardHeaderComponent().getClass());
                envelope.addMapping("", "account", new AccountComponent().getClass());
                _bp = new SoapObject("urn:SparkbaseTransactionWsdl", "LookUp");
                envelope.setOutputSoapObject(_bp);
                PropertyInfo pi = null;
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "standardHeader";
                pi.type = RequestStandardHeaderComponent.class;
                pi.setValue(standardHeader != null ? standardHeader : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "account";
                pi.type = AccountComponent.class;
                pi.setValue(account != null ? account : SoapPrimitive.NullSkip);

                // The body ends with standardHeader then account.
                _bp.addProperty(pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {

                // Looks for LookUpResponse and returns null when the reply has no such element.
                return (LookUpResponse) getResult(LookUpResponse.class, __result, "LookUpResponse", __envelope);

            }
        } , "", __ws_profile );
    }

    /**
     * Async form of LookUp.
     */
    public AsyncTask<Void, Void, OperationResult<LookUpResponse>> LookUpAsync(final RequestStandardHeaderComponent standardHeader,final AccountComponent account) {


            return executeAsync(new Functions.IFunc<LookUpResponse>() {
            @Override
            public LookUpResponse Func() throws Exception {
                // Re-enters LookUp with the captured header and account.
                return LookUp(standardHeader,account);
            }
        });
    }

    /**
     * Issues loyalty value. It has the seven-argument layout shared with GiftIssuance; the body
     * element is LoyaltyIssuance and the reply is read as LoyaltyIssuanceResponse.
     */
    public LoyaltyIssuanceResponse LoyaltyIssuance(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final String activating,final AmountComponent amount,final ArrayOfPromotionCode promotionCodes,final ArrayOfQuestionAndAnswer questionsAndAnswers,final CustomerInfoComponent customerInfo) throws Exception {
        WS_Profile __ws_profile = new WS_Profile();
        return (LoyaltyIssuanceResponse) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject _bp;


                // Six mappings for the complex arguments. activating remains a plain string.
                envelope.addMapping("", "standardHeader", new RequestStandardHeaderComponent().getClass());
                envelope.addMapping("", "account", new AccountComponent().getClass());
                envelope.addMapping("", "amount", new AmountComponent().getClass());
                envelope.addMapping("", "promotionCodes", new ArrayOfPromotionCode().getClass());
                envelope.addMapping("", "questionsAndAnswers", new ArrayOfQuestionAndAnswer().getClass());
                envelope.addMapping("", "customerInfo", new CustomerInfoComponent().getClass());
                // Only this operation name separates the request from GiftIssuance, whose children
                // are the same.
                _bp = new SoapObject("urn:SparkbaseTransactionWsdl", "LoyaltyIssuance");
                envelope.setOutputSoapObject(_bp);
                PropertyInfo pi = null;
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "standardHeader";
                pi.type = RequestStandardHeaderComponent.class;
                pi.setValue(standardHeader != null ? standardHeader : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "account";
                pi.type = AccountComponent.class;
                pi.setValue(account != null ? account : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "activating";
                pi.type = PropertyInfo.STRING_CLASS;
                pi.setValue(activating != null ? activating : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "amount";
                pi.type = AmountComponent.class;
                pi.setValue(amount != null ? amount : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "promotionCodes";
                pi.type = PropertyInfo.VECTOR_CLASS;
                pi.setValue(promotionCodes != null ? promotionCodes : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "questionsAndAnswers";
                pi.type = PropertyInfo.VECTOR_CLASS;
                pi.setValue(questionsAndAnswers != null ? questionsAndAnswers : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "customerInfo";
                pi.type = CustomerInfoComponent.class;
                pi.setValue(customerInfo != null ? customerInfo : SoapPrimitive.NullSkip);

                // Wire order: standardHeader, account, activating, amount, promotionCodes,
                // questionsAndAnswers, customerInfo.
                _bp.addProperty(pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {

                // Target element LoyaltyIssuanceResponse. A missing element gives null.
                return (LoyaltyIssuanceResponse) getResult(LoyaltyIssuanceResponse.class, __result, "LoyaltyIssuanceResponse", __envelope);

            }
        } , "", __ws_profile );
    }

    /**
     * Async form of LoyaltyIssuance.
     */
    public AsyncTask<Void, Void, OperationResult<LoyaltyIssuanceResponse>> LoyaltyIssuanceAsync(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final String activating,final AmountComponent amount,final ArrayOfPromotionCode promotionCodes,final ArrayOfQuestionAndAnswer questionsAndAnswers,final CustomerInfoComponent customerInfo) {


            return executeAsync(new Functions.IFunc<LoyaltyIssuanceResponse>() {
            @Override
            public LoyaltyIssuanceResponse Func() throws Exception {
                // Runs LoyaltyIssuance with the seven captured arguments.
                return LoyaltyIssuance(standardHeader,account,activating,amount,promotionCodes,questionsAndAnswers,customerInfo);
            }
        });
    }

    /**
     * Redeems loyalty value with the same seven arguments as LoyaltyIssuance, under the body
     * element LoyaltyRedemption. The reply is read as LoyaltyRedemptionResponse.
     */
    public LoyaltyRedemptionResponse LoyaltyRedemption(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final String activating,final AmountComponent amount,final ArrayOfPromotionCode promotionCodes,final ArrayOfQuestionAndAnswer questionsAndAnswers,final CustomerInfoComponent customerInfo) throws Exception {
        WS_Profile __ws_profile = new WS_Profile();
        return (LoyaltyRedemptionResponse) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject _bp;


                // Same six mappings as LoyaltyIssuance.
                envelope.addMapping("", "standardHeader", new RequestStandardHeaderComponent().getClass());
                envelope.addMapping("", "account", new AccountComponent().getClass());
                envelope.addMapping("", "amount", new AmountComponent().getClass());
                envelope.addMapping("", "promotionCodes", new ArrayOfPromotionCode().getClass());
                envelope.addMapping("", "questionsAndAnswers", new ArrayOfQuestionAndAnswer().getClass());
                envelope.addMapping("", "customerInfo", new CustomerInfoComponent().getClass());
                // The operation name LoyaltyRedemption is the only part of the request that
                // differs from LoyaltyIssuance.
                _bp = new SoapObject("urn:SparkbaseTransactionWsdl", "LoyaltyRedemption");
                envelope.setOutputSoapObject(_bp);
                PropertyInfo pi = null;
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "standardHeader";
                pi.type = RequestStandardHeaderComponent.class;
                pi.setValue(standardHeader != null ? standardHeader : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "account";
                pi.type = AccountComponent.class;
                pi.setValue(account != null ? account : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "activating";
                pi.type = PropertyInfo.STRING_CLASS;
                pi.setValue(activating != null ? activating : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "amount";
                pi.type = AmountComponent.class;
                pi.setValue(amount != null ? amount : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "promotionCodes";
                pi.type = PropertyInfo.VECTOR_CLASS;
                pi.setValue(promotionCodes != null ? promotionCodes : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "questionsAndAnswers";
                pi.type = PropertyInfo.VECTOR_CLASS;
                pi.setValue(questionsAndAnswers != null ? questionsAndAnswers : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "customerInfo";
                pi.type = CustomerInfoComponent.class;
                pi.setValue(customerInfo != null ? customerInfo : SoapPrimitive.NullSkip);

                // Seven children in parameter order, with null values sent as NullSkip.
                _bp.addProperty(pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {

                // Looks up LoyaltyRedemptionResponse and returns null if it is absent.
                return (LoyaltyRedemptionResponse) getResult(LoyaltyRedemptionResponse.class, __result, "LoyaltyRedemptionResponse", __envelope);

            }
        } , "", __ws_profile );
    }

    /**
     * Async form of LoyaltyRedemption.
     */
    public AsyncTask<Void, Void, OperationResult<LoyaltyRedemptionResponse>> LoyaltyRedemptionAsync(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final String activating,final AmountComponent amount,final ArrayOfPromotionCode promotionCodes,final ArrayOfQuestionAndAnswer questionsAndAnswers,final CustomerInfoComponent customerInfo) {


            return executeAsync(new Functions.IFunc<LoyaltyRedemptionResponse>() {
            @Override
            public LoyaltyRedemptionResponse Func() throws Exception {
                // Passes the captured values to LoyaltyRedemption in parameter order.
                return LoyaltyRedemption(standardHeader,account,activating,amount,promotionCodes,questionsAndAnswers,customerInfo);
            }
        });
    }

    /**
     * Records a merchandise return with the seven-argument layout shared by the issuance
     * operations. The body element is MerchandiseReturn and the reply is read as
     * MerchandiseReturnResponse.
     */
    public MerchandiseReturnResponse MerchandiseReturn(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final String activating,final AmountComponent amount,final ArrayOfPromotionCode promotionCodes,final ArrayOfQuestionAndAnswer questionsAndAnswers,final CustomerInfoComponent customerInfo) throws Exception {
        WS_Profile __ws_profile = new WS_Profile();
        return (MerchandiseReturnResponse) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject _bp;


                // Six mappings. activating is a string and needs none.
                envelope.addMapping("", "standardHeader", new RequestStandardHeaderComponent().getClass());
                envelope.addMapping("", "account", new AccountComponent().getClass());
                envelope.addMapping("", "amount", new AmountComponent().getClass());
                envelope.addMapping("", "promotionCodes", new ArrayOfPromotionCode().getClass());
                envelope.addMapping("", "questionsAndAnswers", new ArrayOfQuestionAndAnswer().getClass());
                envelope.addMapping("", "customerInfo", new CustomerInfoComponent().getClass());
                // The operation name is the only difference from the other seven-argument
                // requests.
                _bp = new SoapObject("urn:SparkbaseTransactionWsdl", "MerchandiseReturn");
                envelope.setOutputSoapObject(_bp);
                PropertyInfo pi = null;
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "standardHeader";
                pi.type = RequestStandardHeaderComponent.class;
                pi.setValue(standardHeader != null ? standardHeader : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "account";
                pi.type = AccountComponent.class;
                pi.setValue(account != null ? account : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "activating";
                pi.type = PropertyInfo.STRING_CLASS;
                pi.setValue(activating != null ? activating : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "amount";
                pi.type = AmountComponent.class;
                pi.setValue(amount != null ? amount : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "promotionCodes";
                pi.type = PropertyInfo.VECTOR_CLASS;
                pi.setValue(promotionCodes != null ? promotionCodes : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "questionsAndAnswers";
                pi.type = PropertyInfo.VECTOR_CLASS;
                pi.setValue(questionsAndAnswers != null ? questionsAndAnswers : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "customerInfo";
                pi.type = CustomerInfoComponent.class;
                pi.setValue(customerInfo != null ? customerInfo : SoapPrimitive.NullSkip);

                // Wire order: standardHeader, account, activating, amount, promotionCodes,
                // questionsAndAnswers, customerInfo.
                _bp.addProperty(pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {

                // Target element MerchandiseReturnResponse. A miss returns null.
                return (MerchandiseReturnResponse) getResult(MerchandiseReturnResponse.class, __result, "MerchandiseReturnResponse", __envelope);

            }
        } , "", __ws_profile );
    }

    /**
     * Async form of MerchandiseReturn.
     */
    public AsyncTask<Void, Void, OperationResult<MerchandiseReturnResponse>> MerchandiseReturnAsync(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final String activating,final AmountComponent amount,final ArrayOfPromotionCode promotionCodes,final ArrayOfQuestionAndAnswer questionsAndAnswers,final CustomerInfoComponent customerInfo) {


            return executeAsync(new Functions.IFunc<MerchandiseReturnResponse>() {
            @Override
            public MerchandiseReturnResponse Func() throws Exception {
                // Re-enters MerchandiseReturn with the captured arguments.
                return MerchandiseReturn(standardHeader,account,activating,amount,promotionCodes,questionsAndAnswers,customerInfo);
            }
        });
    }

    /**
     * Issues to several cards described by a MultipleIssuanceComponent instead of a single
     * account. Its argument order differs from the other issuance operations: activating comes
     * after amount, and there are no questions or customer info. The reply is read as
     * MultipleIssuanceResponse.
     */
    public MultipleIssuanceResponse MultipleIssuance(final RequestStandardHeaderComponent standardHeader,final MultipleIssuanceComponent multipleIssuance,final AmountComponent amount,final String activating,final ArrayOfPromotionCode promotionCodes) throws Exception {
        WS_Profile __ws_profile = new WS_Profile();
        return (MultipleIssuanceResponse) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject _bp;


                envelope.addMapping("", "standardHeader", new RequestStandardHeaderComponent().getClass());
                // multipleIssuance gets its own mapping. This is the only operation here that maps
                // that class.
                envelope.addMapping("", "multipleIssuance", new MultipleIssuanceComponent().getClass());
                envelope.addMapping("", "amount", new AmountComponent().getClass());
                envelope.addMapping("", "promotionCodes", new ArrayOfPromotionCode().getClass());
                _bp = new SoapObject("urn:SparkbaseTransactionWsdl", "MultipleIssuance");
                envelope.setOutputSoapObject(_bp);
                PropertyInfo pi = null;
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "standardHeader";
                pi.type = RequestStandardHeaderComponent.class;
                pi.setValue(standardHeader != null ? standardHeader : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "multipleIssuance";
                pi.type = MultipleIssuanceComponent.class;
                pi.setValue(multipleIssuance != null ? multipleIssuance : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "amount";
                pi.type = AmountComponent.class;
                pi.setValue(amount != null ? amount : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "activating";
                pi.type = PropertyInfo.STRING_CLASS;
                // activating is added fourth, after amount, so a caller copying code from the
                // other issuance operations must keep this order.
                pi.setValue(activating != null ? activating : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "promotionCodes";
                pi.type = PropertyInfo.VECTOR_CLASS;
                pi.setValue(promotionCodes != null ? promotionCodes : SoapPrimitive.NullSkip);

                // Wire order: standardHeader, multipleIssuance, amount, activating,
                // promotionCodes.
                _bp.addProperty(pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {

                // Looks for MultipleIssuanceResponse and returns null when it is missing.
                return (MultipleIssuanceResponse) getResult(MultipleIssuanceResponse.class, __result, "MultipleIssuanceResponse", __envelope);

            }
        } , "", __ws_profile );
    }

    /**
     * Async form of MultipleIssuance. Its parameters follow the same order as the synchronous
     * method.
     */
    public AsyncTask<Void, Void, OperationResult<MultipleIssuanceResponse>> MultipleIssuanceAsync(final RequestStandardHeaderComponent standardHeader,final MultipleIssuanceComponent multipleIssuance,final AmountComponent amount,final String activating,final ArrayOfPromotionCode promotionCodes) {


            return executeAsync(new Functions.IFunc<MultipleIssuanceResponse>() {
            @Override
            public MultipleIssuanceResponse Func() throws Exception {
                // Passes the five captured arguments in declaration order.
                return MultipleIssuance(standardHeader,multipleIssuance,amount,activating,promotionCodes);
            }
        });
    }

    /**
     * Issues a promotion. It takes the same eight arguments as Enrollment, including
     * linkToAccount; the body element is PromotionIssuance and the reply is read as
     * PromotionIssuanceResponse.
     */
    public PromotionIssuanceResponse PromotionIssuance(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final AccountComponent linkToAccount,final String activating,final AmountComponent amount,final ArrayOfPromotionCode promotionCodes,final ArrayOfQuestionAndAnswer questionsAndAnswers,final CustomerInfoComponent customerInfo) throws Exception {
        WS_Profile __ws_profile = new WS_Profile();
        return (PromotionIssuanceResponse) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject _bp;


                envelope.addMapping("", "standardHeader", new RequestStandardHeaderComponent().getClass());
                envelope.addMapping("", "account", new AccountComponent().getClass());
                // As in Enrollment, linkToAccount and account share the AccountComponent mapping
                // under different element names.
                envelope.addMapping("", "linkToAccount", new AccountComponent().getClass());
                envelope.addMapping("", "amount", new AmountComponent().getClass());
                envelope.addMapping("", "promotionCodes", new ArrayOfPromotionCode().getClass());
                envelope.addMapping("", "questionsAndAnswers", new ArrayOfQuestionAndAnswer().getClass());
                envelope.addMapping("", "customerInfo", new CustomerInfoComponent().getClass());
                _bp = new SoapObject("urn:SparkbaseTransactionWsdl", "PromotionIssuance");
                envelope.setOutputSoapObject(_bp);
                PropertyInfo pi = null;
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "standardHeader";
                pi.type = RequestStandardHeaderComponent.class;
                pi.setValue(standardHeader != null ? standardHeader : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "account";
                pi.type = AccountComponent.class;
                pi.setValue(account != null ? account : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "linkToAccount";
                pi.type = AccountComponent.class;
                // A null linked account becomes NullSkip, as does any other null argument.
                pi.setValue(linkToAccount != null ? linkToAccount : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "activating";
                pi.type = PropertyInfo.STRING_CLASS;
                pi.setValue(activating != null ? activating : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "amount";
                pi.type = AmountComponent.class;
                pi.setValue(amount != null ? amount : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "promotionCodes";
                pi.type = PropertyInfo.VECTOR_CLASS;
                pi.setValue(promotionCodes != null ? promotionCodes : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "questionsAndAnswers";
                pi.type = PropertyInfo.VECTOR_CLASS;
                pi.setValue(questionsAndAnswers != null ? questionsAndAnswers : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "customerInfo";
                pi.type = CustomerInfoComponent.class;
                pi.setValue(customerInfo != null ? customerInfo : SoapPrimitive.NullSkip);

                // Eight children, in the same order as the parameters.
                _bp.addProperty(pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {

                // Target element PromotionIssuanceResponse. A miss returns null.
                return (PromotionIssuanceResponse) getResult(PromotionIssuanceResponse.class, __result, "PromotionIssuanceResponse", __envelope);

            }
        } , "", __ws_profile );
    }

    /**
     * Async form of PromotionIssuance.
     */
    public AsyncTask<Void, Void, OperationResult<PromotionIssuanceResponse>> PromotionIssuanceAsync(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final AccountComponent linkToAccount,final String activating,final AmountComponent amount,final ArrayOfPromotionCode promotionCodes,final ArrayOfQuestionAndAnswer questionsAndAnswers,final CustomerInfoComponent customerInfo) {


            return executeAsync(new Functions.IFunc<PromotionIssuanceResponse>() {
            @Override
            public PromotionIssuanceResponse Func() throws Exception {
                // Runs PromotionIssuance with the eight captured arguments.
                return PromotionIssuance(standardHeader,account,linkToAccount,activating,amount,promotionCodes,questionsAndAnswers,customerInfo);
            }
        });
    }

    /**
     * Redeems a promotion with the same eight arguments as PromotionIssuance, under the body
     * element PromotionRedemption. The reply is read as PromotionRedemptionResponse.
     */
    public PromotionRedemptionResponse PromotionRedemption(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final AccountComponent linkToAccount,final String activating,final AmountComponent amount,final ArrayOfPromotionCode promotionCodes,final ArrayOfQuestionAndAnswer questionsAndAnswers,final CustomerInfoComponent customerInfo) throws Exception {
        WS_Profile __ws_profile = new WS_Profile();
        return (PromotionRedemptionResponse) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject _bp;


                // Seven mappings, identical to those of PromotionIssuance.
                envelope.addMapping("", "standardHeader", new RequestStandardHeaderComponent().getClass());
                envelope.addMapping("", "account", new AccountComponent().getClass());
                envelope.addMapping("", "linkToAccount", new AccountComponent().getClass());
                envelope.addMapping("", "amount", new AmountComponent().getClass());
                envelope.addMapping("", "promotionCodes", new ArrayOfPromotionCode().getClass());
                envelope.addMapping("", "questionsAndAnswers", new ArrayOfQuestionAndAnswer().getClass());
                envelope.addMapping("", "customerInfo", new CustomerInfoComponent().getClass());
                // The operation name is the only difference from PromotionIssuance in the request.
                _bp = new SoapObject("urn:SparkbaseTransactionWsdl", "PromotionRedemption");
                envelope.setOutputSoapObject(_bp);
                PropertyInfo pi = null;
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "standardHeader";
                pi.type = RequestStandardHeaderComponent.class;
                pi.setValue(standardHeader != null ? standardHeader : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "account";
                pi.type = AccountComponent.class;
                pi.setValue(account != null ? account : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "linkToAccount";
                pi.type = AccountComponent.class;
                pi.setValue(linkToAccount != null ? linkToAccount : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "activating";
                pi.type = PropertyInfo.STRING_CLASS;
                pi.setValue(activating != null ? activating : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "amount";
                pi.type = AmountComponent.class;
                pi.setValue(amount != null ? amount : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "promotionCodes";
                pi.type = PropertyInfo.VECTOR_CLASS;
                pi.setValue(promotionCodes != null ? promotionCodes : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "questionsAndAnswers";
                pi.type = PropertyInfo.VECTOR_CLASS;
                pi.setValue(questionsAndAnswers != null ? questionsAndAnswers : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "customerInfo";
                pi.type = CustomerInfoComponent.class;
                pi.setValue(customerInfo != null ? customerInfo : SoapPrimitive.NullSkip);

                // Eight children in parameter order.
                _bp.addProperty(pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {

                // Looks up PromotionRedemptionResponse and returns null if it is absent.
                return (PromotionRedemptionResponse) getResult(PromotionRedemptionResponse.class, __result, "PromotionRedemptionResponse", __envelope);

            }
        } , "", __ws_profile );
    }

    /**
     * Async form of PromotionRedemption.
     */
    public AsyncTask<Void, Void, OperationResult<PromotionRedemptionResponse>> PromotionRedemptionAsync(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final AccountComponent linkToAccount,final String activating,final AmountComponent amount,final ArrayOfPromotionCode promotionCodes,final ArrayOfQuestionAndAnswer questionsAndAnswers,final CustomerInfoComponent customerInfo) {


            return executeAsync(new Functions.IFunc<PromotionRedemptionResponse>() {
            @Override
            public PromotionRedemptionResponse Func() throws Exception {
                // Passes the captured values to PromotionRedemption in order.
                return PromotionRedemption(standardHeader,account,linkToAccount,activating,amount,promotionCodes,questionsAndAnswers,customerInfo);
            }
        });
    }

    /**
     * Runs a transaction selected by the quickCode string against an account, sending header,
     * account and quickCode. The reply is read as QuickTransactionResponse.
     */
    public QuickTransactionResponse QuickTransaction(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final String quickCode) throws Exception {
        WS_Profile __ws_profile = new WS_Profile();
        return (QuickTransactionResponse) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject _bp;


                // Header and account are mapped. quickCode is a string and needs no mapping.
                envelope.addMapping("", "standardHeader", new RequestStandardHeaderComponent().getClass());
                envelope.addMapping("", "account", new AccountComponent().getClass());
                _bp = new SoapObject("urn:SparkbaseTransactionWsdl", "QuickTransaction");
                envelope.setOutputSoapObject(_bp);
                PropertyInfo pi = null;
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "standardHeader";
                pi.type = RequestStandardHeaderComponent.class;
                pi.setValue(standardHeader != null ? standardHeader : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "account";
                pi.type = AccountComponent.class;
                pi.setValue(account != null ? account : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "quickCode";
                pi.type = PropertyInfo.STRING_CLASS;
                // The code is sent as the caller's text. A null becomes NullSkip.
                pi.setValue(quickCode != null ? quickCode : SoapPrimitive.NullSkip);

                // Wire order: standardHeader, account, quickCode.
                _bp.addProperty(pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {

                // Target element QuickTransactionResponse. A miss returns null.
                return (QuickTransactionResponse) getResult(QuickTransactionResponse.class, __result, "QuickTransactionResponse", __envelope);

            }
        } , "", __ws_profile );
    }

    /**
     * Async form of QuickTransaction.
     */
    public AsyncTask<Void, Void, OperationResult<QuickTransactionResponse>> QuickTransactionAsync(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final String quickCode) {


            return executeAsync(new Functions.IFunc<QuickTransactionResponse>() {
            @Override
            public QuickTransactionResponse Func() throws Exception {
                // Re-enters QuickTransaction with the captured arguments.
                return QuickTransaction(standardHeader,account,quickCode);
            }
        });
    }

    /**
     * Renews an account, sending a new expiration date as text along with questions and customer
     * info. The reply is read as RenewResponse.
     */
    public RenewResponse Renew(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final String newExpirationDate,final ArrayOfQuestionAndAnswer questionsAndAnswers,final CustomerInfoComponent customerInfo) throws Exception {
        WS_Profile __ws_profile = new WS_Profile();
        return (RenewResponse) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject _bp;


                // Four mappings. newExpirationDate is a string and needs none.
                envelope.addMapping("", "standardHeader", new RequestStandardHeaderComponent().getClass());
                envelope.addMapping("", "account", new AccountComponent().getClass());
                envelope.addMapping("", "questionsAndAnswers", new ArrayOfQuestionAndAnswer().getClass());
                envelope.addMapping("", "customerInfo", new CustomerInfoComponent().getClass());
                _bp = new SoapObject("urn:SparkbaseTransactionWsdl", "Renew");
                envelope.setOutputSoapObject(_bp);
                PropertyInfo pi = null;
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "standardHeader";
                pi.type = RequestStandardHeaderComponent.class;
                pi.setValue(standardHeader != null ? standardHeader : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "account";
                pi.type = AccountComponent.class;
                pi.setValue(account != null ? account : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "newExpirationDate";
                pi.type = PropertyInfo.STRING_CLASS;
                // The date string is passed through unchanged, so its format is whatever the
                // caller supplies. A null becomes NullSkip.
                pi.setValue(newExpirationDate != null ? newExpirationDate : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "questionsAndAnswers";
                pi.type = PropertyInfo.VECTOR_CLASS;
                pi.setValue(questionsAndAnswers != null ? questionsAndAnswers : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "customerInfo";
                pi.type = CustomerInfoComponent.class;
                pi.setValue(customerInfo != null ? customerInfo : SoapPrimitive.NullSkip);

                // Wire order: standardHeader, account, newExpirationDate, questionsAndAnswers,
                // customerInfo.
                _bp.addProperty(pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {

                // Looks for RenewResponse and returns null when it is missing.
                return (RenewResponse) getResult(RenewResponse.class, __result, "RenewResponse", __envelope);

            }
        } , "", __ws_profile );
    }

    /**
     * Async form of Renew.
     */
    public AsyncTask<Void, Void, OperationResult<RenewResponse>> RenewAsync(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final String newExpirationDate,final ArrayOfQuestionAndAnswer questionsAndAnswers,final CustomerInfoComponent customerInfo) {


            return executeAsync(new Functions.IFunc<RenewResponse>() {
            @Override
            public RenewResponse Func() throws Exception {
                // Calls Renew with the five captured values.
                return Renew(standardHeader,account,newExpirationDate,questionsAndAnswers,customerInfo);
            }
        });
    }

    /**
     * Requests a terminal report for a batch id, sent as text, with report settings, and reads the
     * reply as TerminalReportResponse. It has the same layout as EmployeeReport with a batch id in
     * place of an employee id.
     */
    public TerminalReportResponse TerminalReport(final RequestStandardHeaderComponent standardHeader,final String reportOnBatchId,final ReportComponent report) throws Exception {
        WS_Profile __ws_profile = new WS_Profile();
        return (TerminalReportResponse) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject _bp;


                // The same two mappings as EmployeeReport. reportOnBatchId is a string and needs
                // none.
                envelope.addMapping("", "standardHeader", new RequestStandardHeaderComponent().getClass());
                envelope.addMapping("", "report", new ReportComponent().getClass());
                _bp = new SoapObject("urn:SparkbaseTransactionWsdl", "TerminalReport");
                envelope.setOutputSoapObject(_bp);
                PropertyInfo pi = null;
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "standardHeader";
                pi.type = RequestStandardHeaderComponent.class;
                pi.setValue(standardHeader != null ? standardHeader : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "reportOnBatchId";
                pi.type = PropertyInfo.STRING_CLASS;
                pi.setValue(reportOnBatchId != null ? reportOnBatchId : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "report";
                pi.type = ReportComponent.class;
                pi.setValue(report != null ? report : SoapPrimitive.NullSkip);

                // Wire order: standardHeader, reportOnBatchId, report.
                _bp.addProperty(pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {

                // Target element TerminalReportResponse. A miss returns null.
                return (TerminalReportResponse) getResult(TerminalReportResponse.class, __result, "TerminalReportResponse", __envelope);

            }
        } , "", __ws_profile );
    }

    /**
     * Async form of TerminalReport.
     */
    public AsyncTask<Void, Void, OperationResult<TerminalReportResponse>> TerminalReportAsync(final RequestStandardHeaderComponent standardHeader,final String reportOnBatchId,final ReportComponent report) {


            return executeAsync(new Functions.IFunc<TerminalReportResponse>() {
            @Override
            public TerminalReportResponse Func() throws Exception {
                // Runs TerminalReport with the captured header, batch id and report settings.
                return TerminalReport(standardHeader,reportOnBatchId,report);
            }
        });
    }

    /**
     * Adds a tip. Along with the header, account, amount and questions, it sends a SearchComponent
     * that goes to the server with the request. The reply is read as TipResponse.
     */
    public TipResponse Tip(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final SearchComponent search,final AmountComponent amount,final ArrayOfQuestionAndAnswer questionsAndAnswers) throws Exception {
        WS_Profile __ws_profile = new WS_Profile();
        return (TipResponse) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject _bp;


                envelope.addMapping("", "standardHeader", new RequestStandardHeaderComponent().getClass());
                envelope.addMapping("", "account", new AccountComponent().getClass());
                // search is mapped to SearchComponent. This class is used only by Tip and
                // VoidTransaction here.
                envelope.addMapping("", "search", new SearchComponent().getClass());
                envelope.addMapping("", "amount", new AmountComponent().getClass());
                envelope.addMapping("", "questionsAndAnswers", new ArrayOfQuestionAndAnswer().getClass());
                _bp = new SoapObject("urn:SparkbaseTransactionWsdl", "Tip");
                envelope.setOutputSoapObject(_bp);
                PropertyInfo pi = null;
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "standardHeader";
                pi.type = RequestStandardHeaderComponent.class;
                pi.setValue(standardHeader != null ? standardHeader : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "account";
                pi.type = AccountComponent.class;
                pi.setValue(account != null ? account : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "search";
                pi.type = SearchComponent.class;
                // search comes third, between account and amount.
                pi.setValue(search != null ? search : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "amount";
                pi.type = AmountComponent.class;
                pi.setValue(amount != null ? amount : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "questionsAndAnswers";
                pi.type = PropertyInfo.VECTOR_CLASS;
                pi.setValue(questionsAndAnswers != null ? questionsAndAnswers : SoapPrimitive.NullSkip);

                // Wire order: standardHeader, account, search, amount, questionsAndAnswers.
                _bp.addProperty(pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {

                // Looks up TipResponse and returns null when it is absent.
                return (TipResponse) getResult(TipResponse.class, __result, "TipResponse", __envelope);

            }
        } , "", __ws_profile );
    }

    /**
     * Async form of Tip.
     */
    public AsyncTask<Void, Void, OperationResult<TipResponse>> TipAsync(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final SearchComponent search,final AmountComponent amount,final ArrayOfQuestionAndAnswer questionsAndAnswers) {


            return executeAsync(new Functions.IFunc<TipResponse>() {
            @Override
            public TipResponse Func() throws Exception {
                // Passes the five captured arguments to Tip.
                return Tip(standardHeader,account,search,amount,questionsAndAnswers);
            }
        });
    }

    /**
     * Sends a transfer described by a TransferComponent for an account, with activating text,
     * questions and customer info. The reply is read as TransferResponse.
     */
    public TransferResponse Transfer(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final String activating,final TransferComponent transfer,final ArrayOfQuestionAndAnswer questionsAndAnswers,final CustomerInfoComponent customerInfo) throws Exception {
        WS_Profile __ws_profile = new WS_Profile();
        return (TransferResponse) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject _bp;


                envelope.addMapping("", "standardHeader", new RequestStandardHeaderComponent().getClass());
                envelope.addMapping("", "account", new AccountComponent().getClass());
                // transfer is mapped to TransferComponent. Only this operation uses that class.
                envelope.addMapping("", "transfer", new TransferComponent().getClass());
                envelope.addMapping("", "questionsAndAnswers", new ArrayOfQuestionAndAnswer().getClass());
                envelope.addMapping("", "customerInfo", new CustomerInfoComponent().getClass());
                _bp = new SoapObject("urn:SparkbaseTransactionWsdl", "Transfer");
                envelope.setOutputSoapObject(_bp);
                PropertyInfo pi = null;
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "standardHeader";
                pi.type = RequestStandardHeaderComponent.class;
                pi.setValue(standardHeader != null ? standardHeader : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "account";
                pi.type = AccountComponent.class;
                pi.setValue(account != null ? account : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "activating";
                pi.type = PropertyInfo.STRING_CLASS;
                pi.setValue(activating != null ? activating : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "transfer";
                pi.type = TransferComponent.class;
                // The transfer component is added after activating and before the lists.
                pi.setValue(transfer != null ? transfer : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "questionsAndAnswers";
                pi.type = PropertyInfo.VECTOR_CLASS;
                pi.setValue(questionsAndAnswers != null ? questionsAndAnswers : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "customerInfo";
                pi.type = CustomerInfoComponent.class;
                pi.setValue(customerInfo != null ? customerInfo : SoapPrimitive.NullSkip);

                // Wire order: standardHeader, account, activating, transfer, questionsAndAnswers,
                // customerInfo.
                _bp.addProperty(pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {

                // Target element TransferResponse. A miss returns null.
                return (TransferResponse) getResult(TransferResponse.class, __result, "TransferResponse", __envelope);

            }
        } , "", __ws_profile );
    }

    /**
     * Async form of Transfer.
     */
    public AsyncTask<Void, Void, OperationResult<TransferResponse>> TransferAsync(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final String activating,final TransferComponent transfer,final ArrayOfQuestionAndAnswer questionsAndAnswers,final CustomerInfoComponent customerInfo) {


            return executeAsync(new Functions.IFunc<TransferResponse>() {
            @Override
            public TransferResponse Func() throws Exception {
                // Calls Transfer with the six captured values.
                return Transfer(standardHeader,account,activating,transfer,questionsAndAnswers,customerInfo);
            }
        });
    }

    /**
     * Voids a transaction. It sends the header, account, a SearchComponent and questions, and
     * reads the reply as VoidTransactionResponse.
     */
    public VoidTransactionResponse VoidTransaction(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final SearchComponent search,final ArrayOfQuestionAndAnswer questionsAndAnswers) throws Exception {
        WS_Profile __ws_profile = new WS_Profile();
        return (VoidTransactionResponse) execute(new IWcfMethod() {
            @Override
            public ExtendedSoapSerializationEnvelope CreateSoapEnvelope() {

                ExtendedSoapSerializationEnvelope envelope = createEnvelope();
                SoapObject _bp;


                envelope.addMapping("", "standardHeader", new RequestStandardHeaderComponent().getClass());
                envelope.addMapping("", "account", new AccountComponent().getClass());
                // search is mapped as in Tip. There is no amount argument to map here.
                envelope.addMapping("", "search", new SearchComponent().getClass());
                envelope.addMapping("", "questionsAndAnswers", new ArrayOfQuestionAndAnswer().getClass());
                _bp = new SoapObject("urn:SparkbaseTransactionWsdl", "VoidTransaction");
                envelope.setOutputSoapObject(_bp);
                PropertyInfo pi = null;
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "standardHeader";
                pi.type = RequestStandardHeaderComponent.class;
                pi.setValue(standardHeader != null ? standardHeader : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "account";
                pi.type = AccountComponent.class;
                pi.setValue(account != null ? account : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "search";
                pi.type = SearchComponent.class;
                pi.setValue(search != null ? search : SoapPrimitive.NullSkip);

                _bp.addProperty(pi);
                pi = new PropertyInfo();
                pi.namespace = "";
                pi.name = "questionsAndAnswers";
                pi.type = PropertyInfo.VECTOR_CLASS;
                pi.setValue(questionsAndAnswers != null ? questionsAndAnswers : SoapPrimitive.NullSkip);

                // Wire order: standardHeader, account, search, questionsAndAnswers.
                _bp.addProperty(pi);
                return envelope;
            }

            @Override
            public Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object __result) throws Exception {

                // Looks for VoidTransactionResponse and returns null when it is missing.
                return (VoidTransactionResponse) getResult(VoidTransactionResponse.class, __result, "VoidTransactionResponse", __envelope);

            }
        } , "", __ws_profile );
    }

    /**
     * Async form of VoidTransaction.
     */
    public AsyncTask<Void, Void, OperationResult<VoidTransactionResponse>> VoidTransactionAsync(final RequestStandardHeaderComponent standardHeader,final AccountComponent account,final SearchComponent search,final ArrayOfQuestionAndAnswer questionsAndAnswers) {


            return executeAsync(new Functions.IFunc<VoidTransactionResponse>() {
            @Override
            public VoidTransactionResponse Func() throws Exception {
                // Re-enters VoidTransaction with the captured arguments.
                return VoidTransaction(standardHeader,account,search,questionsAndAnswers);
            }
        });
    }

    /**
     * The two-step contract that execute drives. CreateSoapEnvelope is called once before sending.
     * ProcessResult is called afterwards only when the reply body is not a SoapFault, and it
     * receives the same envelope together with its bodyIn.
     */
    interface IWcfMethod {
        /**
         * Must return an envelope whose output body is already set, since execute sends it
         * straight away without adding anything.
         */
        ExtendedSoapSerializationEnvelope CreateSoapEnvelope() throws Exception;

        /**
         * Receives the raw bodyIn object. The operations here pass it to getResult along with the
         * expected element name and class.
         */
        Object ProcessResult(ExtendedSoapSerializationEnvelope __envelope, Object result) throws Exception;
    }

    /**
     * Runs one request from start to finish. The transport is built first, then the envelope, and
     * the envelope is sent. The reply is then either thrown as an exception built from a SOAP
     * fault or passed to ProcessResult. The parameter named callback hides the IServiceEvents
     * field of the same name inside this method. Network and serialization exceptions from the
     * send pass straight to the caller after the dumps are logged.
     */
    protected Object execute(IWcfMethod callback, String methodName, WS_Profile ws_profile) throws Exception {

        // A new transport for each call picks up the current url and timeOut.
        Transport transport = createTransport();
        // The logging switch is applied before the send, because the transport records dumps
        // during the call only while debug is set.
        transport.debug = enableLogging;
        // The envelope is built after the transport, so an exception thrown by CreateSoapEnvelope
        // means nothing is sent.
        ExtendedSoapSerializationEnvelope envelope = callback.CreateSoapEnvelope();
        Object retObj = null;
        try {
            // The list returned by sendRequest is not kept. The reply is read from the envelope
            // below.
            sendRequest(methodName, envelope, transport, ws_profile);
        } finally {
            // Runs in finally so the dumps are logged even when the send throws, which shows what
            // was sent in a failing exchange.
            if (transport.debug == true){

                // Either dump can be null, so each is logged only when present.
                if (transport.requestDump != null)
                    Log.i("requestDump", transport.requestDump);

                if (transport.responseDump != null)
                    Log.i("responseDump", transport.responseDump);
            }
        }

        // After the call, bodyIn holds the parsed reply body, which is either a SoapFault or the
        // normal response content.
        retObj = envelope.bodyIn;
        if (retObj instanceof SoapFault) {
            SoapFault fault = (SoapFault) retObj;
            // The fault is converted and thrown here, so ProcessResult never receives a fault
            // reply.
            Exception ex = convertToException(fault, envelope);
            throw ex;
        } else {
            // For a normal reply, the operation's ProcessResult decides which element and class to
            // extract.
            return callback.ProcessResult(envelope, retObj);
        }
    }

    /**
     * Wraps a synchronous call in an AsyncTask and starts it with execute before returning it.
     * Following AsyncTask's thread model, onPreExecute and onPostExecute run on the main thread
     * and doInBackground runs on a worker thread. Exceptions never escape the task; they travel
     * inside the OperationResult passed to callback.Completed.
     */
    protected <T> AsyncTask<Void, Void, OperationResult<T>> executeAsync(final Functions.IFunc<T> func) {

        return new AsyncTask<Void, Void, OperationResult<T>>() {

            // Reports Starting on the main thread before any network work begins.
            protected void onPreExecute() {
                callback.Starting();
            }

            // Runs off the main thread, so the blocking SOAP exchange does not hold up the user
            // interface.
            protected OperationResult<T> doInBackground(Void... unused) {
                OperationResult<T> operationResult = new OperationResult<T>();
                try {
                    // On success, Result holds the response, which can be null if getResult found
                    // no matching element.
                    operationResult.Result = func.Func();
                } catch (Exception ex) {
                    // The stack trace goes to standard error, and the exception is also stored for
                    // the callback.
                    ex.printStackTrace();
                    // On failure, Result keeps its default and Exception carries the cause, so the
                    // receiver has to check Exception before using Result.
                    operationResult.Exception = ex;
                }

                // The same object is returned on success and on failure; onPostExecute receives it
                // either way.
                return operationResult;
            }

            // Called on the main thread with the finished OperationResult, whatever the outcome.
            protected void onPostExecute(OperationResult<T> operationResult) {
                callback.Completed(operationResult);
            }
        }.execute();
    }

    /**
     * Builds a plain Exception whose message is the fault string. The fault code and detail are
     * left out, and the envelope argument is not read.
     */
    Exception convertToException(SoapFault fault, ExtendedSoapSerializationEnvelope envelope) {
        return new Exception(fault.faultstring);
    }
}
