/*
 * Carries one inbox message as a Serializable bean: sender fields, subject and body, message id
 * and type, a new-message marker, date and time, and details of one attached file. Date, time and
 * size are kept as text, so no parsing or formatting happens here, and the attachment fields are
 * set independently of one another.
 */
package app.model;

import java.io.Serializable;

public class InboxMessage implements Serializable {
	private String attachedFileId;
	private String attachedFileName;
	private String attachedFileSize;
	private String body;
	/**
	 * Date and time are separate strings; combining them is left to the reader.
	 */
	private String date;
	private String from;
	private String fromCategory;
	private String fromName;
	/**
	 * Kept as a String marker rather than a boolean.
	 */
	private String isNew;
	private String msgId;
	private String msgType;
	private String subject;
	private String time;
	/**
	 * Not derived from the attachedFile fields: setting an attachment id or name leaves this false
	 * until setAttachmentExist(true) is called, so both must be set together.
	 */
	private boolean attachmentExist;

	public String getAttachedFileId() {
		return attachedFileId;
	}

	public String getAttachedFileName() {
		return attachedFileName;
	}

	public String getAttachedFileSize() {
		return attachedFileSize;
	}

	public String getBody() {
		return body;
	}

	public String getDate() {
		return date;
	}

	public String getFrom() {
		return from;
	}

	public String getFromCategory() {
		return fromCategory;
	}

	public String getFromName() {
		return fromName;
	}

	public String getIsNew() {
		return isNew;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getMsgType() {
		return msgType;
	}

	public String getSubject() {
		return subject;
	}

	public String getTime() {
		return time;
	}

	public boolean isAttachmentExist() {
		return attachmentExist;
	}

	public void setAttachedFileId(String attachedFileId) {
		this.attachedFileId = attachedFileId;
	}

	public void setAttachedFileName(String attachedFileName) {
		this.attachedFileName = attachedFileName;
	}

	public void setAttachedFileSize(String attachedFileSize) {
		this.attachedFileSize = attachedFileSize;
	}

	public void setAttachmentExist(boolean attachmentExist) {
		this.attachmentExist = attachmentExist;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setFromCategory(String fromCategory) {
		this.fromCategory = fromCategory;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
