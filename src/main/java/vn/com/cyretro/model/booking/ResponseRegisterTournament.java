/*
 * Holds the result of a tournament registration: a transaction ID, a payment link, a result code
 * and a slot count. The three numbers are primitive ints, so any one not set reads 0, while
 * LinkPay reads null.
 */
package vn.com.cyretro.model.booking;

import java.io.Serializable;

public class ResponseRegisterTournament implements Serializable {
    private int TransactionId;
    private String LinkPay;
    private int Code;
    private int NumOfSlot;

    public int getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(int transactionId) {
        TransactionId = transactionId;
    }

    public String getLinkPay() {
        return LinkPay;
    }

    public void setLinkPay(String linkPay) {
        LinkPay = linkPay;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public int getNumOfSlot() {
        return NumOfSlot;
    }

    public void setNumOfSlot(int numOfSlot) {
        NumOfSlot = numOfSlot;
    }
}
