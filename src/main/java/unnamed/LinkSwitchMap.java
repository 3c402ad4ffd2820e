/*
 * Maps each FlipperLinks.Link constant's ordinal to a small int code: FIRST to FIFTH get 1 to 5,
 * and any other constant keeps the array's default of 0. Each assignment sits in its own try, so a
 * constant missing at run time (NoSuchFieldError) leaves its slot at 0 without stopping the
 * others.
 */
package unnamed;

public class LinkSwitchMap {

	public static final int[] linkSwitchMap;
	private static int[] switchCodes;

	/**
	 * Five codes: 1, 1 << 1 = 2, 3, 1 << 2 = 4 and 0x40 ^ 0x45 = 5.
	 */
	private static void initSwitchCodes() {
		switchCodes = new int[5];
		LinkSwitchMap.switchCodes[0] = " ".length();
		LinkSwitchMap.switchCodes[1] = " ".length() << " ".length();
		LinkSwitchMap.switchCodes[2] = "   ".length();
		LinkSwitchMap.switchCodes[3] = " ".length() << (" ".length() << " ".length());
		LinkSwitchMap.switchCodes[4] = 0x40 ^ 0x45;
	}

	static {
		initSwitchCodes();
		// The array is sized by the enum's count when this runs, so every ordinal is a valid
		// index.
		linkSwitchMap = new int[FlipperLinks.Link.values().length];
		try {
			LinkSwitchMap.linkSwitchMap[FlipperLinks.Link.FIRST.ordinal()] = LinkSwitchMap.switchCodes[0];
		} catch (NoSuchFieldError noSuchFieldError) {
			//  empty catch block
		}
		try {
			LinkSwitchMap.linkSwitchMap[FlipperLinks.Link.SECOND.ordinal()] = LinkSwitchMap.switchCodes[1];
		} catch (NoSuchFieldError noSuchFieldError) {
			//  empty catch block
		}
		try {
			LinkSwitchMap.linkSwitchMap[FlipperLinks.Link.THIRD.ordinal()] = LinkSwitchMap.switchCodes[2];
		} catch (NoSuchFieldError noSuchFieldError) {
			//  empty catch block
		}
		try {
			LinkSwitchMap.linkSwitchMap[FlipperLinks.Link.FOURTH.ordinal()] = LinkSwitchMap.switchCodes[3];
		} catch (NoSuchFieldError noSuchFieldError) {
			//  empty catch block
		}
		try {
			LinkSwitchMap.linkSwitchMap[FlipperLinks.Link.FIFTH.ordinal()] = LinkSwitchMap.switchCodes[4];
		} catch (NoSuchFieldError noSuchFieldError) {
			//  empty catch block
		}
	}
}
