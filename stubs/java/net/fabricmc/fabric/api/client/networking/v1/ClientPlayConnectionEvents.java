// Stand-in for Fabric API's ClientPlayConnectionEvents, fired by the stand-in client on joining and leaving a server.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ClientPlayConnectionEvents {
    public static final Event<Join> JOIN = new Event<>();
    public static final Event<Disconnect> DISCONNECT = new Event<>();

    public interface Join {
        void onPlayReady(class_634 handler, Object sender, class_310 client);
    }

    public interface Disconnect {
        void onPlayDisconnect(class_634 handler, class_310 client);
    }
}
