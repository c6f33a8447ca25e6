// Stand-in for Minecraft's Session: the user, whose offline UUID comes from the player name.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_320 {
    private final UUID uuid;

    public class_320(String username) {
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + username).getBytes(StandardCharsets.UTF_8));
    }

    public UUID method_44717() { return uuid; }
}
