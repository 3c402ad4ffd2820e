/*
 * Checks a license: the static block fills a string table and builds the public key text,
 * verifyLicense checks code2 as a signature over code1 and sets statusMessage or errorMessage, and
 * exitIfError shows a dialog and ends the process if an error remains. exitIfError must run after
 * verifyLicense, since errorMessage starts unset. Failed checks retry with a replacement auth code
 * from the table.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JOptionPane;

import nom.actions.AuthCodes;

public class LicenseChecker {
	/**
	 * keyPrefix followed by StringDecoder.text; verifyLicense removes matches of strings[3] before
	 * Base64 decoding.
	 */
	public static String publicKey;
	/**
	 * Static, so the retry limit counts across every call in the process.
	 */
	public static int retryCount;
	public static String statusMessage;
	public static String errorMessage;
	public static String keyPrefix;
	/**
	 * Filled before strings, because initStrings reads its slots through these entries.
	 */
	private static int[] intConstants;
	private static String[] strings;

	static {
		// Order matters: initStrings indexes through intConstants, and keyPrefix reads strings.
		initIntConstants();
		initStrings();
		keyPrefix = strings[13];
		publicKey = keyPrefix + StringDecoder.text;
		retryCount = 0;
	}

	public static void verifyLicense(AuthCodes authCodes) {
		if (StringDecoder.anyBlank(authCodes.getAuthCode())) {
			AuthCodeDialogs.promptAuthCode(authCodes);
		}

		// Each call, retries included, restarts from these defaults; the success branch sets only
		// statusMessage, so errorMessage keeps strings[1] there.
		statusMessage = strings[0];
		errorMessage = strings[1];

		try {
			KeyFactory keyFactory = KeyFactory.getInstance(strings[2]);
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(
					Base64.getDecoder().decode(publicKey.replaceAll(strings[3], strings[4])));
			PublicKey key = keyFactory.generatePublic(keySpec);

			Signature signature = Signature.getInstance(strings[5]);
			signature.initVerify(key);
			signature.update(authCodes.getCode1().getBytes());
			// code2 is the Base64 signature over the bytes of the code1 text itself.
			if (signature.verify(Base64.getDecoder().decode(authCodes.getCode2()))) {
				// the first ten characters of the decoded code hold the timestamp
				long timestamp = Long.parseLong(
						new String(Base64.getDecoder().decode(authCodes.getCode1())).substring(0, 10));
				// A license expiring soon sets an error rather than a status.
				if (AuthCodeDialogs.isExpiringSoon(timestamp, authCodes)) {
					errorMessage = strings[6];
				} else {
					statusMessage = strings[7];
				}
			} else {
				errorMessage = strings[8];
			}
		} catch (Exception exception) {
			// Any failure, such as bad Base64 or a decoded code1 shorter than ten characters,
			// becomes an error.
			errorMessage = strings[9];
		}

		// retry with the fallback auth code while retries remain
		if (!errorMessage.isEmpty() && retryCount <= 0b00000001) {
			// 0b00000001 is 1, so with retryCount 0 and then 1 the check recurses at most twice
			// per process.
			retryCount += 0b00000001;
			authCodes.setAuthCode(strings[10]);
			verifyLicense(authCodes);
		}
	}

	public static void exitIfError() {
		if (!errorMessage.isEmpty()) {
			JOptionPane.showConfirmDialog(null, strings[11], strings[12], JOptionPane.DEFAULT_OPTION);
			// Ends the process after the dialog closes, whatever option was picked.
			System.exit(0);
		}
	}

	private static void initIntConstants() {
		intConstants = new int[16];
		intConstants[0] = "1".length();
		// The trailing & 0 makes this entry 0.
		intConstants[1] = (("E".length() ^ (1 & (-1 ^ -("W".length()))))) & 0;
		// 1 << 1 is 2, which as a Cipher mode is DECRYPT_MODE.
		intConstants[2] = (1 << "1".length());
		intConstants[3] = 3;
		intConstants[4] = (1 << (1 << "1".length()));
		intConstants[5] = 5;
		intConstants[6] = 10;
		intConstants[7] = 6;
		intConstants[8] = 7;
		intConstants[9] = 8;
		intConstants[10] = 9;
		intConstants[11] = 11;
		intConstants[12] = 12;
		intConstants[13] = -(1);
		intConstants[14] = 13;
		intConstants[15] = 14;
	}

	/**
	 * Hashes the key, keeps the first 8 bytes (intConstants[9]) as the key and decrypts the Base64
	 * input; on any failure prints the stack trace and returns null.
	 */
	private static String decryptDesTruncatedKey(String encoded, String key) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("")
							.digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[9]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	/**
	 * Same as decryptDesTruncatedKey but keeps the whole digest as key material; also returns null
	 * on failure.
	 */
	private static String decryptDes(String encoded, String key) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(
					MessageDigest.getInstance("")
							.digest(key.getBytes(StandardCharsets.UTF_8)),
					"");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	private static boolean isLess(int a, int b) {
		return a < b;
	}

	/**
	 * Base64-decodes the input, then XORs each char with the key char at its index modulo key
	 * length; with a two-char key, chars 0, 2 and 4 use key[0]. A non-empty input with an empty
	 * key throws ArithmeticException.
	 */
	private static String decodeXor(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder stringBuilder = new StringBuilder();
		char[] chars = key.toCharArray();
		int last = intConstants[1];
		char[] another = encoded.toCharArray();
		int l = another.length;
		int first = intConstants[1];
		while (isLess(first, l)) {
			char ch = another[first];
			stringBuilder.append((char) (ch ^ chars[last % chars.length]));
			last++;
			first++;
		}
		return String.valueOf(stringBuilder);
	}

	private static void initStrings() {
		// Sized 14; the assignments below fill slots 0 to 13 once each, out of order, since
		// intConstants[7] is 6 and intConstants[6] is 10.
		strings = new String[intConstants[15]];
		// The decryption helpers return null on failure, so any slot can hold null.
		strings[intConstants[1]] = decryptDesTruncatedKey("", "");
		strings[intConstants[0]] = decryptDes("", "");
		strings[intConstants[2]] = decodeXor("", "");
		strings[intConstants[3]] = decryptDes("", "");
		strings[intConstants[4]] = decryptDesTruncatedKey("", "");
		strings[intConstants[5]] = decryptDes("", "");
		strings[intConstants[7]] = decodeXor("", "");
		strings[intConstants[8]] = decryptDes("", "");
		strings[intConstants[9]] = decryptDes("", "");
		strings[intConstants[10]] = decryptDes("", "");
		strings[intConstants[6]] = decryptDesTruncatedKey("", "");
		strings[intConstants[11]] = decodeXor("", "");
		strings[intConstants[12]] = decryptDesTruncatedKey("", "");
		strings[intConstants[14]] = decodeXor("", "");
	}
}
