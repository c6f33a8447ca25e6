package com.sylelin.autologin.client.mixin;

import com.sylelin.autologin.client.AutoLoginClient;
import com.sylelin.autologin.client.config.ServerConfig;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11907;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4264;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_437.class)
public abstract class ScreenMixin {
    
    @Inject(method = "method_25426()V", at = @At("TAIL"))
    private void onInit(CallbackInfo ci) {
        if (!AutoLoginClient.isActive) return;
        
        // Check if current screen has a password field (login screen likely)
        class_437 screen = (class_437) (Object) this;
        
        List<? extends class_364> children = screen.method_25396();
        class_342 passwordBox = null;
        class_4264 loginButton = null;
        
        for (Object child : children) {
            if (child instanceof class_342 editBox) {
                // Prioritize the first edit box we find
                if (passwordBox == null) {
                    passwordBox = editBox;
                }
            } else if (child instanceof class_4264 button) {
                String buttonText = button.method_25369().getString().toLowerCase();
                if (buttonText.contains("login") || buttonText.contains("log in")) {
                    loginButton = button;
                }
            }
        }
        
        // If we found a password box and a login button while connected to a server
        if (passwordBox != null && loginButton != null && AutoLoginClient.currentServerAddress != null) {
            ServerConfig config = AutoLoginClient.CONFIG.getServerConfig(AutoLoginClient.currentServerAddress);
            if (config.isEnabled() && config.getPassword() != null && !config.getPassword().isEmpty()) {
                // Fill in the saved password
                passwordBox.method_1852(config.getPassword());
                
                // Click login, with an input that carries no key and no modifiers
                loginButton.method_25306(new class_11907() {
                    public int method_74228() {
                        return 0;
                    }

                    public int comp_4797() {
                        return 0;
                    }
                });
            }
        }
    }
}
