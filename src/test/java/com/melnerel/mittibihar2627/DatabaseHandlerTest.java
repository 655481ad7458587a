/*
 * Runs DatabaseHandler against Robolectric's application, loading the real master script before
 * each test. The tests check the cascading place lists and the per-place sample counts.
 */
package com.melnerel.mittibihar2627;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

	DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

	@Before
	public void createTheDatabase() throws Exception {
		db.createDataBase();
	}

	/**
	 * Fills positions 0, 4, 5 and 7 of the REGM order (grid id, district, block and village codes)
	 * and leaves the rest blank.
	 */
	void addSample(String gid, String distcd, String blkcd, String vilcd) {
		db.addRegM(gid, "", "", "", distcd, blkcd, "", vilcd, "", "", "", "", "", "", "", "");
	}

	@Test
	public void theListsNarrowByTheLevelAboveAndShipOnce() throws Exception {
		// This is a second load: getAllVill has no DISTINCT, so a doubled script would list each
		// village twice, and the exact lists prove the script ran once.
		db.createDataBase();
		assertEquals(Arrays.asList("Patna"), db.getAllDist());
		assertEquals(Arrays.asList("Bihta", "Maner"), db.getAllBlock("Patna"));
		assertEquals(Arrays.asList("Amhara", "Kanpa"), db.getAllPancVill("Patna", "Bihta"));
		assertEquals(Arrays.asList("Amhara", "Kharagpur"), db.getAllVill("Patna", "Bihta", "Amhara"));
		assertEquals(Collections.emptyList(), db.getAllBlock("Gaya"));
		assertEquals(Collections.emptyList(), db.getAllVill("Patna", "Maner", "Amhara"));
	}

	@Test
	public void aPointInNoCellHasNoGridAndTestIdsCountPerPlace() {
		assertEquals("", db.getGridNumber("26.0", "84.87"));
		addSample("GR000001", "28", "201", "40001");
		addSample("GR000001", "28", "201", "40001");
		addSample("GR000001", "28", "201", "40002");
		// Two rows match 28/201/40001; the third row differs only in village and is not counted.
		assertEquals("2", db.getTestId("28", "201", "40001"));
		assertEquals("0", db.getTestId("28", "202", "40001"));
	}
}
