// Stand-in for the Bukkit API's ChatColor: only the colours that the plugin uses.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), RED('c'), LIGHT_PURPLE('d');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	// In a message a colour stands as Minecraft's formatting code: the section sign and a letter.
	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
