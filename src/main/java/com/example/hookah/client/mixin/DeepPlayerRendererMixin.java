/*
 * Runs at the end of setModelProperties, so the two parts it turns off stay off after whatever
 * that method set.
 */
package com.example.hookah.client.mixin;

import com.example.hookah.deep.DeepPlayer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hides the player's head and hat layer while deep state 4 is active, unless the player is a spectator.
 */
@Mixin(PlayerRenderer.class)
public abstract class DeepPlayerRendererMixin {

    @Inject(method = "setModelProperties", at = @At("TAIL"))
    private void hookah$torchHead(AbstractClientPlayer player, CallbackInfo ci) {
        // Leaves the model untouched when deep state 4 is absent; the cast to DeepPlayer throws if
        // the player's class does not implement it.
        if (!((DeepPlayer) player).hookah$deep((byte) 4) || player.m_5833_()) {
            return;
        }

        // The cast through Object is needed because the mixin class is not a PlayerRenderer at
        // compile time.
        PlayerModel<AbstractClientPlayer> model = ((PlayerRenderer) (Object) this).m_7200_();

        model.f_102808_.f_104207_ = false;
        model.f_102809_.f_104207_ = false;
    }
}
