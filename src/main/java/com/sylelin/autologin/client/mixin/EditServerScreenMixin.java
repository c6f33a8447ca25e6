/*
 * Adds a masked password field and an eye toggle button to class_422's screen, below field_2474.
 * On init the field is prefilled from the config entry for field_2469's address. When method_2172
 * returns, the typed text is stored on that entry and the whole config is saved. passwordVisible
 * is shared by two parts: the field's formatter shows bullets while it is false, and
 * CustomEyeButton flips it when pressed and chooses its icon from it.
 */
package com.sylelin.autologin.client.mixin;

import com.sylelin.autologin.client.AutoLoginClient;
import com.sylelin.autologin.client.config.ServerConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_422;
import net.minecraft.class_437;
import net.minecraft.class_5481;
import net.minecraft.class_642;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_422.class)
public abstract class EditServerScreenMixin extends class_437 {
    @Shadow private class_342 field_2471;
    @Shadow private class_342 field_2474;
    @Shadow private class_642 field_2469;

    @Unique private class_342 passwordEdit;
    /**
     * Reset to false on each init, so the password starts hidden every time the screen opens.
     */
    @Unique private boolean passwordVisible = false;
    @Unique private class_4185 toggleButton;
    
    @Unique
    private static final class_2960 EYE_OPEN_SPRITE = class_2960.method_60655(AutoLoginClient.MOD_ID, "eye_open");
    @Unique
    private static final class_2960 EYE_CLOSED_SPRITE = class_2960.method_60655(AutoLoginClient.MOD_ID, "eye_closed");

    protected EditServerScreenMixin(class_2561 component) {
        super(component);
    }

    @Inject(at = @At("RETURN"), method = "method_25426")
    private void autologin_onInit(CallbackInfo ci) {
        int x = this.field_22789 / 2 - 100;
        int y = this.field_2474.method_46427() + 24; // Position below IP edit
        int width = 200;
        int height = 20;
        int toggleButtonWidth = 20;
        
        this.passwordVisible = false;

        // The field is 200 - 20 - 4 = 176 wide, so the field, a 4-pixel gap and the 20-wide button
        // together span the same 200 pixels as the other boxes.
        this.passwordEdit = new class_342(this.field_22793, x, y, width - toggleButtonWidth - 4, height, class_2561.method_43471("autologin.password"));
        this.passwordEdit.method_1880(128);
        this.passwordEdit.method_47404(class_2561.method_43471("autologin.password.hint"));
        // While hidden, each character becomes one bullet, so the shown length matches the typed
        // length; when visible, the formatter returns null instead.
        this.passwordEdit.method_73210((text, offset) -> {
            if (passwordVisible) return null;
            return class_5481.method_30747("\u2022".repeat(text.length()), class_2583.field_24360);
        });

        // The lookup happens only for a non-empty address, so no entry is created under "" just by
        // opening the screen.
        if (this.field_2469 != null && this.field_2469.field_3761 != null && !this.field_2469.field_3761.isEmpty()) {
            ServerConfig config = AutoLoginClient.CONFIG.getServerConfig(this.field_2469.field_3761);
            if (config.getPassword() != null) {
                this.passwordEdit.method_1852(config.getPassword());
            }
        }
        
        this.method_37063(this.passwordEdit);

        // Toggle button - styled to match the edit box height
        int buttonX = this.passwordEdit.method_46426() + this.passwordEdit.method_25368() + 4;
        
        this.toggleButton = new CustomEyeButton(buttonX, y, toggleButtonWidth, height, btn -> {
            this.passwordVisible = !this.passwordVisible;
        });
        
        this.method_37063(this.toggleButton);
    }

    @Inject(at = @At("RETURN"), method = "method_2172")
    private void autologin_onAdd(CallbackInfo ci) {
        // passwordEdit is checked because it is set only by the init hook.
        if (this.field_2469 != null && this.field_2469.field_3761 != null && !this.field_2469.field_3761.isEmpty() && this.passwordEdit != null) {
            ServerConfig config = AutoLoginClient.CONFIG.getServerConfig(this.field_2469.field_3761);
            // getServerConfig returns the instance stored in the map, so setting the password here
            // changes the stored entry and save is enough to write it out.
            config.setPassword(this.passwordEdit.method_1882());
            AutoLoginClient.CONFIG.save();
        }
    }

    // Button drawing an eye icon over the default button sprite
    @Unique
    @Environment(EnvType.CLIENT)
    private class CustomEyeButton extends class_4185 {
        public CustomEyeButton(int x, int y, int width, int height, class_4185.class_4241 onPress) {
            // The visibility text is passed as the button's message, and field_40754 is passed
            // through unchanged.
            super(x, y, width, height, class_2561.method_43471("autologin.toggle_password_visibility"), onPress, field_40754);
        }

        @Override
        protected void method_75752(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
            // Draw default button background
            method_75794(guiGraphics);
            
            // Draw the eye icon centered
            class_2960 sprite = passwordVisible ? EYE_OPEN_SPRITE : EYE_CLOSED_SPRITE;
            // Centring uses the button size. With the 20 by 20 button and a 12-pixel icon, the
            // offset is (20 - 12) / 2 = 4 on each axis.
            int iconSize = 12;
            int iconX = this.method_46426() + (this.field_22758 - iconSize) / 2;
            int iconY = this.method_46427() + (this.field_22759 - iconSize) / 2;
            
            guiGraphics.method_52706(class_10799.field_56883, sprite, iconX, iconY, iconSize, iconSize);
        }
    }
}
