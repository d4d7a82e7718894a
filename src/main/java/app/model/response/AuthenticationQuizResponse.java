/*
 * Adds no members to ResponseWithK3Payload; only its type name differs.
 */
package app.model.response;

import app.banking.model.ResponseWithK3Payload;

public class AuthenticationQuizResponse extends ResponseWithK3Payload {
}
