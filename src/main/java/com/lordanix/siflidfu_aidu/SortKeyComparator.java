/*
 * Orders sortable entries by ascending sort key.
 */
package com.lordanix.siflidfu_aidu;

import java.util.Comparator;

public class SortKeyComparator implements Comparator<SortableEntry> {
    @Override
    public int compare(SortableEntry first, SortableEntry second) {
        // Integer.compare avoids the overflow that subtracting two keys could cause.
        return Integer.compare(first.getSortKey(), second.getSortKey());
    }
}
