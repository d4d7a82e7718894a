package com.mobile.app.model;

/**
 * What the code reads from this record; CardChannel carries it.
 */
public interface CardChannelRequest {

	String getCardReferenceNo();

	String getChannelId();
}
