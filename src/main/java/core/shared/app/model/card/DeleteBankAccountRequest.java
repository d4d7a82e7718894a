package core.shared.app.model.card;

import com.i2c.mcp.models.McpRequest;

public class DeleteBankAccountRequest extends McpRequest {

	private String accountNo;

	private String accountSerialNo;

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public void setAccountSerialNo(String accountSerialNo) {
		this.accountSerialNo = accountSerialNo;
	}
}
