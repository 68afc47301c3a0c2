package unnamed;

/**
 * Whenever a change occurs in the list of items, 
 * listeners are notified
 * 
 *
 */
public interface RefreshListener {
	/**
	 * Called on the thread that changed the list, before any trimming.
	 */
	public void refresh();
}
