// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
	ENDER_PEARL(368);

	private final int id;

	Material(int id) { this.id = id; }

	public int getId() { return id; }
}
