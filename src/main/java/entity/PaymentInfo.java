package entity;

/**
 * One Heepay order: what was sent (bill number, agent id, pay type) and what the init reply gave
 * back, a token_id or an error message.
 */
public class PaymentInfo {
    private String tokenID;
    private String agentId;
    private String billNo;
    private int payForType;
    private boolean hasError;
    private String message;

    public String getTokenID() {
        return tokenID;
    }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public int getPayForType() {
        return payForType;
    }

    public void setPayForType(int payForType) {
        this.payForType = payForType;
    }

    public boolean hasError() {
        return hasError;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
