package common.core.app.model.response;

import com.i2c.mcp.model.BaseResponse;
import common.core.app.model.MerchantRestriction;

import java.util.List;

/**
 * A card's merchant restrictions and its receipt option.
 */
public class MerchantRestrictionsResponse extends BaseResponse {

	private String cardReceiptOpts;

	private List<MerchantRestriction> restrictionsList;

	public String getCardReceiptOpts() {
		return cardReceiptOpts;
	}

	public List<MerchantRestriction> getRestrictionsList() {
		return restrictionsList;
	}
}
