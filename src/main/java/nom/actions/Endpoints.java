package nom.actions;

import unnamed.JsonStorage;

/**
 * Where the price feed is fetched from: endpoints.json in the working directory, else the public API.
 */
public class Endpoints
{
    public String wiki_data = "https://prices.runescape.wiki/api/v1/osrs/latest";

    public String volumes = "https://prices.runescape.wiki/api/v1/osrs/volumes";

    public String mapping = "https://prices.runescape.wiki/api/v1/osrs/mapping";

    public String timeseries = "https://prices.runescape.wiki/api/v1/osrs/timeseries?timestep=5m&id=";

    public static Endpoints load()
    {
        Endpoints endpoints = JsonStorage.loadJson("endpoints.json", Endpoints.class);
        return endpoints == null ? new Endpoints() : endpoints;
    }
}
