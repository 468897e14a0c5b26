/*
 * Runs the plugin inside a Server that loads it from plugin.yml and replays typed lines, then
 * compares everything printed to System.out, followed by the player's state, with the expected
 * text. Before each test, enable points standard output at out and builds a new Server over a
 * fresh temporary plugins folder. run clears out first, so each result holds only its own batch.
 * Expected strings end with the player's level, bar fraction, total xp and held item.
 */
package EvraNor;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EvraNorTest {
	/**
	 * The 12xp is half of the 24 points Player.levelCost gives level 5's bar. Given from level 0,
	 * it fills level 1's 7 and leaves 5 of 10, hence level 1 (0.5).
	 */
	static final String FIVE_STORED = "level 1 (0.5), 12xp, hand 368 x1 {WATER_WORKER=5}";
	static final String EFFECTS = "ENDER_SIGNAL\nEXTINGUISH\n";
	/**
	 * 69xp is the cost of levels 0 to 4 under Player.levelCost: 7 + 10 + 14 + 17 + 21.
	 */
	static final String[] IMBUE_FIVE = {"level 5 0.5", "hold 368", "perm evranor.imbue", "left"};
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	Server server;
	ByteArrayOutputStream out = new ByteArrayOutputStream();

	@Before
	public void enable() throws Exception {
		System.setOut(new PrintStream(out));
		server = new Server(plugins.getRoot());
	}

	// Types the lines as the start does; gives back what they print, then the player.
	String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) server.type(line);
		return out + "" + server.player;
	}

	@Test
	public void enableSavesReplacesOrKeepsTheConfig() throws Exception {
		File config = new File(plugins.getRoot(), "EvraNor/config.yml");
		assertEquals("368 30", EvraNor_2.itemid + " " + EvraNor_2.maxlevel);
		// A config without configversion is expected to be overwritten by the bundled one on the
		// next enable, while one that has it is expected to be kept.
		Files.write(config.toPath(), "itemid: 1".getBytes());
		enable();
		assertEquals(368, EvraNor_2.itemid);
		Files.write(config.toPath(), "configversion: 1\nitemid: 1".getBytes());
		enable();
		assertEquals("1 30", EvraNor_2.itemid + " " + EvraNor_2.maxlevel);
	}

	@Test
	public void leftClickImbuesThenRestores() throws Exception {
		assertEquals("Imbued this pearl with 69xp (level 0->5)!\n" + EFFECTS + FIVE_STORED, run(IMBUE_FIVE));
		// From level 1 at 0.5 (5 of 10 points), adding 69 gives 74 points; taking away 10, 14, 17
		// and 21 leaves 12 of level 5's 24, so level 5 (0.5), and 12 + 69 = 81 in total.
		assertEquals("Restoring 69xp (level 0->5)!\n" + EFFECTS + "level 5 (0.5), 81xp, hand 368 x1 {}", run("perm evranor.restore", "left"));
	}

	@Test
	public void rightClickReportsAnImbuedPearlAndKeepsIt() throws Exception {
		run(IMBUE_FIVE);
		assertEquals("This pearl is imbued with 69xp (level 0->5)!\n" + FIVE_STORED, run("right"));
	}

	@Test
	public void rightClickOnABlockWithAPlainPearlIsStopped() throws Exception {
		assertEquals("Throwing a pearl at your feet would hurt!\nlevel 0 (0.0), 0xp, hand 368 x1 {}", run("hold 368", "right block"));
	}

	@Test
	public void imbueCommandImbuesReportsOrGivesTheUsage() throws Exception {
		// Level 4 holds 48 points; after 17 go into the pearl, 31 remain, which from level 0 fill
		// exactly 7 + 10 + 14 and so give level 3 (0.0).
		assertEquals("/imbue <levels>\nImbued this pearl with 17xp (level 0->2)!\n" + EFFECTS + "This pearl is imbued with 17xp (level 0->2)!\nlevel 3 (0.0), 31xp, hand 368 x1 {WATER_WORKER=2}",
				run("hold 368", "/imbue", "level 4", "perm evranor.imbue", "/imbue 2", "/imbue"));
	}

	@Test
	public void anotherItemAStackOrNoPermissionChangesNothing() throws Exception {
		assertEquals("To store experience in the pearl, please unstack them!\nYou don't have permission to imbue XP into a pearl!\nlevel 5 (0.0), 69xp, hand 368 x1 {}",
				run("level 5", "hold 1", "left", "right", "hold 368 2", "left", "hold 368", "left"));
		run(IMBUE_FIVE);
		assertEquals("You don't have permission to restore XP from an imbued pearl!\n" + FIVE_STORED, run("left"));
	}

	@Test
	public void imbueIsBoundByLevelsSenderAndHand() throws Exception {
		// /imbue 99 is expected to stop at level 30, since 1725 is the cost of levels 0 to 29.
		// Level 44's 3608 points less 1725 leave 1883, which lands on level 31 with 46 of 115
		// points, so 0.4.
		assertEquals("You aren't holding a pearl.\nYou aren't holding a pearl.\nConsole can't use this!\nYou must imbue at least one level into a pearl!\nYou don't have enough levels to imbue that much XP!\n"
				+ "To store experience in the pearl, please unstack them!\nImbued this pearl with 1725xp (level 0->30)!\n" + EFFECTS + "This pearl is already imbued, restore it first!\nlevel 31 (0.4), 1883xp, hand 368 x1 {WATER_WORKER=30}",
				run("/imbue 2", "hold 1", "/imbue 2", "hold 368", "imbue 2", "level 3", "perm evranor.imbue", "/imbue 0", "/imbue 4", "level 44", "hold 368 2", "/imbue 1", "hold 368", "/imbue 99", "/imbue 1"));
	}
}
