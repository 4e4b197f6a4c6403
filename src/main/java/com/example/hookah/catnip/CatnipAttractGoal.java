/*
 * Makes a cat walk toward a player within Catnip.ATTRACT_RADIUS who holds catnip in either hand,
 * as tested by Catnip.holdsCatnip, and then linger around them. m_8036_ finds that player and
 * stores it in the player field, and m_8045_ rechecks it with a wider distance limit. m_8037_
 * either chases the player from afar or wanders to random points around them, with repath counting
 * ticks between movement orders. m_8041_ drops the player and stops navigation.
 */
package com.example.hookah.catnip;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/**
 * Кошка идёт к игроку, держащему катнип в руке, и бродит рядом с ним.
 * Не работает у сидящих, едущих верхом и уже «весёлых» кошек.
 */
public class CatnipAttractGoal extends Goal {
    private final Cat cat;
    @Nullable
    private Player player;
    private int repath;

    public CatnipAttractGoal(Cat cat) {
        this.cat = cat;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        // A cat with a running catnip high is left to CatnipHighGoal, and a cat for which m_21827_
        // or m_20159_ is true is ruled out as well.
        if (((CatnipCat) cat).hookah$highTicks() > 0 || cat.m_21827_() || cat.m_20159_()) return false;
        // Searches around the cat for a player holding catnip and skips players for which m_5833_
        // is true; null means nobody qualifies.
        player = cat.m_9236_().m_5788_(cat.m_20185_(), cat.m_20186_(), cat.m_20189_(),
            Catnip.ATTRACT_RADIUS,
            e -> e instanceof Player p && !p.m_5833_() && Catnip.holdsCatnip(p));
        return player != null;
    }

    @Override
    public boolean m_8045_() {
        // The distance is squared, so the limit is 16 * 16 * 1.5 = 384, about 19.6 blocks. The cat
        // keeps following past the 16-block search radius instead of dropping the player right at
        // its edge.
        return player != null && player.m_6084_() && Catnip.holdsCatnip(player)
            && cat.m_20280_(player) < (Catnip.ATTRACT_RADIUS * Catnip.ATTRACT_RADIUS * 1.5)
            && ((CatnipCat) cat).hookah$highTicks() <= 0 && !cat.m_21827_();
    }

    @Override
    public void m_8056_() {
        // Zero makes the first m_8037_ tick issue a movement order at once, because --repath drops
        // to -1.
        repath = 0;
        cat.m_28181_(false);
    }

    @Override
    public void m_8041_() {
        player = null;
        cat.m_21573_().m_26573_();
    }

    @Override
    public boolean m_183429_() { return true; }

    @Override
    public void m_8037_() {
        if (player == null) return;
        cat.m_21563_().m_24960_(player, 30.0F, 30.0F);
        // дальше 2.2 блока — идём к игроку
        double dist = cat.m_20280_(player);
        if (--repath <= 0) {
            // dist is squared, so this is a 2.2-block threshold (4.84). Beyond it the cat paths to
            // the player at speed 1.3 and rechecks after 10 ticks.
            if (dist > 2.2 * 2.2) {
                cat.m_21573_().m_5624_(player, 1.3);
                repath = 10;
            } else {
                // уже рядом: кошка бродит вокруг игрока
                double a = cat.m_217043_().m_188500_() * Math.PI * 2;
                // The random angle picks a point 1.3 blocks from the player. For example, a = π/2
                // gives an offset of (0, 0, 1.3).
                var p = player.m_20182_().m_82520_(Math.cos(a) * 1.3, 0, Math.sin(a) * 1.3);
                cat.m_21573_().m_26519_(p.f_82479_, p.f_82480_, p.f_82481_, 1.1);
                repath = 12 + cat.m_217043_().m_188503_(10);
            }
        }
        // иногда подпрыгивает рядом с игроком
        if (dist < 3.5 * 3.5 && cat.m_20096_() && cat.m_217043_().m_188503_(14) == 0) {
            cat.m_21569_().m_24901_();
        }
    }
}
