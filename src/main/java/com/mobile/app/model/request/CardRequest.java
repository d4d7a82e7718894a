package com.mobile.app.model.request;

/**
 * What the code reads from this record; VoucherRecord carries it.
 */
public interface CardRequest {

	String getCardReferenceNo();

	String getAction();
}
