/*
 * Adds no members to RecordListResponse and only gives it this name.
 */
package com.mobile.app.model.response;

import app.banking.model.RecordListResponse;

public class CategoriesResponse extends RecordListResponse {
}
