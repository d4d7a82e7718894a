package com.mobile.app.model.request;

import java.util.List;

/**
 * What the code reads from this record; TagListRecord carries it.
 */
public interface PursePreferenceRequest {

	String getCardReferenceNo();

	List<String> getPurseCardReferenceNos();
}
