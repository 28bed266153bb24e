package com.seldato.edu.util;

import java.util.Comparator;

import com.seldato.edu.model.AppSettings;

class BoutiqueComparator2 implements Comparator {

    final SyncTask task;

    BoutiqueComparator2(SyncTask task) {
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
        int mark = ((AppSettings) o2).getSortOrder() - ((AppSettings) o1).getSortOrder();
        if (mark == 0) {
            return Integer.parseInt(((AppSettings) o2).getVideoId()) - Integer.parseInt(((AppSettings) o1).getVideoId());
        }
        return mark;
    }
}
