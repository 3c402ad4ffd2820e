package unnamed;

public class LinkSwitchMap {

	public static final int[] linkSwitchMap;
	private static int[] switchCodes;

	private static void initSwitchCodes() {
		switchCodes = new int[5];
		LinkSwitchMap.switchCodes[0] = " ".length();
		LinkSwitchMap.switchCodes[1] = " ".length() << " ".length();
		LinkSwitchMap.switchCodes[2] = "   ".length();
		LinkSwitchMap.switchCodes[3] = " ".length() << (" ".length() << " ".length());
		LinkSwitchMap.switchCodes[4] = 0x40 ^ 0x45;
	}

	static {
		linkInit: {
		initSwitchCodes();
		linkSwitchMap = new int[FlipperLinks.Link.values().length];
		try {
			LinkSwitchMap.linkSwitchMap[FlipperLinks.Link.FIRST.ordinal()] = LinkSwitchMap.switchCodes[0];
			"".length();
			if ("   ".length() == " ".length() << (" ".length() << " ".length())) {
				break linkInit;
			}
		} catch (NoSuchFieldError noSuchFieldError) {
			//  empty catch block
		}
		try {
			LinkSwitchMap.linkSwitchMap[FlipperLinks.Link.SECOND.ordinal()] = LinkSwitchMap.switchCodes[1];
			"".length();
			if (" ".length() << (" ".length() << " ".length()) != " ".length() << (" ".length() << " ".length())) {
				break linkInit;
			}
		} catch (NoSuchFieldError noSuchFieldError) {
			//  empty catch block
		}
		try {
			LinkSwitchMap.linkSwitchMap[FlipperLinks.Link.THIRD.ordinal()] = LinkSwitchMap.switchCodes[2];
			"".length();
			if ("   ".length() < 0) {
				break linkInit;
			}
		} catch (NoSuchFieldError noSuchFieldError) {
			//  empty catch block
		}
		try {
			LinkSwitchMap.linkSwitchMap[FlipperLinks.Link.FOURTH.ordinal()] = LinkSwitchMap.switchCodes[3];
			"".length();
			if (" ".length() << (" ".length() << " ".length()) < 0) {
				break linkInit;
			}
		} catch (NoSuchFieldError noSuchFieldError) {
			//  empty catch block
		}
		try {
			LinkSwitchMap.linkSwitchMap[FlipperLinks.Link.FIFTH.ordinal()] = LinkSwitchMap.switchCodes[4];
			"".length();
			if ("   ".length() <= ((2 ^ 0x29 ^ (0x39 ^ 0x3e) << (" ".length() << " ".length()))
					& ((0x26 ^ 0xf) << " ".length() ^ (0x4c ^ 0x29) ^ -" ".length()))) {
				break linkInit;
			}
		} catch (NoSuchFieldError noSuchFieldError) {
			//  empty catch block
		}
		}
	}
}
