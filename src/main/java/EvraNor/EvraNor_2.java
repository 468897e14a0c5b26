/*
 * Loads the config, rewriting the bundled config.yml when its configversion is below 1, stores the
 * item id and level cap in static fields, and registers the listener that handles clicks. The
 * command lets a player holding one configured item imbue a given number of levels through the
 * listener. If the level argument can't be read, it reports the level already stored in the item
 * instead.
 */
package EvraNor;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class EvraNor_2 extends JavaPlugin {
	public static final boolean DEBUG = false;
	public static EvraNorListener listener;
	public static Logger logger;
	public static Server server;
	public static int itemid;
	public static int maxlevel;
	
	public void onEnable(){
		logger = Logger.getLogger("Minecraft");
		server = getServer();
		//replace the config if it is older than version 1
		File config = new File(this.getDataFolder(), "config.yml");
		YamlConfiguration c = YamlConfiguration.loadConfiguration(config);
		// A missing configversion key reads as 0, so files without one are also replaced.
		if(c.getInt("configversion", 0) < 1){
			saveResource("config.yml", true);
			reloadConfig();
		}else
			getConfig().options().copyDefaults(true);
		
		itemid = getConfig().getInt("itemid");
		maxlevel = getConfig().getInt("maxlevel");
		
		listener = new EvraNorListener(this);
 
		// Register our events
		server.getPluginManager().registerEvents(listener, this);
		
		logger.info("EvraNor: Plugin loading complete. Plugin enabled.");
	}
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) { 
		
		if(!(sender instanceof Player)) {
			sender.sendMessage("Console can't use this!");
			return true;
		}
		
		Player player = (Player) sender;
		
		//check if the player is holding the configured item
		if(player.getItemInHand().getTypeId() != itemid){
			sender.sendMessage("You aren't holding a pearl.");
			return true;
		}
		
		try{
			// A missing argument throws ArrayIndexOutOfBoundsException and a non-numeric one
			// throws NumberFormatException; both land in the catch below.
			int levels = Integer.parseInt(args[0]);
			if(player.getItemInHand().getAmount() > 1){
				sender.sendMessage("To store experience in the pearl, please unstack them!");
				return true;
			}
			//Sync the player's total experience with their level
			listener.updateXPDisplay(player);
			
			//Charge the pearl
			listener.pearlCharge(player, levels, player.getItemInHand());
		}catch(Exception e){ 
			//check for levels
			int level = player.getItemInHand().getEnchantmentLevel(Enchantment.WATER_WORKER);
			// Returning false lets Bukkit show the command's usage text.
			if(level > 0){
				sender.sendMessage("This pearl is imbued with " + levelToXP(level) + "xp (level 0->" + level + ")!");
				return true;
			} else return false;
			
		}
		return true;
	}
	public int levelToXP(int level){
		// Rounds (1.75 × level + 5) × level; for example, level 1 gives 6.75, so 7, and level 2
		// gives 17.
		return (int) Math.round((1.75 * level + 5) * level);
	}
}
