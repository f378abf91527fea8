// Stand-in for the Minecraft 1.10 server: plugin manager, scheduler, one world and one player.
// main is the console start: it loads the plug-in from plugin.yml and plays each typed line.
package org.bukkit;

import java.io.*;
import java.lang.reflect.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.command.*;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit{

	static final Bukkit server = new Bukkit();
	public static PrintStream out = System.out;
	static final List<Listener> listeners = new ArrayList<>();
	static final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	static long tick;

	public static Bukkit getPluginManager(){
		return server;
	}

	public static Bukkit getScheduler(){
		return server;
	}

	/**
	 * Ignores the plugin, whereas Bukkit ties each handler to it and refuses a plugin that is not
	 * enabled.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin){
		listeners.add(listener);
	}

	/**
	 * Returns nothing and ignores the plugin, unlike Bukkit's scheduler, which returns the
	 * BukkitTask.
	 */
	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay){
		tasks.put(task, tick+delay);
	}

	/**
	 * Makes a new sender on each call, whereas Bukkit returns the same console sender each time.
	 */
	public static CommandSender getConsoleSender(){
		return new CommandSender("Console");
	}

	/**
	 * Ignores the holder and takes any size, whereas Bukkit keeps the holder and requires a size
	 * that is a multiple of 9.
	 */
	public static Inventory createInventory(Object holder, int size, String name){
		return new Inventory(name, size);
	}

	public static void broadcastMessage(String message){
		out.println("[Broadcast] "+message);
	}

	// hands the event to each @EventHandler method that takes it
	static void call(Object event){
		for(Listener l : listeners){
			for(Method m : l.getClass().getMethods()){
				if(!m.isAnnotationPresent(EventHandler.class) || !m.getParameterTypes()[0].isInstance(event)) continue;
				try{
					m.invoke(l, event);
				}catch(ReflectiveOperationException e){
					throw new RuntimeException(e.getCause());
				}
			}
		}
	}

	public static void main(String[] args) throws Exception{
		run(new File("server"), new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)), new PrintStream(System.out, true, "UTF-8"));
	}

	@SuppressWarnings("unchecked")
	public static void run(File folder, BufferedReader in, PrintStream console) throws Exception{
		out = console;
		listeners.clear();
		tasks.clear();
		tick = 0;
		Map<String, Object> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		String plugin = yml.get("name")+" v"+yml.get("version");
		Set<String> labels = new HashSet<>();
		((Map<String, Map<String, List<String>>>) yml.get("commands")).forEach((name, command) -> {
			labels.add(name.toLowerCase());
			if(command != null && command.get("aliases") != null) for(String alias : command.get("aliases")) labels.add(alias.toLowerCase());
		});
		JavaPlugin p = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
		p.dataFolder = new File(folder, "plugins/"+yml.get("name"));
		out.println("Enabling "+plugin);
		p.onEnable();
		World world = new World();
		Player player = new Player("Steve", world);
		out.println("Steve joined the game");
		for(String line; (line = in.readLine()) != null;){
			String[] w = line.trim().split(" +");
			String text = line.trim().substring(w[0].length()).trim().replace('&', '§');
			ItemStack hand = player.getItemInHand();
			ItemMeta meta = hand.getItemMeta();
			try{
				String label = w[0].replace("/", "").toLowerCase();
				if(line.startsWith("/") || labels.contains(label)){
					CommandSender sender = line.startsWith("/") ? player : getConsoleSender();
					if(!labels.contains(label)){
						sender.sendMessage("Unknown command. Type \"/help\" for help.");
						continue;
					}
					p.onCommand(sender, new Command(), label, Arrays.copyOfRange(w, 1, w.length));
					continue;
				}
				switch(w[0]){
				case "op":
					player.op = true;
					out.println("Made Steve a server operator");
					break;
				case "hold":
					player.setItemInHand(new ItemStack(Material.valueOf(w[1].toUpperCase()), w.length > 2 ? Integer.parseInt(w[2]) : 1, w.length > 3 ? Short.parseShort(w[3]) : 0));
					break;
				case "name":
					meta.setDisplayName(text);
					hand.setItemMeta(meta);
					break;
				case "lore":
					List<String> lore = meta.getLore() != null ? meta.getLore() : new ArrayList<>();
					lore.add(text);
					meta.setLore(lore);
					hand.setItemMeta(meta);
					break;
				case "enchant":
					hand.addUnsafeEnchantment(Enchantment.valueOf(w[1].toUpperCase()), Integer.parseInt(w[2]));
					break;
				case "slot":
					player.held = Integer.parseInt(w[1]);
					break;
				case "inv":
					out.println(player.getInventory()+"\n  held slot: "+player.held);
					break;
				case "right":
				case "left":
					call(new PlayerInteractEvent(player, w[0].equals("right") ? Action.RIGHT_CLICK_AIR : Action.LEFT_CLICK_AIR));
					break;
				case "click":
					Inventory inv = player.open != null ? player.open : player.getInventory();
					InventoryClickEvent click = new InventoryClickEvent(inv, player);
					call(click);
					out.println(click.cancelled ? "Click cancelled" : "Clicked "+inv.items[Integer.parseInt(w[1])]);
					break;
				case "break":
					Block b = world.getBlockAt(new Location(world, Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])));
					out.println("Steve breaks "+b.getType()+" at "+b.getLocation());
					call(new BlockBreakEvent(b));
					world.drops.forEach(player.getInventory()::addItem);
					world.drops.clear();
					b.setType(Material.AIR);
					break;
				case "tick":
					for(long end = tick+Long.parseLong(w[1]); tick < end;){
						tick++;
						for(Runnable task : new ArrayList<>(tasks.keySet())){
							if(tasks.get(task) <= tick){
								tasks.remove(task);
								task.run();
							}
						}
					}
					break;
				default:
					out.println("Unknown word (see README.md)");
				}
			}catch(RuntimeException e){
				out.println("Can't do that: "+e);
			}
		}
	}
}
