/*
 * Keeps auto-login settings for each account and server in memory and stores them in config.json
 * in the mod's config directory. Passwords are encrypted through EncryptionUtil with a key kept
 * Base64-encoded in key.dat. The constructor loads at once: load creates or reads the key,
 * initialises EncryptionUtil, then rebuilds the accounts map from the JSON and decrypts each
 * password, and save does the reverse. Lookups key the outer map by the current account's UUID
 * string, or "default" when there is no user, and the inner map by the lower-cased server address.
 * A file in the older single "servers" layout is moved under the current account and saved again
 * in the new layout.
 */
package com.sylelin.autologin.client.config;

import com.sylelin.autologin.client.AutoLoginClient;
import com.sylelin.autologin.client.util.EncryptionUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_320;

@Environment(EnvType.CLIENT)
public class ModConfig {
    private static final File CONFIG_DIR = FabricLoader.getInstance().getConfigDir().resolve("auto-login").toFile();
    private static final File CONFIG_FILE = new File(CONFIG_DIR, "config.json");
    private static final File KEY_FILE = new File(CONFIG_DIR, "key.dat");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * The outer key is the account UUID string and the inner key is the server address.
     * getAccounts returns this live map, so callers' changes to it are written by the next save.
     */
    private Map<String, Map<String, ServerConfig>> accounts = new HashMap<>();

    public ModConfig() {
        load();
    }
    
    public Map<String, Map<String, ServerConfig>> getAccounts() {
        return accounts;
    }

    /**
     * Falls back to "default" when method_1548 returns null; otherwise it uses the string form of
     * method_44717's result.
     */
    private static String getCurrentAccountUuid() {
        class_320 user = class_310.method_1551().method_1548();
        if (user == null) {
            return "default";
        }
        return user.method_44717().toString();
    }

    public ServerConfig getServerConfig(String serverAddress) {
        String accountUuid = getCurrentAccountUuid();
        Map<String, ServerConfig> serverMap = accounts.computeIfAbsent(accountUuid, k -> new HashMap<>());
        // Creates and stores an empty ServerConfig when none exists, but does not save.
        // Lower-casing makes addresses that differ only in case share one entry. Because the
        // stored instance is returned, changes to it reach the map directly.
        return serverMap.computeIfAbsent(serverAddress.toLowerCase(), k -> new ServerConfig());
    }

    public void setServerConfig(String serverAddress, ServerConfig config) {
        String accountUuid = getCurrentAccountUuid();
        Map<String, ServerConfig> serverMap = accounts.computeIfAbsent(accountUuid, k -> new HashMap<>());
        // Replaces the entry and then rewrites the whole file through save.
        serverMap.put(serverAddress.toLowerCase(), config);
        save();
    }

    public void load() {
        try {
            if (!CONFIG_DIR.exists()) {
                CONFIG_DIR.mkdirs();
            }

            // The key must be passed to EncryptionUtil before any password below is decrypted, so
            // this block comes first. On first run a new key is written to disk before use, and
            // later runs read it back.
            if (!KEY_FILE.exists()) {
                byte[] key = EncryptionUtil.generateKey();
                try (FileWriter writer = new FileWriter(KEY_FILE)) {
                    writer.write(Base64.getEncoder().encodeToString(key));
                }
                EncryptionUtil.init(key);
            } else {
                try (BufferedReader reader = new BufferedReader(new FileReader(KEY_FILE))) {
                    // Only the first line of the key file is read.
                    String keyString = reader.readLine();
                    byte[] key = Base64.getDecoder().decode(keyString);
                    EncryptionUtil.init(key);
                }
            }

            if (CONFIG_FILE.exists()) {
                try (FileReader reader = new FileReader(CONFIG_FILE)) {
                    ModConfigData data = GSON.fromJson(reader, ModConfigData.class);
                    
                    // The map is replaced once parsing has succeeded. If an exception is thrown
                    // partway through the loop, accounts keeps only the entries filled in so far.
                    accounts = new HashMap<>();
                    if (data.accounts != null) {
                        for (Map.Entry<String, Map<String, ServerConfigData>> accountEntry : data.accounts.entrySet()) {
                            String accountUuid = accountEntry.getKey();
                            Map<String, ServerConfig> serverMap = new HashMap<>();
                            for (Map.Entry<String, ServerConfigData> serverEntry : accountEntry.getValue().entrySet()) {
                                // A null or empty stored password stays "" and is never passed to
                                // decrypt.
                                String password = "";
                                if (serverEntry.getValue().password != null && !serverEntry.getValue().password.isEmpty()) {
                                    password = EncryptionUtil.decrypt(serverEntry.getValue().password);
                                }
                                // Inner keys are used exactly as stored. They were lower-cased
                                // when first added through getServerConfig or setServerConfig.
                                serverMap.put(serverEntry.getKey(), new ServerConfig(
                                    serverEntry.getValue().enabled,
                                    password,
                                    serverEntry.getValue().delay,
                                    serverEntry.getValue().randomDelay
                                ));
                            }
                            accounts.put(accountUuid, serverMap);
                        }
                    } else {
                        // Migration: check for old "servers" format
                        try (FileReader oldReader = new FileReader(CONFIG_FILE)) {
                            OldModConfigData oldData = GSON.fromJson(oldReader, OldModConfigData.class);
                            if (oldData.servers != null) {
                                // Legacy entries go to whichever account is current at load time.
                                String currentAccount = getCurrentAccountUuid();
                                Map<String, ServerConfig> serverMap = new HashMap<>();
                                for (Map.Entry<String, ServerConfigData> entry : oldData.servers.entrySet()) {
                                    String password = "";
                                    if (entry.getValue().password != null && !entry.getValue().password.isEmpty()) {
                                        password = EncryptionUtil.decrypt(entry.getValue().password);
                                    }
                                    serverMap.put(entry.getKey(), new ServerConfig(
                                        entry.getValue().enabled,
                                        password,
                                        entry.getValue().delay,
                                        entry.getValue().randomDelay
                                    ));
                                }
                                accounts.put(currentAccount, serverMap);
                                // Rewriting in the new layout means that the next load finds
                                // "accounts" and skips this migration.
                                save();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in key handling, parsing or decryption ends up here and is only logged.
            AutoLoginClient.LOGGER.error("Failed to load config", e);
        }
    }
    
    /**
     * Gson fills this only from a top-level "servers" object.
     */
    @Environment(EnvType.CLIENT)
    private static class OldModConfigData {
        public Map<String, ServerConfigData> servers;
    }

    public void save() {
        try {
            if (!CONFIG_DIR.exists()) {
                CONFIG_DIR.mkdirs();
            }

            // Builds a Gson-ready copy of accounts in which each password is encrypted, leaving
            // the in-memory passwords as plain text.
            ModConfigData data = new ModConfigData();
            data.accounts = new HashMap<>();
            for (Map.Entry<String, Map<String, ServerConfig>> accountEntry : accounts.entrySet()) {
                String accountUuid = accountEntry.getKey();
                Map<String, ServerConfigData> serverDataMap = new HashMap<>();
                for (Map.Entry<String, ServerConfig> serverEntry : accountEntry.getValue().entrySet()) {
                    ServerConfigData configData = new ServerConfigData();
                    configData.enabled = serverEntry.getValue().isEnabled();
                    if (serverEntry.getValue().getPassword() != null && !serverEntry.getValue().getPassword().isEmpty()) {
                        configData.password = EncryptionUtil.encrypt(serverEntry.getValue().getPassword());
                    } else {
                        // An empty or null password is written as "", which load reads back as an
                        // empty password without decrypting.
                        configData.password = "";
                    }
                    configData.delay = serverEntry.getValue().getDelay();
                    configData.randomDelay = serverEntry.getValue().isRandomDelay();
                    serverDataMap.put(serverEntry.getKey(), configData);
                }
                data.accounts.put(accountUuid, serverDataMap);
            }

            // FileWriter replaces the file's contents with the full serialized map.
            try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                GSON.toJson(data, writer);
            }
        } catch (Exception e) {
            AutoLoginClient.LOGGER.error("Failed to save config", e);
        }
    }

    @Environment(EnvType.CLIENT)
    private static class ModConfigData {
        public Map<String, Map<String, ServerConfigData>> accounts;
    }

    @Environment(EnvType.CLIENT)
    private static class ServerConfigData {
        public boolean enabled;
        public String password;
        public int delay;
        public boolean randomDelay;
    }
}
