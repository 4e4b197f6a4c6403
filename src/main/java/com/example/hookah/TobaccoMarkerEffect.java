/*
 * A neutral MobEffect that serves as a hidden state marker whose only job is to run an optional
 * callback when it runs out. On the final tick the game calls applyEffectTick, which queues the
 * callback through TobaccoEffects.later so it runs on the next server tick.
 */
package com.example.hookah;

import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * Скрытый маркер состояния через обычный MobEffectInstance + действие на истечении.
 */
public class TobaccoMarkerEffect extends MobEffect {

    private final Consumer<ServerPlayer> onExpire;

    public TobaccoMarkerEffect(int color, Consumer<ServerPlayer> onExpire) {
        super(MobEffectCategory.NEUTRAL, color);
        this.onExpire = onExpire;
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) { // shouldApplyEffectTick
        // Срабатывает только в последний тик действия маркера.
        return onExpire != null && duration == 1;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) { // applyEffectTick
        // Non-player entities and markers without a callback do nothing; if the marker is removed
        // before it reaches 1, no callback fires.
        if (onExpire != null && entity instanceof ServerPlayer player) {
            TobaccoEffects.later(player, onExpire);
        }
    }
}
