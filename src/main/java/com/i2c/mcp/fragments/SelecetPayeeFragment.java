/*
 * An empty fragment whose behaviour all comes from BaseFragmentActivities.
 */
package com.i2c.mcp.fragments;

public class SelecetPayeeFragment extends BaseFragmentActivities {

}
