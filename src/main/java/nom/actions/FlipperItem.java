/*
 * Read-only view of one item's name, id, margin, high and low prices with their times, buy limit,
 * volume and members flag.
 */
package nom.actions;

import java.time.LocalDateTime;

public interface FlipperItem
{
    String getName();

    int getId();

    int getMargin();

    int getHighPrice();

    LocalDateTime getHighTime();

    int getLowPrice();

    LocalDateTime getLowTime();

    int getBuyLimit();

    int getVolume();

    boolean isMembers();
}
