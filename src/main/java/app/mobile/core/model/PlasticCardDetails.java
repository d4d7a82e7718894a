package app.mobile.core.model;

import app.model.CustomerProfile;

/**
 * The same record as CustomerProfile, under the name this code uses for it.
 */
public class PlasticCardDetails extends CustomerProfile {
}
