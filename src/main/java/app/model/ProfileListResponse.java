package app.model;

/**
 * The profile option lists (genders, countries, states and so on), the same record as LookupLists;
 * a ProfileOptionsResponse too, the type ManageProfileFragment reads the fetched lists as.
 */
public class ProfileListResponse extends ProfileOptionsResponse {
}
