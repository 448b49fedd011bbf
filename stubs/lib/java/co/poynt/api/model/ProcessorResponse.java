// A small replacement for the terminal OS (Poynt) SDK: only what this app calls.
package co.poynt.api.model;

/** What the processor answered; amounts in cents. */
public class ProcessorResponse {
    /**
     * The SDK class has getters for these fields, but this stub has only setters, so the values
     * are read back through Gson when the owning Transaction is written to a parcel.
     */
    private Processor processor;
    private Processor acquirer;
    private ProcessorStatus status;
    private String statusCode;
    private String statusMessage;
    private String approvalCode;
    private Long approvedAmount;
    private Long remainingBalance;
    private String transactionId;
    private String cardToken;
    private ProviderVerification providerVerification;

    public void setProcessor(Processor processor) {
        this.processor = processor;
    }

    public void setAcquirer(Processor acquirer) {
        this.acquirer = acquirer;
    }

    public void setStatus(ProcessorStatus status) {
        this.status = status;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setApprovalCode(String approvalCode) {
        this.approvalCode = approvalCode;
    }

    public void setApprovedAmount(Long approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

    public void setRemainingBalance(Long remainingBalance) {
        this.remainingBalance = remainingBalance;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    public void setProviderVerification(ProviderVerification providerVerification) {
        this.providerVerification = providerVerification;
    }
}
