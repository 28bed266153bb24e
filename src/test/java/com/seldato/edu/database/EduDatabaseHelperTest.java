/*
 * Checks that EduDatabaseHelper creates its tables and upgrades an older database, and that
 * DbUtils reads, writes and batches statements against it. The helper's static sInstance is
 * cleared before and after every test, so each getInstance opens the database file again. That
 * matters in the upgrade test, which first writes a version-2 file by hand.
 */
package com.seldato.edu.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.seldato.edu.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EduDatabaseHelperTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	@After
	public void forgetHelper() throws Exception {
		TestSupport.forget(EduDatabaseHelper.class, "sInstance");
	}

	@Test
	public void newDatabaseHasTheTablesAndDbUtilsReadsAndWritesThem() {
		EduDatabaseHelper.getInstance(context);
		// android_metadata is the table Android adds to every database; the helper's own tables
		// come in this order.
		assertEquals(Arrays.asList("T_BOUTIQUE", "T_USER", "T_USER_SET", "T_VIDEO", "android_metadata"),
				DbUtils.listTableNames());

		assertTrue(DbUtils.execSql("insert into T_USER_SET (USER_ID) values ('7')"));
		Map<String, String> row = DbUtils.queryMap("select * from T_USER_SET where USER_ID='7'");
		// A row given only USER_ID takes the column defaults: AUTO_SYNC "0", AUTO_UPDATE "1".
		assertEquals("0", row.get("AUTO_SYNC"));
		assertEquals("1", row.get("AUTO_UPDATE"));
		assertTrue(DbUtils.queryMap("select * from T_USER_SET where USER_ID='8'").isEmpty());

		// A NULL column reads as "", and a failed statement answers false.
		assertTrue(DbUtils.execSql("insert into T_USER (USER_ID, USER_NAME, LOGIN_TIME) values ('7', 'ann', '1')"));
		assertEquals("", DbUtils.queryList("select REAL_NAME from T_USER").get(0).get("REAL_NAME"));
		assertFalse(DbUtils.execSql("insert into T_USER (USER_ID) values ('8')"));
		// A query that cannot run answers null. A query that simply finds no rows answers an empty
		// list or map.
		assertEquals(null, DbUtils.queryList("select NO_SUCH_COLUMN from T_USER"));
	}

	@Test
	public void batchIsAllOrNothing() {
		EduDatabaseHelper.getInstance(context);
		// The second insert repeats USER_ID '1' and fails, so the first insert is rolled back with
		// it and the table stays empty.
		assertFalse(DbUtils.execSqlBatch(new String[] {
				"insert into T_USER_SET (USER_ID) values ('1')",
				"insert into T_USER_SET (USER_ID) values ('1')" }));
		assertTrue(DbUtils.queryList("select * from T_USER_SET").isEmpty());
		// An empty batch counts as a failure, not as success with nothing to do.
		assertFalse(DbUtils.execSqlBatch(new String[0]));
		assertTrue(DbUtils.execSqlBatch(new String[] {
				"insert into T_USER_SET (USER_ID) values ('1')",
				"insert into T_USER_SET (USER_ID) values ('2')" }));
		assertEquals(2, DbUtils.queryList("select * from T_USER_SET").size());
	}

	@Test
	public void upgradeKeepsTheRowsOfAnOlderUserTable() {
		// Builds the file the helper opens, at schema version 2, with a T_USER that lacks later
		// columns, then closes it so the helper can open it.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("EduCreation.db"), null);
		old.execSQL("CREATE TABLE T_USER (USER_ID varchar(32) PRIMARY KEY, USER_NAME varchar(32) not null,"
				+ " LOGIN_TIME varchar(30) not null)");
		old.execSQL("CREATE TABLE T_VIDEO (VIDEO_ID varchar(32) PRIMARY KEY)");
		old.execSQL("insert into T_USER values ('5', 'bob', '100')");
		old.setVersion(2);
		old.close();

		EduDatabaseHelper.getInstance(context);
		List<Map<String, String>> users = DbUtils.queryList("select USER_ID, USER_NAME, KEYS from T_USER");
		assertEquals(1, users.size());
		assertEquals("bob", users.get(0).get("USER_NAME"));
		// KEYS is added by the upgrade, so the old row holds NULL there, which DbUtils reads as
		// "".
		assertEquals("", users.get(0).get("KEYS"));
		assertTrue(DbUtils.listTableNames().contains("T_USER_SET"));
	}
}
