/*
 * Declares no fields or methods of its own; instances carry nothing.
 */
package app.model;

public class ResponsePayloadInfo {
}
