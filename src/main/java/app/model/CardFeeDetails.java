/*
 * Carries fee and option data for a card, on top of McpResponse. It holds upgrade and
 * program-change fees as strings, two maps of card programs keyed by string, shipping methods,
 * street types, fraud parameters, a quantity, and a KYC flag with its verification fields. Apart
 * from plain accessors, two helpers turn the shipping-method map into parallel arrays of
 * descriptions and ids.
 */
package app.model;

import com.i2c.mcp.models.McpResponse;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class CardFeeDetails extends McpResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cardUpgradeFee;

	private String changeProgramFee;

	private List<FraudParameter> fruadParamterDetailList;

	/**
	 * Several maps and lists have package visibility, so classes in app.model can reach them
	 * without going through the accessors.
	 */
	Map<String, CardProgram2> highValuePrograms;

	VerificationFieldList kycProcFields;

	Map<String, CardProgram2> otherValuePrograms;

	private String quantity;

	Map<String, ShippingMethod> shippingMethods;

	List<OptionNode> streetTypes;

	/**
	 * Defaults to false until setKYCRequired runs.
	 */
	private boolean KYCRequired;

	public String getCardUpgradeFee() {
		return cardUpgradeFee;
	}

	public String getChangeProgramFee() {
		return changeProgramFee;
	}

	public List<FraudParameter> getFruadParamterDetailList() {
		return fruadParamterDetailList;
	}

	public Map<String, CardProgram2> getHighValuePrograms() {
		return highValuePrograms;
	}

	public VerificationFieldList getKycProcFields() {
		return kycProcFields;
	}

	public Map<String, CardProgram2> getOtherValuePrograms() {
		return otherValuePrograms;
	}

	public String getQuantity() {
		return quantity;
	}

	/**
	 * Walks positions 0 to size minus 1, each time turning the key set into an array and reading
	 * the value stored under the key at that position. The descriptions therefore come out in the
	 * map's key-iteration order; for example, keys X then Y give [description of X, description of
	 * Y]. It throws NullPointerException if no map was set or if any value is null.
	 */
	public String[] getShippingMethodArray() {
		String[] ar = new String[shippingMethods.size()];
		for (int i = 0; i < shippingMethods.size(); i++) {
			ar[i] = shippingMethods.get(shippingMethods.keySet().toArray()[i])
					.getShippingMethodDesc();
		}
		return ar;
	}

	/**
	 * Built the same way as getShippingMethodArray, so index i in both arrays names the same
	 * method, provided the map is not changed between the two calls and keeps the same iteration
	 * order.
	 */
	public String[] getShippingMethodIdArray() {
		String[] ar = new String[shippingMethods.size()];
		for (int i = 0; i < shippingMethods.size(); i++) {
			ar[i] = shippingMethods.get(shippingMethods.keySet().toArray()[i])
					.getShippingMethodId();
		}
		return ar;
	}

	public Map<String, ShippingMethod> getShippingMethods() {
		return shippingMethods;
	}

	public List<OptionNode> getStreetTypes() {
		return streetTypes;
	}

	public boolean isKYCRequired() {
		return KYCRequired;
	}

	public void setCardUpgradeFee(String cardUpgradeFee) {
		this.cardUpgradeFee = cardUpgradeFee;
	}

	public void setChangeProgramFee(String changeProgramFee) {
		this.changeProgramFee = changeProgramFee;
	}

	public void setFruadParamterDetailList(
			List<FraudParameter> fruadParamterDetailList) {
		this.fruadParamterDetailList = fruadParamterDetailList;
	}

	public void setHighValuePrograms(
			Map<String, CardProgram2> highValuePrograms) {
		this.highValuePrograms = highValuePrograms;
	}

	public void setKYCRequired(boolean kYCRequired) {
		KYCRequired = kYCRequired;
	}

	public void setKycProcFields(VerificationFieldList kycProcFields) {
		this.kycProcFields = kycProcFields;
	}

	public void setOtherValuePrograms(
			Map<String, CardProgram2> otherValuePrograms) {
		this.otherValuePrograms = otherValuePrograms;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public void setShippingMethods(Map<String, ShippingMethod> shippingMethods) {
		this.shippingMethods = shippingMethods;
	}

	public void setStreetTypes(List<OptionNode> streetTypes) {
		this.streetTypes = streetTypes;
	}

}
