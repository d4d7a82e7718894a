/*
 * Holds one currency purse's code, symbol, balance, description and flag as strings. It declares
 * no no-argument constructor, so every instance comes from one of its two constructors, and the
 * setters can change any field afterwards.
 */
package app.model;

public class Purse {

	private String PurseCurrencyCode;
	private String PurseCurrencyBalance;
	private String PurseCurrencySymbol;
	private String PurseCurrencyDesc;
	private String PurseCurrencyFlag;

	/**
	 * Arguments come in the order code, symbol, balance, description, flag, which differs from the
	 * field order. Because all five are Strings, passing the balance second would swap symbol and
	 * balance without any compile error.
	 */
	public Purse(String PurseCurrencyCode, String PurseCurrencySymbol, String PurseCurrencyBalance,
			String PurseCurrencyDesc, String PurseCurrencyFlag) {
		this.PurseCurrencyCode = PurseCurrencyCode;
		this.PurseCurrencyBalance = PurseCurrencyBalance;
		this.PurseCurrencySymbol = PurseCurrencySymbol;
		this.PurseCurrencyDesc = PurseCurrencyDesc;
		this.PurseCurrencyFlag = PurseCurrencyFlag;
	}

	public String getPurseCurrencyBalance() {
		return PurseCurrencyBalance;
	}

	public String getPurseCurrencyCode() {
		return PurseCurrencyCode;
	}
	
	public String getPurseCurrencyDesc() {
		return PurseCurrencyDesc;
	}	

   public String getPurseCurrencyFlag() {
      return PurseCurrencyFlag;
   }
   
	public String getPurseCurrencySymbol() {
		return PurseCurrencySymbol;
	}
	
	public void setPurseCurrencyBalance(String PurseCurrencyBalance) {
		this.PurseCurrencyBalance = PurseCurrencyBalance;
	}

	public void setPurseCurrencyCode(String PurseCurrencyCode) {
		this.PurseCurrencyCode = PurseCurrencyCode;
	}
	
	public void setPurseCurrencyDesc(String PurseCurrencyDesc) {
		this.PurseCurrencyDesc = PurseCurrencyDesc;
	}

   public void setPurseCurrencyFlag(String PurseCurrencyFlag) {
      this.PurseCurrencyFlag = PurseCurrencyFlag;
   }
   
	public void setPurseCurrencySymbol(String PurseCurrencySymbol) {
		this.PurseCurrencySymbol = PurseCurrencySymbol;
	}
	
	/**
	 * Shorter form that sets only code, symbol and balance; description and flag stay null until
	 * their setters run.
	 */
	public Purse(String PurseCurrencyCode, String PurseCurrencySymbol, String PurseCurrencyBalance) {
		this.PurseCurrencyCode = PurseCurrencyCode;
		this.PurseCurrencyBalance = PurseCurrencyBalance;
		this.PurseCurrencySymbol = PurseCurrencySymbol;
	}
	
}
