// A small replacement for the terminal OS (Poynt) SDK: only what this app calls.
package co.poynt.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/** A payment the terminal OS hands to the processor; it crosses a binder as Gson JSON. */
public class Transaction implements Parcelable {
    private UUID id;
    private UUID parentId;
    private TransactionAction action;
    private TransactionStatus status;
    private TransactionAmounts amounts;
    private FundingSource fundingSource;
    private ProcessorResponse processorResponse;
    private List<TransactionReference> references;
    private Boolean partiallyApproved;
    private Calendar createdAt;
    private Calendar updatedAt;

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    /**
     * Unlike the SDK class, this stub gives parentId, action, amounts and fundingSource getters
     * but no setters, so here they get their values from the JSON that Gson reads in
     * createFromParcel.
     */
    public UUID getParentId() {
        return parentId;
    }

    public TransactionAction getAction() {
        return action;
    }

    public TransactionStatus getStatus() {
        return status;
    }

    public void setStatus(TransactionStatus status) {
        this.status = status;
    }

    public TransactionAmounts getAmounts() {
        return amounts;
    }

    public FundingSource getFundingSource() {
        return fundingSource;
    }

    public ProcessorResponse getProcessorResponse() {
        return processorResponse;
    }

    public void setProcessorResponse(ProcessorResponse processorResponse) {
        this.processorResponse = processorResponse;
    }

    public void setReferences(List<TransactionReference> references) {
        this.references = references;
    }

    public void setPartiallyApproved(Boolean partiallyApproved) {
        this.partiallyApproved = partiallyApproved;
    }

    public Calendar getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Calendar createdAt) {
        this.createdAt = createdAt;
    }

    public Calendar getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Calendar updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Transaction> CREATOR = new Creator<Transaction>() {
        @Override
        public Transaction createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Transaction.class);
        }

        @Override
        public Transaction[] newArray(int size) {
            return new Transaction[size];
        }
    };
}
