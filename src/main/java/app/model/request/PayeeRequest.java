/*
 * Holds the fields that describe a payee: serial numbers for the payee and its address, its id,
 * name and nickname, the consumer account number together with the previous one, and a street,
 * city, state and postal code. Every value is a string read through a getter; nothing here
 * validates or formats it.
 */
package app.model.request;

import com.i2c.mcp.models.McpRequest;

public class PayeeRequest extends McpRequest {

	private String addressSrNo;

	private String city;

	private String consumerAcctNo;

	private String payeeCid;

	private String payeeName;

	private String payeeNick;

	private String payeeSrNo;

	private String prevConsumerAcctNo;

	private String state;

	private String street1;

	private String zipPostalCode;

	public String getAddressSrNo() {
		return addressSrNo;
	}

	public String getCity() {
		return city;
	}

	public String getConsumerAcctNo() {
		return consumerAcctNo;
	}

	public String getPayeeCid() {
		return payeeCid;
	}

	public String getPayeeName() {
		return payeeName;
	}

	public String getPayeeNick() {
		return payeeNick;
	}

	public String getPayeeSrNo() {
		return payeeSrNo;
	}

	public String getPrevConsumerAcctNo() {
		return prevConsumerAcctNo;
	}

	public String getState() {
		return state;
	}

	public String getStreet1() {
		return street1;
	}

	public String getZipPostalCode() {
		return zipPostalCode;
	}
}
