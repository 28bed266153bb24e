/*
 * Shows a chain of list dialogs, one for each level of CatalogManager's catalog. Each dialog is
 * titled with the previous choice and lists the children's subtitles. The indices picked so far
 * live in the fields. They go to the activity when the last level is chosen or when a level has
 * nothing to offer. Dismissing a dialog without choosing reports nothing.
 */
package com.seldato.edu.ui.wheelview;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.seldato.edu.ModifyUserMsgActivity;
import com.seldato.edu.model.CatalogNode;
import com.seldato.edu.util.CatalogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a province, then one of its cities, then one of its districts (indices into
 * CatalogManager's areas, -1 for none); the choice goes to the profile screen.
 */
public class AddressPicker {
	private final ModifyUserMsgActivity activity;
	private int province, city, district;

	public AddressPicker(ModifyUserMsgActivity activity, int province, int city, int district) {
		this.activity = activity;
		this.province = province;
		this.city = city;
		this.district = district;
	}

	public void show(String currentText) {
		choose(currentText, CatalogManager.getInstance().getCatalogs(), 0);
	}

	/** Offers the nodes of one level; a choice goes down a level, or ends at the last. */
	private void choose(String title, final List<CatalogNode> nodes, final int level) {
		// An empty level ends the chain with district -1. Choosing a province that has no cities
		// reports province, -1, -1, because level 0 clears city.
		if (nodes == null || nodes.isEmpty()) {
			activity.onAddressSelected(province, city, -1);
			return;
		}
		List<String> names = new ArrayList<String>();
		for (CatalogNode node : nodes) {
			names.add(node.getSubtitle());
		}
		new AlertDialog.Builder(activity).setTitle(title).setItems(names.toArray(new String[0]),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						CatalogNode node = nodes.get(which);
						if (level == 0) {
							province = which;
							city = -1;
							choose(node.getSubtitle(), node.getChildren(), 1);
						} else if (level == 1) {
							city = which;
							choose(node.getSubtitle(), node.getChildren(), 2);
						} else {
							district = which;
							activity.onAddressSelected(province, city, district);
						}
					}
				}).show();
	}
}
