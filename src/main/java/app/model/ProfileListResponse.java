package app.model;

/**
 * The profile option lists (genders, countries, states and so on), the same record as LookupLists.
 */
public class ProfileListResponse extends LookupLists {
}
