/*
 * Renders JTable cells, turning LocalDateTime values into text with one of two decoded date
 * patterns (one for today, one for other days) and Integer values into a compact number with a
 * unit suffix. The static initializer must run initConstants before initLabels, because every
 * index into labels and units is read from the constants table. The units array is then filled
 * from labels entries 4 to 7. formatCompactNumber shares numberFormat and labels with the
 * renderer, and getInstance hands out one lazily created renderer.
 */
package unnamed;

import java.awt.Component;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.NumberFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class FormattedCellRenderer extends DefaultTableCellRenderer {
    /**
     * Set on the first getInstance call and returned by later calls.
     */
    public static FormattedCellRenderer instance;
    /**
     * Index table filled by initConstants, where entry i holds i, so every constants[i] lookup
     * resolves to i itself.
     */
    private static int[] constants;
    private static String[] labels;

    /**
     * Shared by formatCompactNumber; the English locale fixes the grouping comma and decimal point
     * that the truncation step relies on.
     */
    public static final NumberFormat numberFormat = NumberFormat.getInstance(Locale.ENGLISH);
    public static final String[] units;

    static {
        initConstants();
        initLabels();
        // Four unit suffixes, where units[idx] goes with a divisor of 10^(idx*3).
        String[] unitLabels = new String[constants[4]];
        unitLabels[constants[0]] = labels[constants[4]];
        unitLabels[constants[1]] = labels[constants[5]];
        unitLabels[constants[2]] = labels[constants[6]];
        unitLabels[constants[3]] = labels[constants[7]];
        units = unitLabels;
    }

    // Decodes the encoded label strings (date patterns, sign, separator and unit suffixes)
    private static void initLabels() {
        labels = new String[constants[8]];
        labels[constants[0]] = decryptAes("", "");
        labels[constants[1]] = decryptDes("", "");
        labels[constants[2]] = xorDecode("", "");
        labels[constants[3]] = decryptAes("", "");
        labels[constants[4]] = decryptDes("", "");
        labels[constants[5]] = xorDecode("", "");
        labels[constants[6]] = decryptDes("", "");
        labels[constants[7]] = decryptAes("", "");
    }
    private static void initConstants() {
        constants = new int[9];
        constants[0] = 0;
        constants[1] = 1;
        // Entries read earlier ones: 1 << constants[1] = 2 here, 1 << constants[2] = 4 at index 4,
        // and constants[1] << constants[3] = 8 at index 8.
        constants[2] = 1 << constants[constants[1]];
        constants[3] = 3;
        constants[4] = 1 << (constants[constants[2]]);
        constants[5] = 5;
        constants[6] = 3 << 1;
        constants[7] = 7;
        constants[8] = constants[1] << constants[constants[3]];

    }
    private static String decryptAes(String encrypted, String secret) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // constants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[constants[2]], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);

        } catch (Exception e) {
            // On any failure the stack trace is printed and null is returned, so the matching
            // labels slot ends up null.
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encrypted, String secret) {
        try {
            // The digest is cut to its first constants[8] = 8 bytes, the key length DES takes.
            SecretKeySpec key = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), constants[constants[8]]),
                    "DES"
            );
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[constants[2]], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String base64, String key) {
        // The input is Base64-decoded first; then each character is XORed with the key character
        // at the same position modulo the key length.
        base64 = new String(Base64.getDecoder().decode(base64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int ki = constants[0];
        for (char encChar : base64.toCharArray()) {
            builder.append((char) (encChar ^ keyChars[ki++ % keyChars.length]));
        }
        return String.valueOf(builder);
    }

    public static FormattedCellRenderer getInstance(){
        if(instance != null) return instance;
        else return instance = new FormattedCellRenderer();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column) {

        // Dates on the current day use labels[0] as the pattern, and all other days use labels[1].
        if(value instanceof LocalDateTime){
            LocalDateTime dateTime = (LocalDateTime) value;
            if(dateTime.toLocalDate().isEqual(LocalDate.now()))
                value = dateTime.format(DateTimeFormatter.ofPattern(labels[constants[0]]));
            else value = dateTime.format(DateTimeFormatter.ofPattern(labels[constants[1]]));
        }
        // Only Integer values are compacted; Long and other types reach the default renderer
        // unchanged.
        if(value instanceof Integer) {
            value = formatCompactNumber((Integer) value);
        }

        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }

    /**
     * Synchronized because the shared NumberFormat is not safe for concurrent use.
     */
    public static synchronized String formatCompactNumber(long number) {
        if (number < 0){
            // Negatives get the labels[2] prefix; Long.MIN_VALUE has no positive counterpart, so
            // Long.MAX_VALUE is formatted in its place.
            return labels[constants[2]] + formatCompactNumber(number == Long.MIN_VALUE ? Long.MAX_VALUE : -number);
        }
        // Below 10000 the number is printed in full with grouping, for example 9999 as 9,999.
        if(number < 10000){
            return numberFormat.format(number);
        }

        long divisor = constants[1];
        String unitSymbol = units[constants[0]];

        // Pick the largest power of a thousand that still fits into the number
        for(int idx = units.length - constants[1]; idx >= 0; idx--){
            // Tries 10^9, 10^6, 10^3 and then 1; for 1234567 the 10^9 quotient is under 1, so 10^6
            // with units[2] is chosen.
            long unitValue = (long)Math.pow(10.0, (idx * constants[3]));
            if((double) number / unitValue >= 1) {
                divisor = unitValue;
                unitSymbol = units[idx];
                break;
            }
        }
        String formatted = numberFormat.format((double)number / divisor);
        // Results longer than four characters are cut to four, so 1.235 becomes 1.23 and 12.345
        // becomes 12.3. A grouping comma, which appears once the quotient reaches 1000, skips the
        // cut.
        if(formatted.length() > constants[4] && !formatted.contains(",")) formatted = formatted.substring(constants[0], constants[4]);
        // A result ending in labels[3] keeps only its first three characters before the suffix is
        // appended.
        formatted = !formatted.endsWith(labels[constants[3]]) ? formatted
                : formatted.substring(constants[0], constants[3]);
        return formatted + unitSymbol;
    }
}
