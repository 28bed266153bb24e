/*
 * Checks that CatalogManager keeps what it saves across a restart, and drops a catalog it cannot
 * read. Each test gets the singleton and calls init(context) before it saves or loads. restart()
 * clears the singleton, so the next getInstance() reads only what was written earlier. The @After
 * hook does the same after every test.
 */
package com.seldato.edu.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.seldato.edu.TestSupport;
import com.seldato.edu.model.CatalogNode;
import com.seldato.edu.model.SubjectNode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CatalogManagerTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void forgetManager() throws Exception {
		// Without this, a manager that one test has loaded would still be in memory for the next
		// test.
		restart();
	}

	/** A new process: the next getInstance() starts from nothing. */
	private static void restart() throws Exception {
		// The field is named as a string, so renaming "instance" in CatalogManager breaks this
		// helper without a compile error.
		TestSupport.forget(CatalogManager.class, "instance");
	}

	/**
	 * The id goes in the title and the name in the subtitle, which is how the assertions read them
	 * back; with no children, Arrays.asList gives an empty list.
	 */
	private static CatalogNode area(String id, String name, CatalogNode... children) {
		CatalogNode node = new CatalogNode();
		node.setTitle(id);
		node.setSubtitle(name);
		node.setChildren(Arrays.asList(children));
		return node;
	}

	@Test
	public void savedCatalogsAreThereAfterARestart() throws Exception {
		CatalogManager manager = CatalogManager.getInstance();
		manager.init(context);
		SubjectNode grade = new SubjectNode();
		grade.setTitle("g1");
		grade.setSubtitle("primary");
		// Each save returns true once written; all three must succeed before the restart for the
		// reads below to mean anything.
		assertTrue(manager.saveKnowledge(context, Collections.singletonList(grade)));
		// The map keys the subject id "s1" to its list of grade nodes.
		assertTrue(manager.saveKnowledgeChildren(context, Collections.singletonMap("s1", Collections.singletonList(grade))));
		assertTrue(manager.saveAreas(context, Collections.singletonList(area("11", "Beijing", area("1101", "Haidian")))));

		restart();
		manager = CatalogManager.getInstance();
		// init comes before load, in the same order as in the first half of the test.
		manager.init(context);
		manager.load(context);
		// cleanup runs before the getters here, so it must leave data that loaded correctly in
		// place.
		manager.cleanup(context);
		List<CatalogNode> areas = manager.getCatalogs();
		assertEquals("Beijing", areas.get(0).getSubtitle());
		// The nesting survives: Beijing's first child still has id 1101.
		assertEquals("1101", areas.get(0).getChildren().get(0).getTitle());
		assertEquals("primary", manager.getGrades().get(0).getSubtitle());
		assertEquals("g1", manager.getSubjectMap().get("s1").get(0).getTitle());
	}

	@Test
	public void anUnreadableCatalogIsDropped() throws Exception {
		CatalogManager manager = CatalogManager.getInstance();
		manager.init(context);
		// The test relies on "catalog_areas" being the manager's file name for the area tree.
		File areas = new File(context.getFilesDir(), "catalog_areas");
		FileOutputStream out = new FileOutputStream(areas);
		out.write("not a catalog".getBytes());
		out.close();
		manager.load(context);
		// A file that does not parse gives an empty list, not null, and load throws nothing.
		assertTrue(manager.getCatalogs().isEmpty());
		manager.cleanup(context);
		assertFalse(areas.exists());
	}
}
