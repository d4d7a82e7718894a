/*
 * Holds a cashback summary: a list of CashBackTransaction records, one CashbackSummaryInfo, a
 * ResponseStatus and a transaction count kept as text. Fields are read and written directly with
 * no checks, so nothing ties totalTransactionsCount to the size of the list.
 */
package app.banking.model;

import app.model.CashBackTransaction;
import app.model.CashbackSummaryInfo;

import java.util.List;

public class CashbackSummary {
    private static final long serialVersionUID = 1L;
    private List<CashBackTransaction> cashBackTransactionBean;

    private CashbackSummaryInfo cashbackSummaryBean;

    private ResponseStatus status;

    /**
     * Count stored as a string as received; parse it before doing any arithmetic.
     */
    private String totalTransactionsCount;

    public List<CashBackTransaction> getCashBackTransactionBean() {
        return cashBackTransactionBean;
    }

    public CashbackSummaryInfo getCashbackSummaryBean() {
        return cashbackSummaryBean;
    }

    public ResponseStatus getStatus() {
        return status;
    }

    public String getTotalTransactionsCount() {
        return totalTransactionsCount;
    }

    public void setCashBackTransactionBean(List<CashBackTransaction> cashBackTransactionBean) {
        this.cashBackTransactionBean = cashBackTransactionBean;
    }

    public void setCashbackSummaryBean(CashbackSummaryInfo cashbackSummaryBean) {
        this.cashbackSummaryBean = cashbackSummaryBean;
    }

    public void setStatus(ResponseStatus status) {
        this.status = status;
    }

    public void setTotalTransactionsCount(String totalTransactionsCount) {
        this.totalTransactionsCount = totalTransactionsCount;
    }

    /**
     * Static accessor for the 1L constant above; it reads no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
