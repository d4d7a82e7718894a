package com.mobile.app.model.request;

/**
 * What the code reads from this record; TerminalRecord carries it.
 */
public interface ServiceFeeRequest {

	String getCardReferenceNo();

	String getServiceId();
}
