/*
 * Declares no fields, methods or supertype, so it holds no state or behaviour.
 */
package network;

public class ResponseInterceptor {
}
