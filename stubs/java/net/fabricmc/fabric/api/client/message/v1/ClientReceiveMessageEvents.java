// Stand-in for Fabric API's ClientReceiveMessageEvents, fired by the stand-in client for each game message.
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2561;

public final class ClientReceiveMessageEvents {
    public static final Event<Game> GAME = new Event<>();

    public interface Game {
        void onReceiveGameMessage(class_2561 message, boolean overlay);
    }
}
