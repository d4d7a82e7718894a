package com.mobile.app.model.response;

import app.model.ProcessingField;

import com.i2c.mcp.models.McpResponse;
import java.util.ArrayList;

public class RevealPinResponse extends McpResponse {

	private ArrayList<ProcessingField> responsePayload;

	public void setResponsePayload(ArrayList<ProcessingField> responsePayload) {
		this.responsePayload = responsePayload;
	}
}
