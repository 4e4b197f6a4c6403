// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.jetbrains.annotations.Nullable;

/**
 * A player: inventory-backed hands, abilities, food, item cooldowns, statistics. The host acts
 * for it through useItemOn (right click on a block), useItem (right click in the air),
 * releaseUsingItem, interactOn (right click on an entity),
 * m_5706_ (left click on an entity), craft (taking a crafting grid's result), offerPayment and trade
 * (offering for and taking a merchant's offer), setShiftKeyDown and setJumping.
 */
public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final GameProfile gameProfile;
    public int f_36078_; // experienceLevel
    /** The open container menu, if any (set by openMenu / the host's screen opening). */
    @Nullable public AbstractContainerMenu openMenu;
    /** The merchant whose trading screen the player has open. */
    @Nullable public AbstractVillager merchant;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = profile;
        setUUID(profile.getId());
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1);
    }

    /** defineSynchedData: the player's own state is kept in plain fields here. */
    @Override
    protected void m_8097_() {
        super.m_8097_();
    }

    public GameProfile m_36316_() { // getGameProfile
        return gameProfile;
    }

    public Inventory m_150109_() { // getInventory
        return inventory;
    }

    public Abilities m_150110_() { // getAbilities
        return abilities;
    }

    public FoodData m_36324_() { // getFoodData
        return foodData;
    }

    public ItemCooldowns m_36335_() { // getCooldowns
        return cooldowns;
    }

    public boolean m_7500_() { // isCreative: only creative play builds instantly
        return abilities.f_35937_;
    }

    /** actuallyHurt: declared here too, as the player's damage hook the mod's mixin changes. */
    @Override
    protected void m_6475_(DamageSource source, float amount) {
        super.m_6475_(source, amount);
    }

    public boolean m_36341_() { // isSecondaryUseActive
        return isShiftKeyDown();
    }

    @Override
    public float m_20192_() { // getEyeHeight: by pose, gliding or swimming, crouching, standing
        if (m_21255_() || m_6069_()) return 0.4F;
        return isShiftKeyDown() && !abilities.f_35935_ ? 1.27F : 1.62F;
    }

    // ---- messages and statistics ----

    /** displayClientMessage: chat, or the action bar when overlay is set. */
    public void m_5661_(Component message, boolean overlay) {
    }

    /** playSound: played by this player, so its own client hears it at once and the server leaves it out */
    @Override
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        m_9236_().m_6263_(this, m_20185_(), m_20186_(), m_20189_(), sound, SoundSource.PLAYERS, volume, pitch);
    }

    public void m_36220_(ResourceLocation stat) { // awardStat(custom stat)
        awardStat(Stats.f_12988_.m_12902_(stat), 1);
    }

    /** Only a server player keeps statistics. */
    public void awardStat(Stat<?> stat, int amount) {
    }

    @Override
    protected void jumpFromGround() {
        super.jumpFromGround();
        m_36220_(Stats.f_12926_);
    }

    @Override
    protected double myRidingOffset() {
        return -0.35;
    }

    // ---- hands come from the inventory ----

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : inventory.offhand();
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { // setItemSlot
        if (slot == EquipmentSlot.MAINHAND) inventory.f_35974_.set(inventory.selected, stack);
        else inventory.setOffhand(stack);
    }

    /** drop: throws the stack from the eyes along the look; the server adds it to the level. */
    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.m_20256_(m_20154_().m_82490_(0.3));
        if (!m_9236_().f_46443_) m_9236_().m_7967_(item);
        return item;
    }

    // ---- flight ----

    /** tryToStartFallFlying: needs an elytra on the chest, which nobody wears here. */
    public boolean m_36319_() {
        return false;
    }

    public void m_36320_() { // startFallFlying
        m_20115_(7, true);
    }

    // ---- the player's actions ----

    /** attack: a hit on the entity for the attack damage attribute. */
    public void m_5706_(Entity target) {
        if (target instanceof LivingEntity living)
            living.m_6469_(m_269291_().m_269075_(this), (float) getAttributeValue(Attributes.f_22281_));
    }

    /** A right click on an entity: the entity's own interaction (a mob's m_6071_). */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        return entity.interact(this, hand);
    }

    /** A right click in the air: the held item's m_7203_; the hand takes the stack it returns. */
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || cooldowns.m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(m_9236_(), this, hand);
        if (result.object() != stack) m_21008_(hand, result.object());
        return result.result();
    }

    /**
     * A right click on a block: Forge's RightClickBlock first (a cancel answers with its result),
     * then the block's m_6227_ (skipped while sneaking with something in hand), then the held
     * item's useOn.
     */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(this, hand, hit.m_82425_(), hit);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        ItemStack stack = m_21120_(hand);
        if (!m_36341_() || m_21205_().m_41619_() && m_21206_().m_41619_()) {
            BlockState state = m_9236_().m_8055_(hit.m_82425_());
            InteractionResult result = state.m_60734_().m_6227_(state, m_9236_(), hit.m_82425_(), this, hand, hit);
            if (result.consumesAction()) return result;
        }
        if (stack.m_41619_() || cooldowns.m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        return stack.m_41720_().useOn(new UseOnContext(this, hand, hit));
    }

    /**
     * Repairs the item with the material in an anvil, as the game's anvil does (its XP cost aside): when
     * the item's m_6832_ accepts the material, each material item mends a quarter of the item's max
     * durability, one used per quarter needed. The item leaves its slot, the repaired one joins the
     * inventory (or drops) and the used material leaves its stack. Empty, taking nothing, when the
     * material is refused or the item is not damaged.
     */
    public ItemStack repairInAnvil(ItemStack item, ItemStack material) {
        int quarter = item.m_41776_() / 4, damage = item.m_41773_(), used = 0;
        if (!item.m_41763_() || Math.min(damage, quarter) <= 0 || !item.m_41720_().m_6832_(item, material)) return ItemStack.f_41583_;
        for (; damage > 0 && used < material.m_41613_(); used++) damage -= Math.min(damage, quarter);
        ItemStack result = item.m_41777_();
        result.setDamage(damage);
        item.m_41774_(1);
        material.m_41774_(used);
        ItemStack taken = result.m_41777_();
        if (!inventory.m_36054_(taken)) m_36176_(taken, false);
        return result;
    }

    /**
     * Takes the result of crafting in a grid: the server's first recipe that matches the grid puts
     * its result in the inventory (or drops it); each used slot gives up one item and takes what
     * the recipe's m_7457_ leaves, or the player gets it. Empty when no recipe matches.
     */
    public ItemStack craft(CraftingContainer grid) {
        MinecraftServer server = m_9236_().m_7654_();
        ShapelessRecipe recipe = server == null ? null
                : server.recipes.values().stream().filter(r -> r.matches(grid)).findFirst().orElse(null);
        if (recipe == null) return ItemStack.f_41583_;
        ItemStack result = recipe.m_8043_(null).m_41777_();
        NonNullList<ItemStack> remaining = recipe.m_7457_(grid);
        for (int i = 0; i < grid.m_6643_(); i++) {
            if (!grid.m_8020_(i).m_41619_()) grid.m_7407_(i, 1);
            ItemStack left = remaining.get(i);
            if (left.m_41619_()) continue;
            if (grid.m_8020_(i).m_41619_()) grid.m_6836_(i, left);
            else if (!inventory.m_36054_(left)) m_36176_(left, false);
        }
        ItemStack taken = result.m_41777_();
        if (!inventory.m_36054_(taken)) m_36176_(taken, false);
        return result;
    }

    /**
     * Takes a trade from the merchant whose screen is open, by the offer's index: the costs leave the
     * inventory, the result joins it (or drops) and the merchant is told. False when the offer is out of
     * stock or the inventory lacks a cost.
     */
    public boolean trade(int index) {
        MerchantOffer offer = merchant == null ? null : merchant.m_6616_().get(index);
        if (offer == null || !covers(offer)) return false;
        for (ItemStack cost : offer.costs()) {
            int left = cost.m_41619_() ? 0 : cost.m_41613_();
            for (ItemStack s : inventory.f_35974_) {
                int n = s.m_150930_(cost.m_41720_()) ? Math.min(left, s.m_41613_()) : 0;
                s.m_41774_(n);
                left -= n;
            }
        }
        ItemStack result = offer.result().m_41777_();
        if (!inventory.m_36054_(result)) m_36176_(result, false);
        merchant.notifyTrade(offer);
        return true;
    }

    /**
     * Picks the offer, by its index, in the open trading screen: no items move; the merchant is told whether
     * the inventory covers the offer's payment.
     */
    public void offerPayment(int index) {
        if (merchant != null) merchant.notifyTradeUpdated(covers(merchant.m_6616_().get(index)));
    }

    /** Whether the offer is in stock and the inventory holds each of its costs. */
    private boolean covers(MerchantOffer offer) {
        if (offer.isOutOfStock()) return false;
        for (ItemStack cost : offer.costs()) {
            int have = 0;
            for (ItemStack s : inventory.f_35974_) if (s.m_150930_(cost.m_41720_())) have += s.m_41613_();
            if (!cost.m_41619_() && have < cost.m_41613_()) return false;
        }
        return true;
    }

    /** tick: sneaking gets the player off what it rides; then the living tick, cooldowns and inventory. */
    @Override
    public void m_8119_() {
        if (!m_9236_().f_46443_ && isShiftKeyDown() && m_20159_()) {
            m_8127_();
            setShiftKeyDown(false);
        }
        super.m_8119_();
        cooldowns.tick();
        inventory.tick();
    }
}
