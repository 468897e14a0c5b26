package EvraNor;

import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class EvraNorListener implements Listener {

	public EvraNor_2 instance;
	
	//the enchantment level stores the imbued level
	private static Enchantment enchantment = Enchantment.WATER_WORKER;
	long timer;
	
	 public EvraNorListener(EvraNor_2 instance) {
		  this.instance = instance;
	     }

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		if(event.getItem() == null) return;
		// Only the configured item is handled; every other item passes through untouched.
		if(event.getItem().getTypeId() != EvraNor_2.itemid) return;
		Player player = event.getPlayer();
		
		String s = (event.getItem().getTypeId() == Material.ENDER_PEARL.getId()) ? "pearl":"item";
		// Right-clicking an imbued item only reports its store and cancels, so an imbued pearl is
		// never thrown.
		if(event.getItem().containsEnchantment(enchantment) && (event.getAction() == Action.RIGHT_CLICK_BLOCK || event.getAction() == Action.RIGHT_CLICK_AIR)) {
			int level = event.getItem().getEnchantmentLevel(enchantment);
			player.sendMessage("This "+s+" is imbued with " + instance.levelToXP(level) + "xp (level 0->" + level + ")!");
			event.setCancelled(true);
			return;
			}
		//check if the player is throwing the pearl so it won't be used up unexpectly
		if((event.getAction() == Action.RIGHT_CLICK_BLOCK) && (event.getItem().getTypeId() == Material.ENDER_PEARL.getId())) {
			player.sendMessage("Throwing a pearl at your feet would hurt!");
			event.setCancelled(true);
			return;
		}
		
		if((event.getAction() == Action.LEFT_CLICK_AIR) || (event.getAction() == Action.LEFT_CLICK_BLOCK)) {
			// Charging enchants the whole stack and restoring puts a single item in the hand, so
			// stacks are refused.
			if(event.getItem().getAmount() > 1){
				player.sendMessage("To store experience in the " + s + ", please unstack them!");
				return;
			}
			// Syncs total experience first, because pearlCharge subtracts from
			// getTotalExperience().
			int lvl = updateXPDisplay(player);

			if(event.getItem().containsEnchantment(enchantment))
				pearlRestore(player, event.getItem());
			else {
				if(lvl > 0)
					pearlCharge(player, lvl, event.getItem());
			}
		}
	}
		
//recalculates the player's total experience from level and progress, returns the level
	public int updateXPDisplay(Player player){
		int level = player.getLevel();
		// Each level costs 7 + level*7/2 (rounded down): level 3 costs 17, so 50% progress adds 8.
		int xp = (int)((7 + (level*7>>1))*player.getExp());
		
		//add the current player level xp to the xp gained
		for(int i = 0; i<level; i++){
			xp += (7 + (i*7>>1));
		}
		// For level 3 with no progress: 7 + 10 + 14 = 31, the same as levelToXP(3).
		player.setTotalExperience(xp);
		return level;
	}
	public void pearlCharge(Player player, int lvl, ItemStack item){
		if(! player.hasPermission("evranor.imbue")){
			player.sendMessage("You don't have permission to imbue XP into a pearl!");
			return;
		}
		if(item.containsEnchantment(enchantment)){
			player.sendMessage("This pearl is already imbued, restore it first!");
			return;
		}
		//Set maximum level if too large
		if(lvl > EvraNor_2.maxlevel) lvl = EvraNor_2.maxlevel;
		
		//the level must be positive and within the player's current level
		if(lvl < 1){
			player.sendMessage("You must imbue at least one level into a pearl!");
			return;
		}
		// Checked after clamping to maxlevel, so an oversized request imbues maxlevel if the
		// player has it.
		if(lvl > player.getLevel()){
			player.sendMessage("You don't have enough levels to imbue that much XP!");
			return;
		}
		
		//xp left over after imbuing
		int xp = player.getTotalExperience() - instance.levelToXP(lvl);
		
		//reset player xp and get total experience to keep the extra xp
		player.setExp(0);
		// Clearing everything and then calling giveExp rebuilds level and progress from the
		// leftover xp alone.
		player.setLevel(0);
		player.setTotalExperience(0);
		player.giveExp(xp);		
		// Unsafe because the stored level can go past the enchantment's normal maximum.
		item.addUnsafeEnchantment(enchantment, lvl);
		player.sendMessage("Imbued this pearl with " + instance.levelToXP(lvl) + "xp (level 0->" + lvl + ")!");

		//Effects
		player.getWorld().playEffect(player.getEyeLocation(), Effect.ENDER_SIGNAL, 0);
		player.playEffect(player.getEyeLocation(), Effect.EXTINGUISH, 0); 
	}
	/**
	 * Hands back levelToXP of the stored level. The held item is replaced by a fresh single item,
	 * dropping its other data.
	 */
	public void pearlRestore(Player player, ItemStack item){
		if(! player.hasPermission("evranor.restore")){
			player.sendMessage("You don't have permission to restore XP from an imbued pearl!");
			return;
		}
		//Take away experience from pearl
		int level = item.getEnchantmentLevel(enchantment);
	
		//Remove the enchantment
		item.removeEnchantment(enchantment);
		
		//add a single pearl
		player.setItemInHand(new ItemStack(EvraNor_2.itemid));

		//give experience back to player
		int xp = instance.levelToXP(level);
		player.sendMessage("Restoring " + xp + "xp (level 0->" + level + ")!");
		
		while(xp > 0){
		// Xp still needed to finish the current level, using the same per-level cost as
		// updateXPDisplay.
		int num = 7 + (player.getLevel()*7>>1) - (int)((7 + (player.getLevel()*7>>1))*player.getExp());
		// Capped so the last pass gives only what is left, so each pass fills at most one level.
		if(num > xp) num = xp;
		player.giveExp(num);
		xp-=num;
		}
		
		//Effects
		player.getWorld().playEffect(player.getEyeLocation(), Effect.ENDER_SIGNAL, 0);
		player.playEffect(player.getEyeLocation(), Effect.EXTINGUISH, 0); 	
	}
}
