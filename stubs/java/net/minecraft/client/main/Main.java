// Stand-in for Minecraft's client main: starts the game as --username NAME, then reads typed commands, one a line,
// and prints what the game would show.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.stream.Stream;

import net.minecraft.*;

public class Main {
    private static final String USAGE = "commands: direct | add | edit <address> | type <n> <text> | press <label> | resize <w> <h>"
        + " | join <address> | leave | chat|actionbar|title|subtitle <text> | loginscreen <label> | quit";

    public static void main(String[] args) throws IOException {
        String username = args.length > 1 && args[0].equals("--username") ? args[1] : "Player";
        class_310 client = new class_310(username);
        System.out.println("Started as " + username + "; " + USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            try {
                run(client, line.trim());
            } catch (RuntimeException e) {
                System.out.println("Cannot do that: " + e);
            }
        }
        System.exit(0);
    }

    public static void run(class_310 client, String line) {
        String[] words = line.split(" ", 3);
        String argument = line.substring(words[0].length()).trim();
        Stream<? extends class_364> widgets = client.field_1755 == null ? Stream.empty() : client.field_1755.method_25396().stream();
        switch (words[0]) {
            case "direct" -> client.method_1507(new class_420());
            case "add" -> client.method_1507(new class_422(new class_642("Minecraft Server", "")));
            case "edit" -> client.method_1507(new class_422(client.servers.stream()
                .filter(server -> server.field_3761.equalsIgnoreCase(argument)).findFirst().orElseThrow()));
            case "type" -> ((class_342) widgets.filter(class_342.class::isInstance).skip(Integer.parseInt(words[1]) - 1)
                .findFirst().orElseThrow()).method_1852(words.length > 2 ? words[2] : "");
            case "press" -> ((class_4185) widgets.filter(widget -> widget instanceof class_4185 button
                && button.method_25369().getString().toLowerCase().startsWith(argument.toLowerCase())).findFirst().orElseThrow()).method_25306(null);
            case "resize" -> client.field_1755.method_25410(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
            case "join" -> client.join(argument);
            case "leave" -> client.leave();
            case "chat", "actionbar", "title", "subtitle" -> client.receive(words[0], argument);
            case "loginscreen" -> client.method_1507(loginScreen(argument));
            default -> System.out.println(USAGE);
        }
        if (client.field_1755 != null) {
            System.out.print(show(client.field_1755));
        }
    }

    public static String show(class_437 screen) {
        StringBuilder out = new StringBuilder("== " + screen.method_25440().getString() + " ==\n");
        for (class_364 widget : screen.method_25396()) {
            class_332 context = new class_332();
            ((class_339) widget).method_25394(context, 0, 0, 0);
            out.append("  ").append(String.join(" ", context.drawn)).append('\n');
        }
        return out.toString();
    }

    // A login screen of another mod: its button submits the password in its edit box to the server
    public static class_437 loginScreen(String label) {
        return new class_437(class_2561.method_43470("Login")) {
            @Override
            protected void method_25426() {
                class_342 box = method_37063(new class_342(field_22793, 100, 100, 200, 20, class_2561.method_43470("Password")));
                method_37063(new class_4185(100, 130, 200, 20, class_2561.method_43470(label),
                    button -> class_310.method_1551().field_1724.field_3944.method_45730("login " + box.method_1882()), class_4185.field_40754));
                super.method_25426();
            }
        };
    }
}
