/*
 * Watches incoming messages for login prompts on the current server and, after the first match,
 * schedules one delayed "login <password>" command using the password saved for that server. The
 * JOIN handler records the server address and arms the state flags, and the DISCONNECT handler
 * cancels any pending send and disarms them. checkForLogin is the entry point for chat here and
 * for other callers that pass text components. It hands off to tryLogin, which reads the
 * per-server settings from CONFIG and schedules the send on one background thread. Once a send is
 * scheduled, loginSent and isActive stop further attempts until the next join.
 */
package com.sylelin.autologin.client;

import com.sylelin.autologin.client.config.ModConfig;
import com.sylelin.autologin.client.config.ServerConfig;

import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_642;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class AutoLoginClient implements ClientModInitializer {
    public static final String MOD_ID = "auto-login";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    
    /**
     * Assigned in onInitializeClient and null before it. checkForLogin returns early until a JOIN
     * sets isActive, so it does not read CONFIG before then.
     */
    public static ModConfig CONFIG;
    /**
     * Scheduled sends run on this one thread, not on the thread that saw the prompt.
     */
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();
    private static final Random RANDOM = new Random();
    
    // Common login prompts
    private static final Pattern[] LOGIN_PATTERNS = {
        Pattern.compile("/login", Pattern.CASE_INSENSITIVE),
        Pattern.compile("please login", Pattern.CASE_INSENSITIVE),
        Pattern.compile("login with", Pattern.CASE_INSENSITIVE),
        Pattern.compile("authenticate", Pattern.CASE_INSENSITIVE),
        Pattern.compile("please authenticate", Pattern.CASE_INSENSITIVE)
    };
    
    public static String currentServerAddress = null;
    /**
     * True from a join with known server data until a login is scheduled or the client
     * disconnects.
     */
    public static boolean isActive = false;
    private static boolean loginSent = false;
    /**
     * Volatile because the scheduler thread writes it and the message handlers read it.
     */
    private static volatile boolean isLoggedIn = false;
    /**
     * Holds the most recently scheduled send so that DISCONNECT can cancel it.
     */
    private static ScheduledFuture<?> pendingLogin;

    @Override
    public void onInitializeClient() {
        CONFIG = new ModConfig();

        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            // When this returns null, nothing is reset or armed, so auto-login stays off for that
            // connection.
            class_642 serverData = client.method_1558();
            if (serverData != null) {
                currentServerAddress = serverData.field_3761;
                loginSent = false;
                isLoggedIn = false;
                isActive = true;
            }
        });

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            // cancel(false) stops a send that has not started, but lets one that is already
            // running finish.
            if (pendingLogin != null) pendingLogin.cancel(false);
            currentServerAddress = null;
            loginSent = false;
            isLoggedIn = false;
            isActive = false;
        });
        
        // Chat listener
        ClientReceiveMessageEvents.GAME.register((message, overlay) -> {
            checkForLogin(message.getString());
        });
    }
    
    public static void checkForLogin(class_2561 message) {
        checkForLogin(message.getString());
    }
    
    public static void checkForLogin(String message) {
        // Any one of these conditions turns the check into a no-op, so prompts that arrive after a
        // login is scheduled or sent are ignored.
        if (!isActive || currentServerAddress == null || loginSent || isLoggedIn) return;
        
        for (Pattern pattern : LOGIN_PATTERNS) {
            if (pattern.matcher(message).find()) {
                tryLogin();
                break;
            }
        }
    }

    private static void tryLogin() {
        // Checked again here because tryLogin is the last step before scheduling.
        if (!isActive || currentServerAddress == null) return;
        
        ServerConfig config = CONFIG.getServerConfig(currentServerAddress);
        // Returning here leaves loginSent false, so a later prompt on the same connection runs
        // this check again.
        if (!config.isEnabled() || config.getPassword() == null || config.getPassword().isEmpty()) return;
        
        // Both flags are set before scheduling, so prompts that arrive during the delay cannot
        // schedule a second send.
        loginSent = true;
        isActive = false;
        
        int delay = config.getDelay();
        if (config.isRandomDelay()) {
            // nextInt(1500) gives 0 to 1499, so the delay is 500 to 1999 ms, and the configured
            // delay is not used.
            delay = 500 + RANDOM.nextInt(1500); // 500ms to under 2000ms
        }
        
        pendingLogin = SCHEDULER.schedule(() -> {
            class_310 client = class_310.method_1551();
            if (client.field_1724 != null) {
                // The command text has no leading slash. isLoggedIn is set only when
                // client.field_1724 is non-null at run time; otherwise loginSent stays true and
                // nothing more is sent on this connection.
                client.field_1724.field_3944.method_45730("login " + config.getPassword());
                isLoggedIn = true;
            }
        }, delay, TimeUnit.MILLISECONDS);
    }
}
