/*
 * Holds a map viewport as two corners, with the northeast corner a GeoPoint and the southwest
 * corner a GeoPointSouthwest.
 */
package app.model;

public class MapViewport {

	private GeoPoint northeast;
	private GeoPointSouthwest southwest;
	
	public GeoPoint getNortheast() {
		return northeast;
	}
	
	public GeoPointSouthwest getSouthwest() {
		return southwest;
	}
	
	public void setNortheast(GeoPoint northeast) {
		this.northeast = northeast;
	}
	
	
	public void setSouthwest(GeoPointSouthwest southwest) {
		this.southwest = southwest;
	}
	
	
	
}
