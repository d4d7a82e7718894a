/*
 * Records one card transaction (amount, currency, merchant and acceptor details, an id and a
 * Calendar date). Records can be sorted by that date through compareTo, which orders dated records
 * by the instant their Calendar names, so a sort gives oldest first.
 */
package app.model;

import java.io.Serializable;
import java.util.Calendar;

public class TransactionRecord implements Serializable, Comparable<TransactionRecord>{
	
	private static final long serialVersionUID = 1L;
	
	private String acceptorNameAndLocation;
	private String additional;
	/**
	 * A double; no rounding or currency scaling happens here.
	 */
	private double amount;
	private String cardAcceptorId;
	private String currencyCode;
	private String currencySymbol;
	private String description;
	private String merchantName;
	/**
	 * getTransDate hands out this Calendar itself. Changing it after the record is in a sorted
	 * collection moves the record's true place without re-sorting.
	 */
	private Calendar transDate;
	private String transId;
	

	public String getAcceptorNameAndLocation() {
		return acceptorNameAndLocation;
	}
	public String getAdditional() {
		return additional;
	}
	public double getAmount() {
		return amount;
	}
	public String getCardAcceptorId() {
		return cardAcceptorId;
	}
	public String getCurrencyCode() {
		return currencyCode;
	}
	public String getCurrencySymbol() {
		return currencySymbol;
	}
	public String getDescription() {
		return description;
	}
	public String getMerchantName() {
		return merchantName;
	}
	public Calendar getTransDate() {
		return transDate;
	}
	public String getTransId() {
		return transId;
	}
	public void setAcceptorNameAndLocation(String acceptorNameAndLocation) {
		this.acceptorNameAndLocation = acceptorNameAndLocation;
	}
	public void setAdditional(String additional) {
		this.additional = additional;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public void setCardAcceptorId(String cardAcceptorId) {
		this.cardAcceptorId = cardAcceptorId;
	}
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
	public void setCurrencySymbol(String currencySymbol) {
		this.currencySymbol = currencySymbol;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}
	public void setTransDate(Calendar transDate) {
		this.transDate = transDate;
	}
	public void setTransId(String transId) {
		this.transId = transId;
	}
	/**
	 * A null argument throws NullPointerException at another.getTransDate().
	 */
	@Override
	public int compareTo(TransactionRecord another) 
	{
		// A record with no date sorts before every dated record, and two records with no date
		// compare equal.
		if(this.getTransDate() == null || another.getTransDate()==null)
			return this.getTransDate() == null ? (another.getTransDate() == null ? 0 : -1) : 1;
		
		// Calendar.compareTo compares millisecond instants, so equal moments in different time
		// zones compare 0. For example, a 10:00 record compared with a 09:00 record from the same
		// day and zone returns a positive value.
		return this.getTransDate().compareTo(another.getTransDate());
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	

}
