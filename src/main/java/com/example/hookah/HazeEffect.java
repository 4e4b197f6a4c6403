/*
 * Overrides nothing, so its behaviour is the base mob effect's; only the category is fixed, with
 * the colour left to the caller.
 */
package com.example.hookah;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/** Neutral haze effect. */
public class HazeEffect extends MobEffect {
    public HazeEffect(int color) {
        super(MobEffectCategory.NEUTRAL, color);
    }
}
