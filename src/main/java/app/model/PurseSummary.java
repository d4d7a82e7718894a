/*
 * Summarizes one card program for display: its ID and name, currency code and description, and a
 * flag URL. Each is a String stored as given and null until set. The class does not implement
 * Serializable and has no validation.
 */
package app.model;

public class PurseSummary {
	
	 private String cardPrgId;
	 private String cardPrgName;
	 private String currencyCode;
	 private String currencyDesc;
	 private String flagURL;


	 public String getCardPrgId(){
		 return cardPrgId;
	 }
	 
	 public String getCardPrgName(){
		 return cardPrgName;
	 }
	 
	 public String getCurrencyCode(){
		 return currencyCode;
	 }
	 
	 public String getCurrencyDesc(){
		 return currencyDesc;
	 } 
	 
	 public String getFlagURL(){
		 return flagURL;
	 }
	 
	 public void setCardPrgId(String cardPrgId){
		  this.cardPrgId=cardPrgId;
	 }
	 
	 public void setCardPrgName(String cardPrgName){
		  this.cardPrgName=cardPrgName;
	 }
	 
	 public void setCurrencyCode(String currencyCode){
		  this.currencyCode=currencyCode;
	 }
	 
	 public void setCurrencyDesc(String currencyDesc){
		  this.currencyDesc=currencyDesc;
	 } 
	 
	 public void setFlagURL(String flagURL){
		  this.flagURL=flagURL;
	 }	
}
