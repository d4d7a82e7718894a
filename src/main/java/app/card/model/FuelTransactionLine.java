/*
 * Holds a source of funds, a nature of work and a current employee value, with a description
 * beside each of the first two, on top of McpRequest. Each setter stores its argument and each
 * getter returns it, so a code and its description can disagree.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Additional enrollment details held as text. natureOfWork and natureOfWorkDesc are not parsed, so a
 * value like "12.500" keeps its form and no range or unit check applies.
 */
public class FuelTransactionLine extends McpRequest {

	/**
	 * sourceOfFunds and sourceOfFundsDesc are set separately; setting the code neither fills nor
	 * clears the description.
	 */
	private String sourceOfFunds;
        private String natureOfWork;
        /**
         * currentEmployee is text rather than a boolean, so any flag value is kept as given.
         */
        private String currentEmployee;
        private String sourceOfFundsDesc;
        private String natureOfWorkDesc;

	public void setCurrentEmployee(String currentEmployee) {
        this.currentEmployee = currentEmployee;
    }
	
	public void setNatureOfWork(String natureOfWork) {
        this.natureOfWork = natureOfWork;
    }
	
	public void setNatureOfWorkDesc(String natureOfWorkDesc) {
        this.natureOfWorkDesc = natureOfWorkDesc;
    }
	
	public void setSourceOfFunds(String sourceOfFunds) {
        this.sourceOfFunds = sourceOfFunds;
    }
	
	public void setSourceOfFundsDesc(String sourceOfFundsDesc) {
        this.sourceOfFundsDesc = sourceOfFundsDesc;
    }
	
	public String getCurrentEmployee() {
            return currentEmployee;
    }
	
	public String getNatureOfWork() {
            return natureOfWork;
    }
	
	public String getNatureOfWorkDesc() {
        return natureOfWorkDesc;
    }
	
	public String getSourceOfFunds() {
        return sourceOfFunds;
    }
	
	public String getSourceOfFundsDesc() {
            return sourceOfFundsDesc;
    }
}
