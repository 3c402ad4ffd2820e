/*
 * Builds a panel pairing a label with an integer spinner, and forwards each value change to a
 * caller-supplied IntConsumer that the constructor also calls once with the starting value.
 */
package unnamed;

import java.util.function.IntConsumer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class LabeledSpinner implements PanelSource {

	public JLabel label;
	public SpinnerNumberModel model;
	public JSpinner spinner;
	public JPanel panel;

	public LabeledSpinner(String labelText, SpinnerNumberModel model, IntConsumer changeHandler) {
		label = new JLabel(labelText);

		this.model = model;
		spinner = new JSpinner();
		spinner.setModel(this.model);

		spinner.addChangeListener(changeEvent -> changeHandler.accept(getValue()));
		((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().setColumns(7);

		panel = new JPanel();
		panel.add(label);
		panel.add(spinner);

		// Reports the initial value so the caller's state matches the spinner before any user
		// change.
		changeHandler.accept(getValue());
	}

	@Override
	public JPanel getPanel() {
		return panel;
	}

	public void setValue(int value) {
		// Needs Integer minimum and maximum on the model; 150 with bounds 0 to 100 is stored as
		// 100, and a changed value reaches changeHandler.
		model.setValue(clamp(value, (Integer) model.getMinimum(), (Integer) model.getMaximum()));
	}

	public int getValue() {
		return (Integer) spinner.getValue();
	}

	public JSpinner getSpinner() {
		return spinner;
	}

	public static int clamp(int value, int min, int max) {
		// clamp(-3, 0, 10) gives 0 and clamp(12, 0, 10) gives 10.
		return Math.max(Math.min(value, max), min);
	}
}
