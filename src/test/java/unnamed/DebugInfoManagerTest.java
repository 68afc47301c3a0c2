/*
 * Tests DebugInfoManager's row store. Taking rows empties the same list the viewer holds, logAll
 * writes the stored rows to logs/debugger.log, and the row that reaches MAX_ENTRIES is shown,
 * logged and then cleared. A refresh listener records the row count at each refresh, so the tests
 * can see what the view would have shown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DebugInfoManagerTest {

    /**
     * Row counts in refresh order, filled by the listener from watchedManager.
     */
    private final List<Integer> seenSizes = new ArrayList<Integer>();

    private DebugInfoManager watchedManager() {
        final DebugInfoManager manager = new DebugInfoManager();
        manager.addListener(new RefreshListener() {
            public void refresh() {
                seenSizes.add(manager.getInfos().size());
            }
        });
        return manager;
    }

    @Test
    public void clearEmptiesTheViewersListAndTellsTheView() {
        DebugInfoManager manager = watchedManager();
        List<DebugInfo> input = manager.getInfos();
        manager.addInfo(DebugInfoManager.createInfo("t", "[INFO] one"));

        // Two refreshes are expected, one for the added row and one for the take. The taken list
        // keeps the row while the viewer's list is emptied.
        List<DebugInfo> taken = manager.takeInfos();

        assertSame(input, manager.getInfos());
        assertTrue(input.isEmpty());
        assertEquals(2, seenSizes.size());
        assertEquals("[INFO] one", taken.get(0).getMessage());
    }

    @Test
    public void logAllWritesEveryStoredRow() throws Exception {
        DebugInfoManager manager = new DebugInfoManager();
        String row = "[INFO][log] all " + System.nanoTime();
        manager.addInfos(Arrays.asList(DebugInfoManager.createInfo("t", row)));

        manager.logAll();

        // The path is relative, so it depends on the working directory and on where the loaded
        // log4j configuration writes.
        String log = new String(Files.readAllBytes(Paths.get("logs/debugger.log")), "UTF-8");
        assertTrue(log.contains("t " + row));
    }

    @Test
    public void theTenThousandthRowIsShownLoggedThenTheRowsAreTrimmed() throws Exception {
        DebugInfoManager manager = watchedManager();
        List<DebugInfo> rows = new ArrayList<DebugInfo>();
        for (int i = 0; i < DebugInfoManager.MAX_ENTRIES - 1; i++) {
            rows.add(DebugInfoManager.createInfo("t", "row " + i));
        }
        manager.addInfos(rows);
        String last = "[DBG][trim] last row " + System.nanoTime();

        manager.addInfo(DebugInfoManager.createInfo("t", last));

        // seenSizes.get(1) is the refresh for the last row: MAX_ENTRIES - 1 rows plus one make
        // MAX_ENTRIES before the list is emptied.
        assertEquals(Integer.valueOf(DebugInfoManager.MAX_ENTRIES), seenSizes.get(1));
        assertTrue(manager.getInfos().isEmpty());
        String log = new String(Files.readAllBytes(Paths.get("logs/debugger.log")), "UTF-8");
        assertTrue(log.contains("t " + last));
    }
}
