package app.model;

/**
 * The same record as MccList, under the name this code uses for it.
 */
public class MerchantList extends MccList {
}
