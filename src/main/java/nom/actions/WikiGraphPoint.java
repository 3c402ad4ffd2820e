package nom.actions;

import lombok.Data;

/**
 * One point of an item's time series.
 */
@Data
public class WikiGraphPoint implements TimePrice
{
    private long timestamp;

    private int avgHighPrice;

    private int avgLowPrice;

    private long highPriceVolume;

    private long lowPriceVolume;
}
