/*
 * Declares no fields or methods of its own, so instances hold no state.
 */
package app.model;

public class AccountSettings {
}
