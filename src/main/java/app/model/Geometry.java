/*
 * Mutable holder pairing an Android Location with a String type label and two viewport objects;
 * each getter returns the stored reference and each setter assigns it unchecked, so unset fields
 * read as null.
 */
package app.model;

import android.location.Location;

public class Geometry {

    private MapViewport bounds;
    /**
     * Shared, not copied: changes made through the instance returned by getLocation() affect this
     * object.
     */
    private Location location;
    private String location_type;
    private MapViewportBounds viewport;

    public MapViewport getBounds() {
        return bounds;
    }

    public Location getLocation() {
        return location;
    }

    public String getLocation_type() {
        return location_type;
    }

    public MapViewportBounds getViewport() {
        return viewport;
    }

    public void setBounds(MapViewport bounds) {
        this.bounds = bounds;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setLocation_type(String location_type) {
        this.location_type = location_type;
    }

    public void setViewport(MapViewportBounds viewport) {
        this.viewport = viewport;
    }
}
