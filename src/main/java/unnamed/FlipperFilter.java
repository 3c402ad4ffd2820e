/*
 * Holds a set of numeric bounds and switches that decide whether a FlipperItem passes, and works
 * out how many units the budget buys and the total profit they yield. matches calls computeProfit,
 * which calls computeQuantity, then checks each bound in turn and returns false at the first one
 * that fails. describe formats an item with the same profit figure. Every numeric bound except
 * minProfit treats zero as "not set". A static table of strings, filled once when the class loads,
 * supplies the separators and labels for describe and toString. equals, hashCode and toString all
 * cover the nine int settings, the two booleans and name.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.StringJoiner;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import nom.actions.FlipperItem;

public class FlipperFilter {
    /**
     * Total amount to spend; computeQuantity divides it by the item's high price, rounding down.
     */
    public int budget;
    public int minProfit;
    public int minLowPrice;
    public int maxLowPrice;
    public int minMargin;
    /**
     * Upper limit on units bought; zero means no cap.
     */
    public int quantityCap;

    public int minVolume;
    public int maxVolume;

    /**
     * Upper bound on total profit; zero turns the check off.
     */
    public int maxProfit;

    public boolean membersOnly;
    /**
     * When true, the item's own buy limit caps the quantity, unless that limit is zero.
     */
    public boolean limitEnabled;

    /**
     * matches lower-cases this and looks for it as a substring of the item name, so it must be
     * non-null before matches is called.
     */
    public String name;

    // Encoded string table, decoded once when the class is loaded
    private static String[] STRINGS;

    static {
        // Runs before any instance is used, so describe and toString always read a filled table.
        initStrings();
    }

    public FlipperFilter() {
    }

    private static void initStrings() {
        // describe reads indexes 0 to 4 and toString reads 5 to 17.
        STRINGS = new String[18];
        // decryptWithDigestKey and decryptDes catch every exception, print it and store null.
        // xorDecode lets exceptions escape, and an exception here would fail class initialization.
        STRINGS[0] = decryptWithDigestKey("", "");
        STRINGS[1] = xorDecode("", "");
        STRINGS[2] = decryptDes("", "");
        STRINGS[3] = xorDecode("", "");
        STRINGS[4] = decryptWithDigestKey("", "");
        STRINGS[5] = decryptWithDigestKey("", "");
        STRINGS[6] = xorDecode("", "");
        STRINGS[7] = xorDecode("", "");
        STRINGS[8] = decryptDes("", "");
        STRINGS[9] = decryptDes("", "");
        STRINGS[10] = decryptWithDigestKey("", "");
        STRINGS[11] = decryptDes("", "");
        STRINGS[12] = xorDecode("", "");
        STRINGS[13] = decryptWithDigestKey("", "");
        STRINGS[14] = decryptDes("", "");
        STRINGS[15] = decryptDes("", "");
        STRINGS[16] = decryptWithDigestKey("", "");
        STRINGS[17] = decryptDes("", "");
    }

    // Base64 input decrypted with a key derived from a digest of the passphrase
    private static String decryptWithDigestKey(String encoded, String key) {
        try {
            // The whole digest output becomes the key material, so the key length equals the
            // digest length.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            // The input is Base64-decoded, then decrypted, and the plaintext bytes are read as
            // UTF-8.
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Base64 input XORed with the repeating characters of the key
    private static String xorDecode(String encoded, String key) {
        // The decoded bytes are turned into UTF-8 text first, so the XOR works on chars, not
        // bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            // The key repeats: with a 3-char key, the 5th char (index 4) uses key char 4 % 3 = 1.
            // For example, 'A' (0x41) XOR 0x03 gives 'B' (0x42).
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(decoded);
    }

    // Base64 input decrypted with DES, keyed by the first 8 bytes of a digest of the passphrase
    private static String decryptDes(String encoded, String key) {
        try {
            // Arrays.copyOf keeps only the first 8 digest bytes, the DES key length.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getBudget() {
        return this.budget;
    }

    public void setBudget(final int budget) {
        this.budget = budget;
    }

    public int getMinProfit() {
        return this.minProfit;
    }

    public void setMinProfit(final int minProfit) {
        this.minProfit = minProfit;
    }

    public int getMinLowPrice() {
        return this.minLowPrice;
    }

    public void setMinLowPrice(final int minLowPrice) {
        this.minLowPrice = minLowPrice;
    }

    public int getMaxLowPrice() {
        return this.maxLowPrice;
    }

    public void setMaxLowPrice(final int maxLowPrice) {
        this.maxLowPrice = maxLowPrice;
    }

    public int getMinMargin() {
        return this.minMargin;
    }

    public void setMinMargin(final int minMargin) {
        this.minMargin = minMargin;
    }

    public int getQuantityCap() {
        return this.quantityCap;
    }

    public void setQuantityCap(final int quantityCap) {
        this.quantityCap = quantityCap;
    }

    public int getMinVolume() {
        return this.minVolume;
    }

    public void setMinVolume(final int minVolume) {
        this.minVolume = minVolume;
    }

    public int getMaxVolume() {
        return this.maxVolume;
    }

    public void setMaxVolume(final int maxVolume) {
        this.maxVolume = maxVolume;
    }

    public int getMaxProfit() {
        return this.maxProfit;
    }

    public void setMaxProfit(final int maxProfit) {
        this.maxProfit = maxProfit;
    }

    public boolean isLimitEnabled() {
        return this.limitEnabled;
    }

    public void setLimitEnabled(final boolean limitEnabled) {
        this.limitEnabled = limitEnabled;
    }

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public boolean isMembersOnly() {
        return this.membersOnly;
    }

    public void setMembersOnly(final boolean membersOnly) {
        this.membersOnly = membersOnly;
    }

    public int computeProfit(final FlipperItem item) {
        // Per-unit margin times the unit count, in int arithmetic, so very large products wrap.
        // Example: 500 units at a margin of 30 gives 15,000.
        return this.computeQuantity(item) * item.getMargin();
    }

    public int computeQuantity(final FlipperItem item) {
        // Math.max keeps the divisor at least 1 when the high price is zero or negative. Example:
        // a budget of 1,000,000 at a high price of 2,000 buys 500 units, and a budget of 1,000 at
        // 300 buys 3.
        int purchaseCount = this.budget / Math.max(item.getHighPrice(), 1);
        // Example: a buy limit of 100 against 500 affordable units gives 100.
        if (this.limitEnabled && item.getBuyLimit() != 0) {
            purchaseCount = Math.min(item.getBuyLimit(), purchaseCount);
        }
        // The cap is applied after the buy limit, so the smallest of the three values wins.
        if (this.quantityCap != 0) {
            purchaseCount = Math.min(this.quantityCap, purchaseCount);
        }
        return purchaseCount;
    }

    /**
     * @param item request item object
     * @return true if the item passes every configured filter
     */
    public boolean matches(final FlipperItem item) {
        // Profit is checked first. minProfit is compared even when zero, so the default still
        // rejects negative profit.
        final int profit = this.computeProfit(item);
        if (profit < this.minProfit) {
            return false;
        }

        if (this.maxProfit != 0 && profit > this.maxProfit) {
            return false;
        }

        final int quantity = this.computeQuantity(item);
        // Catches a budget smaller than the high price. Quantity 0 gives profit 0, which can pass
        // a zero minProfit above.
        if (quantity <= 0) {
            return false;
        }

        // The low-price bounds are inclusive, and each is skipped when zero.
        if (this.minLowPrice != 0 && item.getLowPrice() < this.minLowPrice) {
            return false;
        }

        if (this.maxLowPrice != 0 && item.getLowPrice() > this.maxLowPrice) {
            return false;
        }

        // The volume bounds are inclusive, and each is skipped when zero.
        if (this.minVolume != 0 && item.getVolume() < this.minVolume) {
            return false;
        }

        if (this.maxVolume != 0 && item.getVolume() > this.maxVolume) {
            return false;
        }

        // toLowerCase uses the default locale on both sides.
        final boolean containsName = item.getName().toLowerCase().contains(this.name.toLowerCase());
        if (!containsName) {
            return false;
        }

        // This bound applies to the per-unit margin, not to the total profit tested above.
        if (this.minMargin != 0 && item.getMargin() < this.minMargin) {
            return false;
        }

        // When membersOnly is false, both members and non-members items pass.
        if (this.membersOnly && !item.isMembers()) {
            return false;
        }

        return true;
    }

    public String describe(final FlipperItem item) {
        // STRINGS[0] separates the parts. Labels are joined to the id, the computed profit, the
        // volume and, only when nonzero, the buy limit.
        final StringJoiner joiner = new StringJoiner(STRINGS[0]);
        joiner.add(item.getName());
        joiner.add(STRINGS[1] + item.getId());
        joiner.add(STRINGS[2] + this.computeProfit(item));
        joiner.add(STRINGS[3] + item.getVolume());
        if (item.getBuyLimit() != 0) {
            joiner.add(STRINGS[4] + item.getBuyLimit());
        }
        return joiner.toString();
    }

    @Override
    public boolean equals(final Object o)
    {
        if (o == this) return true;
        if (!(o instanceof FlipperFilter)) return false;
        final FlipperFilter other = (FlipperFilter) o;
        // This is called on the other object with this as the argument, so a subclass that
        // overrides isSameType can refuse equality in either direction.
        if (!other.isSameType(this)) return false;
        if (this.getBudget() != other.getBudget()) return false;
        if (this.getMinProfit() != other.getMinProfit()) return false;
        if (this.getMaxLowPrice() != other.getMaxLowPrice()) return false;
        if (this.getMinLowPrice() != other.getMinLowPrice()) return false;
        if (this.getMinMargin() != other.getMinMargin()) return false;
        if (this.getQuantityCap() != other.getQuantityCap()) return false;
        if (this.getMaxVolume() != other.getMaxVolume()) return false;
        if (this.getMinVolume() != other.getMinVolume()) return false;
        if (this.getMaxProfit() != other.getMaxProfit()) return false;
        if (this.isMembersOnly() != other.isMembersOnly()) return false;
        if (this.isLimitEnabled() != other.isLimitEnabled()) return false;
        final Object thisName = this.getName();
        final Object otherName = other.getName();
        // The names are compared null-safely: two null names count as equal.
        if (thisName == null ? otherName != null : !thisName.equals(otherName)) return false;
        return true;
    }

    public boolean isSameType(final Object other)
    {
        // Returns true for any FlipperFilter, subclasses included.
        return other instanceof FlipperFilter;
    }

    @Override
    public int hashCode()
    {
        // Each field is folded in with multiplier 59. Booleans map to 79 or 97 and a null name to
        // 43, so objects that are equal under equals get equal hashes.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getBudget();
        result = result * PRIME + this.getMinProfit();
        result = result * PRIME + this.getMaxLowPrice();
        result = result * PRIME + this.getMinLowPrice();
        result = result * PRIME + this.getMinMargin();
        result = result * PRIME + this.getQuantityCap();
        result = result * PRIME + this.getMaxVolume();
        result = result * PRIME + this.getMinVolume();
        result = result * PRIME + this.getMaxProfit();
        result = result * PRIME + (this.isMembersOnly() ? 79 : 97);
        result = result * PRIME + (this.isLimitEnabled() ? 79 : 97);
        final Object filterName = this.getName();
        result = result * PRIME + (filterName == null ? 43 : filterName.hashCode());
        return result;
    }

    @Override
    public String toString()
    {
        // Table entries 5 to 17 are interleaved with every field, in the same order that equals
        // compares them.
        return STRINGS[5] + this.getBudget() + STRINGS[6] + this.getMinProfit() + STRINGS[7] + this.getMaxLowPrice() + STRINGS[8] + this.getMinLowPrice() + STRINGS[9] + this.getMinMargin() + STRINGS[10] + this.getQuantityCap() + STRINGS[11] + this.getMaxVolume() + STRINGS[12] + this.getMinVolume() + STRINGS[13] + this.getMaxProfit() + STRINGS[14] + this.isMembersOnly() + STRINGS[15] + this.isLimitEnabled() + STRINGS[16] + this.getName() + STRINGS[17];
    }
}
