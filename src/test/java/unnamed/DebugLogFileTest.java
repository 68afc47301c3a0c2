/*
 * Tests DebugLogFile. Saving writes one "time message" line per row and opens an information
 * dialog. Loading splits each line before its first '[' into time and message and skips blank
 * lines. A missing file yields no rows and an error dialog.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DebugLogFileTest {

    @Test
    public void savedRowsOpenAgainAsTheSameRows() throws Exception {
        DebugInfoManager manager = new DebugInfoManager();
        manager.addInfos(Arrays.asList(new DebugInfo("2026-12-10 10:00:01", "[INFO][net] up"),
                new DebugInfo("2026-12-10 10:00:02", "[ERROR][disk] full [95%]")));
        File file = File.createTempFile("debug", ".log");
        // Only a free name is wanted, so the file is removed and the save creates it.
        file.delete();

        DebugLogFile.saveDebugInfos(manager, file.getPath());

        assertEquals(Arrays.asList("2026-12-10 10:00:01 [INFO][net] up", "2026-12-10 10:00:02 [ERROR][disk] full [95%]"),
                Files.readAllLines(file.toPath()));
        // The save opens a dialog with MessageUtil's Constants_5 title, and closing it lets the
        // test continue.
        assertEquals(Messages.Constants_5, SwtDialogs.closeNextDialog());
        List<DebugInfo> rows = DebugLogFile.loadDebugInfos(file.getPath());
        assertEquals(2, rows.size());
        assertEquals("2026-12-10 10:00:02", rows.get(1).getTime());
        // "[95%]" stays in the message because only the first '[' splits the line.
        assertEquals("[ERROR][disk] full [95%]", rows.get(1).getMessage());
        file.delete();
    }

    @Test
    public void aLineWithoutBracketIsAllMessage() throws Exception {
        File file = File.createTempFile("debug", ".log");
        Files.write(file.toPath(), Arrays.asList("no level here", "", "[WARN] first"));

        List<DebugInfo> rows = DebugLogFile.loadDebugInfos(file.getPath());

        assertEquals(2, rows.size());
        // A line with no bracket becomes all message with an empty time. The blank line gives no
        // row, so three lines give two rows.
        assertEquals("", rows.get(0).getTime());
        assertEquals("no level here", rows.get(0).getMessage());
        assertEquals("[WARN] first", rows.get(1).getMessage());
        file.delete();
    }

    @Test
    public void aMissingFileGivesTheErrorDialogAndNoRows() {
        List<DebugInfo> rows = DebugLogFile.loadDebugInfos("/nonexistent/debug.log");

        assertTrue(rows.isEmpty());
        assertEquals(Messages.FileUtils_3, SwtDialogs.closeNextDialog());
    }

    @Test
    public void currentHourNamesTheHour() {
        assertTrue(DebugLogFile.currentHour().matches("\\d{4}-\\d{2}-\\d{2}-\\d{2}"));
    }
}
