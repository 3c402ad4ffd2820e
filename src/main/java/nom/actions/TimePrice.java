/*
 * One time-series sample: timestamp, average high and low prices, and their volumes.
 */
package nom.actions;

public interface TimePrice
{
    long getTimestamp();

    int getAvgHighPrice();

    int getAvgLowPrice();

    long getHighPriceVolume();

    long getLowPriceVolume();
}
