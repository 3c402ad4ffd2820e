/*
 * Writes any object to a file as JSON and reads it back into a caller-given type with Gson. I/O
 * failures are logged through slf4j rather than thrown. Log messages come from a strings table
 * that the static initializer decrypts after the constants table is filled, because the table's
 * size and indexes are read from constants. The logger is assigned last.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsonStorage {
   private static String[] strings;
   public static final Logger log;
   private static int[] constants;

   /**
    * Overwrites the file at path with value's JSON, using FileWriter's default charset. An
    * IOException is logged with strings[1] and swallowed, so callers cannot tell a failed save
    * from a successful one.
    */
   public static void saveJson(String path, Object value) {
      File file = new File(path);

      try (FileWriter writer = new FileWriter(file.getPath())) {
         Gson gson = new Gson();
         gson.toJson(value, writer);
         writer.flush();
      } catch (IOException e) {
         log.error(strings[constants[1]], e);
      }

   }

   /**
    * Each ternary has a fixed outcome, so the table is {0, 1, 2, 8}.
    */
   private static void initConstants() {
      constants = new int[4];
      constants[0] = 0;
      constants[1] = 6 >= -46 ? 1 : 15;
      constants[2] = 41 > 53 ? 14 : 2;
      constants[3] = 26 > -20 ? 8 : 11;
   }

   /**
    * Returns null when the file is missing or reading throws an IOException. Gson parse errors are
    * not caught and reach the caller. The result is only as correct as the match between type and
    * the caller's T.
    */
   public static <T> T loadJson(String path, Type type) {
      File file = new File(path);
      if (file.exists()) {
         try (FileReader reader = new FileReader(file)) {
            Gson gson = new Gson();
            JsonReader jsonReader = new JsonReader(reader);
            T result = gson.fromJson(jsonReader, type);
            return result;
         } catch (IOException e) {
            e.printStackTrace();
            log.error(strings[constants[0]], e);
         }
      }

      return null;
   }

   private static void initStrings() {
      strings = new String[constants[2]];
      strings[constants[0]] = decrypt("", "");
      strings[constants[1]] = decryptDes("", "");
   }

   static {
      initConstants();
      initStrings();
      log = LoggerFactory.getLogger(JsonStorage.class);
   }

   // Decrypts a Base64 string with a DES key taken from the first bytes of the key's digest
   private static String decryptDes(String encrypted, String key) {
      try {
         // Arrays.copyOf cuts the digest to constants[3] = 8 bytes, the key length DES needs. Any
         // exception returns null, so an entry in strings may be null.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[3]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   // Decrypts a Base64 string with a key made from the digest of the given key
   private static String decrypt(String encrypted, String key) {
      try {
         // Unlike decryptDes, this uses the whole digest as the key; any exception also yields
         // null.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }
}
