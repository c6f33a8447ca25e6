/*
 * Drives one shared client with text commands through Main.run and checks what the mod does:
 * encrypted per-account config, reading the older layout, password boxes on two screens, and login
 * commands after prompts. All tests share CLIENT and the config folder, so saved state carries
 * between them.
 */
package com.sylelin.autologin.client;

import static org.junit.jupiter.api.Assertions.*;

import com.sylelin.autologin.client.config.ModConfig;
import com.sylelin.autologin.client.config.ServerConfig;
import com.sylelin.autologin.client.util.EncryptionUtil;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

// Runs under the stand-in loader: the game starts the mod from fabric.mod.json and its mixins are woven
class AutoLoginTest {
    static final class_310 CLIENT = new class_310("Tester");
    static final Path DIR = Path.of("config", "auto-login");

    static void run(String... commands) {
        for (String command : commands) {
            Main.run(CLIENT, command);
        }
    }

    static boolean shows(String text) {
        return Main.show(CLIENT.field_1755).contains(text);
    }

    static class_634 joinWith(String address, String password) {
        // Stores a 50 ms, non-random delay for the address before joining, so the config is in
        // place when the join event fires.
        AutoLoginClient.CONFIG.setServerConfig(address, new ServerConfig(true, password, 50, false));
        run("join " + address);
        return CLIENT.field_1724.field_3944;
    }

    // Polls for the expected commands, then waits past the delay so that one sent too many shows
    static void assertSent(class_634 connection, String... expected) throws InterruptedException {
        // Polls up to 100 times at 20 ms, about 2 s, until enough commands arrive; with none
        // expected the loop ends at once.
        for (int i = 0; i < 100 && connection.sentCommands.size() < expected.length; i++) {
            Thread.sleep(20);
        }
        // 200 ms is four times the 50 ms delay that joinWith sets.
        Thread.sleep(200);
        assertEquals(List.of(expected), connection.sentCommands);
    }

    @Test
    void startLoadsConfigAndWeavesScreens() {
        // No test writes key.dat, so the mod must have created it while CLIENT was built.
        assertTrue(Files.exists(DIR.resolve("key.dat")));
        run("add");
        assertTrue(shows("Password: [Login password]"));
    }

    @Test
    void passwordIsKeptEncryptedPerAccountAndServer() throws Exception {
        AutoLoginClient.CONFIG.setServerConfig("Saved.Example.com", new ServerConfig(true, "hunter2", 1000, false));
        ModConfig reread = new ModConfig();
        // A new ModConfig looks the address up in other letter case, so this checks that the
        // password survives a fresh read and that addresses match regardless of case.
        assertEquals("hunter2", reread.getServerConfig("SAVED.example.com").getPassword());
        assertEquals(Set.of(CLIENT.method_1548().method_44717().toString()), reread.getAccounts().keySet());
        assertFalse(Files.readString(DIR.resolve("config.json")).contains("hunter2"));
    }

    @Test
    void oldConfigIsReadIntoCurrentAccount() throws Exception {
        // The old layout has a top-level servers map and no accounts; the password is encrypted
        // with the key already in use, so only the layout differs.
        Files.writeString(DIR.resolve("config.json"), "{\"servers\": {\"old.example.com\": {\"enabled\": true, \"password\": \""
            + EncryptionUtil.encrypt("oldpw") + "\", \"delay\": 0, \"randomDelay\": false}}}");
        assertEquals("oldpw", new ModConfig().getServerConfig("old.example.com").getPassword());
        assertTrue(Files.readString(DIR.resolve("config.json")).contains("\"accounts\""));
    }

    @Test
    void directConnectSavesPasswordForTypedAddress() throws Exception {
        run("direct", "type 1 Direct.Example.com", "type 2 pw1", "press join", "chat Please login");
        assertSent(CLIENT.field_1724.field_3944, "login pw1");
        run("direct");
        assertTrue(shows("Password: [pw1]"));
        run("type 1", "type 2 pw2", "press join");
        // Clearing the address and joining again must not store pw2 under an empty address.
        assertEquals("", AutoLoginClient.CONFIG.getServerConfig("").getPassword());
    }

    @Test
    void resizedDirectConnectKeepsPasswordBox() {
        run("direct", "type 2 typed", "resize 300 200");
        assertTrue(shows("Password: [typed]"));
    }

    @Test
    void editServerPasswordIsHiddenShownAndSaved() {
        run("add", "type 2 edit.example.com", "type 3 abc");
        // Three typed characters show as three dots with the closed-eye sprite; pressing show
        // reveals abc and switches to the open-eye sprite.
        assertTrue(shows("Password: [•••]\n  (Show or hide password) sprite auto-login:eye_closed"));
        run("press show");
        assertTrue(shows("Password: [abc]\n  (Show or hide password) sprite auto-login:eye_open"));
        run("press done", "edit EDIT.example.com");
        assertTrue(shows("Password: [•••]"));
        assertEquals("abc", new ModConfig().getServerConfig("edit.example.com").getPassword());
    }

    @Test
    void chatPromptSendsLoginOncePerJoin() throws Exception {
        class_634 connection = joinWith("chat.example.com", "pw");
        run("chat Welcome!");
        // Welcome! holds no prompt, so nothing is sent; then two prompts in one join give a single
        // login.
        assertSent(connection);
        run("chat Please login with /login <password>", "chat Please login");
        assertSent(connection, "login pw");
        connection = joinWith("chat.example.com", "pw");
        run("chat Please login");
        assertSent(connection, "login pw");
        joinWith("chat.example.com", "pw");
        run("chat Please login", "join nopass.example.com", "chat Please login");
        // Reads the connection to nopass.example.com, which has no saved password, so its prompt
        // must send nothing.
        assertSent(CLIENT.field_1724.field_3944);
    }

    @Test
    void titlePromptSendsLogin() throws Exception {
        class_634 connection = joinWith("title.example.com", "pw");
        run("title Please authenticate");
        assertSent(connection, "login pw");
    }

    @Test
    void loginScreenIsFilledAndItsLoginButtonPressed() throws Exception {
        class_634 connection = joinWith("screen.example.com", "pw");
        // A login screen whose button says Submit is left empty and nothing is sent; with Log in
        // the login goes out.
        run("loginscreen Submit");
        assertTrue(shows("Password: []"));
        assertSent(connection);
        run("loginscreen Log in");
        assertSent(connection, "login pw");
    }
}
