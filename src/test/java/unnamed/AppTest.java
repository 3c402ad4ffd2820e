/*
 * Checks three things: that the start asks for a code when none is saved and stops on a saved one,
 * that each link builds its own address from the item id, and that a SelectableItemList acts only
 * on a left double-click.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.HeadlessException;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import nom.actions.AuthCodes;

class AppTest {

	@Test
	void startAsksForACodeAndTheLicenceRefusesIt() {
		// no saved code: the start asks for one (no dialog can open here)
		new File("authcodes.json").delete();
		// With no display the prompt throws HeadlessException, which shows the code was asked for.
		assertThrows(HeadlessException.class, App::new);

		AuthCodes codes = new AuthCodes();
		// Two parts joined by a colon, the form AuthCodes splits into code and signature.
		codes.setAuthCode("MTcwMDAwMDAwMCB1c2Vy:c2lnbmF0dXJl");
		JsonStorage.saveJson("authcodes.json", codes);
		try {
			// the hidden algorithm names end the check before any window is built
			assertThrows(NullPointerException.class, App::new);
		} finally {
			new File("authcodes.json").delete();
		}
	}

	@Test
	void eachLinkGivesItsOwnUrlWithTheItemsId() {
		List<String> urls = new ArrayList<>();
		for (FlipperLinks.Link link : FlipperLinks.Link.values()) {
			String url = FlipperLinks.getUrl(link, 4151);
			assertEquals(true, url.contains("4151"), url);
			// No two links may share an address.
			assertEquals(false, urls.contains(url), url);
			urls.add(url);
		}
	}

	@Test
	void leftDoubleClickHandsTheSelectedItemOn() {
		List<String> clicked = new ArrayList<>();
		SelectableItemList<String> list = new SelectableItemList<>(List.of("a", "b"), clicked::add);
		list.listView.setSelectedIndex(1);
		// Right double, left single, left double: only the last reaches the consumer, with the
		// selected element b.
		for (int[] click : new int[][] {{MouseEvent.BUTTON3, 2}, {MouseEvent.BUTTON1, 1}, {MouseEvent.BUTTON1, 2}}) {
			list.listView.dispatchEvent(new MouseEvent(list.listView, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, click[1], false, click[0]));
		}
		assertEquals(List.of("b"), clicked);
	}
}
