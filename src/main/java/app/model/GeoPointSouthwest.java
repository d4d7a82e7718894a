/*
 * Has no members of its own, so instances hold no state.
 */
package app.model;

public class GeoPointSouthwest {
}
