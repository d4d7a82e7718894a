/*
 * Immutable holder of a single menu name, fixed when the object is built.
 */
package app.banking.model;

public class MenuLabel {

	/**
	 * Final and assigned only in the constructor, so a MenuLabel never changes after creation.
	 */
	private final String menuName;

	public MenuLabel(String menuName) {
		this.menuName = menuName;
	}

	public String getMenuName() {
		return menuName;
	}
}
