package app.mobile.sdk.model;

import app.model.Buddy;

/**
 * The same record as Buddy, under the name this code uses for it.
 */
public class BuddyCard extends Buddy {
}
