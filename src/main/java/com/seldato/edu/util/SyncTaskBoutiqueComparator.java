/*
 * Orders AppSettings items with the higher sort order first and, among equal orders, the larger
 * numeric video id first. compare casts raw objects, so any other element type throws
 * ClassCastException.
 */
package com.seldato.edu.util;

import java.util.Comparator;

import com.seldato.edu.model.AppSettings;

class SyncTaskBoutiqueComparator implements Comparator {

    final SyncTask task;

    SyncTaskBoutiqueComparator(SyncTask task) {
        this.task = task;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareBoutiques((AppSettings) o1, (AppSettings) o2);
    }

    /**
     * Sorts by getSortOrder descending, then by numeric server id descending. Ids must parse
     * as int, or NumberFormatException is thrown.
     */
    public int compareBoutiques(AppSettings o1, AppSettings o2) {
        int mark = o2.getSortOrder() - o1.getSortOrder();
        if (mark == 0) {
            // Example: both orders are 5, o1 has id "12" and o2 has id "9". 9 - 12 = -3, so o1
            // sorts first.
            return Integer.parseInt(o2.getVideoId()) - Integer.parseInt(o1.getVideoId());
        }
        return mark;
    }
}
