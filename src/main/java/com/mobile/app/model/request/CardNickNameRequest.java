package com.mobile.app.model.request;

/**
 * What the code reads from this record; ReferenceHolder carries it.
 */
public interface CardNickNameRequest {

	String getCardReferenceNo();

	String getCardNickName();
}
