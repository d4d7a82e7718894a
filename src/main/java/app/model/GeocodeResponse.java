/*
 * Wraps a list of GeocodeResult entries, returned directly and null until assigned.
 */
package app.model;

import java.util.List;

public class GeocodeResponse {

	private List<GeocodeResult> results;

	public List<GeocodeResult> getResults() {
		return results;
	}
}
