/*
 * Title shared by the main window and the licence code dialog.
 */
package unnamed;

public class AppInfo {
	public static String defaultTitle = "Item Flipper";
}
