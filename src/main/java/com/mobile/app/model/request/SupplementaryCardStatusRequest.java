package com.mobile.app.model.request;

/**
 * What the code reads from this record; MemoRecord carries it.
 */
public interface SupplementaryCardStatusRequest {

	String getCardReferenceNo();

	String getStatusCode();
}
