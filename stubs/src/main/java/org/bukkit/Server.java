// Stand-in for a Minecraft server with one player, typed in by lines.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements PluginManager {
	public final Player player = new Player();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<String, Map<String, String>> commands;
	private final JavaPlugin plugin;

	public Server(File pluginsFolder) throws Exception {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Map<String, String>>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.server = this;
		plugin.dataFolder = new File(pluginsFolder, (String) description.get("name"));
		// onLoad is never called before onEnable here, unlike Bukkit.
		plugin.onEnable();
	}

	public PluginManager getPluginManager() { return this; }

	/**
	 * The plugin argument is ignored, unlike Bukkit, which files the listener's handlers under
	 * that plugin.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		for (Scanner in = new Scanner(System.in); in.hasNextLine(); System.out.println(server.player))
			server.type(in.nextLine());
	}

	public void type(String line) throws Exception {
		String[] words = line.trim().split(" +");
		switch (words[0]) {
		case "level":
			player.setLevel(Integer.parseInt(words[1]));
			player.setExp(words.length > 2 ? Float.parseFloat(words[2]) : 0);
			break;
		case "hold":
			player.setItemInHand(new ItemStack(Integer.parseInt(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 1));
			break;
		case "perm":
			player.permissions.add(words[1]);
			break;
		case "left":
		case "right":
			ItemStack hand = player.getItemInHand();
			PlayerInteractEvent event = new PlayerInteractEvent(player, Action.valueOf(words[0].toUpperCase() + (words.length > 1 ? "_CLICK_BLOCK" : "_CLICK_AIR")), hand.getTypeId() == 0 ? null : hand);
			for (Listener listener : listeners)
				for (Method method : listener.getClass().getMethods())
					if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
			// An uncancelled right click throws a pearl.
			if (event.isCancelled() || words[0].equals("left") || hand.getTypeId() != Material.ENDER_PEARL.getId()) break;
			hand.setAmount(hand.getAmount() - 1);
			if (hand.getAmount() == 0) player.setItemInHand(new ItemStack(0));
			break;
		default:
			CommandSender sender = line.startsWith("/") ? player : message -> System.out.println(message);
			String label = words[0].replaceFirst("^/", "");
			Map<String, String> command = commands.get(label);
			if (command == null) sender.sendMessage("Unknown command.");
			else if (!plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(words, 1, words.length)))
				sender.sendMessage(command.get("usage").replace("<command>", label));
		}
	}
}
