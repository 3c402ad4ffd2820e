/*
 * Opens the selected item of a FlipperPanel's list on a double click. mouseClicked compares the
 * event's click count with a static target set once in the static initializer, then reads the
 * list's selected value and hands it to the panel's item handler.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import nom.actions.FlipperItem;

public class FlipperClickHandler extends MouseAdapter {

	public final FlipperPanel panel;
	// click count that triggers opening the selected item (double click)
	private static int[] clickTarget;

	@Override
	public void mouseClicked(final MouseEvent event) {
		// Only an exact count of 2 matches, so a rapid third click (count 3) does not open the
		// item again.
		if (intEquals(event.getClickCount(), FlipperClickHandler.clickTarget[0])) {
			final FlipperItem flipperItem = FlipperPanel.getItemList(this.panel).getSelectedValue();
			// Clicking with nothing selected gives null, and nothing is opened.
			if (isNull(flipperItem)) {
				return;
			}
			FlipperPanel.getItemHandler(this.panel).openItem(flipperItem);
		}
	}

	public FlipperClickHandler(final FlipperPanel panel) {
		this.panel = panel;
	}

	private static boolean intEquals(final int a, final int b) {
		return a == b;
	}

	private static boolean isNull(final Object o) {
		return o == null;
	}

	private static void initClickTarget() {
		FlipperClickHandler.clickTarget = new int[1];
		// Evaluates to 1 << 1 = 2.
		FlipperClickHandler.clickTarget[0] = " ".length() << " ".length();
	}

	static {
		initClickTarget();
	}
}
