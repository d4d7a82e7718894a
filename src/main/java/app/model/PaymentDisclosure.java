/*
 * Holds one string flag, chShwDbtCrdPaymDiscl, with a getter and setter.
 */
package app.model;

public class PaymentDisclosure {

	private String chShwDbtCrdPaymDiscl;

	public String getChShwDbtCrdPaymDiscl() {
		return chShwDbtCrdPaymDiscl;
	}

	public void setChShwDbtCrdPaymDiscl(String chShwDbtCrdPaymDiscl) {
		this.chShwDbtCrdPaymDiscl = chShwDbtCrdPaymDiscl;
	}
	
	

}
