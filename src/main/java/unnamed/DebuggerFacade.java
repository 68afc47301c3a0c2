/*
 * Holds one process-wide instance that owns the row store, the debug starter and the listeners
 * told when debugging starts or stops. start and stop only fan out to those listeners, which do
 * the real work. The severity colours are taken from DebugHelper's palette.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.swt.graphics.RGB;

/**
 * The plug-in's one shared state: the rows, the debug starter and who is told when debugging
 * starts and stops.
 */
public class DebuggerFacade {

    public static final DebuggerFacade INSTANCE = new DebuggerFacade();

    public static final RGB FATAL_COLOR = DebugHelper.darkRedRgb;
    public static final RGB ERROR_COLOR = DebugHelper.redRgb;
    public static final RGB WARN_COLOR = DebugHelper.orangeRgb;
    public static final RGB DBG_COLOR = DebugHelper.cyanRgb;

    public final DebugStarter debugStarter = new DebugStarter();
    private final DebugInfoManager debugInfoManager = new DebugInfoManager();
    /**
     * Copy-on-write lets a listener add or remove listeners during start or stop without a
     * ConcurrentModificationException, because each loop walks the snapshot taken when it began.
     */
    private final List<DebugControlListener> controlListeners = new CopyOnWriteArrayList<DebugControlListener>();

    /** The severity words looked for in a line. */
    public enum Severity {
        FATAL, ERROR, WARN, DBG
    }

    public DebugInfoManager getDebugInfoManager() {
        return debugInfoManager;
    }

    public void addControlListener(DebugControlListener listener) {
        controlListeners.add(listener);
    }

    public void removeControlListener(DebugControlListener listener) {
        controlListeners.remove(listener);
    }

    public void start() {
        for (DebugControlListener listener : controlListeners) {
            listener.onStart();
        }
    }

    public void stop() {
        for (DebugControlListener listener : controlListeners) {
            listener.onStop();
        }
    }
}
