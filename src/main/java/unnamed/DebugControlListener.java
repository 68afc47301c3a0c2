/*
 * Callback pair notified when a debug session starts and when it stops.
 */
package unnamed;

public interface DebugControlListener {
    public void onStart();
    public void onStop();
}
