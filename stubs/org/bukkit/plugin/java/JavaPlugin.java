// Stand-in for Bukkit's JavaPlugin: its data folder and config.yml, over the defaults in the jar.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.command.*;
import org.yaml.snakeyaml.*;

public class JavaPlugin{

	public File dataFolder;
	Config config;

	public void onEnable(){
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		return false;
	}

	public File getDataFolder(){
		return dataFolder;
	}

	public Config getConfig(){
		if(config == null) reloadConfig();
		return config;
	}

	public void reloadConfig(){
		File file = new File(dataFolder, "config.yml");
		try(InputStream in = file.exists() ? Files.newInputStream(file.toPath()) : null){
			config = new Config(read(in), read(getClass().getResourceAsStream("/config.yml")));
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig(){
		Config c = getConfig();
		// Copies defaults only at the top level: a key the file already has keeps its own map,
		// without the default keys under it, whereas Bukkit's copyDefaults fills in nested keys
		// too.
		if(c.copyDefaults) c.defaults.forEach(c.values::putIfAbsent);
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try{
			dataFolder.mkdirs();
			Files.write(new File(dataFolder, "config.yml").toPath(), new Yaml(options).dump(c.values).getBytes(StandardCharsets.UTF_8));
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}

	static Map<String, Object> read(InputStream in){
		Map<String, Object> yaml = in == null ? null : new Yaml().load(in);
		return yaml == null ? new LinkedHashMap<>() : yaml;
	}

	public static class Config{

		final Map<String, Object> values, defaults;
		boolean copyDefaults;

		Config(Map<String, Object> values, Map<String, Object> defaults){
			this.values = values;
			this.defaults = defaults;
		}

		public Config options(){
			return this;
		}

		public void copyDefaults(boolean copy){
			copyDefaults = copy;
		}

		Object get(String path){
			Object v = find(values, path);
			return v != null ? v : find(defaults, path);
		}

		static Object find(Object o, String path){
			for(String key : path.split("\\.")){
				o = o instanceof Map ? ((Map<?, ?>) o).get(key) : null;
			}
			return o;
		}

		public String getString(String path){
			Object v = get(path);
			return v == null ? null : v.toString();
		}

		public int getInt(String path){
			Object v = get(path);
			return v instanceof Number ? ((Number) v).intValue() : 0;
		}

		public List<String> getStringList(String path){
			List<String> list = new ArrayList<>();
			Object v = get(path);
			if(v instanceof List){
				for(Object o : (List<?>) v) list.add(String.valueOf(o));
			}
			return list;
		}

		@SuppressWarnings("unchecked")
		public Config getConfigurationSection(String path){
			Object v = get(path);
			return v instanceof Map ? new Config((Map<String, Object>) v, new LinkedHashMap<>()) : null;
		}

		/**
		 * Ignores deep and lists only this level, as Bukkit does only for false.
		 */
		public Set<String> getKeys(boolean deep){
			return values.keySet();
		}

		@SuppressWarnings("unchecked")
		public void set(String path, Object value){
			String[] keys = path.split("\\.");
			Map<String, Object> map = values;
			for(int i = 0; i < keys.length-1; i++){
				map = (Map<String, Object>) map.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
			}
			if(value == null) map.remove(keys[keys.length-1]);
			else map.put(keys[keys.length-1], value);
		}
	}
}
