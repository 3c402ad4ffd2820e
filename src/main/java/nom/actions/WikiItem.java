package nom.actions;

import lombok.Data;

/**
 * One entry of the latest-prices response; the times are epoch seconds.
 */
@Data
public class WikiItem
{
    private int high;

    private long highTime;

    private int low;

    private long lowTime;
}
