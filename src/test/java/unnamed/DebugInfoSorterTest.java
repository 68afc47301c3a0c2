/*
 * Checks how the sorter toggles columns. The default is time descending, and choosing time again
 * makes it ascending. A newly chosen column starts descending, and choosing it again reverses it.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.DebugConstants.ColumnKeys;

public class DebugInfoSorterTest {

    private final DebugInfo early = new DebugInfo("10:00:01", "[WARN] b");
    private final DebugInfo late = new DebugInfo("10:00:02", "[ERROR] a");

    @Test
    public void timeDescendingFirstThenReversedThenAnotherColumnDescending() {
        DebugInfoSorter sorter = new DebugInfoSorter();
        assertTrue(sorter.compare(null, late, early) < 0);

        sorter.setSortColumn(ColumnKeys.COLUMN_TIME);
        assertTrue(sorter.compare(null, early, late) < 0);

        sorter.setSortColumn(ColumnKeys.COLUMN_MESSAGE);
        // Descending by message puts early's "[WARN] b" before late's "[ERROR] a".
        assertTrue(sorter.compare(null, early, late) < 0);
        sorter.setSortColumn(ColumnKeys.COLUMN_MESSAGE);
        assertTrue(sorter.compare(null, late, early) < 0);
    }
}
