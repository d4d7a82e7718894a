/*
 * Serializable bean for one store option: an external reference code, a language id, a name and
 * its ML variant, and image bytes, each passed through its accessor unchanged.
 */
package app.model;

import java.io.Serializable;

public class ConvenienceStore implements Serializable {

	/**
	 * The array itself is stored and returned, not copied, so a change to it by any holder shows
	 * in this object.
	 */
	private byte[] binaryFileImage;

	private String extRefCode;

	private String langId;

	private String optName;

	private String optNameML;

	public ConvenienceStore() {
	}

	public byte[] getBinaryFileImage() {
		return binaryFileImage;
	}

	public String getExtRefCode() {
		return extRefCode;
	}

	public String getLangId() {
		return langId;
	}

	public String getOptName() {
		return optName;
	}

	public String getOptNameML() {
		return optNameML;
	}

	public void setBinaryFileImage(byte[] binaryFileImage) {
		this.binaryFileImage = binaryFileImage;
	}

	public void setExtRefCode(String extRefCode) {
		this.extRefCode = extRefCode;
	}

	public void setLangId(String langId) {
		this.langId = langId;
	}

	public void setOptName(String optName) {
		this.optName = optName;
	}

	public void setOptNameML(String optNameML) {
		this.optNameML = optNameML;
	}

}
