package unnamed;

/**
 * Told when the debug start under progress has connected.
 */
public interface ProgressCallback {
    /**
     * Only success is reported. There is no failure callback.
     */
    public void onFinished();
}
