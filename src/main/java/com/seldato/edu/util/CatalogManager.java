/*
 * Holds the three synced catalogs in fields and mirrors each one to a Java-serialized file, named
 * by a constant, under the folder set by init. Favourites are only written to disk, one file per
 * uid, and are never kept in memory. Each save replaces the field first and then writes, so memory
 * holds the new value even when the write returns false. load replaces a field only when its file
 * reads back, and cleanup deletes files that exist but no longer deserialize. The uploading set is
 * the only state guarded by the instance lock.
 */
package com.seldato.edu.util;

import android.content.Context;

import com.seldato.edu.model.CatalogNode;
import com.seldato.edu.model.SubjectNode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the catalogs that the sync code fetches (the knowledge tree, the areas and each user's
 * favourites) in memory and in files under the app's files folder, so that they survive a restart,
 * and marks the lessons being uploaded.
 */
public class CatalogManager {
	private static final String KNOWLEDGE = "catalog_knowledge";
	private static final String KNOWLEDGE_CHILDREN = "catalog_knowledge_children";
	private static final String AREAS = "catalog_areas";
	/**
	 * A prefix, not a full name: saveFavorites appends the uid, so uid "7" is written to
	 * catalog_favorites_7.
	 */
	private static final String FAVORITES = "catalog_favorites_";

	/**
	 * Created lazily by getInstance under the class lock, so there is one per class loader.
	 */
	private static CatalogManager instance;

	/**
	 * Set by init. write calls init itself while this is still null, but read does not.
	 */
	private File folder;
	private List<SubjectNode> grades = new ArrayList<SubjectNode>();
	private Map<String, List<SubjectNode>> subjectMap = new HashMap<String, List<SubjectNode>>();
	private List<CatalogNode> catalogs = new ArrayList<CatalogNode>();
	/**
	 * Only touched inside the two synchronized methods, so concurrent uploads see one consistent
	 * set.
	 */
	private final Set<String> uploading = new HashSet<String>();

	public static synchronized CatalogManager getInstance() {
		if (instance == null) {
			instance = new CatalogManager();
		}
		return instance;
	}

	public void init(Context context) {
		folder = context.getFilesDir();
	}

	/**
	 * Reads what was saved before. A catalog that was never saved stays empty.
	 */
	@SuppressWarnings("unchecked")
	public void load(Context context) {
		// Each catalog is read on its own. A missing or unreadable file gives null and keeps the
		// current value, which starts empty.
		Object saved = read(KNOWLEDGE);
		if (saved != null) {
			// The cast is unchecked and relies on the file holding what saveKnowledge wrote.
			grades = (List<SubjectNode>) saved;
		}
		saved = read(KNOWLEDGE_CHILDREN);
		if (saved != null) {
			subjectMap = (Map<String, List<SubjectNode>>) saved;
		}
		saved = read(AREAS);
		if (saved != null) {
			catalogs = (List<CatalogNode>) saved;
		}
	}

	/**
	 * Deletes the catalog files that cannot be read, so that the next sync writes them anew.
	 */
	public void cleanup(Context context) {
		// Only the three fixed names are checked; favourites files are never deleted here.
		for (String name : new String[] { KNOWLEDGE, KNOWLEDGE_CHILDREN, AREAS }) {
			// read returns null both for a missing file and for a failed read. The exists check
			// separates the two, so only files that exist but fail to read are deleted.
			if (new File(folder, name).exists() && read(name) == null) {
				new File(folder, name).delete();
			}
		}
	}

	public boolean saveKnowledge(Context context, List<SubjectNode> nodes) {
		// The field changes before the write, so getGrades returns the new list even when the
		// write returns false.
		grades = nodes;
		// The cast runs before write's try block. A list type that is not Serializable throws
		// ClassCastException to the caller instead of returning false, and grades has already been
		// replaced by then.
		return write(context, KNOWLEDGE, (Serializable) nodes);
	}

	public boolean saveKnowledgeChildren(Context context, Map<String, List<SubjectNode>> children) {
		subjectMap = children;
		return write(context, KNOWLEDGE_CHILDREN, (Serializable) children);
	}

	public boolean saveAreas(Context context, List<CatalogNode> nodes) {
		catalogs = nodes;
		return write(context, AREAS, (Serializable) nodes);
	}

	public boolean saveFavorites(Context context, String uid, List<String> ids) {
		// Copying into an ArrayList means the written object is always a serializable ArrayList,
		// whatever list type the caller passes.
		return write(context, FAVORITES + uid, new ArrayList<String>(ids));
	}

	/** The grade phases, each with its subjects as children. */
	public List<SubjectNode> getGrades() {
		// Returns the live list, not a copy. A caller's changes show up here until the next load
		// or save replaces it.
		return grades;
	}

	/** The knowledge points of each subject, by subject id. */
	public Map<String, List<SubjectNode>> getSubjectMap() {
		return subjectMap;
	}

	/** The provinces, each with its cities and their districts. */
	public List<CatalogNode> getCatalogs() {
		return catalogs;
	}

	/**
	 * Marks a lesson as being uploaded. False means it is already marked.
	 */
	public synchronized boolean markUploading(String videoId) {
		// Set.add returns false for an id that is already present. That is how a second upload of
		// the same lesson is detected.
		return uploading.add(videoId);
	}

	public synchronized void finishUploading(String videoId) {
		// Removing an id that was never marked does nothing.
		uploading.remove(videoId);
	}

	private boolean write(Context context, String name, Serializable value) {
		if (folder == null) {
			init(context);
		}
		try {
			// FileOutputStream truncates an existing file before writing. A write that stops part
			// way leaves a file that read rejects and cleanup later deletes.
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(folder, name)));
			try {
				out.writeObject(value);
			} finally {
				// Closing in finally flushes the object stream. A failure while closing is caught
				// below and also returns false.
				out.close();
			}
			return true;
		} catch (Exception e) {
			// Any exception, including one from close, is printed and reported as false.
			e.printStackTrace();
			return false;
		}
	}

	private Object read(String name) {
		File file = new File(folder, name);
		// A missing file returns null, the same result as a failed read.
		if (!file.exists()) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Corrupt data, a changed class or an IO error all give null here, with nothing
			// printed, unlike write.
			return null;
		}
	}
}
