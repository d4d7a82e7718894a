package app.model;

/**
 * The same record as CustomerProfile, under the name this code uses for it.
 */
public class Friend extends CustomerProfile {
}
