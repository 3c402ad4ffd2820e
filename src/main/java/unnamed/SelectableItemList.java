package unnamed;

import java.util.List;
import java.util.Vector;
import java.util.function.Consumer;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

// A list that hands its selected item to a consumer on a left double-click (see SelectableItemList$2)
public class SelectableItemList<T> implements PanelSource {

	public final List<T> items;
	public final JList<T> listView;

	public SelectableItemList(List<T> items, Consumer<T> onDoubleClick) {
		this.items = items;
		this.listView = new JList<>(new Vector<>(items));
		this.listView.addMouseListener(new SelectableItemList$2(this, onDoubleClick));
	}

	@Override
	public JPanel getPanel() {
		return SwingUi.createPanel(panel -> panel.add(new JScrollPane(listView)));
	}

	public static JList<?> getListView(SelectableItemList<?> list) {
		return list.listView;
	}

	public static List<?> getItems(SelectableItemList<?> list) {
		return list.items;
	}
}
