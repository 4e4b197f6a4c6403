package com.example.hookah;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/** An addon found through ServiceLoader: claims EXTRA_1 for mint (night vision), then tries to claim it a second time. */
public class TestAddon implements HookahAddon {
    static final AddonTobacco MINT = AddonTobacco.builder(new ResourceLocation("hookahtest", "mint"), 0x3EB489)
            .effects((player, type) -> player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 200, 0))).build();
    static IllegalStateException secondClaim;

    @Override
    public void registerTobaccos() {
        TobaccoType.EXTRA_1.claim(MINT);
        try {
            TobaccoType.EXTRA_1.claim(AddonTobacco.builder(new ResourceLocation("hookahtest", "rival"), 0x000000).build());
        } catch (IllegalStateException e) {
            secondClaim = e;
        }
    }
}
