/*
 * Shows a list in a JList and gives the selected element to a consumer when the list gets a
 * left-button double-click. The JList is built from a Vector copy of the items, but the listener
 * reads the element back from the original list by the selected index, so the list passed in must
 * keep its order and size.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;
import java.util.function.Consumer;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

// A list that hands its selected item to a consumer on a left double-click
public class SelectableItemList<T> implements PanelSource {

	public final List<T> items;
	public final JList<T> listView;

	public SelectableItemList(List<T> items, Consumer<T> onDoubleClick) {
		this.items = items;
		this.listView = new JList<>(new Vector<>(items));
		this.listView.addMouseListener(new DoubleClickListener(this, onDoubleClick));
	}

	@Override
	public JPanel getPanel() {
		// Each call wraps the same JList in a new scroll pane, and a Swing component has only one
		// parent, so a second call moves it out of the first panel.
		return SwingUi.createPanel(panel -> panel.add(new JScrollPane(listView)));
	}

	public static JList<?> getListView(SelectableItemList<?> list) {
		return list.listView;
	}

	public static List<?> getItems(SelectableItemList<?> list) {
		return list.items;
	}

	public static class DoubleClickListener extends MouseAdapter {
		/**
		 * Filled once by the static initializer: the mouse button to accept and the click count to
		 * act on.
		 */
		private static int[] constants;
		public final SelectableItemList list;
		public final Consumer onDoubleClick;

		public DoubleClickListener(SelectableItemList list, Consumer consumer) {
			this.list = list;
			this.onDoubleClick = consumer;
		}

		@Override
		public void mouseClicked(MouseEvent event) {
			// Any button but the first is ignored, so a right double-click does nothing.
			if (notEqual(event.getButton(), constants[0])) {
				return;
			}

			// Only a count of exactly a double click acts; single and triple clicks pass through.
			if (isEqual(event.getClickCount(), constants[1])) {
				int selectedIndex = SelectableItemList.getListView(this.list).getSelectedIndex();
				// -1 means nothing is selected; without this check get would throw.
				if (selectedIndex < 0) {
					return;
				}
				// Taken from the wrapped list, not from the JList's own model.
				Object selectedItem = SelectableItemList.getItems(this.list).get(selectedIndex);
				this.onDoubleClick.accept(selectedItem);
			}
		}

		private static boolean isEqual(int a, int b) {
			return a == b;
		}

		private static boolean notEqual(int a, int b) {
			return a!= b;
		}

		private static void initConstants() {
			constants=new int[2];
			// left mouse button, double click
			constants[0]=MouseEvent.BUTTON1;
			constants[1]=0x1<<(0x1^0x0);
		}

		static {
			initConstants();
		}
	}
}
