package com.i2c.mcp.resources;

import java.util.Date;

/**
 * Build facts shown on the about screen. The build sets buildDate; while it is null the about
 * screen keeps its layout's date text.
 */
public final class BuildInfo {

	public static Date buildDate;

	private BuildInfo() {
	}
}
