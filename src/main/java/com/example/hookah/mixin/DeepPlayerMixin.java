/*
 * Extends players with a synced byte of deep-effect flags, read and written through the DeepPlayer
 * methods. Under GOLD_RUSH, incoming damage is scaled at the head of actuallyHurt and every attack
 * is cancelled. Under FLYING_DEATH, tryToStartFallFlying starts gliding without elytra.
 * DeepLivingEntityMixin then keeps that gliding flag set on later updates.
 */
package com.example.hookah.mixin;

import com.example.hookah.HookahMod;
import com.example.hookah.deep.DeepPlayer;
import com.example.hookah.deep.DeepTobaccos;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Игрок: синхронизируемые флаги глубоких эффектов, защита и запрет атаки
 * под Gold Rush, взлёт без элитр под Flying Death.
 */
@Mixin(Player.class)
public abstract class DeepPlayerMixin extends LivingEntity implements DeepPlayer {
    /**
     * Registered against Player as one byte; it is defined with default 0 in defineSynchedData,
     * and setting it propagates to clients.
     */
    @Unique
    private static final EntityDataAccessor<Byte> HOOKAH_DEEP_FLAGS =
            SynchedEntityData.m_135353_(Player.class, EntityDataSerializers.f_135027_);

    protected DeepPlayerMixin(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void hookah$defineDeep(CallbackInfo ci) {
        this.f_19804_.m_135372_(HOOKAH_DEEP_FLAGS, (byte) 0);
    }

    @Override
    public byte hookah$deepFlags() {
        return this.f_19804_.m_135370_(HOOKAH_DEEP_FLAGS);
    }

    @Override
    public void hookah$setDeepFlags(byte flags) {
        this.f_19804_.m_135381_(HOOKAH_DEEP_FLAGS, flags);
    }

    // Gold Rush: входящий урон снижен до 30%
    @ModifyVariable(method = "actuallyHurt", at = @At("HEAD"), argsOnly = true)
    private float hookah$goldArmor(float amount) {
        // Scaling the argument at the head means the rest of actuallyHurt works with the reduced
        // amount; with a factor of 0.3, 10 damage arrives as 3.
        return m_21023_(HookahMod.GOLD_RUSH) ? amount * DeepTobaccos.GOLD_DAMAGE_LEFT : amount;
    }

    // Gold Rush: игрок не может атаковать
    @Inject(method = "attack", at = @At("HEAD"), cancellable = true)
    private void hookah$goldNoAttack(Entity target, CallbackInfo ci) {
        // The whole attack is skipped for any target while the effect lasts.
        if (m_21023_(HookahMod.GOLD_RUSH)) {
            ci.cancel();
        }
    }

    // Flying Death: взлёт без элитр — только в воздухе, не в полёте,
    // не в воде и не под левитацией
    @Inject(method = "tryToStartFallFlying", at = @At("HEAD"), cancellable = true)
    private void hookah$batWings(CallbackInfoReturnable<Boolean> cir) {
        // Each condition is needed: the player must be off the ground, not already gliding, not in
        // water and not levitating, with FLYING_DEATH active; if any fails, the usual elytra check
        // decides.
        if (m_21023_(HookahMod.FLYING_DEATH) && !m_20096_() && !m_21255_()
                && !m_20069_() && !m_21023_(MobEffects.f_19620_)) {
            // m_36320_ is called, then true is returned in place of the usual result.
            m_36320_();
            cir.setReturnValue(true);
        }
    }

    @Shadow
    public abstract void m_36320_();
}
