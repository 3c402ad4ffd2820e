/*
 * Holds one item's joined price, time, trade-limit and volume data, built by WikiItemCache, and
 * exposes it through the FlipperItem interface. Lombok @Data generates the other accessors, and
 * the explicit constructor takes all ten fields in order.
 */
package nom.actions;

import java.time.LocalDateTime;

import lombok.Data;

@Data
public class WikiItemFull implements FlipperItem
{
    private String name;

    private int id;

    /**
     * WikiItemCache sets this as the absolute difference between high and low.
     */
    private int margin;

    private int high;

    private LocalDateTime highTime;

    private int low;

    private LocalDateTime lowTime;

    public boolean members;

    public int limit;

    /**
     * WikiItemCache sets this to its volume figure divided by 24 with integer division.
     */
    public int hourlyVolume;

    @Override
    public int getHighPrice() {
        return high;
    }

    @Override
    public int getLowPrice() {
        return low;
    }

    @Override
    public int getBuyLimit() {
        return limit;
    }

    @Override
    public int getVolume() {
        return hourlyVolume;
    }

    public WikiItemFull(String name, int id, int margin, int high, LocalDateTime highTime, int low, LocalDateTime lowTime, boolean members, int limit, int hourlyVolume) {
        this.name = name;
        this.id = id;
        this.margin = margin;
        this.high = high;
        this.highTime = highTime;
        this.low = low;
        this.lowTime = lowTime;
        this.members = members;
        this.limit = limit;
        this.hourlyVolume = hourlyVolume;
    }
}
