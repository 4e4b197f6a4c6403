// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

public class Item implements ItemLike {
    /** Each block's item, filled by BlockItem. */
    private static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final int maxStackSize;
    private final int maxDamage;
    @Nullable private String descriptionId;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
    }

    /** The item of a block, or air when the block has none. */
    public static Item byBlock(Block block) {
        return BY_BLOCK.getOrDefault(block, Items.AIR);
    }

    static void registerBlockItem(Block block, Item item) {
        BY_BLOCK.put(block, item);
    }

    public int m_41459_() { // getMaxStackSize
        return maxStackSize;
    }

    public int maxDamage() {
        return maxDamage;
    }

    // ---- hooks, with the vanilla defaults ----

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { // use
        return InteractionResultHolder.pass(player.m_21120_(hand));
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public ItemStack finishUsing(ItemStack stack, Level level, LivingEntity user) {
        return stack;
    }

    public void m_5929_(Level level, LivingEntity user, ItemStack stack, int remainingUseTicks) { // onUseTick
    }

    public void m_5551_(ItemStack stack, Level level, LivingEntity user, int remainingUseTicks) { // releaseUsing
    }

    public int m_8105_(ItemStack stack) { // getUseDuration
        return 0;
    }

    public UseAnim m_6164_(ItemStack stack) { // getUseAnimation
        return UseAnim.NONE;
    }

    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) { // inventoryTick
    }

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) { // appendHoverText
    }

    public boolean m_6832_(ItemStack stack, ItemStack repairCandidate) { // isValidRepairItem
        return false;
    }

    public SoundEvent m_6023_() { // getDrinkingSound
        return SoundEvents.DRINK;
    }

    public boolean m_142522_(ItemStack stack) { // isBarVisible
        return stack.isDamaged();
    }

    public int m_142158_(ItemStack stack) { // getBarWidth
        return Math.round(13.0F - stack.m_41773_() * 13.0F / maxDamage);
    }

    public int m_142159_(ItemStack stack) { // getBarColor: green at full durability, red when worn out
        float f = Math.max(0.0F, (maxDamage - (float) stack.m_41773_()) / maxDamage);
        return java.awt.Color.HSBtoRGB(f / 3.0F, 1.0F, 1.0F) & 0xFFFFFF;
    }

    // ---- names ----

    /** "item.<namespace>.<path>" from the item's registry id. */
    protected String m_41467_() { // getOrCreateDescriptionId
        if (descriptionId == null) descriptionId = descriptionId("item", BuiltInRegistries.ITEM.m_7981_(this));
        return descriptionId;
    }

    static String descriptionId(String kind, @Nullable ResourceLocation id) {
        return id == null ? kind + ".unregistered_sadface"
                : kind + "." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
    }

    public String m_5524_() { // getDescriptionId
        return m_41467_();
    }

    public String descriptionId(ItemStack stack) {
        return m_5524_();
    }

    public Component m_7626_(ItemStack stack) { // getName
        return Component.m_237115_(descriptionId(stack));
    }

    /**
     * The game's Item.toString gives only the registry path, as "diamond", while this stub gives
     * the full id, as "minecraft:diamond", so ItemStack.toString reads "3 minecraft:diamond" here.
     */
    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.ITEM.m_7981_(this);
        return id == null ? super.toString() : id.toString();
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;

        /**
         * Unlike the game, which throws when stacksTo follows a durability, this stub accepts it,
         * so a damageable item can end up with a stack size above one.
         */
        public Properties m_41487_(int max) { // stacksTo
            maxStackSize = max;
            return this;
        }

        public Properties m_41503_(int durability) { // durability
            maxDamage = durability;
            maxStackSize = 1;
            return this;
        }

        /**
         * The game keeps the rarity and colours the item's name with it, whereas this stub drops
         * it.
         */
        public Properties m_41497_(Rarity rarity) { // rarity: nothing here reads it
            return this;
        }

        public Properties m_41486_() { // fireResistant: nothing here burns items
            return this;
        }
    }
}
