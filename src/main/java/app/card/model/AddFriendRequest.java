/*
 * An McpRequest holding a friend to add: nickname, card number and comments, filled through
 * form-named setters and read back through getters.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class AddFriendRequest extends McpRequest {

	private String buddyNick;

	private String cardNumber;

	private String comments;

	public String getBuddyNick() {
		return buddyNick;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	/**
	 * The account number is stored in cardNumber, so getCardNumber returns it.
	 */
	public void setAccountNo(String accountNo) {
		this.cardNumber = accountNo;
	}

	public void setNickname(String nickname) {
		this.buddyNick = nickname;
	}
}
