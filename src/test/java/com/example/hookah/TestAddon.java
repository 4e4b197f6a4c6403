package com.example.hookah;

import net.minecraft.resources.ResourceLocation;

/** An addon found through ServiceLoader: claims EXTRA_1, then tries to claim it a second time. */
public class TestAddon implements HookahAddon {
    static final AddonTobacco MINT = AddonTobacco.builder(new ResourceLocation("hookahtest", "mint"), 0x3EB489).build();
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
