/*
 * Pairs a document type id with its name as two plain strings, with getters and setters that store
 * and return values unchanged.
 */
package app.model;

public class DocumentType {
	private String documentTypeId;
	private String documentTypeName;
	
	public String getDocumentTypeId() {
		return documentTypeId;
	}
	public String getDocumentTypeName() {
		return documentTypeName;
	}
	public void setDocumentTypeId(String documentTypeId) {
		this.documentTypeId = documentTypeId;
	}
	public void setDocumentTypeName(String documentTypeName) {
		this.documentTypeName = documentTypeName;
	}
	
	
	
}
