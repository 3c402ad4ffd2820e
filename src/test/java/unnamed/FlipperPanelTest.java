package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import nom.actions.FlipperItem;
import nom.actions.PriceFeedStandIn;

class FlipperPanelTest {

	@BeforeAll
	static void startStandIn() throws Exception {
		PriceFeedStandIn.start();
	}

	@Test
	void listsTheItemsThatPassTheFilterAndFiltersAgainWhenAControlChanges() {
		FlipperPanel panel = new FlipperPanel();
		assertEquals(Set.of(2, 314, 561, 1333, 1515, 4151), shownIds(panel));

		panel.nameField.setText("WHIP");
		assertEquals(Set.of(4151), shownIds(panel));
	}

	private static Set<Integer> shownIds(FlipperPanel panel) {
		// The table model and the list model must hold the same items in the same order.
		assertEquals(panel.tableModel.items, Collections.list(panel.listModel.elements()));
		Set<Integer> ids = new HashSet<>();
		for (FlipperItem item : panel.tableModel.items) {
			ids.add(item.getId());
		}
		return ids;
	}
}
