/*
 * Feeds a Swing table with one row per FlipperItem and six read-only columns: name, margin, high
 * price, high time, low price and low time. getValueAt, getColumnClass and getColumnName switch on
 * the same column indexes 0 to 5, which the public *_COLUMN constants expose. The static
 * initializer first fills an int table, then builds column names by decoding Base64 text with XOR,
 * DES or a digest-keyed cipher, and finally copies indexes into the column constants. That order
 * matters because every later step indexes the int table.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.table.AbstractTableModel;

import nom.actions.FlipperItem;

public class FlipperTableModel extends AbstractTableModel {

	/**
	 * Rows are read straight from this public list, so code that changes it must call one of
	 * AbstractTableModel's fire methods for an attached JTable to refresh.
	 */
	public CopyOnWriteArrayList<FlipperItem> items;
	public static final int MARGIN_COLUMN;
	public static final int HIGH_PRICE_COLUMN;
	public static final int HIGH_TIME_COLUMN;
	public static final int NAME_COLUMN;
	public static final int LOW_PRICE_COLUMN;
	public static final int LOW_TIME_COLUMN;
	private static int[] constants;
	private static String[] columnNames;

	@Override
	public int getRowCount() {
		return this.items.size();
	}

	@Override
	public boolean isCellEditable(final int row, final int column) {
		// constants[0] is 0, so this is false for every cell.
		return FlipperTableModel.constants[0] != 0;
	}

	@Override
	public Object getValueAt(final int row, final int column) {
		// Throws IndexOutOfBoundsException if row is at or past the list's current size, which can
		// happen if the list shrinks after getRowCount was read.
		final FlipperItem flipperItem = this.items.get(row);
		switch (column) {
			case 0:
				return flipperItem.getName();
			case 1:
				return flipperItem.getMargin();
			case 2:
				return flipperItem.getHighPrice();
			case 3:
				return flipperItem.getHighTime();
			case 4:
				return flipperItem.getLowPrice();
			case 5:
				return flipperItem.getLowTime();
			// A column index past 5 yields the whole item.
			default:
				return flipperItem;
		}
	}

	private static void initColumnNames() {
		// constants[7] is 7, so seven names fill indexes 0 to 6, one more than getColumnCount
		// reports.
		FlipperTableModel.columnNames = new String[FlipperTableModel.constants[7]];
		FlipperTableModel.columnNames[FlipperTableModel.constants[0]] = xorDecode("", "");
		FlipperTableModel.columnNames[FlipperTableModel.constants[1]] = decryptWithKey("", "");
		FlipperTableModel.columnNames[FlipperTableModel.constants[2]] = decryptWithKey("", "");
		FlipperTableModel.columnNames[FlipperTableModel.constants[3]] = xorDecode("", "");
		FlipperTableModel.columnNames[FlipperTableModel.constants[4]] = decryptDes("", "");
		FlipperTableModel.columnNames[FlipperTableModel.constants[5]] = decryptDes("", "");
		FlipperTableModel.columnNames[FlipperTableModel.constants[6]] = decryptDes("", "");
	}

	@Override
	public Class<?> getColumnClass(final int column) {
		// Integer lets JTable use its number renderer, and both Integer and LocalDateTime are
		// Comparable, so a row sorter orders these columns by value rather than by text.
		switch (column) {
			case 0:
				return String.class;
			case 1:
				return Integer.class;
			case 2:
				return Integer.class;
			case 3:
				return LocalDateTime.class;
			case 4:
				return Integer.class;
			case 5:
				return LocalDateTime.class;
			default:
				// Other indexes fall back to AbstractTableModel, which returns Object.class.
				return super.getColumnClass(column);
		}
	}

	// Base64-decodes the text and XORs it with the repeating key
	private static String xorDecode(String encoded, final String key) {
		// Base64-decodes first and reads the bytes as UTF-8, so the XOR below works on decoded
		// chars.
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		int keyIndex = FlipperTableModel.constants[0];
		final char[] keyChars = key.toCharArray();
		final char[] chars = encoded.toCharArray();
		int length = chars.length;
		int index = FlipperTableModel.constants[0];
		while (isLess(index, length)) {
			// The key repeats by modulo: with a 3-char key, index 4 uses key char 1. For example,
			// 'A' (65) XOR 'B' (66) gives char 3.
			sb.append((char) (chars[index] ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
			++index;
		}
		return String.valueOf(sb);
	}

	@Override
	public int getColumnCount() {
		// constants[6] is 6, so columns 0 to 5 are shown.
		return FlipperTableModel.constants[6];
	}

	// DES decryption with a key taken from the first 8 bytes of the key's digest
	private static String decryptDes(final String encoded, final String key) {
		try {
			// The digest is cut or zero-padded to constants[8] = 8 bytes, the DES key length.
			final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), FlipperTableModel.constants[8]),
					"DES");
			final Cipher cipher = Cipher.getInstance("DES");
			// 2 is Cipher.DECRYPT_MODE.
			final int decryptMode = FlipperTableModel.constants[2];
			cipher.init(decryptMode, secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public String getColumnName(final int column) {
		switch (column) {
			case 0:
				return FlipperTableModel.columnNames[FlipperTableModel.constants[0]];
			case 1:
				return FlipperTableModel.columnNames[FlipperTableModel.constants[1]];
			case 2:
				return FlipperTableModel.columnNames[FlipperTableModel.constants[2]];
			case 3:
				return FlipperTableModel.columnNames[FlipperTableModel.constants[3]];
			case 4:
				return FlipperTableModel.columnNames[FlipperTableModel.constants[4]];
			case 5:
				return FlipperTableModel.columnNames[FlipperTableModel.constants[5]];
			default:
				// Indexes above 5 fall through to the seventh stored name at index 6.
				return FlipperTableModel.columnNames[FlipperTableModel.constants[6]];
		}
	}

	// decryption with the full digest of the key as key material
	private static String decryptWithKey(String encoded, final String key) {
		try {
			// The whole digest is used as key bytes, so its length must suit the named cipher.
			final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			final int decryptMode = FlipperTableModel.constants[2];
			cipher.init(decryptMode, secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static boolean isLess(final int a, final int b) {
		return a < b;
	}

	private static void initConstants() {
		// 0x19 ^ 0x10 = 9 slots.
		FlipperTableModel.constants = new int[0x19 ^ 0x10];
		// 8 & ~8 = 0.
		FlipperTableModel.constants[0] = (" ".length() << "   ".length() & ~(" ".length() << "   ".length()));
		FlipperTableModel.constants[1] = " ".length();
		FlipperTableModel.constants[2] = " ".length() << " ".length();
		FlipperTableModel.constants[3] = "   ".length();
		FlipperTableModel.constants[4] = " ".length() << (" ".length() << " ".length());
		FlipperTableModel.constants[5] = 0x83 ^ 0x86;
		FlipperTableModel.constants[6] = "   ".length() << " ".length();
		// Shift binds tighter than XOR: (9 << 3) ^ 0x4f = 72 ^ 79 = 7.
		FlipperTableModel.constants[7] = (0x74 ^ 0x7d) << "   ".length() ^ (0x8f ^ 0xc0);
		FlipperTableModel.constants[8] = " ".length() << "   ".length();
	}

	public CopyOnWriteArrayList<FlipperItem> getItems() {
		return this.items;
	}

	static {
		// initConstants must run first, because initColumnNames and the column constants below all
		// index its table.
		initConstants();
		initColumnNames();
		NAME_COLUMN = FlipperTableModel.constants[0];
		LOW_PRICE_COLUMN = FlipperTableModel.constants[4];
		HIGH_TIME_COLUMN = FlipperTableModel.constants[3];
		MARGIN_COLUMN = FlipperTableModel.constants[1];
		LOW_TIME_COLUMN = FlipperTableModel.constants[5];
		HIGH_PRICE_COLUMN = FlipperTableModel.constants[2];
	}

	public FlipperTableModel() {
		this.items = new CopyOnWriteArrayList<FlipperItem>();
	}
}
