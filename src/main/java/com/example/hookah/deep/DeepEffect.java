/*
 * A mob effect that adds nothing to MobEffect, only passing its category and color to the
 * superclass.
 */
package com.example.hookah.deep;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class DeepEffect extends MobEffect {

    public DeepEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
