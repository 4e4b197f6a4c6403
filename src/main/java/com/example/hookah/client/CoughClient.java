package com.example.hookah.client;

import com.example.hookah.Cough;
import com.example.hookah.HookahMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffectInstance;

/**
 * Client-side cough body language: head kicks and sway, applied as the change
 * from last frame's offset so the player's own camera input is kept.
 */
public final class CoughClient {
    private static final float KICK_PITCH = 2.2F;
    private static final float SWAY_YAW = 0.9F;
    private static final float SWAY_PITCH = 0.5F;

    private CoughClient() {
    }
    private static float appliedYaw;
    private static float appliedPitch;
    /**
     * Kept to detect a new player entity, null included.
     */
    private static LocalPlayer lastPlayer;

    public static void init() {
        ClientEvents.FRAME_START.add(CoughClient::update);
    }

    private static void update(float partialTicks) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player != lastPlayer) {
            // A new player entity (respawn, dimension change): the previous
            // offset belonged to the old one
            lastPlayer = player;
            appliedPitch = 0.0F;
            appliedYaw = 0.0F;
        }
        // While paused the applied offset is kept, so the delta resumes cleanly afterwards.
        if (player == null || mc.m_91104_()) {
            return;
        }
        float yaw = 0.0F;
        float pitch = 0.0F;

        MobEffectInstance eff = player.m_21124_(HookahMod.COUGH);
        if (eff != null) {
            Cough.Kind kind = Cough.Kind.byAmplifier(eff.m_19564_());
            // Seconds since the effect began, taking eff.m_19557_() as counting down from
            // durationTicks. For example, 60 total, 40 left and partial 0.5 give 1.025 s.
            float t = (kind.durationTicks - eff.m_19557_() + partialTicks) / 20.0F;
            float total = kind.durationTicks / 20.0F;
            if (t >= 0.0F && t <= total) {
                // The shaking itself eases off before the effect does
                float env = smooth(0.0F, 0.05F, t) * (1.0F - smooth(total - 0.6F, total, t));
                for (int puffIndex = 0; puffIndex < kind.puffTicks.length; puffIndex++) {
                    float puffTime = t - kind.puffTicks[puffIndex] / 20.0F;
                    if (puffTime < 0.0F) continue;
                    // each impact: head snaps back and settles
                    pitch += kind.puffStrength[puffIndex] * KICK_PITCH * (float) (Math.sin(2.0 * Math.PI * 3.2 * puffTime) * Math.exp(-puffTime * 5.5));
                }
                yaw += SWAY_YAW * (float) (Math.sin(2.0 * Math.PI * 1.3 * t) + 0.4 * Math.sin(2.0 * Math.PI * 3.1 * t + 1.0));
                pitch += SWAY_PITCH * (float) Math.sin(2.0 * Math.PI * 1.7 * t + 0.5);

                yaw *= env;
                pitch *= env;
            }
        }

        // Only the change is applied, so mouse input in between survives. When the effect ends the
        // target is 0 and the earlier offset is undone.
        float dYaw = yaw - appliedYaw;
        float dPitch = pitch - appliedPitch;
        if (Math.abs(dYaw) > 1.0E-4F || Math.abs(dPitch) > 1.0E-4F) {
            // turn() scales its input by 0.15, so divide that out to get degrees
            player.m_19884_(dYaw / 0.15, dPitch / 0.15);
        }
        appliedYaw = yaw;
        appliedPitch = pitch;
    }

    private static float smooth(float e0, float e1, float x) {
        float t = Math.max(0.0F, Math.min(1.0F, (x - e0) / (e1 - e0)));
        return t * t * (3.0F - 2.0F * t);
    }
}
