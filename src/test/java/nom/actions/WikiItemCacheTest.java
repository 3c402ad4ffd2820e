package nom.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WikiItemCacheTest
{
    @BeforeAll
    static void startStandIn() throws Exception
    {
        PriceFeedStandIn.start();
    }

    // as before the program's first load
    private static void clear(String... cacheFields) throws Exception
    {
        for (String name : cacheFields)
        {
            // Looked up by name, so a misspelt field throws NoSuchFieldException.
            Field field = WikiItemCache.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Test
    void getOnAFirstCallReturnsTheLoadedItem() throws Exception
    {
        // Only the prices are cleared, so get has to load them itself before it can answer.
        clear("cachedPrices");

        assertEquals("Abyssal whip", WikiItemCache.get(4151).getName());
        // 11832 has a price but no volume entry, so it is left out of the combined items.
        assertNull(WikiItemCache.get(11832));
    }

    @Test
    void getAfterAFirstLoadWhoseVolumesFailedReturnsNull() throws Exception
    {
        Path endpoints = Path.of("endpoints.json");
        Files.writeString(endpoints, Files.readString(endpoints).replace("/volumes", "/missing"));
        clear("cachedPrices", "cachedVolumeData", "fullItemCache");
        try
        {
            assertNull(WikiItemCache.get(4151));
        }
        finally
        {
            PriceFeedStandIn.start();
        }
    }

    @Test
    void loadCombinesPricesVolumesAndMappingAndSkipsIncompleteItems()
    {
        WikiItemCache.refreshPrices();
        Map<Integer, WikiItemFull> items = WikiItemCache.getFullItemCache();
        // 11832 has no volume entry, 20997 no mapping entry
        assertEquals(Set.of(2, 314, 561, 1333, 1515, 4151), items.keySet());

        WikiItemFull whip = items.get(4151);
        assertEquals(1520000, whip.getHigh());
        assertEquals(1480000, whip.getLow());
        // Margin is high minus low: 1,520,000 - 1,480,000 = 40,000.
        assertEquals(40000, whip.getMargin());
        // The volume entry of 12,000 is divided by 24, giving 500.
        assertEquals(12000 / 24, whip.getVolume());
        assertEquals(70, whip.getBuyLimit());
        assertTrue(whip.isMembers());
        // Epoch seconds are turned into local time in the system time zone.
        assertEquals(LocalDateTime.ofInstant(Instant.ofEpochSecond(1765899400), ZoneId.systemDefault()), whip.getLowTime());
        // Item 314 comes out with a buy limit of 0, which the filter treats as no limit.
        assertEquals(0, items.get(314).getBuyLimit());
    }

    @Test
    void timePricesOfAHeldIdAndNoneOfThePreviousItemsForAnUnknownId()
    {
        List<TimePrice> whip = WikiItemCache.getTimePrices(4151);
        assertEquals(2, whip.size());
        assertEquals(1521000, whip.get(0).getAvgHighPrice());
        assertEquals(1765899300, whip.get(1).getTimestamp());

        assertEquals(List.of(), WikiItemCache.getTimePrices(99));
    }
}
