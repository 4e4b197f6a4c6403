/*
 * Hooks two living-entity checks but acts only on players. While SPIDER_HIGH is active and
 * f_19862_ is set, onClimbable reports true so the player climbs walls like a ladder. While
 * FLYING_DEATH is active, the gliding flag is kept instead of being cleared by the usual update.
 * DeepPlayerMixin sets that flag when the glide starts.
 */
package com.example.hookah.mixin;

import com.example.hookah.HookahMod;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Эффекты игрока: паучий лаз по стенам и планирование летучей мыши без элитр.
 */
@Mixin(LivingEntity.class)
public abstract class DeepLivingEntityMixin extends Entity {
    protected DeepLivingEntityMixin(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Shadow
    public abstract boolean m_21023_(MobEffect effect);

    // паучий лаз: упёрся в стену — лезет как по лестнице
    @Inject(method = "onClimbable", at = @At("HEAD"), cancellable = true)
    private void hookah$spiderClimb(CallbackInfoReturnable<Boolean> cir) {
        // Requires f_19862_ set, m_5833_ false and SPIDER_HIGH active; otherwise the usual
        // climbable check runs.
        if ((Object) this instanceof Player && f_19862_
                && !m_5833_() && m_21023_(HookahMod.SPIDER_HIGH)) {
            cir.setReturnValue(true);
        }
    }

    // полёт летучей мыши: флаг планирования (7) не сбрасывается из-за отсутствия элитр
    @Inject(method = "updateFallFlying", at = @At("HEAD"), cancellable = true)
    private void hookah$batGlide(CallbackInfo ci) {
        // All conditions must hold: flag 7 set, m_20096_ and m_20159_ false, no f_19620_ effect,
        // and FLYING_DEATH active.
        if ((Object) this instanceof Player
                && m_20291_(7)
                && !m_20096_() && !m_20159_()
                && !m_21023_(MobEffects.f_19620_)
                && m_21023_(HookahMod.FLYING_DEATH)) {
            // Only the server re-sets the flag, but both sides cancel so the usual update cannot
            // clear it.
            if (!m_9236_().f_46443_) {
                m_20115_(7, true);
            }
            ci.cancel();
        }
    }
}
