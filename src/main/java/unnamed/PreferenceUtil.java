/*
 * Reads and writes string preferences in the instance scope, under a node chosen by the qualifier.
 */
package unnamed;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;

/**
 * The plug-in's instance-scope preferences, flushed on each change so they survive a restart.
 */
public class PreferenceUtil {

    public static String getString(String qualifier, String key, String defaultValue) {
        return InstanceScope.INSTANCE.getNode(qualifier).get(key, defaultValue);
    }

    /**
     * Each put is flushed at once. A failed flush is only printed and swallowed, so the caller
     * gets no error.
     */
    public static void setString(String qualifier, String key, String value) {
        IEclipsePreferences node = InstanceScope.INSTANCE.getNode(qualifier);
        node.put(key, value);
        try {
            node.flush();
        } catch (BackingStoreException e) {
            e.printStackTrace();
        }
    }
}
