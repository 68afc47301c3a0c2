/*
 * Supplies the debug table's two column texts from each DebugInfo row, with no images.
 */
package unnamed;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Column 0 shows the time of a DebugInfo, column 1 its message.
 */
public class DebugInfoLabelProvider extends LabelProvider implements ITableLabelProvider {

    @Override
    public Image getColumnImage(Object element, int columnIndex) {
        return null;
    }

    @Override
    public String getColumnText(Object element, int columnIndex) {
        DebugInfo info = (DebugInfo) element;
        // Any index other than 0 gets the message, so a third column would repeat it.
        return columnIndex == 0 ? info.getTime() : info.getMessage();
    }
}
