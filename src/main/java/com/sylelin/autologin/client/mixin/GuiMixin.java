/*
 * Passes the text given to three methods of class_329 (method_34004, method_34002 and method_1758)
 * to AutoLoginClient.checkForLogin, so prompts shown there can trigger the login just as chat
 * messages do.
 */
package com.sylelin.autologin.client.mixin;

import com.sylelin.autologin.client.AutoLoginClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_329;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class GuiMixin {
    
    /**
     * Injected at HEAD and never cancelled, so the check runs first and the original method still
     * runs afterwards.
     */
    @Inject(method = "method_34004", at = @At("HEAD"))
    private void onSetTitle(class_2561 component, CallbackInfo ci) {
        AutoLoginClient.checkForLogin(component);
    }
    
    @Inject(method = "method_34002", at = @At("HEAD"))
    private void onSetSubtitle(class_2561 component, CallbackInfo ci) {
        AutoLoginClient.checkForLogin(component);
    }
    
    @Inject(method = "method_1758", at = @At("HEAD"))
    private void onSetOverlayMessage(class_2561 component, boolean tinted, CallbackInfo ci) {
        AutoLoginClient.checkForLogin(component);
    }
}
