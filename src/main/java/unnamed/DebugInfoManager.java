/*
 * Keeps the in-memory list of received debug entries, logs each entry added one at a time through
 * log4j, and tells the registered RefreshListeners after each change so views can redraw. getInfos
 * hands out the live list, which other classes clear or iterate directly. takeInfos instead
 * returns a copy and empties the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class DebugInfoManager {

    private List<RefreshListener> listeners = new ArrayList<RefreshListener>();

    private List<DebugInfo> infos = new ArrayList<DebugInfo>();

    public static final int MAX_ENTRIES = 10000;
    public static final int TRIM_BATCH_SIZE = 10000;
    static Logger LOGGER = Logger.getLogger(DebugInfoManager.class);
    static {
        PropertyConfigurator.configure(LogConfig.LOG_CONFIG_FILE);
    }
 
    public static DebugInfo createInfo(String time, String mess) {
        return new DebugInfo(time, mess);
    }

    public void addInfo(DebugInfo info) {
        infos.add(info);
        System.out.println(infos.size());
        LOGGER.info(info.toString().trim());
        
        // Listeners are told before trimming, so a refresh sees the list that still holds the new
        // entry.
        notifyListeners();
        trimIfFull();
    }

    public void addInfos(List<DebugInfo> infoList) {
        infos.addAll(infoList);
        notifyListeners();
        trimIfFull();
    }

    public List<DebugInfo> getInfos() {
        return infos;
    }

    public List<DebugInfo> takeInfos() {
        // Listeners run before the copy is made and the list is cleared, so they still see the
        // full list.
        notifyListeners();
        List<DebugInfo> taken = new ArrayList<DebugInfo>(infos);
        infos.clear();
        return taken;
    }

    public void addListener(RefreshListener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public void removeListener(RefreshListener listener) {
        if (!listeners.contains(listener)) {
            return;
        }
        listeners.remove(listener);
    }

    public void notifyListeners() {
        for (RefreshListener listener : listeners) {
            listener.refresh();
        }
    }

    public void trimIfFull() {
        // Trims only when the size equals MAX_ENTRIES exactly. With both constants at 10000,
        // removing TRIM_BATCH_SIZE entries from the front empties the list.
        if (infos.size() == MAX_ENTRIES) {
            removeOldest();
        }
    }

    private void removeOldest() {
        for (int i = 0; i < TRIM_BATCH_SIZE; i++) {
            infos.remove(0);
        }
    }
    public void logAll() {
         List<DebugInfo> debugInfos = new ArrayList<DebugInfo>();
         debugInfos.addAll(infos);
         DebugInfo debugInfo = null;
         for (int i=0; i<debugInfos.size(); i++) {
             debugInfo = debugInfos.get(i);
             LOGGER.info(debugInfo.toString().trim());
         }
        }
}
