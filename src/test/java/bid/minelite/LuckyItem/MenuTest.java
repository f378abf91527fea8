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

	static final String SWORD = "1 DIAMOND_SWORD:5 \"§bEspada\" [Afilada] {DAMAGE_ALL=2}";
	static final String USE = ", §8Como usar:, §8Click §aderecho§8 al aire para abrirlo., §8Click §cizquierdo§8 para ver los items.]";

	@TempDir
	Path dir;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();

	// a line worked out when its turn comes
	interface Line{
		String get() throws IOException;
	}

	String run(Object... lines) throws Exception{
		Iterator<Object> next = Arrays.asList(lines).iterator();
		Bukkit.run(dir.toFile(), new BufferedReader(new StringReader("")){
			public String readLine() throws IOException{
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
		Matcher m = Pattern.compile("aparecido un lucky block en §b(X: \\d+ Y: 200 Z: \\d+)").matcher(new String(out.toByteArray(), UTF_8));
		for(int n = 0; n <= i; n++) m.find();
		return m.group(1);
	}

	Line breakSpawned(int i){
		return () -> "break "+spawned(i).replaceAll("[XYZ]: ", "");
	}

	@Test
	void enableWritesDefaultConfig() throws Exception{
		assertTrue(run().contains("[Console] §bCustomPowers Actived\n"));
		assertTrue(config().startsWith("itemname: '&5&lLucky'\n"));
		assertTrue(config().endsWith("message-noexist: '&cEse lucky no existe.'\nLuckyItem: {}\n"));
	}
}
