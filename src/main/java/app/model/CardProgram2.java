/*
 * Describes one card program (id, card type, name, description, design id and its fraud
 * parameters) as a serializable bean whose accessors store and return values unchanged;
 * CardFeeDetails keeps instances of it in its program maps.
 */
package app.model;

import java.io.Serializable;
import java.util.List;

public class CardProgram2 implements Serializable {
	private String cardProgramId;
	private String cardType;
	private String description;
	private String designId;
	/**
	 * Stored by reference, so callers that share the list see each other's changes.
	 */
	private List<FraudParameter> fruadParamterDetailList;
	private String name;

	public String getCardProgramId() {
		return cardProgramId;
	}

	public String getCardType() {
		return cardType;
	}

	public String getDescription() {
		return description;
	}

	public String getDesignId() {
		return designId;
	}

	public List<FraudParameter> getFruadParamterDetailList() {
		return fruadParamterDetailList;
	}

	public String getName() {
		return name;
	}

	public void setCardProgramId(String cardProgramId) {
		this.cardProgramId = cardProgramId;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDesignId(String designId) {
		this.designId = designId;
	}

	public void setFruadParamterDetailList(
			List<FraudParameter> fruadParamterDetailList) {
		this.fruadParamterDetailList = fruadParamterDetailList;
	}

	public void setName(String name) {
		this.name = name;
	}
}
