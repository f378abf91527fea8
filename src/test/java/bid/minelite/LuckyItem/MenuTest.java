/*
 * Runs the LuckyItem plug-in end to end through the stub server. Each test passes player and
 * console lines to Bukkit.run in a fresh temporary folder, then checks the printed console text
 * and the config.yml left on disk. Output collects in one buffer per test, and the folder keeps
 * its files, so a second run in the same test sees the first run's config and its messages.
 * spawned and breakSpawned read lucky block positions back out of that buffer while a run is still
 * going.
 */
package bid.minelite.LuckyItem;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each test starts the server in an empty folder as the console does, and types what a player types.
class MenuTest{

	/**
	 * The item withLucky adds, as the stub prints a stack: amount, material with data 5 from the
	 * hold line, display name, lore list and enchantments.
	 */
	static final String SWORD = "1 DIAMOND_SWORD:5 \"§bEspada\" [Afilada] {DAMAGE_ALL=2}";
	/**
	 * The rest of a loaded lucky's lore after its name line, closing the list, so an expected
	 * stack reads "[§6Lucky§eItem§8:§b " + name + USE.
	 */
	static final String USE = ", §8Como usar:, §8Click §aderecho§8 al aire para abrirlo., §8Click §cizquierdo§8 para ver los items.]";

	@TempDir
	Path dir;
	/**
	 * Shared by every run in one test, so each returned string and spawned() include what earlier
	 * runs printed.
	 */
	final ByteArrayOutputStream out = new ByteArrayOutputStream();

	/**
	 * A line worked out only when the reader reaches it, so it can read output or change files in
	 * the middle of a session.
	 */
	interface Line{
		String get() throws IOException;
	}

	String run(Object... lines) throws Exception{
		Iterator<Object> next = Arrays.asList(lines).iterator();
		// Bukkit.run only calls readLine, so the StringReader underneath stays unread; the stream
		// flushes each line in UTF-8, so the § signs decode back intact.
		Bukkit.run(dir.toFile(), new BufferedReader(new StringReader("")){
			public String readLine() throws IOException{
				// After the last line, null ends Bukkit.run's read loop, so the session stops
				// there.
				Object line = next.hasNext() ? next.next() : null;
				return line instanceof Line ? ((Line) line).get() : (String) line;
			}
		}, new PrintStream(out, true, "UTF-8"));
		return new String(out.toByteArray(), UTF_8);
	}

	// an op with the lucky "a", whose one item is the sword still in hand
	String withLucky(Object... lines) throws Exception{
		return run(Stream.concat(Stream.of("op", "/li create a", "hold diamond_sword 1 5", "name &bEspada", "lore Afilada", "enchant DAMAGE_ALL 2", "/li additem a"), Stream.of(lines)).toArray());
	}

	String config() throws IOException{
		return new String(Files.readAllBytes(dir.resolve("plugins/LuckyItem/config.yml")), UTF_8);
	}

	// the place of the i-th lucky block spawned so far, as the messages give it
	String spawned(int i){
		// Searches the whole buffer, so positions printed by earlier runs in the same test count
		// too.
		Matcher m = Pattern.compile("aparecido un lucky block en §b(X: \\d+ Y: 200 Z: \\d+)").matcher(new String(out.toByteArray(), UTF_8));
		// Makes i+1 finds, so i = 1 gives the second message; with fewer messages, group throws
		// IllegalStateException.
		for(int n = 0; n <= i; n++) m.find();
		return m.group(1);
	}

	Line breakSpawned(int i){
		// "X: 12 Y: 200 Z: 34" becomes "break 12 200 34"; this is computed late because the block
		// only exists once the run has printed its message.
		return () -> "break "+spawned(i).replaceAll("[XYZ]: ", "");
	}

	@Test
	void enableWritesDefaultConfig() throws Exception{
		// With no lines the plug-in is still enabled, so the default config is written with an
		// empty LuckyItem map.
		assertTrue(run().contains("[Console] §bCustomPowers Actived\n"));
		assertTrue(config().startsWith("itemname: '&5&lLucky'\n"));
		assertTrue(config().endsWith("message-noexist: '&cEse lucky no existe.'\nLuckyItem: {}\n"));
	}

	@Test
	void create() throws Exception{
		assertTrue(run("op", "/li create a").endsWith("[Steve] §aLucky creado.\n"));
		String saved = config();
		assertTrue(saved.endsWith("LuckyItem:\n  a:\n    items:\n      '1':\n        create-by: Steve\n"));
		// The second run reuses the folder, so "a" already exists and the file must stay exactly
		// the same.
		assertTrue(run("op", "/li create a").endsWith("[Steve] §cEse lucky ya existe.\n"));
		assertEquals(saved, config());
	}

	@Test
	void additem() throws Exception{
		// "slot 1" picks an empty slot, so the last additem finds nothing in hand; the wool has
		// data 14 and no enchantments, saved as an empty list.
		String out = withLucky("hold wool 3 14", "/li additem a", "slot 1", "/li additem a");
		assertTrue(out.endsWith("[Steve] §aItem agregado al lucky.\n[Steve] §aItem agregado al lucky.\n[Steve] §cNo tienes ningun item en la mano.\n"));
		assertTrue(config().endsWith("  a:\n    items:\n      '1':\n        create-by: Steve\n        itemid: 276\n        itemdata: 5\n        amount: 1\n        itemname: '&bEspada'\n"
				+"        enchants:\n        - DAMAGE_ALL:2\n        lore:\n        - Afilada\n      '2':\n        itemid: 35\n        itemdata: 14\n        amount: 3\n        enchants: []\n"));
	}

	@Test
	void load() throws Exception{
		// Only "a" was created, so loading "b" fails and inv shows the single ender chest given
		// for "a".
		assertTrue(run("op", "/li create a", "/li load a", "/li load b", "inv").endsWith("[Steve] §aHas recibido el lucky.\n[Steve] §cEse lucky no existe.\n"
				+"\"container.inventory\"\n  0: 1 ENDER_CHEST \"§5§lLucky\" [§6Lucky§eItem§8:§b a"+USE+"\n  held slot: 0\n"));
	}

	@Test
	void view() throws Exception{
		assertTrue(withLucky("hold stone 7", "/li additem a", "/li view a").endsWith("Steve opens \"§bLucky: §6a\"\n  0: "+SWORD+"\n  1: 7 STONE []\n"));
	}

	@Test
	void list() throws Exception{
		// %1$s stands for the lucky's name, filled in by replace below.
		String line = "[Steve] {\"text\":\"\",\"extra\":[{\"text\":\"§6--->§8[\"},{\"text\":\"§7§l%1$s\",\"hoverEvent\":{\"action\":\"show_text\",\"value\":\"§aClick §bpara ver los items de §5%1$s\"},"
				+"\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/li view %1$s\"}},{\"text\":\"§8]§6<---\"}]}\n";
		String ruler = "[Steve] §6-==========================-\n";
		assertTrue(run("op", "/li create a", "/li list").endsWith(ruler+line.replace("%1$s", "a")+ruler));
	}

	@Test
	void reload() throws Exception{
		// Rewrites a message in the file between two commands: the load right after still shows
		// the old text, and only after /li reload does the new one appear.
		Line edit = () -> {
			Files.write(dir.resolve("plugins/LuckyItem/config.yml"), config().replace("Ese lucky no existe.", "No hay tal lucky.").getBytes(UTF_8));
			return "/li load x";
		};
		assertTrue(run("op", "/li load x", edit, "/li reload", "/li load x")
				.endsWith("[Steve] §cEse lucky no existe.\n[Steve] §cEse lucky no existe.\n[Steve] §aConfiguracion recargada.\n[Steve] §cNo hay tal lucky.\n"));
	}

	@Test
	void helpSpawnsLuckyBlockAndLocListsIt() throws Exception{
		// loc still reports the place of the first broadcast after both help calls.
		String out = run("op", "/li help", "/li help", "/li loc");
		assertTrue(out.contains("[Broadcast] §6Ha aparecido un lucky block en §b"+spawned(0)+"\n[Steve] §6/li create <lucky name>   §bCrea un LuckyItem.\n"));
		assertTrue(out.endsWith("[Steve] §6/li loc               §bVer ultima ubicacion de un luckyitem.\n[Steve] §6Lucky block en §b"+spawned(0)+"\n"));
	}

	@Test
	void errors() throws Exception{
		// Lines before "op" come from a player without rights; "li reload" has no slash, so the
		// harness sends it as the console.
		String out = run("/li create a", "/li help", "/li loc", "li reload", "op", "/li foo bar", "/li", "/li a b c", "hold stone", "/li view b", "/li additem b");
		// split with limit -1 gives one more piece than matches, so 3 means the help list shows
		// exactly twice.
		assertEquals(3, out.split("§bLista de luckys creados", -1).length);
		assertTrue(out.contains("Steve joined the game\n[Console] §cEste comando solo lo puede usar un jugador.\nMade Steve a server operator\n[Steve] Este subcomando no existe, usa /li help\n[Steve] §6/li create"));
		assertTrue(out.endsWith("[Steve] §cEse lucky no existe.\n[Steve] §cEse lucky no existe.\n"));
		assertTrue(config().endsWith("LuckyItem: {}\n"));
	}

	@Test
	void rightClickOpensLucky() throws Exception{
		// Both loads land in slot 1; each right click with a lucky in hand spends one and yields
		// the sword, and the last right click, with the sword in slot 0, prints nothing.
		String out = withLucky("/li load a", "/li load a", "slot 1", "right", "inv", "right", "slot 0", "right", "inv");
		assertTrue(out.contains("  1: 1 ENDER_CHEST \"§5§lLucky\" [§6Lucky§eItem§8:§b a"+USE+"\n  2: "+SWORD+"\n  held slot: 1\n"));
		assertTrue(out.endsWith("[Steve] §aHas abierto el lucky §ea§a.\n\"container.inventory\"\n  0: "+SWORD+"\n  1: "+SWORD+"\n  2: "+SWORD+"\n  held slot: 0\n"));
		// items equally likely: about half of 600 opens give the second
		Stream<String> opens = Stream.concat(Collections.nCopies(600, "right").stream(), Stream.of("inv"));
		// Lucky b holds a diamond and a stone, and the 600 held ender chests are named and lored
		// like a loaded b. The earlier run never prints STONE, so only these opens are summed: the
		// expected count is 300, and ±50 is about four standard deviations of sqrt(600·0.25) ≈
		// 12.2.
		Matcher second = Pattern.compile("(\\d+) STONE").matcher(run(Stream.concat(Stream.of("op", "/li create b", "hold diamond", "/li additem b", "hold stone", "/li additem b",
				"hold ender_chest 600", "name &5&lLucky", "lore &6Lucky&eItem&8:&b b"), opens).toArray()));
		int stone = 0;
		while(second.find()) stone += Integer.parseInt(second.group(1));
		assertTrue(stone > 250 && stone < 350, stone+" of 600");
	}

	@Test
	void leftClickViewsLucky() throws Exception{
		assertTrue(withLucky("/li load a", "slot 1", "left").endsWith("Steve opens \"§bLucky: §6a\"\n  0: "+SWORD+"\n"));
	}

	@Test
	void clickInLuckyInventoryIsCancelled() throws Exception{
		// The first click is inside the open lucky view and is cancelled after the plug-in closes
		// it and warns; the second falls on the player's own inventory and goes through.
		assertTrue(withLucky("/li view a", "click 0", "click 0")
				.endsWith("Steve closes the inventory\n[Steve] §cClick derecho con el lucky para abrirlo\nClick cancelled\nClicked "+SWORD+"\n"));
	}

	@Test
	void breakingLuckyBlockDropsLuckyOfEvento() throws Exception{
		// The broken sponge drops a lucky of "evento" into empty slot 0; opening it fails before
		// "evento" exists, and opens once it is created with a stone.
		String out = run("op", "/li help", breakSpawned(0), "/li loc", "break 1 2 3", "right", "/li create evento", "slot 1", "hold stone", "/li additem evento", "slot 0", "right");
		String at = spawned(0).replaceAll("[XYZ]: ", "");
		assertTrue(out.contains("Steve breaks SPONGE at "+at+"\nDropped at "+at+": 1 ENDER_CHEST \"§5§lLucky\" [§6Lucky§eItem§8:§b evento"+USE+"\nSteve breaks AIR at 1 2 3\n[Steve] §cEse lucky no existe.\n"));
		assertTrue(out.endsWith("[Steve] §aHas abierto el lucky §eevento§a.\n"));
	}

	@Test
	void luckyBlockEndsAfter1200Ticks() throws Exception{
		// 1199 ticks leave the block in place; the 1200th removes it and spawns the next at once,
		// so breaking the old place finds AIR.
		String out = run("op", "/li help", "tick 1199", "/li loc", "tick 1", "/li loc", breakSpawned(0));
		assertTrue(out.endsWith("[Steve] §6Lucky block en §b"+spawned(0)+"\n[Broadcast] §cEl lucky block de §b"+spawned(0)+" §cha desaparecido.\n"
				+"[Broadcast] §6Ha aparecido un lucky block en §b"+spawned(1)+"\n[Steve] §6Lucky block en §b"+spawned(1)+"\nSteve breaks AIR at "+spawned(0).replaceAll("[XYZ]: ", "")+"\n"));
	}
}
