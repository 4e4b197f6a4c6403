/*
 * Adds no behaviour of its own; it only sets the effect category and takes its display colour from
 * the caller.
 */
package com.example.hookah;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/** Harmful hallucination effect. */
public class HallucinationEffect extends MobEffect {
    public HallucinationEffect(int color) {
        super(MobEffectCategory.HARMFUL, color);
    }
}
