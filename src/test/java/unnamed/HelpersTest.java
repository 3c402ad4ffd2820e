/*
 * Exercises the small helpers: the labeled spinner and text field, building and centering panels,
 * dragging a component, int min and max, blank checks and number formatting.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;

import org.junit.jupiter.api.Test;

class HelpersTest {

	@Test
	void labeledControlsClampTheirValueAndClearTheirText() {
		List<Integer> values = new ArrayList<>();
		LabeledSpinner spinner = new LabeledSpinner("Count", new SpinnerNumberModel(5, 0, 10, 1), values::add);
		spinner.setValue(99);
		spinner.setValue(-3);
		// The spinner reports its start value 5, then 99 clamped to 10 and -3 clamped to 0.
		assertEquals(List.of(5, 10, 0), values);

		List<String> texts = new ArrayList<>();
		LabeledTextField field = new LabeledTextField("Name", "a", texts::add);
		field.setText("b");
		field.clear();
		field.applyVerticalLayout();
		// Start text a, then setText("b") reported as an empty text followed by b, then clear as
		// one more empty text.
		assertEquals(List.of("a", "", "b", ""), texts);
		// applyVerticalLayout switches the field's panel to a BoxLayout.
		assertEquals(BoxLayout.class, field.getPanel().getLayout().getClass());
	}

	@Test
	void panelsAreBuiltAndTheirComponentsCentered() {
		JLabel label = SwingUi.createLabel(l -> l.setText("x"));
		JPanel outer = SwingUi.createVerticalPanel();
		outer.add(SwingUi.createPanel(panel -> panel.add(label)));
		SwingUi.centerComponents(outer);
		// centerComponents reaches the label inside the nested panel and sets its X alignment to
		// 0.5.
		assertEquals(0.5f, label.getAlignmentX());
		assertEquals("x", label.getText());
	}

	@Test
	void draggingMovesTheComponentWithTheMouse() {
		JLabel label = new JLabel();
		label.setLocation(10, 10);
		ComponentDragger dragger = new ComponentDragger();
		// Pressed at (3,4) and dragged to (8,6): the offset of (5,2) moves the label from (10,10)
		// to (15,12).
		dragger.mousePressed(new MouseEvent(label, MouseEvent.MOUSE_PRESSED, 0, 0, 3, 4, 1, false));
		dragger.mouseDragged(new MouseEvent(label, MouseEvent.MOUSE_DRAGGED, 0, 0, 8, 6, 0, false));
		assertEquals(new Point(15, 12), label.getLocation());
	}

	@Test
	void minMaxBlankAndNumberFormatting() {
		assertEquals(-2, IntArrayMath.min(3, 1, 7, -2));
		assertEquals(7, IntArrayMath.max(3, 1, 7, -2));
		// main only has to run without throwing.
		IntArrayMath.main(new String[0]);

		assertTrue(StringDecoder.anyBlank("a", ""));
		// null counts as blank, just as the empty string does.
		assertTrue(StringDecoder.anyBlank("a", null));
		assertFalse(StringDecoder.anyBlank("a", "b"));

		// 9,999 keeps all its digits, with a grouping comma.
		assertEquals("9,999", FormattedCellRenderer.formatCompactNumber(9999));
		JLabel cell = (JLabel) FormattedCellRenderer.getInstance().getTableCellRendererComponent(new JTable(), 1234, false, false, 0, 0);
		assertEquals("1,234", cell.getText());
	}
}
