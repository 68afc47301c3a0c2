/*
 * Builds the arrays and tables used for module and level settings: filled level arrays, bit masks,
 * and two-column string tables of labels and numeric values.
 */
package unnamed;

import java.util.Iterator;
import java.util.Vector;

public class TableUtils {
    public static int[] createLevelArray(byte state, int num) {

        int[] lev = new int[num];
        for (int i = 0; i < num; i++) {
            lev[i] = state;
        }
        return lev;
    }

    public static int createMask(int state, int num) {

        int m_value = 0;

        // For OPTION_ON, the low num bits are set, so num 4 gives 0xF and num 32 gives -1. The
        // other branch clears bits of a value that is already 0, so it always returns 0.
        if (state == DebugConstants.OPTION_ON) {
            for (int i = 0; i < num; i++) {

                m_value |= 1 << i;

            }

            return m_value;
        } else {
            for (int i = 0; i < num; i++) {

                m_value &= ~(1 << i);

            }

            return m_value;
        }

    }

    public static String[][] getDebugLevelTable() {
        String[][] rs = null;

        LogLevel[] debugLevels = LogLevel.values();
        if (debugLevels == null || debugLevels.length <= 0) {

            return rs;
        }

        rs = new String[debugLevels.length][2];
        for (int i = 0; i < debugLevels.length; i++) {
            LogLevel debugLevel = debugLevels[i];
            rs[i][0] = debugLevel.getLabel();
            rs[i][1] = String.valueOf(debugLevel.getValue());
        }
        return rs;
    }

    public static String[][] getModuleTable(Vector<ModuleInfo> vec) {
        String[][] rs = new String[vec.size()][2];
        if (rs == null) {
            return null;
        }
        int i = 0;
        for (Iterator<ModuleInfo> iter = vec.iterator(); iter.hasNext(); i++) {
            ModuleInfo moduleInfo = iter.next();
            String moduleId = moduleInfo.getModuleId();
            // Drops the first two characters of the id and parses the rest as hexadecimal, so
            // "0x1A" becomes "26". An id shorter than two characters, or non-hex text, throws an
            // exception.
            moduleId = moduleId.substring(2, moduleId.length());
            int moduleIdInt = Integer.parseInt(moduleId, 16);
            rs[i][0] = moduleInfo.getName();
            rs[i][1] = String.valueOf(moduleIdInt);
        }
        return rs;
    }

}
