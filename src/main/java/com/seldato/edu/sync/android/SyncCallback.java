/*
 * Callbacks a sync session uses to report counts, errors, received files, listed and deleted
 * folder items, and range updates; four of them carry an int id.
 */
package com.seldato.edu.sync.android;

import android.net.Uri;

import com.seldato.edu.sync.obex.OBEXFtpFolderListingItem;

import java.util.List;

public interface SyncCallback {
    void onCountChanged(int count);

    void onError(int error);

    void onFileReceived(Uri uri, int id);

    void onItemDeleted(OBEXFtpFolderListingItem item, int id);

    void onItemListed(OBEXFtpFolderListingItem item, int id);

    void onListingComplete(List<OBEXFtpFolderListingItem> items, int id);

    void onRangeUpdate(int from, int to);
}
