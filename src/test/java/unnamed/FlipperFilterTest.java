/*
 * Checks FlipperFilter's quantity and profit arithmetic, each numeric bound, the members and name
 * conditions, and the table row layout, using two fixed items. Each case starts from a filter with
 * a 1,000,000 budget and an empty name and then applies its own settings.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDateTime;
import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

import nom.actions.WikiItemFull;

class FlipperFilterTest {

	static final LocalDateTime HIGH_TIME = LocalDateTime.of(2026, 12, 17, 10, 0);
	static final LocalDateTime LOW_TIME = LocalDateTime.of(2026, 12, 17, 9, 30);

	// as the cache builds it: margin 300, high 15,100, low 14,800, buy limit 70, 500 an hour
	static final WikiItemFull SCIMITAR = new WikiItemFull("Rune scimitar", 1333, 300, 15100, HIGH_TIME, 14800, LOW_TIME, false, 70, 500);
	/**
	 * Members item with buy limit 0, used for the no-limit, cap and members-only cases.
	 */
	static final WikiItemFull WHIP = new WikiItemFull("Abyssal whip", 4151, 40000, 1520000, HIGH_TIME, 1480000, LOW_TIME, true, 0, 500);

	static FlipperFilter filter(Consumer<FlipperFilter> settings) {
		FlipperFilter filter = new FlipperFilter();
		// Every case shares this budget and an empty name, which matches any item.
		filter.budget = 1_000_000;
		filter.name = "";
		settings.accept(filter);
		return filter;
	}

	static boolean passes(WikiItemFull item, Consumer<FlipperFilter> settings) {
		return filter(settings).matches(item);
	}

	@Test
	void quantityIsTheBudgetOverTheHighPriceWithinTheBuyLimitAndTheCap() {
		// 1,000,000 / 15,100 is 66.2, rounded down to 66; profit is 66 times the 300 margin,
		// 19,800.
		assertEquals(66, filter(f -> { }).computeQuantity(SCIMITAR));
		assertEquals(66 * 300, filter(f -> { }).computeProfit(SCIMITAR));
		// 2,000,000 / 15,100 gives 132, but with the limit on, the buy limit of 70 caps it.
		assertEquals(132, filter(f -> f.budget = 2_000_000).computeQuantity(SCIMITAR));
		assertEquals(70, filter(f -> { f.budget = 2_000_000; f.limitEnabled = true; }).computeQuantity(SCIMITAR));
		// a buy limit of 0 is no limit
		assertEquals(3, filter(f -> { f.budget = 5_000_000; f.limitEnabled = true; }).computeQuantity(WHIP));
		// 5,000,000 / 1,520,000 gives 3 as above, and a quantity cap of 2 lowers it to 2.
		assertEquals(2, filter(f -> { f.budget = 5_000_000; f.quantityCap = 2; }).computeQuantity(WHIP));

		// 15,099 is one below the high price, so not one unit fits, and a quantity of 0 rejects
		// the item.
		assertEquals(0, filter(f -> f.budget = 15099).computeQuantity(SCIMITAR));
		assertFalse(passes(SCIMITAR, f -> f.budget = 15099));
	}

	@Test
	void eachBoundKeepsItsOwnValueAndRejectsBeyondItAndZeroIsOff() {
		assertTrue(passes(SCIMITAR, f -> { }));
		assertTrue(passes(SCIMITAR, f -> {
			// Each bound set exactly to the item's own value still passes, so minimums and
			// maximums are inclusive.
			f.minProfit = 66 * 300;
			f.maxProfit = 66 * 300;
			f.minLowPrice = 14800;
			f.maxLowPrice = 14800;
			f.minMargin = 300;
			f.minVolume = 500;
			f.maxVolume = 500;
		}));
		// Moving any single bound one unit past the value rejects the item.
		assertFalse(passes(SCIMITAR, f -> f.minProfit = 66 * 300 + 1));
		assertFalse(passes(SCIMITAR, f -> f.maxProfit = 66 * 300 - 1));
		assertFalse(passes(SCIMITAR, f -> f.minLowPrice = 14801));
		assertFalse(passes(SCIMITAR, f -> f.maxLowPrice = 14799));
		assertFalse(passes(SCIMITAR, f -> f.minMargin = 301));
		assertFalse(passes(SCIMITAR, f -> f.minVolume = 501));
		assertFalse(passes(SCIMITAR, f -> f.maxVolume = 499));
	}

	@Test
	void membersOnlyKeepsOnlyMembersItemsAndTheNameMatchesWhateverItsCase() {
		// The whip needs the larger budget: 1,000,000 is below its 1,520,000 high price and would
		// give a quantity of 0.
		assertTrue(passes(WHIP, f -> { f.budget = 5_000_000; f.membersOnly = true; }));
		assertFalse(passes(SCIMITAR, f -> f.membersOnly = true));

		// SCIM is found inside Rune scimitar regardless of case, while whip is not.
		assertTrue(passes(SCIMITAR, f -> f.name = "SCIM"));
		assertFalse(passes(SCIMITAR, f -> f.name = "whip"));
	}

	@Test
	void tableRowShowsTheItemsPricesBesideTheirTimes() {
		FlipperTableModel model = new FlipperTableModel();
		model.items.add(SCIMITAR);
		// Columns 0 to 5 are name, margin, high price, high time, low price and low time.
		List<Object> row = List.of(model.getValueAt(0, 0), model.getValueAt(0, 1), model.getValueAt(0, 2),
				model.getValueAt(0, 3), model.getValueAt(0, 4), model.getValueAt(0, 5));
		assertEquals(List.of("Rune scimitar", 300, 15100, HIGH_TIME, 14800, LOW_TIME), row);
	}
}
