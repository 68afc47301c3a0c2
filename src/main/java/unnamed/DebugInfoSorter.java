/*
 * Orders DebugInfo rows in a JFace viewer by time or by message, starting with time in descending
 * order. setSortColumn either switches the active column or flips the direction, and compare reads
 * the matching field of two rows to order them.
 */
package unnamed;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

import unnamed.DebugConstants.ColumnKeys;

/**
 * 定义表格的排序规则。默认按时间列降序排列
 */
public class DebugInfoSorter extends ViewerSorter {
    /** 要排序的列的名字 */
    private String sortColumn;

    /** 排序的方向：升序(0)或降序(1) */
    private static final int DIRECTION_DESC = 1;
    private int sortDirection = DIRECTION_DESC;

    public DebugInfoSorter() {
        sortColumn = ColumnKeys.COLUMN_TIME;
        sortDirection = DIRECTION_DESC;
    }

    /**
     * 设置要排序的列
     * 
     * @param column
     *            要排序的列的名字
     */
    public void setSortColumn(String column) {
        // column must not be null. With DIRECTION_DESC at 1, 1 - 1 gives 0 and 1 - 0 gives 1, so
        // repeated calls for the same column alternate.
        if (column.equals(sortColumn)) {
            // 设置与当前相同的排序列，所以切换排序方向
            sortDirection = 1 - sortDirection;
        } else {
            // 设置不同的排序列，所以使用降序排序
            sortColumn = column;
            sortDirection = DIRECTION_DESC;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.ViewerSorter#compare(org.eclipse.jface.viewers.Viewer
     * , java.lang.Object, java.lang.Object)
     */
    public int compare(Viewer viewer, Object e1, Object e2) {
        // The casts assume the viewer holds only DebugInfo elements; any other element type throws
        // ClassCastException.
        DebugInfo d1 = (DebugInfo) e1;
        DebugInfo d2 = (DebugInfo) e2;

        // A column key that matches neither ColumnKeys value leaves rc at 0, so every pair
        // compares equal.
        int rc = 0;

        // 将当前使用的排序列与现有的主键相比较
        if (sortColumn.equals(ColumnKeys.COLUMN_TIME)) {
            // 比较时间
            rc = d1.getTime().compareTo(d2.getTime());

        } else if (sortColumn.equals(ColumnKeys.COLUMN_MESSAGE)) {
            // 比较消息内容
            rc = d1.getMessage().compareTo(d2.getMessage());

        }

        // 如果排序方向是降序，则颠倒比较顺序
        if (sortDirection == DIRECTION_DESC) {
            rc = -rc;
        }
        return rc;
    }
}
