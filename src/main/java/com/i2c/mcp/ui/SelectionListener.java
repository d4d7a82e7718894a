/*
 * A callback that receives the chosen string item together with its position.
 */
package com.i2c.mcp.ui;

public interface SelectionListener {
	public void onSelected(String item, int position);
}
