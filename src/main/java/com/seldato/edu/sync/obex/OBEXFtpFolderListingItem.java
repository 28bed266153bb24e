package com.seldato.edu.sync.obex;

/**
 * One file of a folder listed on the Sync board.
 */
public class OBEXFtpFolderListingItem {
}
