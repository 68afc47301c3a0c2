/*
 * Tests module-list parsing and the level tables. A "name,id,level;" string becomes rows of name
 * and decimal id, and the level table has one row per level bit holding that bit's value.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class ModuleListTest {

    @Test
    public void theModuleListBecomesNameAndDecimalIdRows() {
        // The middle entry lacks its level and is expected to be dropped. 0x00A2 becomes "162".
        Vector<ModuleInfo> modules = DebugHelper.parseLevels("net,0x0001,3;broken,0x0002;disk,0x00A2,1;");

        assertEquals(2, modules.size());
        assertArrayEquals(new String[][] { { "net", "1" }, { "disk", "162" } }, TableUtils.getModuleTable(modules));
    }

    @Test
    public void theLevelTableHasABitPerLevel() {
        String[][] table = TableUtils.getDebugLevelTable();

        assertEquals(DebugConstants.LEVEL_BIT_WIDTH, table.length);
        assertArrayEquals(new String[] { Messages.DebugLevel_5, "32" }, table[5]);
        assertEquals(7, TableUtils.createMask(DebugConstants.OPTION_ON, 3));
        assertEquals(0, TableUtils.createMask(DebugConstants.OPTION_OFF, 3));
        assertArrayEquals(new int[] { 2, 2 }, TableUtils.createLevelArray((byte) 2, 2));
    }
}
