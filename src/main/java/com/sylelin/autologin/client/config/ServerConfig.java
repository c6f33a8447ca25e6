/*
 * Holds one server's auto-login settings (an enabled flag, a password, a delay and a randomDelay
 * flag), with the field defaults kept by the no-argument constructor; only the password can be
 * replaced after construction.
 */
package com.sylelin.autologin.client.config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ServerConfig {
    private boolean enabled = true;
    /**
     * Empty rather than null, so a default config still yields a usable string.
     */
    private String password = "";
    private int delay = 1000; // ms
    private boolean randomDelay = false;

    public ServerConfig() {
    }

    public ServerConfig(boolean enabled, String password, int delay, boolean randomDelay) {
        this.enabled = enabled;
        this.password = password;
        this.delay = delay;
        this.randomDelay = randomDelay;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getDelay() {
        return delay;
    }

    public boolean isRandomDelay() {
        return randomDelay;
    }
}
