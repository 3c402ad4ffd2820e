/*
 * Every control writes one field of a shared FlipperFilter and then calls update, which reads
 * WikiItemCache's full item map, keeps the items the filter matches and puts that same list into
 * both the table model and the list model. Refresh first reloads the prices into the cache and
 * then updates. Selecting an item in the list points the link labels at that item's pages, and
 * clicks on the list go to a FlipperClickHandler built with this panel.
 */
package unnamed;

import java.awt.BorderLayout;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.stream.Collectors;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;

import nom.actions.FlipperItem;
import nom.actions.WikiItemCache;
import nom.actions.WikiItemFull;

// The main screen: the filter's controls, the items that pass it in a list and a table, and links to the selected item
public class FlipperPanel implements PanelSource {

	/**
	 * Read by the list renderer and by update and changed in place by every control, so a change
	 * shows at the next update.
	 */
	public final FlipperFilter filter = new FlipperFilter();
	/**
	 * Both models are refilled from the same matching list on every update, so the list and the
	 * table always show the same items in the same order.
	 */
	public final FlipperTableModel tableModel = new FlipperTableModel();
	public final DefaultListModel<FlipperItem> listModel = new DefaultListModel<>();
	public final JList<FlipperItem> itemList = new JList<>(listModel);
	public final FlipperLinks itemHandler = new FlipperLinks();
	/**
	 * One label per Link constant, indexed by its ordinal.
	 */
	public final LinkImageLabel[] linkLabels = new LinkImageLabel[FlipperLinks.Link.values().length];
	/**
	 * Kept as a field so its text can be set after construction; setting it runs the name callback
	 * below, which sets the filter and refilters.
	 */
	public final LabeledTextField nameField;
	public final JPanel panel = new JPanel(new BorderLayout());

	public FlipperPanel() {
		DefaultListCellRenderer renderer = new DefaultListCellRenderer();
		// The list shows filter.describe(item) instead of the item's own text, drawn by one shared
		// DefaultListCellRenderer.
		itemList.setCellRenderer((list, item, index, selected, focused) ->
				renderer.getListCellRendererComponent(list, filter.describe(item), index, selected, focused));
		itemList.addMouseListener(new FlipperClickHandler(this));

		JTable table = new JTable(tableModel);
		// Integer and LocalDateTime columns go through the shared formatter, so 1234 shows as
		// 1,234.
		table.setDefaultRenderer(Integer.class, FormattedCellRenderer.getInstance());
		table.setDefaultRenderer(LocalDateTime.class, FormattedCellRenderer.getInstance());

		JPanel controls = SwingUi.createVerticalPanel();
		nameField = new LabeledTextField("Name", "", name -> {
			filter.name = name;
			update();
		});
		controls.add(nameField.getPanel());
		// LabeledSpinner reports its start value on creation, so the budget starts at 10,000,000
		// and every other bound at 0, which the filter treats as off.
		controls.add(spinner("Budget", 10_000_000, value -> filter.budget = value));
		controls.add(spinner("Min profit", 0, value -> filter.minProfit = value));
		controls.add(spinner("Min low price", 0, value -> filter.minLowPrice = value));
		controls.add(spinner("Max low price", 0, value -> filter.maxLowPrice = value));
		controls.add(spinner("Min margin", 0, value -> filter.minMargin = value));
		controls.add(spinner("Quantity cap", 0, value -> filter.quantityCap = value));
		controls.add(spinner("Min volume", 0, value -> filter.minVolume = value));
		controls.add(spinner("Max volume", 0, value -> filter.maxVolume = value));
		// Check boxes only report when toggled, so membersOnly and limitEnabled keep
		// FlipperFilter's own starting values until the user clicks them.
		controls.add(checkBox("Members only", selected -> filter.membersOnly = selected));
		controls.add(checkBox("Buy limit", selected -> filter.limitEnabled = selected));

		JButton refresh = new JButton("Refresh");
		refresh.addActionListener(event -> refresh());
		controls.add(refresh);

		JPanel links = SwingUi.createPanel();
		for (FlipperLinks.Link link : FlipperLinks.Link.values()) {
			// Until an item is selected each label points at the pages for id 0.
			linkLabels[link.ordinal()] = new LinkImageLabel("/placeholder.png", FlipperLinks.getUrl(link, 0));
			links.add(linkLabels[link.ordinal()].getPanel());
		}
		controls.add(links);
		itemList.addListSelectionListener(event -> {
			FlipperItem item = itemList.getSelectedValue();
			// Null when the selection is cleared, for example when update empties the list model;
			// the labels then keep the last item's links.
			if (item != null) {
				for (FlipperLinks.Link link : FlipperLinks.Link.values()) {
					linkLabels[link.ordinal()].setLink(FlipperLinks.getUrl(link, item.getId()));
				}
			}
		});
		SwingUi.centerComponents(controls);

		panel.add(controls, BorderLayout.WEST);
		panel.add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(itemList), new JScrollPane(table)), BorderLayout.CENTER);
		// loaded once the controls have set the filter, so it is applied to the prices once
		refresh();
	}

	private void refresh() {
		// The cache is static, so one refresh serves any panel that reads it.
		WikiItemCache.refreshPrices();
		update();
	}

	private JPanel spinner(String label, int value, IntConsumer setter) {
		// Accepts 0 to Integer.MAX_VALUE in steps of 1; LabeledSpinner clamps values outside the
		// range before calling back, and each value it reports runs update.
		return new LabeledSpinner(label, new SpinnerNumberModel(value, 0, Integer.MAX_VALUE, 1), changed -> {
			setter.accept(changed);
			update();
		}).getPanel();
	}

	private JCheckBox checkBox(String label, Consumer<Boolean> setter) {
		JCheckBox checkBox = new JCheckBox(label);
		checkBox.addItemListener(event -> {
			// Reads the box's current state rather than the event's, then refilters.
			setter.accept(checkBox.isSelected());
			update();
		});
		return checkBox;
	}

	// shows the loaded items that pass the filter, in the list and the table
	public void update() {
		Map<Integer, WikiItemFull> items = WikiItemCache.getFullItemCache();
		// Before the first refresh the cache can be null, as while the constructor's controls
		// report their start values, and the panel then shows nothing.
		List<WikiItemFull> matching = items == null ? List.of()
				: items.values().stream().filter(filter::matches).collect(Collectors.toList());
		// Refilled in place because the JTable holds this model; fireTableDataChanged makes it
		// redraw every row.
		tableModel.items.clear();
		tableModel.items.addAll(matching);
		tableModel.fireTableDataChanged();
		listModel.clear();
		listModel.addAll(matching);
	}

	@Override
	public JPanel getPanel() {
		return panel;
	}

	/**
	 * Static accessors to the panel's item list and its link opener.
	 */
	public static JList<FlipperItem> getItemList(FlipperPanel panel) {
		return panel.itemList;
	}

	public static FlipperLinks getItemHandler(FlipperPanel panel) {
		return panel.itemHandler;
	}
}
