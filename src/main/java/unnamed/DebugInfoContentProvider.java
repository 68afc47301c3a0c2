package unnamed;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;

/**
 * Hands the rows of the List&lt;DebugInfo&gt; input to the table viewer.
 */
public class DebugInfoContentProvider implements IStructuredContentProvider {

    @Override
    public Object[] getElements(Object inputElement) {
        // The input must be a List. Another type throws ClassCastException, and null throws
        // NullPointerException.
        return ((List<?>) inputElement).toArray();
    }
}
