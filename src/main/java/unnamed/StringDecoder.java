/*
 * Builds one text at class load: the static initializer XOR-decodes a Base64 string into baseText
 * and appends AppInfo.defaultTitle to form text. Also offers anyBlank, a null-or-empty test over
 * any number of strings.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class StringDecoder {
   private static String[] strings;
   private static int[] constants;
   public static String baseText;
   public static String text;

   private static boolean lessThan(int a, int b) {
      return a < b;
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   private static void initConstants() {
      constants = new int[2];
      // Evaluates to 0: 32 ^ 11 is 43, 75 ^ 112 is 59, and 43 has no bit outside 59, so the mask
      // clears it.
      constants[0] = 50 >= 45 ? (' ' ^ 11) & ~(75 ^ 112) : (87 ^ 4) << 1 & (59 >= 83 ? 14 : 55) ^ -1;
      constants[1] = -55 <= -3 ? 1 : -1;
   }

   /**
    * Returns true at the first null or empty value. It returns false otherwise, including when no
    * arguments are given. Whitespace-only strings count as filled, and a null array throws
    * NullPointerException.
    */
   public static boolean anyBlank(String... values) {
      int length = values.length;
      int index = constants[0];

      while(lessThan(index, length)) {
         String value = values[index];
         if (!isNotNull(value) || value.isEmpty()) {
            return constants[1] != 0;
         }

         ++index;
      }

      return constants[0] != 0;
   }

   // Base64-decodes the text and XORs it with the repeated key
   private static String xorDecode(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = constants[0];

      while(lessThan(index, length)) {
         char c = chars[index];
         // keyIndex advances with index, so character i is XORed with key character i mod key
         // length. An empty key with non-empty text throws ArithmeticException.
         builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
         ++index;
      }

      return String.valueOf(builder);
   }

   private static void initStrings() {
      strings = new String[constants[1]];
      strings[constants[0]] = xorDecode("", "");
   }

   static {
      initConstants();
      initStrings();
      baseText = strings[constants[0]];
      // If baseText is null, StringBuilder appends the text null before the title.
      text = String.valueOf((new StringBuilder()).append(baseText).append(AppInfo.defaultTitle));
   }
}
