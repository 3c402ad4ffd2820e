/*
 * Turns numbers into short text with a unit suffix, where the symbol at index i of unitSymbols
 * stands for a factor of 10^(3i), and parses such text back into a long. The static block builds
 * all shared state in a fixed order: initInts fills the small-number table used as indices and
 * exponents, initStrings decodes the message texts, and the symbols, pattern and formats are then
 * built from those texts. Methods touching the shared NumberFormat objects are synchronized
 * because those objects keep internal state while working.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class UnitFormatter{
    private static String[] messages;
    public static final String[] unitSymbols;
    public static final NumberFormat plainFormat;
    public static final NumberFormat decimalFormat;
    public static final NumberFormat compactFormat;
    public static final Pattern numberPattern;
    private static int[] constants;
    public static String formatInt(int number){
        // constants[0] is 0, so the flag is always false and the decimal format is used whenever
        // the number gets shortened.
        return formatScaled(number,UnitFormatter.constants[0]!=0);
    }
    public static synchronized String formatPlain(long number) {
        return plainFormat.format(number);
    }

    public static synchronized String formatDouble(double number) {
        return plainFormat.format(number);
    }

    public static synchronized String formatLong(long number) {
        if (number < 0) {
            // Long.MIN_VALUE has no positive counterpart, so Long.MAX_VALUE is formatted in its
            // place after the sign text from messages[0].
            return messages[UnitFormatter.constants[0]] +
                    formatLong(number == Long.MIN_VALUE ? Long.MAX_VALUE : -number);
        }

        if (number < 10_000) {
            return plainFormat.format(number);
        }

        String unitSymbol = unitSymbols[UnitFormatter.constants[0]];
        long unitDivisor = 1;

        // Searches from the largest unit down for the first divisor 10^(3i) leaving a quotient of
        // at least 1; for 1,234,567, i of 3 gives 0.0012 and i of 2 gives 1.234567, selecting
        // unitSymbols[2].
        for (int i = unitSymbols.length - UnitFormatter.constants[1]; i >= UnitFormatter.constants[0]; i--) {
            unitDivisor = (long) Math.pow(10, i * UnitFormatter.constants[2]);
            if ((double) number / unitDivisor >= 1) {
                unitSymbol = unitSymbols[i];
                break;
            }
        }

        String result = plainFormat.format((double) number / unitDivisor);
        // Keeps at most four characters unless grouping commas appear: 1.234567 formats as 1.235
        // and becomes 1.23, while 1,234,000,000,000 gives 1,234 and is left whole.
        if (result.length() > UnitFormatter.constants[3] && !result.contains(",")) {
            result = result.substring(UnitFormatter.constants[0], UnitFormatter.constants[3]);
        }
        // When the shortened text ends with the text in messages[1], only its first three
        // characters are kept.
        if (result.endsWith(messages[UnitFormatter.constants[1]])) {
            result = result.substring(UnitFormatter.constants[0], UnitFormatter.constants[2]);
        }

        return result + unitSymbol;
    }
    public static synchronized String formatScaled(int number, boolean isRounded){
        String plainString = String.valueOf(number);
        // The length counts a minus sign, so numbers of up to four characters come back unchanged.
        if(plainString.length() <= UnitFormatter.constants[3]){
            return plainString;
        }
        // For a negative number log10 gives NaN, which casts to 0, so the number is printed
        // undivided with unitSymbols[0].
        int scale = (int) Math.log10(number);
        NumberFormat format = isRounded&&scale>=UnitFormatter.constants[4] ?compactFormat:decimalFormat;
        // The exponent is rounded down to a multiple of three: 12,345 has scale 4, is divided by
        // 10^3 into 12.345 and takes unitSymbols[1]; the largest int has scale 9 and maps to index
        // 3, the last symbol.
        return format.format(number/Math.pow(10,scale/UnitFormatter.constants[2]*UnitFormatter.constants[2]))+ unitSymbols[scale/UnitFormatter.constants[2]];
    }
    public static synchronized long parseScaled(String string) throws ParseException{
        int multiplier=parseMultiplier(string);
        // The multiplier is read first, so a missing unit fails before this; the parse reads the
        // leading number and stops at the suffix, and the product is truncated toward zero by the
        // cast.
        double value = plainFormat.parse(string).doubleValue();
        return (long) (value*multiplier);
    }

    public static int parseMultiplier(String number) throws ParseException {
        Matcher matcher = numberPattern.matcher(number);
        if (matcher.find()) {
            String unitSymbol = matcher.group(UnitFormatter.constants[1]);
            if (unitSymbol.equals(messages[UnitFormatter.constants[2]])) {
                return UnitFormatter.constants[1];
            } else {
                // Index 0 is skipped and the upper-cased text is compared, so lower-case symbols
                // also match; index i yields 10^(3i), at most 10^9, which still fits in an int.
                for (int i = UnitFormatter.constants[1]; i < unitSymbols.length; i++) {
                    if (unitSymbols[i].equals(unitSymbol.toUpperCase())) {
                        return (int) Math.pow(10, i * UnitFormatter.constants[2]);
                    }
                }
                throw new ParseException(messages[UnitFormatter.constants[3]] + unitSymbol, number.length() - UnitFormatter.constants[1]);
            }
        } else {
            throw new ParseException(number + messages[UnitFormatter.constants[5]], number.length() - UnitFormatter.constants[1]);
        }
    }
    private static void initInts(){
        UnitFormatter.constants=new int[13];
        UnitFormatter.constants[0]=0;
        UnitFormatter.constants[1]=1;
        UnitFormatter.constants[2]=3;
        UnitFormatter.constants[3]=4;
        UnitFormatter.constants[4]=6;
        UnitFormatter.constants[5]=2;
        UnitFormatter.constants[6]=5;
        UnitFormatter.constants[7]=7;
        UnitFormatter.constants[8]=8;
        UnitFormatter.constants[9]=9;

        UnitFormatter.constants[10]=10;
        UnitFormatter.constants[11]=11;
        UnitFormatter.constants[12]=12;
    }
    private static void initStrings(){
        // Must run after initInts, since the array size and every slot index come from constants;
        // a decoding routine that fails leaves null in its slot.
        UnitFormatter.messages=new String[UnitFormatter.constants[12]];
        UnitFormatter.messages[UnitFormatter.constants[0]]=digestKeyDecrypt( "","");
        UnitFormatter.messages[UnitFormatter.constants[1]]=desDecrypt( "","");
        UnitFormatter.messages[UnitFormatter.constants[5]]=digestKeyDecrypt( "","");
        UnitFormatter.messages[UnitFormatter.constants[2]]=xorDecode( "","");
        UnitFormatter.messages[UnitFormatter.constants[3]]=digestKeyDecrypt( "","");
        UnitFormatter.messages[UnitFormatter.constants[6]]=xorDecode( "","");
        UnitFormatter.messages[UnitFormatter.constants[4]]=desDecrypt( "","");
        UnitFormatter.messages[UnitFormatter.constants[7]]=digestKeyDecrypt( "","");
        UnitFormatter.messages[UnitFormatter.constants[8]]=xorDecode( "","");
        UnitFormatter.messages[UnitFormatter.constants[9]]=digestKeyDecrypt( "","");
        UnitFormatter.messages[UnitFormatter.constants[10]]=desDecrypt( "","");
        UnitFormatter.messages[UnitFormatter.constants[11]]=digestKeyDecrypt( "","");
    }
    private static String xorDecode(String target,String key){
        target=new String(Base64.getDecoder().decode(target.getBytes(StandardCharsets.UTF_8)),StandardCharsets.UTF_8);
        StringBuilder targetBuilder=new StringBuilder();
        char[] keys = key.toCharArray();
        int keysCount=UnitFormatter.constants[0];
        char[] targets=target.toCharArray();
        for (int i=UnitFormatter.constants[0],length= targets.length;i<length;i++){
            // The key repeats cyclically: with a three-character key, characters 0, 1, 2 and 3 are
            // combined with key characters 0, 1, 2 and 0.
            char targetChar = targets[i];targetBuilder.append((char) (targetChar ^ keys[keysCount % keys.length]));
            keysCount++;
        }
        return targetBuilder.toString();
    }
    private static String digestKeyDecrypt(String target,String key){
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            SecretKeySpec secretKeySpec = new SecretKeySpec(messageDigest.digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // Mode 2 is Cipher.DECRYPT_MODE; the key bytes are the digest of the key text.
            cipher.init(UnitFormatter.constants[5], secretKeySpec);
            byte[] _target = Base64.getDecoder().decode(target.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(_target), StandardCharsets.UTF_8);
        }catch(Exception exception){
            exception.printStackTrace();
        }
        return null;
    }
    private static String desDecrypt(String target,String key){
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            // Arrays.copyOf cuts or pads the digest to the 8 bytes a DES key takes.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(messageDigest.digest(key.getBytes(StandardCharsets.UTF_8)), UnitFormatter.constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(UnitFormatter.constants[5], secretKeySpec);
            byte[] _target = Base64.getDecoder().decode(target.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(_target), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    static {
        initInts();
        initStrings();
        // messages[5] through messages[8] become the four unit symbols, in order of increasing
        // factor.
        unitSymbols = new String[]{messages[UnitFormatter.constants[6]],messages[UnitFormatter.constants[4]],messages[UnitFormatter.constants[7]],messages[UnitFormatter.constants[8]]};
        numberPattern = Pattern.compile(messages[UnitFormatter.constants[9]]);
        // The English locale makes the grouping separator a comma and the decimal mark a point,
        // which the comma check in formatLong relies on.
        plainFormat = NumberFormat.getInstance(Locale.ENGLISH);
        decimalFormat = new DecimalFormat(messages[UnitFormatter.constants[10]], DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        compactFormat = new DecimalFormat(messages[UnitFormatter.constants[11]], DecimalFormatSymbols.getInstance(Locale.ENGLISH));
    }
}
