/*
 * Loads debug entries from a text file and appends the manager's current entries to one, one line
 * per entry: the time, a space, then the message. Failures are reported through error dialogs
 * rather than thrown, so loadDebugInfos returns whatever lines it parsed before the failure.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class DebugLogFile {

    static int FILE_VERSION = 1;

    public static List<DebugInfo> loadDebugInfos(String path) {
        List<DebugInfo> items = new ArrayList<DebugInfo>();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(path));
            String item = "";
            while ((item = br.readLine()) != null) {
                if (item.length() > 0) {
                    String time = "";
                    String mess = item;
                    int index = item.indexOf("[");
                    // Splits at the first '[' found after position 0 and drops the character
                    // before it as the separator. For example, "10:01:02 [net] up" gives time
                    // "10:01:02" and message "[net] up". A line with no '[', or one that starts
                    // with '[', keeps an empty time and uses the whole line as the message.
                    if (index > 0) {
                        time = item.substring(0, index - 1);
                        mess = item.substring(index);
                    }
                    items.add(DebugInfoManager.createInfo(time, mess));
                }
            }
        } catch (FileNotFoundException e) {
            DialogUtils.showMessage(DialogUtils.LEVEL_ERROR,
                    Messages.FileUtils_3, e.getMessage());
        } catch (IOException e) {
            DialogUtils.showMessage(DialogUtils.LEVEL_ERROR,
                    Messages.FileUtils_7, e.getMessage());
        } finally {
            // Closing runs even after a read error; if the close also fails, a second dialog is
            // shown.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    DialogUtils.showMessage(DialogUtils.LEVEL_ERROR,
                            Messages.FileUtils_7, e.getMessage());
                }
            }
        }
        return items;
    }

    public static void saveDebugInfos(DebugInfoManager debugInfoManager,
            String path) {
        BufferedWriter bw = null;
        try {
            // Opens the file in append mode, so saving twice to one path writes the list twice.
            // Each line is flushed as soon as it is written.
            bw = new BufferedWriter(new FileWriter(path, true));
            List<DebugInfo> list = debugInfoManager.getInfos();
            DebugInfo di = null;
            Iterator<DebugInfo> iterator = list.iterator();
            while (iterator.hasNext()) {
                di = iterator.next();
                bw.write(di.getTime() + " " + di.getMessage());
                bw.write(System.getProperty("line.separator"));
                bw.flush();
            }
            // The success dialog appears only after every entry has been written without an
            // IOException.
            DialogUtils.showMessage(DialogUtils.LEVEL_INFO,
                    Messages.Constants_5, Messages.Save_Success);
        } catch (IOException e) {
            DialogUtils.showMessage(DialogUtils.LEVEL_ERROR,
                    Messages.FileUtils_7, e.getMessage());
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    DialogUtils.showMessage(DialogUtils.LEVEL_ERROR,
                            Messages.FileUtils_7, e.getMessage());
                }
            }
        }
    }

    /*
     * 生成logName 格式： yyyy-MM-dd-HH
     */
    public static String currentHour() {
        SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd-HH");
        return tempDate.format(new Date());
    }
}
