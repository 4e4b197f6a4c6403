/*
 * Checks the tobacco type table: an addon's claim on an extra slot with its colour, tooltip key
 * and tin id, the errors for a second claim, a late claim and a claim on a built-in flavour, and
 * the bounds of fadeLevel.
 */
package com.example.hookah;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class TobaccoTypeTest extends InGame {
    @Test
    void addonClaimsAnExtraSlotOnce() {
        assertSame(TestAddon.MINT, TobaccoType.EXTRA_1.addon());
        assertEquals(0x3EB489, TobaccoType.EXTRA_1.rgb());
        // r is the red byte over 255, here 0x3E / 255, about 0.243, compared within 1e-6.
        assertEquals(0x3E / 255f, TobaccoType.EXTRA_1.r, 1e-6);
        assertTrue(TobaccoType.available().contains(TobaccoType.EXTRA_1));
        assertFalse(TobaccoType.available().contains(TobaccoType.EXTRA_2));
        assertEquals("tooltip.hookahtest.effect_mint", TobaccoType.EXTRA_1.tooltipKey("effect"));
        // the mod registers the claimed slot's tin under the addon's own id
        assertSame(ModBlocks.TOBACCO_TINS.get(TobaccoType.EXTRA_1),
                BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation("hookahtest", "mint")));

        assertNotNull(TestAddon.secondClaim);
        assertTrue(TestAddon.secondClaim.getMessage().contains("taken by both"));
        // Once start-up is done the table is frozen, so even a free slot such as EXTRA_2 refuses a
        // claim; MELON, a built-in type, refuses as well.
        var late = assertThrows(IllegalStateException.class, () -> TobaccoType.EXTRA_2.claim(TestAddon.MINT));
        assertTrue(late.getMessage().contains("frozen"));
        assertThrows(IllegalStateException.class, () -> TobaccoType.MELON.claim(TestAddon.MINT));
    }

    @Test
    void fadeLevelAcrossItsBounds() {
        // fadeLevel is 0 for anything above 800 and 5 at 0 or below; 800 already gives 1 and 1
        // gives 4, so the steps in between lie within 1 to 800.
        assertEquals(0, TobaccoType.fadeLevel(2000));
        assertEquals(0, TobaccoType.fadeLevel(1000));
        assertEquals(0, TobaccoType.fadeLevel(801));
        assertEquals(1, TobaccoType.fadeLevel(800));
        assertEquals(4, TobaccoType.fadeLevel(1));
        assertEquals(5, TobaccoType.fadeLevel(0));
        assertEquals(5, TobaccoType.fadeLevel(-50));
    }
}
