/*
 * Shakes the local player's view while the cough or dizzy effect is on. At each frame start,
 * update sums the yaw and pitch offsets that cough and dizzy compute from each effect's elapsed
 * time. It then turns the player by only the difference from the offsets applied last frame. This
 * keeps the player's own mouse movement, and once both effects end, the last turn removes what was
 * added.
 */
package com.example.hookah.client;

import com.example.hookah.Cough;
import com.example.hookah.HookahMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffectInstance;

public final class ScreenShakeClient {

    private ScreenShakeClient() {}

    public static void init() {
        ClientEvents.FRAME_START.add(ScreenShakeClient::update);
    }

    // Cough: each puff is a damped oscillation on pitch, so successive puffs
    // overlap, plus a continuous sway on both axes.
    private static final float KICK_PITCH = 2.2F;
    private static final float SWAY_YAW = 0.9F;
    private static final float SWAY_PITCH = 0.5F;

    /**
     * Window the dizzy curve is laid out over: elapsed time is measured back from it, so 100 ticks
     * gives a 5 second window.
     */
    private static final int DIZZY_TICKS = 100;
    private static final float DIZZY_YAW = 0.8F;
    private static final float DIZZY_PITCH = 0.6F;

    /**
     * Offset currently added into the player's rotation; it is subtracted next frame to get the
     * change to apply.
     */
    private static float appliedYaw;
    private static float appliedPitch;
    private static LocalPlayer lastPlayer;

    private static void update(float partialTicks) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player != lastPlayer) {
            // New player entity → old applied offsets belong to the previous player; forget them.
            lastPlayer = player;
            appliedPitch = 0F;
            appliedYaw = 0F;
        }
        if (player == null || mc.m_91104_()) {
            return; // paused: leave offsets as-is
        }
        float[] off = {0F, 0F};
        cough(player.m_21124_(HookahMod.COUGH), partialTicks, off);
        dizzy(player.m_21124_(HookahMod.DIZZY), partialTicks, off);
        // Only the change is applied. If last frame added 1.2 degrees of yaw and both effects have
        // now ended, dYaw is -1.2 and the turn removes it.
        float dYaw = off[0] - appliedYaw;
        float dPitch = off[1] - appliedPitch;
        if (Math.abs(dYaw) > 1e-4F || Math.abs(dPitch) > 1e-4F) {
            // The turn method scales its input by 0.15; divide so the applied
            // rotation equals the offset change in degrees.
            player.m_19884_(dYaw / 0.15, dPitch / 0.15);
        }
        appliedYaw = off[0];
        appliedPitch = off[1];
    }

    private static void cough(MobEffectInstance effect, float pt, float[] off) {
        if (effect == null) {
            return;
        }
        Cough.Kind kind = Cough.Kind.byAmplifier(effect.m_19564_());
        // Seconds since the effect began, assuming it started at kind.durationTicks. With 60
        // ticks, 40 left and pt 0.5, t is 20.5 / 20 = 1.025.
        float t = (kind.durationTicks - effect.m_19557_() + pt) / 20F;
        float total = kind.durationTicks / 20F;
        if (t < 0 || t > total) {
            return;
        }
        // The envelope rises over the first 0.05 s and falls to zero over the last 0.6 s, so the
        // shake starts and stops without a jump.
        float env = smooth(0F, 0.05F, t) * (1F - smooth(total - 0.6F, total, t));
        float yaw = 0F;
        float pitch = 0F;
        // Each puff starts at its own tick and adds a 3.2 Hz sine decaying as e^(-5.5·tau). Puffs
        // not yet reached are skipped, and running ones sum.
        for (int i = 0; i < kind.puffTicks.length; i++) {
            float tau = t - kind.puffTicks[i] / 20F;
            if (tau < 0) {
                continue;
            }
            pitch += kind.puffStrength[i] * KICK_PITCH * (float) (Math.sin(6.4 * Math.PI * tau) * Math.exp(-tau * 5.5));
        }
        yaw += SWAY_YAW * (float) (Math.sin(2.6 * Math.PI * t) + 0.4 * Math.sin(6.2 * Math.PI * t + 1));
        pitch += SWAY_PITCH * (float) Math.sin(3.4 * Math.PI * t + 0.5);
        off[0] += yaw * env;
        off[1] += pitch * env;
    }

    private static void dizzy(MobEffectInstance effect, float pt, float[] off) {
        if (effect == null) {
            return;
        }
        float t = (DIZZY_TICKS - effect.m_19557_() + pt) / 20F;
        float total = DIZZY_TICKS / 20F;
        if (t < 0 || t > total) {
            return;
        }
        // Fades in over 0.4 s and out over the final second, from 4 s to 5 s.
        float env = smooth(0F, 0.4F, t) * (1F - smooth(total - 1.0F, total, t));
        float yaw = DIZZY_YAW * (float) (Math.sin(1.6 * Math.PI * t) + 0.35 * Math.sin(5.8 * Math.PI * t + 0.7));
        float pitch = DIZZY_PITCH * (float) (Math.sin(2.2 * Math.PI * t + 0.3) + 0.4 * Math.sin(7.4 * Math.PI * t));
        off[0] += yaw * env;
        off[1] += pitch * env;
    }

    /**
     * Smoothstep: x is clamped to 0..1 across e0..e1 and eased as 3t² − 2t³, so the midpoint gives
     * 0.5 and both ends have zero slope.
     */
    private static float smooth(float e0, float e1, float x) {
        float t = Math.max(0F, Math.min(1F, (x - e0) / (e1 - e0)));
        return t * t * (3F - 2F * t);
    }
}
