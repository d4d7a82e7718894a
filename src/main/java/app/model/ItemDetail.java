package app.model;

/**
 * The same record as Buddy, under the name this code uses for it.
 */
public class ItemDetail extends Buddy {
}
