/*
 * Adds a password box beneath the address box (field_2463) on class_420's screen. The box is
 * prefilled with the saved password for whatever address the address box holds when the screen
 * initialises. When method_2167 runs, the typed password is written back under that address. A
 * resize rebuilds the box: the HEAD hook stores its text in typedPassword and the TAIL hook puts
 * that text into the new box.
 */
package com.sylelin.autologin.client.mixin;

import com.sylelin.autologin.client.AutoLoginClient;
import com.sylelin.autologin.client.config.ServerConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_342;
import net.minecraft.class_420;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_420.class)
public abstract class DirectJoinServerScreenMixin extends class_437 {
    @Shadow private class_342 field_2463;
    
    @Unique private class_342 passwordEdit;
    /**
     * Carries the password text from the start of method_25410 to its end.
     */
    @Unique private String typedPassword;

    protected DirectJoinServerScreenMixin(class_2561 component) {
        super(component);
    }

    @Inject(at = @At("TAIL"), method = "method_25426")
    private void autoLogin$init(CallbackInfo ci) {
        // Centres a 200-wide box. For example, a width of 400 gives x = 100, so the box spans 100
        // to 300.
        int x = this.field_22789 / 2 - 100;
        int y = this.field_2463.method_46427() + 30;
        
        this.passwordEdit = new class_342(this.field_22793, x, y, 200, 20, class_2561.method_43471("autologin.password"));
        this.passwordEdit.method_1880(256);
        this.passwordEdit.method_47404(class_2561.method_43471("autologin.password.hint"));
        
        // Load existing password
        String serverAddress = this.field_2463.method_1882();
        // When no entry exists, this creates an empty one in memory, which provides the prefill.
        ServerConfig config = AutoLoginClient.CONFIG.getServerConfig(serverAddress);
        passwordEdit.method_1852(config.getPassword());
        
        // Registered after the screen's own init has run, so it is added alongside the existing
        // widgets.
        this.method_37063(passwordEdit);
    }

    @Inject(at = @At("TAIL"), method = "method_2167")
    private void autoLogin$onSelect(CallbackInfo ci) {
        String serverAddress = this.field_2463.method_1882();
        // An empty address is skipped, so no entry is saved under "".
        if (serverAddress != null && !serverAddress.isEmpty()) {
            ServerConfig config = AutoLoginClient.CONFIG.getServerConfig(serverAddress);
            config.setPassword(passwordEdit.method_1882());
            // The entry is already stored in the map, so this mainly triggers the save of the
            // whole file.
            AutoLoginClient.CONFIG.setServerConfig(serverAddress, config);
        }
    }
    
    // The re-init replaces the password box, so its text is taken before
    @Inject(at = @At("HEAD"), method = "method_25410")
    private void autoLogin$beforeResize(int width, int height, CallbackInfo ci) {
        this.typedPassword = this.passwordEdit.method_1882();
    }

    @Inject(at = @At("TAIL"), method = "method_25410")
    private void autoLogin$resize(int width, int height, CallbackInfo ci) {
        String password = this.typedPassword;
        // The old box is removed before the new one is added, so the screen holds only one
        // password box.
        this.method_37066(this.passwordEdit);
        // Rebuild the password box, keeping its text
        int x = this.field_22789 / 2 - 100;
        int y = this.field_2463.method_46427() + 30;
        this.passwordEdit = new class_342(this.field_22793, x, y, 200, 20, class_2561.method_43471("autologin.password"));
        this.passwordEdit.method_1880(256);
        this.passwordEdit.method_47404(class_2561.method_43471("autologin.password.hint"));
        this.passwordEdit.method_1852(password);
        this.method_37063(passwordEdit);
    }
}
