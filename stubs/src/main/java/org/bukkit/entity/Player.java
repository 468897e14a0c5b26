// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {
	public final Set<String> permissions = new HashSet<>();
	private int level;
	private float exp;
	private int totalExperience;
	private ItemStack hand = new ItemStack(0);

	public void sendMessage(String message) { System.out.println(message); }
	/**
	 * Only nodes added to permissions count, unlike Bukkit, where an unset node falls back to its
	 * default or to op status.
	 */
	public boolean hasPermission(String node) { return permissions.contains(node); }
	public int getLevel() { return level; }
	public void setLevel(int level) { this.level = level; }
	public float getExp() { return exp; }
	public void setExp(float exp) { this.exp = exp; }
	public int getTotalExperience() { return totalExperience; }
	public void setTotalExperience(int totalExperience) { this.totalExperience = totalExperience; }

	public void giveExp(int amount) {
		totalExperience += amount;
		float xp = exp * levelCost() + amount;
		for (; xp >= levelCost(); level++) xp -= levelCost();
		exp = xp / levelCost();
	}

	private int levelCost() { return 7 + (level * 7 >> 1); }
	public World getWorld() { return new World(); }
	public Location getEyeLocation() { return new Location(); }
	public void playEffect(Location location, Effect effect, int data) { System.out.println(effect); }
	public ItemStack getItemInHand() { return hand; }
	public void setItemInHand(ItemStack item) { hand = item; }
	public String toString() { return "level " + level + " (" + exp + "), " + totalExperience + "xp, hand " + hand; }
}
