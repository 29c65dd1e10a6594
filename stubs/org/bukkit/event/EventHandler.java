// Stand-in for Bukkit's EventHandler (no Minecraft server can be had here): marks a listener's handler methods.
package org.bukkit.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
}
