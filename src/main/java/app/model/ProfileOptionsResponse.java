package app.model;

/**
 * The profile option lists (genders, countries, states and so on), the same record as LookupLists.
 */
public class ProfileOptionsResponse extends LookupLists {
}
