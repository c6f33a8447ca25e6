// Stand-in for Minecraft's ClientPlayNetworkHandler: commands go to the server, which prints what it receives.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_634 {
    public final List<String> sentCommands = new CopyOnWriteArrayList<>();

    public void method_45730(String command) {
        sentCommands.add(command);
        System.out.println("> /" + command);
    }
}
