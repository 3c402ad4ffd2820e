/*
 * Builds a JPanel holding a label and a text field, and reports every edit of the field's text to
 * a caller-supplied Consumer. Static setup fills an int table, then decrypts two strings used as
 * the default starting text and as the text set by clear. The consumer is called once with the
 * starting text and again on every document change, including changes made through setText and
 * clear.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.function.Consumer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class LabeledTextField implements PanelSource {

	public JTextField textField;
	public JPanel panel;
	private static int[] codes;
	private static String[] strings;

	public LabeledTextField(final String labelText, final Consumer<String> consumer) {
		// codes[1] is 0, so the default starting text is strings[0].
		this(labelText, LabeledTextField.strings[LabeledTextField.codes[1]], consumer);
	}

	public void clear() {
		// codes[2] is 1, so clear sets strings[1]. Replacing the text fires the document listener,
		// and a non-empty field may report a removal and then an insertion, calling the consumer
		// twice.
		this.textField.setText(LabeledTextField.strings[LabeledTextField.codes[2]]);
	}

	@Override
	public JPanel getPanel() {
		return this.panel;
	}

	public void setText(final String text) {
		this.textField.setText(text);
	}

	public String getText() {
		return this.textField.getText();
	}

	// DES decryption with a key taken from the first 8 bytes of the key's digest
	private static String decryptDes(final String encoded, final String key) {
		try {
			// The digest is cut or zero-padded to codes[4] = 8 bytes for the DES key; any
			// exception prints the stack trace and returns null.
			final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), LabeledTextField.codes[4]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			final int decryptMode = LabeledTextField.codes[3];
			cipher.init(decryptMode, secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public JTextField getTextField() {
		return this.textField;
	}

	private static void initCodes() {
		// (1 << 2) ^ 1 = 5 slots.
		LabeledTextField.codes = new int[" ".length() << "  ".length() ^ " ".length()];
		LabeledTextField.codes[0] = (0xb4 ^ 0xb3);
		// 12 & ~12 = 0.
		LabeledTextField.codes[1] = ("   ".length() << " ".length() << " ".length() & ~("   ".length() << (" ".length() << " ".length())));
		LabeledTextField.codes[2] = " ".length();
		LabeledTextField.codes[3] = " ".length() << " ".length();
		LabeledTextField.codes[4] = " ".length() << "   ".length();
	}

	private static void initStrings() {
		// codes[3] is 2, so the two strings fill indexes 0 and 1.
		LabeledTextField.strings = new String[LabeledTextField.codes[3]];
		LabeledTextField.strings[LabeledTextField.codes[1]] = decryptDes("", "");
		LabeledTextField.strings[LabeledTextField.codes[2]] = decryptDes("", "");
	}

	public LabeledTextField(final String labelText, final String text, final Consumer<String> consumer) {
		// The width is at least codes[0] = 7 columns: a 3-char starting text gives 7 columns, and
		// a 10-char text gives 10.
		this.textField = new JTextField(Math.max(text.length(), LabeledTextField.codes[0]));
		// This runs before the listener is attached, so it does not reach the consumer; the
		// explicit accept at the end reports the starting text instead.
		this.textField.setText(text);
		final JLabel label = new JLabel(labelText);
		this.panel = new JPanel();
		this.panel.add(label);
		this.panel.add(this.textField);
		this.textField.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(final DocumentEvent documentEvent) {
				consumer.accept(LabeledTextField.this.getText());
			}

			@Override
			public void changedUpdate(final DocumentEvent documentEvent) {
				consumer.accept(LabeledTextField.this.getText());
			}

			@Override
			public void insertUpdate(final DocumentEvent documentEvent) {
				consumer.accept(LabeledTextField.this.getText());
			}
		});
		consumer.accept(text);
	}

	public void applyVerticalLayout() {
		// codes[2] is 1, which is BoxLayout.Y_AXIS, so the label stacks above the field instead of
		// sitting beside it as in JPanel's default FlowLayout.
		this.panel.setLayout(new BoxLayout(this.panel, LabeledTextField.codes[2]));
	}

	static {
		// initCodes must come first, because initStrings sizes and indexes its array from codes.
		initCodes();
		initStrings();
	}
}
