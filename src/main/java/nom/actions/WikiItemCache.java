/*
 * Fetches item price, volume and mapping data over HTTP, parses it with Gson, and joins the three
 * by item id into a static map of WikiItemFull records. All state is static. getPrices fills the
 * three raw caches through response, which runs each handler synchronously on the calling thread.
 * It rebuilds fullItemCache only when all three caches are present. get loads lazily on first use,
 * refreshPrices reloads on demand, and getTimePrices makes a separate per-item timeseries fetch
 * that is held in its own static field.
 */
package nom.actions;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Instant;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TimeZone;
import java.util.function.Consumer;

import lombok.Data;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WikiItemCache
{
    private static final Logger log = LoggerFactory.getLogger(WikiItemCache.class);

    private static Gson gson = new Gson();

    // useful data

    private static Map<Integer, WikiItemFull> fullItemCache;

    // real cache --------------------------------------------------------------

    private static Map<Integer, WikiItem> cachedPrices;

    /**
     * Keyed by item id; each value is divided by 24 when it is copied into a WikiItemFull.
     */
    private static Map<Integer, Integer> cachedVolumeData;

    private static List<ItemDetails> cachedItemDetails;

    private static TimeseriesResult timeseriesResult = null;


    private WikiItemCache()
    {
        getPrices();

        log.info(cachedPrices.size() + "");
    }

    /**
     * Fetches the timeseries for one item id on every call. The parsed response is kept in a
     * static field and a copy of its data list is returned; empty when the fetch fails.
     */
    public static List<TimePrice> getTimePrices(int id)
    {
        // The field is cleared before the fetch so that a failed request returns an empty list,
        // not the data left from an earlier id.
        timeseriesResult = null;
        response(Endpoints.load().timeseries + id, body -> {
            timeseriesResult = gson.fromJson(body, TimeseriesResult.class);
        });

        if(timeseriesResult != null) return new ArrayList<>(timeseriesResult.getData());

        return Collections.emptyList();
    }

    /**
     * Loads prices in the foreground on the first call. Returns null for an id with no price,
     * mapping or volume entry, or when the load failed.
     */
    public static WikiItemFull get(int id)
    {
        // A failed load leaves cachedPrices null, so the next call tries again.
        if(cachedPrices == null)
        {
            getPrices();
        }

        // fullItemCache stays null until all three sources have loaded at least once.
        return fullItemCache == null ? null : fullItemCache.get(id);
    }

    public static void refreshPrices()
    {
        getPrices();
    }

    private static void getPrices()
    {
        // pull data from endpoints
        response(Endpoints.load().wiki_data, body -> {
            // When the response has no data field, the previous price map is kept; a failed
            // request never reaches this handler, which also keeps the old map.
            cachedPrices = Optional.ofNullable(gson.fromJson(body, PriceResult.class).getData()).orElse(cachedPrices);
        });

        response(Endpoints.load().volumes, body -> {
            cachedVolumeData = Optional.ofNullable(gson.fromJson(body, VolumeResult.class).getData()).orElse(cachedVolumeData);
        });

        // The TypeToken carries the element type, so Gson builds ItemDetails objects from the
        // top-level JSON array.
        Type collectionType = new TypeToken<Collection<ItemDetails>>() { }.getType();
        response(Endpoints.load().mapping, body -> {
            cachedItemDetails = Optional.ofNullable((List<ItemDetails>) gson.fromJson(body, collectionType)).orElse(cachedItemDetails);
        });

        //method should pull data from the old cached versions if one of the responses error out - escape if any of the three is still null
        if(cachedPrices == null || cachedVolumeData == null || cachedItemDetails == null)
        {
            // Any fullItemCache from an earlier complete load is left in place.
            log.info("Couldn't load data");
            return;
        }

        // parse out the useful data and put into fullItemCache
        fullItemCache = new HashMap<>();
        // Only ids in the price map are considered, and an id is kept only if it also has a
        // mapping entry and a volume entry.
        for(Map.Entry<Integer, WikiItem> entry : cachedPrices.entrySet())
        {
            int id = entry.getKey();
            WikiItem wikiItem = entry.getValue();

            // For each price entry the mapping list is scanned linearly, and the first entry with
            // a matching id wins.
            Optional<ItemDetails> opt = cachedItemDetails.stream().filter(item -> id == item.id).findFirst();
            if(!opt.isPresent())
                continue;

            if(!cachedVolumeData.containsKey(id)) continue;

            ItemDetails itemDetails = opt.get();

            // Margin is the absolute spread, so high 120 and low 100 give 20. The epoch-second
            // times become local date-times in the default zone. Volume uses integer division, so
            // 500 becomes 20.
            fullItemCache.put(id, new WikiItemFull(itemDetails.name,
                    id,
                    Math.abs(wikiItem.getHigh() - wikiItem.getLow()),
                    wikiItem.getHigh(),
                    LocalDateTime.ofInstant(Instant.ofEpochSecond(wikiItem.getHighTime()), TimeZone.getDefault().toZoneId()),
                    wikiItem.getLow(),
                    LocalDateTime.ofInstant(Instant.ofEpochSecond(wikiItem.getLowTime()), TimeZone.getDefault().toZoneId()),
                    itemDetails.isMembers(),
                    itemDetails.getLimit(),
                    cachedVolumeData.get(id) / 24));
        }
    }

    private static void response(String url, Consumer<String> responseHandler)
    {
        try
        {
            // An HTTP error status makes getInputStream throw IOException, which reaches the catch
            // below and skips the handler.
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestProperty("User-Agent", "RuneLite");
            conn.setRequestMethod("GET");

            StringBuilder result = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream())))
            {
                String line;
                // readLine strips line terminators and they are not added back, so the body is
                // joined into one string without newlines.
                while ((line = reader.readLine()) != null)
                    result.append(line);
            }
            // The handler runs before response returns, so callers can read the fields it sets
            // right after the call.
            responseHandler.accept(result.toString());
        }catch (IOException e)
        {
            // Failures are only printed; callers detect them because the fields the handler would
            // have set stay unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Returns the live map, not a copy, and null before the first complete load.
     */
    public static Map<Integer, WikiItemFull> getFullItemCache()
    {
        return fullItemCache;
    }

    @Data
    class PriceResult
    {
        private Map<Integer, WikiItem> data;
    }

    @Data
    class VolumeResult
    {
        private long timestamp;

        private Map<Integer, Integer> data;
    }

    @Data
    class ItemDetails
    {
        public String examine;

        public boolean members;

        public int id;

        public int limit;

        public int value;

        public int lowalch;

        public int highalch;

        public String icon;

        public String name;
    }

    @Data
    class TimeseriesResult
    {
        public int itemId;

        public List<WikiGraphPoint> data;
    }
}
