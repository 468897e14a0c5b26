// Stand-in for the Bukkit API.
package org.bukkit;

public class World {
	/**
	 * Only prints the effect name. Bukkit shows the effect to nearby players.
	 */
	public void playEffect(Location location, Effect effect, int data) { System.out.println(effect); }
}
