package com.example.hookah.client;

import com.example.hookah.HookahMod;
import com.example.hookah.deep.DeepPlayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ServerboundPlayerCommandPacket;
import net.minecraft.world.phys.Vec3;

/**
 * Client side of the deep effects: a mid-air jump press starts gliding under
 * Flying Death, Gold Rush makes the player sink in water, and deep players
 * trail smoke above their heads.
 */
public final class DeepClient {

    private DeepClient() {
    }
    /**
     * Lets a jump count only on the press, not while held.
     */
    private static boolean jumpWasDown;

    public static void tick(Minecraft mc) {
        LocalPlayer me = mc.f_91074_;
        if (me == null || mc.f_91073_ == null) {
            return;
        }

        boolean jump = mc.f_91066_.f_92089_.m_90857_();
        // A fresh jump press in mid-air starts fall-flying under Flying Death
        if (jump && !jumpWasDown
                && me.m_21023_(HookahMod.FLYING_DEATH)
                && !me.m_20096_() && !me.m_21255_()
                && !me.m_20069_() && !me.m_6147_()
                && !me.m_150110_().f_35935_ && !me.m_20159_()
                && me.m_36319_()) {
            // The client only asks. The packet is sent once per fresh press.
            me.f_108617_.m_104955_(new ServerboundPlayerCommandPacket(me, ServerboundPlayerCommandPacket.Action.START_FALL_FLYING));
        }
        // Updated after the check, so holding jump never resends the request.
        jumpWasDown = jump;

        // Under Gold Rush the player sinks in water instead of swimming
        if (me.m_20069_() && me.m_21023_(HookahMod.GOLD_RUSH) && !me.m_150110_().f_35935_) {
            Vec3 v = me.m_20184_();
            // Horizontal motion keeps 80% each tick. Upward motion is dropped, then 0.08 more
            // sinking is added, capped at -0.8 per tick.
            me.m_20334_(v.f_82479_ * 0.8, Math.max(-0.8, Math.min(v.f_82480_, 0.0) - 0.08), v.f_82481_ * 0.8);
        }

        // Every other tick, smoke above each deep player; thinned out for
        // your own first-person view.
        if (mc.f_91073_.m_46467_() % 2L == 0L) {
            boolean firstPerson = mc.f_91066_.m_92176_().m_90612_();
            for (AbstractClientPlayer p : mc.f_91073_.m_6907_()) {
                // Every listed player must implement DeepPlayer, or the cast throws.
                if (((DeepPlayer) p).hookah$deep((byte) 4) && !p.m_20145_()
                        && (p != me || !firstPerson || mc.f_91073_.f_46441_.m_188503_(3) == 0)) {
                    Vec3 o = p.m_146892_().m_82520_(0, p.m_21255_() || p.m_6069_() ? 0.15 : 0.5, 0);
                    mc.f_91073_.m_7106_(ParticleTypes.f_123744_, o.f_82479_ + (mc.f_91073_.f_46441_.m_188500_() - 0.5) * 0.1, o.f_82480_, o.f_82481_ + (mc.f_91073_.f_46441_.m_188500_() - 0.5) * 0.1, 0.0, 0.01, 0.0);
                    // One tick in four adds a second particle, 0.1 above.
                    if (mc.f_91073_.f_46441_.m_188503_(4) == 0) {
                        mc.f_91073_.m_7106_(ParticleTypes.f_123762_, o.f_82479_, o.f_82480_ + 0.1, o.f_82481_, 0.0, 0.02, 0.0);
                    }
                }
            }
        }
    }
}
