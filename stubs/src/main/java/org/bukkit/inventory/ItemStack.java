// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class ItemStack {
	private final int typeId;
	private int amount;
	private final Map<Enchantment, Integer> enchantments = new EnumMap<>(Enchantment.class);

	public ItemStack(int typeId) { this(typeId, 1); }

	public ItemStack(int typeId, int amount) {
		this.typeId = typeId;
		this.amount = amount;
	}

	public int getTypeId() { return typeId; }
	public int getAmount() { return amount; }
	public void setAmount(int amount) { this.amount = amount; }
	public boolean containsEnchantment(Enchantment enchantment) { return enchantments.containsKey(enchantment); }
	public int getEnchantmentLevel(Enchantment enchantment) { return enchantments.getOrDefault(enchantment, 0); }
	public void addUnsafeEnchantment(Enchantment enchantment, int level) { enchantments.put(enchantment, level); }
	public void removeEnchantment(Enchantment enchantment) { enchantments.remove(enchantment); }
	/**
	 * Prints id, amount and enchantments in this stub's own form, not Bukkit's; test strings such
	 * as 368 x1 {} rely on it.
	 */
	public String toString() { return typeId + " x" + amount + " " + enchantments; }
}
