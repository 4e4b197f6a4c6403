// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.entity.npc;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** A trader: its offers are made on first use; one player at a time trades with it. */
public abstract class AbstractVillager extends AgeableMob {
    @Nullable private Player tradingPlayer;
    @Nullable private MerchantOffers offers;

    protected AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) {
        super(type, level);
    }

    protected abstract void m_7604_(); // updateTrades

    protected abstract void m_8058_(MerchantOffer offer); // rewardTradeXp

    public abstract SoundEvent m_7596_(); // getNotifyTradeSound

    public MerchantOffers m_6616_() { // getOffers
        if (offers == null) {
            offers = new MerchantOffers();
            m_7604_();
        }
        return offers;
    }

    public void m_7189_(@Nullable Player player) { // setTradingPlayer
        tradingPlayer = player;
    }

    @Nullable
    public Player getTradingPlayer() {
        return tradingPlayer;
    }

    public boolean m_35306_() { // isTrading
        return tradingPlayer != null;
    }

    /** openTradingScreen: the player now trades with this merchant (see Player.merchant). */
    public void m_45301_(Player player, Component name, int level) {
        player.merchant = this;
    }

    /** notifyTrade (the player took a trade's result): the offer counts a use, the merchant rewards it and says so. */
    public void notifyTrade(MerchantOffer offer) {
        offer.increaseUses();
        m_8058_(offer);
        m_5496_(m_7596_(), 1.0F, 1.0F);
    }

    /** notifyTradeUpdated: the payment offered covers the offer or not, and the merchant says so. */
    public void notifyTradeUpdated(boolean covered) {
        m_5496_(m_6068_(covered), 1.0F, 1.0F);
    }

    /** getTradeUpdatedSound: played as the player offers a payment. */
    protected abstract SoundEvent m_6068_(boolean accepted);

    /** showProgressBar: whether the trade screen shows the merchant's level bar. */
    public boolean m_7826_() {
        return true;
    }
}
