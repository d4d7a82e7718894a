package app.banking.model;

/**
 * An event naming the menu task to open.
 */
public class MenuItem2 {

	private String taskId;

	public MenuItem2(String taskId) {
		this.taskId = taskId;
	}
}
