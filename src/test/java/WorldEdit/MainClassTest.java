/*
 * Tests the WorldEdit plug-in by loading it the way the host server does, against Mockito mocks of
 * the server, the level, the player and the inventory. The mocked level keeps its blocks in two
 * maps keyed "x,y,z", one for ids and one for meta values, so tests can seed a world and check it
 * after each command. A static setup installs the mock server as the host's singleton, and a
 * per-test setup wires the maps and the player. Each test calls enable first, then drives the
 * plug-in through run, select and click, and checks replies with said.
 */
package WorldEdit;

import cn.nukkit.Player;
import cn.nukkit.Server;
import cn.nukkit.block.Block;
import cn.nukkit.command.PluginCommand;
import cn.nukkit.event.player.PlayerInteractEvent;
import cn.nukkit.inventory.PlayerInventory;
import cn.nukkit.item.Item;
import cn.nukkit.level.Level;
import cn.nukkit.level.Location;
import cn.nukkit.level.Position;
import cn.nukkit.math.BlockFace;
import cn.nukkit.math.Vector3;
import cn.nukkit.plugin.PluginDescription;
import cn.nukkit.plugin.PluginLoader;
import cn.nukkit.plugin.PluginManager;
import cn.nukkit.utils.Config;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.ArgumentCaptor;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

/** The plug-in joined as the server joins it; the player, its inventory, the server and the level are Mockito mocks. */
class MainClassTest {
	/**
	 * JUnit gives each test its own temporary folder, so a config.yml written in one test is never
	 * seen by another.
	 */
	@TempDir
	File dataFolder;
	/**
	 * A key with no entry reads as id 0 through the getBlockIdAt stub; fill writes only this map,
	 * so filled blocks keep meta 0.
	 */
	Map<String, Integer> blocks = new HashMap<>();
	Map<String, Integer> metas = new HashMap<>();
	static Server server = mock(Server.class);
	Level level = mock(Level.class);
	/**
	 * The level the player reports being in; a test can point it at another mock, while only level
	 * is backed by the maps.
	 */
	Level world = level;
	Player player = mock(Player.class);
	PlayerInventory inventory = mock(PlayerInventory.class);
	/**
	 * Read lazily by the getLocation stub, so select can move the player between commands.
	 */
	Location feet = new Location(0, 0, 0);
	MainClass plugin;

	@BeforeAll
	static void tables() throws Exception {
		// the host's Level and timings read the server's settings through Server.getInstance()
		when(server.getConfig(anyString(), any())).thenAnswer(i -> i.getArgument(1));
		when(server.getConfig()).thenReturn(new Config(Config.YAML));
		// Writes the private static singleton field by reflection, before Block.init and
		// Item.init, so any Server.getInstance() call made during them finds the mock.
		Field instance = Server.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, server);
		Block.init();
		Item.init();
	}

	@BeforeEach
	void mocks() {
		when(server.getPluginManager()).thenReturn(mock(PluginManager.class));
		when(server.getDefaultLevel()).thenReturn(level);
		when(server.getPlayer("Steve")).thenReturn(player);
		when(level.getBlockIdAt(anyInt(), anyInt(), anyInt())).thenAnswer(i -> blocks.getOrDefault(key(i.getArgument(0), i.getArgument(1), i.getArgument(2)), 0));
		// Goes through level.getBlockIdAt so the id and the meta come from the same maps, with the
		// id shifted left by Block.DATA_BITS and the meta in the low bits.
		when(level.getFullBlock(anyInt(), anyInt(), anyInt())).thenAnswer(i -> level.getBlockIdAt(i.getArgument(0), i.getArgument(1), i.getArgument(2)) << Block.DATA_BITS
				| metas.getOrDefault(key(i.getArgument(0), i.getArgument(1), i.getArgument(2)), 0));
		// Floors the coordinates, so a write at 1.5 lands on key "1,...". Only level is stubbed
		// this way, so another mocked level records calls but leaves the maps alone.
		when(level.setBlock(any(Vector3.class), any(Block.class))).thenAnswer(i -> {
			Vector3 v = i.getArgument(0);
			blocks.put(key(v.getFloorX(), v.getFloorY(), v.getFloorZ()), ((Block) i.getArgument(1)).getId());
			metas.put(key(v.getFloorX(), v.getFloorY(), v.getFloorZ()), ((Block) i.getArgument(1)).getDamage());
			return true;
		});
		when(player.getName()).thenReturn("Steve");
		// Every permission check passes until a test restubs it.
		when(player.hasPermission(anyString())).thenReturn(true);
		when(player.getLocation()).thenAnswer(i -> feet);
		when(player.getLevel()).thenAnswer(i -> world);
		when(player.getInventory()).thenReturn(inventory);
	}

	/**
	 * For example, key(-1, 64, 7) gives "-1,64,7", the same form as the literals the tests compare
	 * against.
	 */
	static String key(int x, int y, int z) {
		return x + "," + y + "," + z;
	}

	/**
	 * A null config leaves the folder empty, so the plug-in writes its own default. Otherwise the
	 * file is written before enabling, so the plug-in reads it on load.
	 */
	void enable(String config) throws Exception {
		if (config != null) {
			Files.write(new File(dataFolder, "config.yml").toPath(), config.getBytes(StandardCharsets.UTF_8));
		}
		// The "\A" delimiter makes next() return the whole resource as one string.
		Scanner yml = new Scanner(getClass().getResourceAsStream("/plugin.yml"), "UTF-8").useDelimiter("\\A");
		PluginDescription description = new PluginDescription(yml.next());
		// Builds the class that plugin.yml names as main, so a wrong main entry fails here.
		plugin = (MainClass) Class.forName(description.getMain()).newInstance();
		plugin.init(mock(PluginLoader.class), server, description, dataFolder, new File(dataFolder, "WorldEdit.jar"));
		plugin.setEnabled(true);
	}

	/**
	 * For "//set 1" the words are "//set" and "1". Dropping the first slash gives the command
	 * "/set", which plugin.yml must declare, and the args "1".
	 */
	void run(String line) {
		String[] words = line.split(" ");
		String name = words[0].substring(1);
		assertTrue(plugin.getDescription().getCommands().containsKey(name), name);
		String[] args = new String[words.length - 1];
		System.arraycopy(words, 1, args, 0, args.length);
		new PluginCommand<>(name, plugin).execute(player, name, args);
	}

	void select(int x1, int y1, int z1, int x2, int y2, int z2) {
		// Stands the player at the block centre. pos1AndPos2TakeTheBlockAtTheFeet expects x -0.5
		// to pick block -1.
		feet = new Location(x1 + 0.5, y1, z1 + 0.5);
		run("//pos1");
		feet = new Location(x2 + 0.5, y2, z2 + 0.5);
		run("//pos2");
	}

	void click(int item, int x, int y, int z) {
		// Passes the clicked item id, with a block of id 1 at the given spot, straight to the
		// plug-in's handler.
		plugin.onPlayerInteract(new PlayerInteractEvent(player, Item.get(item), Block.get(1, 0, new Position(x, y, z, level)), BlockFace.UP));
	}

	void fill(int id, int x1, int y1, int z1, int x2, int y2, int z2) {
		for (int x = x1; x <= x2; x++) for (int y = y1; y <= y2; y++) for (int z = z1; z <= z2; z++) blocks.put(key(x, y, z), id);
	}

	void said(String message) {
		// Mockito's default verify demands exactly one such message, so tests that expect a repeat
		// use times(n).
		verify(player).sendMessage("[WorldEdit] " + message);
	}

	@Test
	void loadWritesLanguageToConfig() throws Exception {
		enable(null);
		assertEquals("ENG", new Config(new File(dataFolder, "config.yml"), Config.YAML).getNested("worldedit.language"));
		run("//set 1");
		said("Please, at first select position #1 and position #2.");
	}

	@Test
	void wandClicksSelectPositions() throws Exception {
		enable(null);
		// From 1,2,3 to 2,3,5 the box is 2 × 2 × 3 = 12 blocks.
		click(271, 1, 2, 3);
		said("Position #1 selected!");
		click(290, 2, 3, 5);
		said("Position #2 selected!");
		run("//set 4");
		said("12 blocks changed.");
		assertEquals(4, (int) blocks.get("2,3,5"));
	}

	@Test
	void pos1AndPos2TakeTheBlockAtTheFeet() throws Exception {
		enable(null);
		select(-1, 64, 7, 0, 64, 7);
		said("Position #1 selected!");
		said("Position #2 selected!");
		run("//set 3");
		// The maps start empty, so 2 entries means only the two selected blocks at y 64 were
		// written.
		assertEquals(2, blocks.size());
		assertEquals(3, (int) blocks.get("-1,64,7"));
	}

	@Test
	void wandGivesHoeAndAxe() throws Exception {
		enable(null);
		run("//wand");
		ArgumentCaptor<Item> given = ArgumentCaptor.forClass(Item.class);
		verify(inventory, times(2)).addItem(given.capture());
		assertEquals(290, given.getAllValues().get(0).getId());
		assertEquals(271, given.getAllValues().get(1).getId());
		assertEquals(1, given.getAllValues().get(1).getCount());
		said("Successfully!");
	}

	@Test
	void setFillsTheSelection() throws Exception {
		enable(null);
		select(0, 0, 0, 2, 2, 2);
		run("//set 1");
		said("27 blocks changed.");
		assertEquals(27, blocks.size());
		assertFalse(blocks.containsValue(0));

		// an edit and its undo go to the world of the selection
		Level nether = mock(Level.class);
		// Two blocks are set in the other level and two are restored there by undo, giving 4
		// setBlock calls even though the selection is back in level by then.
		world = nether;
		select(5, 0, 0, 5, 0, 1);
		run("//set 2");
		world = level;
		select(0, 0, 0, 0, 0, 0);
		run("//undo");
		verify(nether, times(4)).setBlock(any(Vector3.class), any(Block.class));
		assertFalse(blocks.containsValue(2));
	}

	@Test
	void wallsBuildOnlyTheWalls() throws Exception {
		enable(null);
		fill(3, 0, 0, 0, 2, 2, 2);
		blocks.put("1,1,1", 5);
		// The corners are given highest first to check that their order does not matter.
		select(2, 2, 2, 0, 0, 0);
		run("//walls 4");
		// Each of the 3 layers gets the 8-block ring, 24 in all. The centre column, floor centre
		// included, keeps its ids.
		said("24 blocks changed.");
		assertEquals(5, (int) blocks.get("1,1,1"));
		assertEquals(3, (int) blocks.get("1,0,1"));
		assertEquals(4, (int) blocks.get("0,1,1"));
		assertEquals(24, blocks.values().stream().filter(id -> id == 4).count());
	}

	@Test
	void replaceChangesOnlyMatchingBlocks() throws Exception {
		enable(null);
		fill(3, 0, 0, 0, 1, 1, 1);
		blocks.put("1,1,1", 5);
		select(0, 0, 0, 1, 1, 1);
		run("//replace 3 2");
		// Of the 2 × 2 × 2 = 8 blocks, one holds id 5, so 7 match id 3.
		said("7 blocks changed.");
		assertEquals(5, (int) blocks.get("1,1,1"));
		assertEquals(2, (int) blocks.get("0,0,0"));
	}

	@Test
	void expandMovesTheHigherUpAndTheLowerDown() throws Exception {
		enable(null);
		select(0, 0, 0, 0, 2, 0);
		// The selection grows from y 0..2 to y -1..4, which is 6 blocks.
		run("//expand 2 up");
		run("//expand 1 down");
		verify(player, times(2)).sendMessage("[WorldEdit] Successfully!");
		run("//set 1");
		said("6 blocks changed.");
		assertTrue(blocks.containsKey("0,-1,0") && blocks.containsKey("0,4,0"));
	}

	@Test
	void pasteFillsTheCopiedRegion() throws Exception {
		enable(null);
		select(0, 0, 0, 1, 0, 1);
		run("//copy");
		said("Successfully copied.");
		run("//paste 5");
		said("4 blocks pasted.");
		assertEquals(4, blocks.values().stream().filter(id -> id == 5).count());
	}

	@Test
	void undoGivesBackTheSetAndASecondUndoRedoesIt() throws Exception {
		enable(null);
		fill(3, 0, 0, 0, 2, 2, 2);
		blocks.put("1,1,1", 5);
		metas.put("1,1,1", 1);
		Map<String, Integer> before = new HashMap<>(blocks);
		select(0, 0, 0, 2, 2, 2);
		run("//set 1");
		// a wrong id changes nothing and keeps what //undo gives back
		assertThrows(NumberFormatException.class, () -> run("//set stone"));
		run("//undo");
		said("Successfully!");
		assertEquals(before, blocks);
		// Undo restores the meta as well as the id.
		assertEquals(1, (int) metas.get("1,1,1"));
		run("//undo");
		assertEquals(27, blocks.values().stream().filter(id -> id == 1).count());
	}

	@Test
	void undoGivesBackWallsAndReplace() throws Exception {
		enable(null);
		fill(3, 0, 0, 0, 2, 2, 2);
		blocks.put("1,1,1", 5);
		blocks.put("0,0,0", 7);
		Map<String, Integer> before = new HashMap<>(blocks);
		select(0, 0, 0, 2, 2, 2);
		run("//walls 4");
		run("//undo");
		assertEquals(before, blocks);
		run("//replace 3 2");
		run("//undo");
		assertEquals(before, blocks);
	}

	@Test
	void checksBeforeEditing() throws Exception {
		enable(null);
		run("//undo");
		said("No blocks to undo!");
		for (String line : new String[] {"//set 1", "//walls 1", "//replace 0 1", "//expand 1 up"}) run(line);
		verify(player, times(4)).sendMessage("[WorldEdit] Please, at first select position #1 and position #2.");
		run("//paste 1");
		said("Please, at first select position #1, position #2 and type: //copy.");

		select(0, 0, 0, 1, 1, 1);
		when(player.hasPermission(anyString())).thenReturn(false);
		for (String line : new String[] {"//set 1", "//walls 1", "//replace 0 1"}) run(line);
		verify(player, times(3)).sendMessage("[WorldEdit] You don't have permissions to use this command.");

		when(player.hasPermission(anyString())).thenReturn(true);
		// This selection is 1025 × 1025 × 1 = 1,050,625 blocks.
		select(0, 0, 0, 1024, 1024, 0);
		for (String line : new String[] {"//set 1", "//walls 1", "//replace 0 1"}) run(line);
		verify(player, times(3)).sendMessage("[WorldEdit] Selection is too large.");
		// No command in this test wrote a block, whatever it was refused for.
		verify(level, never()).setBlock(any(Vector3.class), any(Block.class));
	}

	@Test
	void russianConfigGivesRussianReplies() throws Exception {
		enable("worldedit:\n  language: RUS\n");
		run("//set 1");
		said("Пожалуйста, сначала выберите точку #1 и точку #2.");
		// The plug-in keeps the given language rather than writing back ENG.
		assertEquals("RUS", new Config(new File(dataFolder, "config.yml"), Config.YAML).getNested("worldedit.language"));
	}
}
