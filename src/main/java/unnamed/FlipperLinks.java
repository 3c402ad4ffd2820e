/*
 * Builds the web addresses of an item's pages from its id, and opens the first of them for an item
 * through SwingUi.
 */
package unnamed;

import java.net.URI;

import nom.actions.FlipperItem;

public class FlipperLinks {

	public enum Link { FIRST, SECOND, THIRD, FOURTH, FIFTH }

	// the item's pages: wiki, wiki prices, official item database, its catalogue entry, item id lookup
	public static String getUrl(Link link, int id) {
		// The constant's ordinal is looked up in LinkSwitchMap's table, and the number found there
		// picks the address; a number outside 1 to 5 gives null.
		switch (LinkSwitchMap.linkSwitchMap[link.ordinal()]) {
			case 1:
				return "https://oldschool.runescape.wiki/w/Special:Lookup?type=item&id=" + id;
			case 2:
				return "https://prices.runescape.wiki/osrs/item/" + id;
			case 3:
				return "https://secure.runescape.com/m=itemdb_oldschool/viewitem?obj=" + id;
			case 4:
				return "https://secure.runescape.com/m=itemdb_oldschool/api/catalogue/detail.json?item=" + id;
			case 5:
				return "https://chisel.weirdgloop.org/moid/item_id.html#" + id;
			default:
				return null;
		}
	}

	public void openItem(FlipperItem item) {
		// Always the FIRST link, the wiki lookup page for the id.
		SwingUi.openUri(URI.create(getUrl(Link.FIRST, item.getId())));
	}
}
