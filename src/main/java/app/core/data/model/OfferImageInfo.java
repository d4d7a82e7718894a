package app.core.data.model;

/**
 * What the code reads from this record; OfferImage2 carries it.
 */
public interface OfferImageInfo {

	String getImageFileLoc();
}
