/* Stand-in for the Lordanix DFU library's SortableEntry: an entry ordered by its sort key. */
package com.lordanix.siflidfu_aidu;

public interface SortableEntry {
    int getSortKey();
}
