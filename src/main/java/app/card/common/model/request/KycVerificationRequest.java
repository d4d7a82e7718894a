/*
 * Request built on MapHolderRecord: address info is stored in its settings map and personal info
 * in its metadata map.
 */
package app.card.common.model.request;

import app.card.model.MapHolderRecord;
import java.util.Map;

public class KycVerificationRequest extends MapHolderRecord {

	public void setAddressInfo(Map<String,String> addressInfo) {
		setSettingsMap(addressInfo);
	}

	public void setPersonalInfo(Map<String,String> personalInfo) {
		setMetadataMap(personalInfo);
	}
}
