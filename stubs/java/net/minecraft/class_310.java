// Stand-in for Minecraft's client: its user, open screen, server list and the server it has joined.
// Creating it runs the mods' client entrypoints, as the game does.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;

public class class_310 {
    private static class_310 instance;
    private final class_320 user;
    public class_746 field_1724;
    public class_437 field_1755;
    public final class_329 field_1705 = new class_329();
    public final List<class_642> servers = new ArrayList<>();
    public String lastServerAddress = "";
    private class_642 currentServer;

    public class_310(String username) {
        instance = this;
        this.user = new class_320(username);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    public static class_310 method_1551() { return instance; }
    public class_320 method_1548() { return user; }
    public class_642 method_1558() { return currentServer; }

    public void method_1507(class_437 screen) {
        // Minecraft also calls removed on the screen being replaced; this stub does not.
        this.field_1755 = screen;
        if (screen != null) {
            // Initialises every new screen at a fixed 400 by 300; Minecraft uses the window's
            // scaled size.
            screen.method_25423(400, 300);
        }
    }

    public void join(String address) {
        if (currentServer != null) {
            leave();
        }
        currentServer = servers.stream().filter(server -> server.field_3761.equalsIgnoreCase(address)).findFirst()
            .orElse(new class_642("Minecraft Server", address));
        field_1724 = new class_746();
        System.out.println("Joined " + address);
        // Passes null as the sender, where Fabric API passes a packet sender.
        ClientPlayConnectionEvents.JOIN.listeners().forEach(listener -> listener.onPlayReady(field_1724.field_3944, null, this));
    }

    public void leave() {
        ClientPlayConnectionEvents.DISCONNECT.listeners().forEach(listener -> listener.onPlayDisconnect(field_1724.field_3944, this));
        currentServer = null;
        field_1724 = null;
        method_1507(null);
        System.out.println("Left the server");
    }

    // A text from the server: chat, action bar, title or subtitle
    public void receive(String kind, String text) {
        class_2561 message = class_2561.method_43470(text);
        boolean overlay = kind.equals("actionbar");
        if (kind.equals("title")) {
            field_1705.method_34004(message);
        } else if (kind.equals("subtitle")) {
            field_1705.method_34002(message);
        } else {
            ClientReceiveMessageEvents.GAME.listeners().forEach(listener -> listener.onReceiveGameMessage(message, overlay));
            if (overlay) {
                field_1705.method_1758(message, false);
            } else {
                System.out.println("[chat] " + text);
            }
        }
    }
}
