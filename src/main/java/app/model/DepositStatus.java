package app.model;

import app.banking.model.DirectDepositInfo;
import app.banking.model.MiniStatementResult;
import app.banking.model.ResponseStatus;

public class DepositStatus {

	

	
/**
 * @return the dDResponse
 */
public DirectDepositInfo getDDResponse() {
		return DDResponse;
	}

	/**
	 * @param dDResponse the dDResponse to set
	 */
	public void setDDResponse(DirectDepositInfo dDResponse) {
		// The parameter is dDResponse and the field DDResponse; Java names are case-sensitive, so
		// no this. is needed.
		DDResponse = dDResponse;
	}

/**
 * Public, so code can write it directly and bypass the setter; the same applies to
 * miniStatementsResponse.
 */
public DirectDepositInfo DDResponse;
	
	
	
	/**
	 * @return the miniStatementsResponse
	 */
	public MiniStatementResult getMiniStatementsResponse() {
		return miniStatementsResponse;
	}

	/**
	 * @param miniStatementsResponse the miniStatementsResponse to set
	 */
	public void setMiniStatementsResponse(MiniStatementResult miniStatementsResponse) {
		this.miniStatementsResponse = miniStatementsResponse;
	}

public MiniStatementResult miniStatementsResponse;
	
	private ResponseStatus status;
	
	/**
	 * Static but not final, so an assignment anywhere changes the task name for every user of the
	 * class.
	 */
	public static String DIRECT_DEPOSIT_TASK="m_DDStatement";
	public static String MINI_DEPOSIT_TASK="m_MiniStatement";
	
	
	 /**
	  * Both flags start false until set.
	  */
	 private boolean directDepositOn = false;
	 private boolean miniDepositOn = false;
	
	
	 /**
	 * @return the directDepositOn
	 */
	public boolean isDirectDepositOn() {
		return directDepositOn;
	}
	/**
	 * @param directDepositOn the directDepositOn to set
	 */
	public void setDirectDepositOn(boolean directDepositOn) {
		this.directDepositOn = directDepositOn;
	}
	/**
	 * @return the miniDepositOn
	 */
	public boolean isMiniDepositOn() {
		return miniDepositOn;
	}
	/**
	 * @param miniDepositOn the miniDepositOn to set
	 */
	public void setMiniDepositOn(boolean miniDepositOn) {
		this.miniDepositOn = miniDepositOn;
	}
	/**
	 * @return the status
	 */
	public ResponseStatus getStatus() {
		return status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(ResponseStatus status) {
		this.status = status;
	}
	
	
	
	
	
	
	
	
	
}
