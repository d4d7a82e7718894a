/*
 * Wraps a list of GeocodeResult entries with a status string; the list reference is stored and
 * returned as is, so the caller and this object share it.
 */
package app.model;

import java.util.List;

public class CardListResponse {
    private List<GeocodeResult> results;  
  
    private String status;

	public List<GeocodeResult> getResults() {
		return results;
	}

	public String getStatus() {
		return status;
	}

	public void setResults(List<GeocodeResult> results) {
		this.results = results;
	}

	public void setStatus(String status) {
		this.status = status;
	}
    
}
