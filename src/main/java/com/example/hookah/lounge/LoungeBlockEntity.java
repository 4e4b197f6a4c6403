package com.example.hookah.lounge;

import com.example.hookah.HookahBlock;
import com.example.hookah.HookahBlockEntity;
import com.example.hookah.HookahMasterEntity;
import com.example.hookah.HookahStyle;
import com.example.hookah.ModBlockEntities;
import com.example.hookah.ModBlocks;
import com.example.hookah.ModEntities;
import com.example.hookah.ModItems;
import com.example.hookah.TallHookahBlock;
import com.example.hookah.TobaccoType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StainedGlassPaneBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The hookah lounge controller. It scans the room for tables on its first tick, then takes orders and has
 *  its master deliver hookahs, refill their coals and take them away once their time is up.
 *  The lounge closes for a while when the master dies, and for good while too much of the building is missing. */
public class LoungeBlockEntity extends BlockEntity {
    private static final Logger LOG = LoggerFactory.getLogger("hookah");

    /** Times in ticks (20 per second). */
    public static final int COOK_TICKS = 3600;  // an order is prepared in 3 minutes
    public static final int SERVE_TICKS = 18000; // the hookah stays on the table for 15 minutes
    public static final int CLOSED_TICKS = 12000; // after losing its master the lounge is closed for half an in-game day
    private static final int GLOW_TICKS = 200; // the highlight of a served hookah lasts 10 seconds
    private static final int TASK_TIMEOUT = 900; // if the master can't reach the table for 45s, he is moved next to it

    private static final double WALK_SPEED = 0.42;
    private static final int SCAN_RADIUS = 24;
    private static final int REFILL_COALS = 4;

    /** Menu: hookah styles and their prices. */
    public static final HookahStyle[] MENU = {
            HookahStyle.HEART, HookahStyle.BOILERMAKER, HookahStyle.ORIENTAL, HookahStyle.AK47,
    };
    public static final int[] MENU_PRICE = {3, 8, 10, 25};

    /** Paid extras: the tobacco and the service cost together with the hookah. */
    public static final int TOBACCO_PRICE = 5;
    public static final int SERVICE_PRICE = 10;

    /** The deep lounge has its own menu, prices and tobaccos. */
    public static final HookahStyle[] DEEP_MENU = {
            HookahStyle.MOTHER_TEARS, HookahStyle.SKULL, HookahStyle.FRENCH_DREAM,
            HookahStyle.LOYAL_SERVANT, HookahStyle.TUTANKHAMUN,
    };
    public static final int[] DEEP_MENU_PRICE = {8, 12, 16, 24, 30};
    public static final int DEEP_TOBACCO_PRICE = 3;
    public static final int DEEP_SERVICE_PRICE = 5;

    enum Stage { COOKING, SERVED }
    enum Task { DELIVER, REFILL, PICKUP }

    /** One table: the cells above its top slabs, the spot for the hookah (the cell closest to the lounge block)
     *  and the side its seats are on. */
    public record Table(List<BlockPos> cells, BlockPos spot, Direction facing) {}

    static final class Order {
        int id;
        UUID player;
        String playerName;
        HookahStyle style;
        TobaccoType tobacco;
        /**
         * The table's index in tables; players see it plus one.
         */
        int table;
        Stage stage = Stage.COOKING;
        long readyAt;
        long servedAt;
        boolean refill;            // the coals have run out
        @Nullable UUID glow;       // the highlight entity over the hookah
        long glowUntil;
    }

    private final List<Table> tables = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private boolean scanned;
    private int nextOrderId = 1;
    @Nullable private UUID masterId;
    private int masterMissing;
    private long closedUntil;     // 0 - open
    @Nullable private UUID signId;            // the "lounge is closed" sign

    private Direction front = Direction.SOUTH; // direction from the master's post towards the bar
    /**
     * The id of the order the current task belongs to; -1 when there is none.
     */
    private int taskOrder = -1;
    /**
     * null when the master has no task.
     */
    private Task task;
    private long taskStart;
    /**
     * The master holds a picked-up hookah until he reaches his post.
     */
    private boolean carryingBack;

    /* snapshot of the building: packed positions of its blocks and their indices into the palette */
    private long[] buildingPos = new long[0];
    private int[] buildingBlock = new int[0];
    private final List<String> buildingPalette = new ArrayList<>();

    /** Too much of the building is missing: the lounge stays closed until it is rebuilt. */
    private boolean broken;
    private static final double BROKEN_SHARE = 0.1;

    public LoungeBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.LOUNGE_BLOCK_ENTITY, pos, state);
    }

    /** The deep lounge: its block differs, and its menu, tobacco and currency do too. */
    public boolean isDeep() {
        return m_58900_().m_60713_(ModBlocks.DEEP_LOUNGE);
    }

    /** The menu of this kind of lounge. */
    public HookahStyle[] menu() {
        return isDeep() ? DEEP_MENU : MENU;
    }

    public int menuPrice(int menuIndex) {
        return isDeep() ? DEEP_MENU_PRICE[menuIndex] : MENU_PRICE[menuIndex];
    }

    public int tobaccoPrice() {
        return isDeep() ? DEEP_TOBACCO_PRICE : TOBACCO_PRICE;
    }

    public int servicePrice() {
        return isDeep() ? DEEP_SERVICE_PRICE : SERVICE_PRICE;
    }

    /** What the player pays with: diamonds in the deep lounge, emeralds otherwise. */
    public Item currency() {
        return isDeep() ? Items.f_42415_ : Items.f_42616_;
    }

    /** Full price of a menu item in units of {@link #currency()}. */
    public int price(int menuIndex) {
        // Example: AK47 in the ordinary lounge costs 25 + 5 + 10 = 40; TUTANKHAMUN in the deep
        // lounge costs 30 + 3 + 5 = 38.
        return menuPrice(menuIndex) + tobaccoPrice() + servicePrice();
    }

    /** The tobaccos this lounge serves: the deep lounge serves the deep ones, the other lounge the rest. */
    public List<TobaccoType> menuTobaccos() {
        List<TobaccoType> out = new ArrayList<>();
        boolean deep = isDeep();
        for (TobaccoType t : TobaccoType.values()) {
            // NONE and the absolute mix are never on the menu
            if (t == TobaccoType.NONE || t == TobaccoType.ABSOLUTE_MIX) continue;
            if (t.isExtra()) {
                // extras are served only in the deep lounge, and only those with an add-on
                if (deep && t.addon() != null) out.add(t);
            } else if (t.isDeep() == deep) {
                out.add(t);
            }
        }
        return out;
    }

    /** Where the master stands: right above the lounge block. */
    public BlockPos home() {
        return this.f_58858_.m_7494_();
    }

    /** Closed: the building is broken, or the master died recently.
     * Either way orders are not taken. */
    public boolean isClosed() {
        // A closedUntil of 0 is always in the past, so the lounge then counts as open unless it is
        // broken.
        return broken || (this.f_58857_ != null && this.closedUntil > this.f_58857_.m_46467_());
    }

    public List<Table> tables() {
        return this.tables;
    }

    public boolean isTableBusy(int table) {
        for (Order o : this.orders) {
            if (o.table == table) return true;
        }
        return false;
    }

    /** Ticks until the table becomes free, counting the hookah's full time on the table.
     *  -1 - there is no level or no order at that table. */
    public int ticksUntilFree(int table) {
        if (this.f_58857_ == null) return -1;
        long now = this.f_58857_.m_46467_();
        for (Order o : this.orders) {
            if (o.table != table) continue;
            // A cooking order is counted as if it will be served at readyAt, or right away once
            // readyAt has passed, and then sit on the table for the full SERVE_TICKS. If readyAt
            // is 1000 ticks away, that gives 1000 + 18000 = 19000 ticks. A served order with
            // servedAt 5000 ticks ago gives 13000, and an overdue pickup gives 0.
            long freeAt = o.stage == Stage.SERVED ? o.servedAt + SERVE_TICKS : Math.max(o.readyAt, now) + SERVE_TICKS;
            return (int) Math.max(0L, freeAt - now);
        }
        return -1;
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, LoungeBlockEntity be) {
        if (level instanceof ServerLevel server) be.tick(server);
    }

    private void tick(ServerLevel level) {
        long now = level.m_46467_();
        if (!this.scanned) {
            this.scanned = true;
            scan(level);
            m_6596_();
            LOG.info("Hookah lounge opened at {} ({} tables)", this.f_58858_.m_123344_(), this.tables.size());
        }
        // highlights expire even while the lounge stands closed
        for (Order o : this.orders) {
            if (o.glow != null && now >= o.glowUntil) {
                Entity e = level.m_8791_(o.glow);
                if (e != null) e.m_146870_();
                o.glow = null;
                m_6596_();
            }
        }
        // served hookahs are checked even while the lounge stands closed
        if (now % 20L == 0L) checkServed(level, now);
        // the building is remembered once, then compared against every 5 seconds
        if (this.buildingPos.length == 0) snapshot(level);
        // Damage is checked every 100 ticks, so the lounge can close or reopen up to 5 seconds
        // after the building changes.
        if (now % 100L == 0L) checkDamage(level);
        // While broken, nothing below runs. Masters are removed every second so that none can be
        // adopted or spawned, and only checkDamage can end this state.
        if (this.broken) {
            if (now % 20L == 0L) purgeMasters(level);
            return;
        }
        if (this.closedUntil > 0L) {
            if (now < this.closedUntil) return;
            reopen(level);
        }
        HookahMasterEntity master = master(level);
        // the deep lounge is guarded: an ordinary master that ended up here is made a guard
        if (master != null && isDeep() && !master.isGuard()) master.makeGuard();
        if (master == null) {
            // This counter counts ticks without a master in a row. A known master may be absent
            // for 200 ticks before a new one is spawned.
            this.masterMissing++;
            // a new master is spawned when none is known or the known one has been missing for 200 ticks
            if (this.masterId == null || this.masterMissing > 200) spawnMaster(level);
            return;
        }
        this.masterMissing = 0;
        work(level, master, now);
    }

    /** Remembers what the building is made of: every non-air block up to 9 above the lounge's cells.
     *  Blocks are stored as indices into a palette of registry names. */
    private void snapshot(ServerLevel level) {
        // The snapshot covers the same square as the map, 2 blocks wider than the table scan.
        int r = SCAN_RADIUS + 2;
        List<Long> pos = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        this.buildingPalette.clear();
        for (int dx = -r; dx <= r; dx++) for (int dz = -r; dz <= r; dz++) {
            BlockPos floor = this.f_58858_.m_7918_(dx, 0, dz);
            // Only columns that belong to the room are remembered.
            if (cell(floor) == OUT) continue;
            for (int dy = 0; dy <= 9; dy++) {
                BlockPos p = floor.m_6630_(dy);
                BlockState st = level.m_8055_(p);
                // hookahs come and go, so they are not part of the building
                if (st.m_60795_() || st.m_60734_() instanceof HookahBlock) continue;
                String name = BuiltInRegistries.f_256975_
                        .m_7981_(st.m_60734_()).toString();
                int idx = this.buildingPalette.indexOf(name);
                if (idx < 0) {
                    idx = this.buildingPalette.size();
                    this.buildingPalette.add(name);
                }
                pos.add(p.m_121878_());
                ids.add(idx);
            }
        }
        this.buildingPos = pos.stream().mapToLong(Long::longValue).toArray();
        this.buildingBlock = ids.stream().mapToInt(Integer::intValue).toArray();
        m_6596_();
    }

    /** The share of the remembered blocks that are no longer there. */
    private double damage(ServerLevel level) {
        // An empty snapshot reports no damage. The tick takes the snapshot again every tick while
        // it is still empty.
        if (this.buildingPos.length == 0) return 0;
        int missing = 0;
        for (int i = 0; i < this.buildingPos.length; i++) {
            BlockState st = level.m_8055_(BlockPos.m_122022_(this.buildingPos[i]));
            String name = BuiltInRegistries.f_256975_
                    .m_7981_(st.m_60734_()).toString();
            // A block counts as missing when its registry name differs from the snapshot, so
            // replacing it with another block counts the same as removing it.
            if (!name.equals(this.buildingPalette.get(this.buildingBlock[i]))) missing++;
        }
        return (double) missing / this.buildingPos.length;
    }

    private void checkDamage(ServerLevel level) {
        // The state flips only on a change. Example: with 500 remembered blocks, 50 that differ
        // give 50 / 500 = 0.1, which meets BROKEN_SHARE, so the lounge breaks.
        boolean brokenNow = damage(level) >= BROKEN_SHARE;
        if (brokenNow == this.broken) return;
        this.broken = brokenNow;
        m_6596_();
        if (this.broken) {
            // the lounge is wrecked: masters leave, served hookahs are taken down and all orders are dropped
            purgeMasters(level);
            this.masterId = null;
            this.task = null;
            this.taskOrder = -1;
            // The pending closure is dropped here, so a repaired lounge opens at once instead of
            // waiting out an old closure.
            this.closedUntil = 0;
            removeSign(level);
            // Iterates over a copy because finish() removes from the list.
            for (Order o : List.copyOf(this.orders)) {
                Table t = table(o);
                if (o.stage == Stage.SERVED && t != null) removeHookah(level, t);
                finish(level, o);
            }
            LOG.info("Hookah lounge at {} is destroyed and closed", this.f_58858_.m_123344_());
        } else {
            // rebuilt enough: a new master takes the post
            spawnMaster(level);
            LOG.info("Hookah lounge at {} is repaired and open again", this.f_58858_.m_123344_());
        }
    }

    /** Removes every master bound to this lounge. */
    private void purgeMasters(ServerLevel level) {
        for (HookahMasterEntity m : level.m_6443_(HookahMasterEntity.class,
                new AABB(this.f_58858_).m_82400_(40), mm ->
                        this.f_58858_.equals(mm.lounge()) || mm.m_20148_().equals(this.masterId))) {
            level.m_8767_(ParticleTypes.f_123759_,
                    m.m_20185_(), m.m_20186_() + 1, m.m_20189_(), 20, 0.3, 0.5, 0.3, 0.02);
            m.setLounge(null);
            m.m_146870_();
        }
    }

    /** The current master, found by his id. Other masters bound to this lounge are removed every 100 ticks;
     *  if the id is lost, a nearby master bound here is adopted. */
    @Nullable
    private HookahMasterEntity master(ServerLevel level) {
        // Other masters bound to this lounge are removed only when a live master is found by id.
        if (this.masterId != null && level.m_8791_(this.masterId) instanceof HookahMasterEntity m && m.m_6084_()) {
            if (level.m_46467_() % 100L == 0L) {
                for (HookahMasterEntity other : level.m_6443_(HookahMasterEntity.class,
                        new AABB(this.f_58858_).m_82400_(40), mm ->
                                mm != m && this.f_58858_.equals(mm.lounge()))) {
                    other.m_146870_();
                }
            }
            return m;
        }
        // A lost id is replaced only every 40 ticks, by the first bound master found within 40
        // blocks.
        if (level.m_46467_() % 40L == 0L) {
            for (HookahMasterEntity m : level.m_6443_(HookahMasterEntity.class,
                    new AABB(this.f_58858_).m_82400_(40), mm -> this.f_58858_.equals(mm.lounge()))) {
                this.masterId = m.m_20148_();
                m_6596_();
                return m;
            }
        }
        return null;
    }

    private void spawnMaster(ServerLevel level) {
        HookahMasterEntity m = ModEntities.HOOKAH_MASTER.m_20615_(level);
        // the master of the deep lounge is a guard
        if (m != null && isDeep()) m.makeGuard();
        // The guard state is set before the entity is added to the level.
        if (m == null) return;
        BlockPos h = home();
        m.m_7678_(h.m_123341_() + 0.5, h.m_123342_(), h.m_123343_() + 0.5, this.front.m_122435_(), 0);
        m.m_5616_(this.front.m_122435_());
        m.setLounge(this.f_58858_);
        m.m_21530_();
        m.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        level.m_7967_(m);
        this.masterId = m.m_20148_();
        this.masterMissing = 0;
        this.task = null;
        this.taskOrder = -1;
        this.carryingBack = false;
        m_6596_();
    }

    /** Tables = groups of neighbouring top slabs one level above the lounge block. */
    private void scan(ServerLevel level) {
        this.tables.clear();
        int y = this.f_58858_.m_123342_() + 1;
        List<BlockPos> tops = new ArrayList<>();
        for (int dx = -SCAN_RADIUS; dx <= SCAN_RADIUS; dx++) for (int dz = -SCAN_RADIUS; dz <= SCAN_RADIUS; dz++) {
            BlockPos slab = new BlockPos(this.f_58858_.m_123341_() + dx, y, this.f_58858_.m_123343_() + dz);
            if (!isTableTop(level.m_8055_(slab))) continue;
            // The cell above the slab is stored, two blocks above the lounge block, so the spot is
            // where the hookah stands.
            tops.add(slab.m_7494_());
        }
        // a cell joins the first group it touches, and merges any other group it touches into it,
        // otherwise starts a new table
        List<List<BlockPos>> groups = new ArrayList<>();
        for (BlockPos p : tops) {
            List<BlockPos> g = null;
            for (List<BlockPos> other : new ArrayList<>(groups)) for (BlockPos q : other) {
                if (p.m_123333_(q) != 1) continue;
                if (g == null) g = other; else { g.addAll(other); groups.remove(other); }
                break;
            }
            if (g == null) groups.add(g = new ArrayList<>());
            g.add(p);
        }
        // Groups farthest from the lounge block come first, with smaller x breaking ties. A
        // table's number shown to players is its index plus one, and orders keep that index, which
        // is why the room is scanned only once.
        groups.sort(Comparator.<List<BlockPos>>comparingDouble(g -> -g.get(0).m_123331_(this.f_58858_))
                .thenComparingInt(g -> g.get(0).m_123341_()));
        for (List<BlockPos> g : groups) {
            // The nearest cell becomes the spot, and cells.get(0) and get(1) are the two nearest,
            // which facingFor uses to find the table's length.
            g.sort(Comparator.comparingDouble(p -> p.m_123331_(this.f_58858_)));
            BlockPos spot = g.get(0);
            this.tables.add(new Table(List.copyOf(g), spot, facingFor(level, spot, g)));
        }
        // the master faces the bar block within two blocks of his post
        BlockPos h = home();
        // If no bar block is found within two blocks of the post, front keeps its previous value,
        // SOUTH on a fresh block.
        for (Direction d : Direction.Plane.HORIZONTAL) {
            for (int k = 1; k <= 2; k++) {
                if (level.m_8055_(h.m_5484_(d, k)).m_60713_(Blocks.f_220865_)) {
                    this.front = d;
                    return;
                }
            }
        }
    }

    /** A table top: a top-half slab of the table block. */
    public static boolean isTableTop(BlockState state) {
        return state.m_60713_(Blocks.f_50650_)
                && state.m_61143_(SlabBlock.f_56353_)
                == SlabType.TOP;
    }

    /** The side of the spot with stairs next to it, across the table's length. */
    private static Direction facingFor(ServerLevel level, BlockPos spot, List<BlockPos> cells) {
        // A table whose two nearest cells differ in x runs along X, so only Z sides are looked at,
        // and the other way round. A single-cell table looks at all four sides.
        boolean alongX = cells.size() > 1 && cells.get(0).m_123341_() != cells.get(1).m_123341_();
        boolean alongZ = cells.size() > 1 && !alongX;
        for (Direction d : Direction.Plane.HORIZONTAL) {
            if (alongX && d.m_122434_() == Direction.Axis.X) continue;
            if (alongZ && d.m_122434_() == Direction.Axis.Z) continue;
            // The stairs are looked for at the slab's level, one below the spot.
            if (level.m_8055_(spot.m_7495_().m_121945_(d)).m_60734_() instanceof StairBlock) {
                return d;
            }
        }
        // With no stairs found on an allowed side, the hookah faces SOUTH.
        return Direction.SOUTH;
    }

    // ---- orders ----------------------------------------------------------------------------------

    /** Places an order: null - accepted, otherwise the reason to show to the player.
     *  The menu depends on the kind of lounge: index, tobacco and table are checked against it. */
    @Nullable
    public Component placeOrder(ServerPlayer player, int menuIndex, TobaccoType tobacco, int table) {
        if (!(this.f_58857_ instanceof ServerLevel server)) return null;
        // Closure is checked before the order is validated, so a closed lounge answers "closed"
        // even to a bad order.
        if (isClosed() || master(server) == null) return Component.m_237115_("message.hookah.lounge.closed");
        if (menuIndex < 0 || menuIndex >= menu().length || !menuTobaccos().contains(tobacco)
                || table < 0 || table >= this.tables.size()) {
            return Component.m_237115_("message.hookah.lounge.bad_order");
        }
        if (isTableBusy(table)) {
            return Component.m_237110_("message.hookah.lounge.table_busy", table + 1);
        }
        int cost = price(menuIndex);
        // When this player flag is set, money is neither counted nor taken.
        if (!player.m_150110_().f_35937_ && countMoney(player) < cost) {
            return Component.m_237110_(isDeep()
                    ? "message.hookah.lounge.no_money_deep" : "message.hookah.lounge.no_money", cost);
        }
        // The money is counted first, so takeMoney always finds enough to take the full cost.
        if (!player.m_150110_().f_35937_) takeMoney(player, cost);

        Order o = new Order();
        o.id = this.nextOrderId++;
        o.player = player.m_20148_();
        o.playerName = player.m_36316_().getName();
        o.style = menu()[menuIndex];
        o.tobacco = tobacco;
        o.table = table;
        // readyAt and servedAt are absolute level ticks, so they stay valid after saving and
        // loading.
        o.readyAt = server.m_46467_() + COOK_TICKS;
        this.orders.add(o);
        m_6596_();
        server.m_5594_(null, this.f_58858_.m_7494_(), SoundEvents.f_12509_,
                SoundSource.NEUTRAL, 0.8f, 1f);
        // 3600 / 1200 = 3, the number of minutes shown to the player.
        say(server, o.player, Component.m_237110_("message.hookah.lounge.ordered", table + 1,
                COOK_TICKS / 1200));
        return null;
    }

    private int countMoney(Player player) {
        int n = 0;
        for (ItemStack s : player.m_150109_().f_35974_) if (s.m_150930_(currency())) n += s.m_41613_();
        return n;
    }

    private void takeMoney(Player player, int n) {
        for (ItemStack s : player.m_150109_().f_35974_) {
            // Stacks are drained in inventory order until the amount reaches 0.
            if (n <= 0) break;
            if (!s.m_150930_(currency())) continue;
            int k = Math.min(n, s.m_41613_());
            s.m_41774_(k);
            n -= k;
        }
        player.m_150109_().m_6596_();
    }

    /** A chat line from the master to the player, if the player is online. */
    private void say(ServerLevel level, UUID player, Component text) {
        ServerPlayer p = level.m_7654_().m_6846_().m_11259_(player);
        if (p == null) return;
        HookahMasterEntity m = master(level);
        Component name = m != null ? m.m_5446_() : ModEntities.HOOKAH_MASTER.m_20676_();
        p.m_213846_(Component.m_237110_("chat.type.text", name, text.m_6881_().m_130940_(ChatFormatting.GOLD)));
    }

    // ---- hookahs on tables -----------------------------------------------------------------------

    /** Checks served hookahs: an order whose hookah is gone or is no longer a lounge hookah is finished;
     *  an unlit hookah without coals is marked for a refill. */
    private void checkServed(ServerLevel level, long now) {
        for (Order o : List.copyOf(this.orders)) {
            if (o.stage != Stage.SERVED) continue;
            Table t = table(o);
            HookahBlockEntity be = t == null ? null : HookahBlock.entity(level, t.spot());
            // A hookah that was removed or replaced ends its order without anything being taken
            // down.
            if (be == null || !be.isLounge()) finish(level, o); // the hookah is gone
            else if (!o.refill && !be.isLit() && !HookahBlockEntity.isCoal(be.m_8020_(0))) {
                // The refill is flagged only once. perform() clears it after the coals are added.
                o.refill = true;
                m_6596_();
            }
        }
    }

    @Nullable private Table table(Order o) {
        // An out-of-range table index gives null, and callers then finish the order.
        return o.table >= 0 && o.table < this.tables.size() ? this.tables.get(o.table) : null;
    }

    private void finish(ServerLevel level, Order o) {
        if (o.glow != null) {
            Entity e = level.m_8791_(o.glow);
            if (e != null) e.m_146870_();
        }
        // The glow entity is removed with the order, but a served hookah block stays on the table.
        this.orders.remove(o);
        if (this.taskOrder == o.id) {
            this.task = null;
            this.taskOrder = -1;
        }
        m_6596_();
    }

    // ---- the master's work -----------------------------------------------------------------------

    private void work(ServerLevel level, HookahMasterEntity m, long now) {
        if (m.isFighting()) return; // busy fighting: tasks wait
        // keep the current task while its order still exists
        Order o = this.taskOrder < 0 ? null
                : this.orders.stream().filter(x -> x.id == this.taskOrder).findFirst().orElse(null);
        // The current task is looked up by order id, not by list index, because finish() removes
        // orders and shifts the list.
        if (o == null || this.task == null) {
            o = pickTask(now);
            if (o != null) startTask(m, o, now);
        }
        if (o == null || this.task == null) {
            idle(m, now);
            return;
        }
        Table t = table(o);
        if (t == null) {
            finish(level, o);
            return;
        }

        Vec3 target = Vec3.m_82539_(t.spot());
        double dx = m.m_20185_() - target.f_82479_;
        double dz = m.m_20189_() - target.f_82481_;
        // Near means within 2.6 blocks horizontally of the spot's centre, with feet less than 1.5
        // blocks from the level just below the spot.
        boolean near = dx * dx + dz * dz <= 2.6 * 2.6 && Math.abs(m.m_20186_() - (t.spot().m_123342_() - 1)) < 1.5;

        // After TASK_TIMEOUT ticks without reaching the table, the master is moved to a free floor
        // cell near it. If none is found, he keeps walking.
        if (!near && now - this.taskStart > TASK_TIMEOUT) {
            BlockPos stand = standNear(level, t);
            if (stand != null) {
                m.m_6021_(stand.m_123341_() + 0.5, stand.m_123342_(), stand.m_123343_() + 0.5);
                near = true;
            }
        }
        if (near) {
            m.m_21573_().m_26573_();
            m.m_21563_().m_24946_(target.f_82479_, target.f_82480_ + 0.5, target.f_82481_);
            perform(level, m, o, t, now);
            // The task is cleared even when the delivery failed. The order is picked again once
            // its moved readyAt comes due.
            this.task = null;
            this.taskOrder = -1;
        } else {
            // The path is rebuilt every 10 ticks, or sooner when the current one is done.
            if (now % 10L == 0L || m.m_21573_().m_26571_()) {
                Path path = m.m_21573_().m_7864_(t.spot().m_7495_(), 1);
                if (path != null) m.m_21573_().m_26536_(path, WALK_SPEED);
            }
        }
    }

    /** Picks the most overdue task: delivery of a ready order, pickup of a hookah whose time is up,
     *  or a refill, whichever is due first. */
    @Nullable
    private Order pickTask(long now) {
        Order best = null;
        Task bestTask = null;
        long bestDue = Long.MAX_VALUE;
        for (Order o : this.orders) {
            long due;
            Task t;
            // The order of these branches matters: an expired hookah is picked up even if it also
            // waits for a refill.
            if (o.stage == Stage.COOKING) {
                if (now < o.readyAt) continue; // order is still being prepared
                due = o.readyAt;
                t = Task.DELIVER;
            } else if (now >= o.servedAt + SERVE_TICKS) {
                due = o.servedAt + SERVE_TICKS;
                t = Task.PICKUP;
            } else if (o.refill) {
                // A refill is due from the moment the hookah was served, so it comes before any
                // delivery that became ready later than that.
                due = o.servedAt;
                t = Task.REFILL;
            } else {
                continue;
            }
            // The strict comparison lets the earlier order in the list win a tie.
            if (due < bestDue) {
                bestDue = due;
                best = o;
                bestTask = t;
            }
        }
        // pickTask also sets this.task, to null when nothing is due, so the caller has to read it
        // right after this call.
        this.task = bestTask;
        return best;
    }

    private void startTask(HookahMasterEntity m, Order o, long now) {
        this.taskOrder = o.id;
        this.taskStart = now;
        this.carryingBack = false;
        ItemStack hand = switch (this.task) {
            case DELIVER -> new ItemStack(styleItem(o.style));
            case REFILL -> new ItemStack(ModItems.HOT_HOOKAH_COAL, REFILL_COALS);
            case PICKUP -> ItemStack.f_41583_;
        };
        m.m_8061_(EquipmentSlot.MAINHAND, hand);
    }

    private void perform(ServerLevel level, HookahMasterEntity m, Order o, Table t, long now) {
        switch (this.task) {
            case DELIVER -> {
                // When placement fails, readyAt moves GLOW_TICKS (200 ticks) ahead, so the order
                // is picked again 10 seconds later.
                if (placeHookah(level, o, t)) {
                    o.stage = Stage.SERVED;
                    o.servedAt = now;
                    o.glowUntil = now + GLOW_TICKS;
                    o.glow = glow(level, t.spot());
                    say(level, o.player, Component.m_237110_("message.hookah.lounge.served", o.table + 1));
                } else {
                    // the spot is blocked: the order is retried later
                    o.readyAt = now + GLOW_TICKS;
                }
                m.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            }
            case REFILL -> {
                HookahBlockEntity be = HookahBlock.entity(level, t.spot());
                if (be != null) {
                    ItemStack cur = be.m_8020_(0);
                    // New coals are added to whatever coal is left: 1 coal left becomes 1 + 4 = 5.
                    int have = HookahBlockEntity.isCoal(cur) ? cur.m_41613_() : 0;
                    be.m_6836_(0, new ItemStack(ModItems.HOT_HOOKAH_COAL, have + REFILL_COALS));
                    level.m_5594_(null, t.spot(), SoundEvents.f_11874_,
                            SoundSource.BLOCKS, 0.4f, 1.4f);
                    say(level, o.player, Component.m_237110_("message.hookah.lounge.refill", REFILL_COALS));
                }
                // The flag is cleared even when the hookah is gone. checkServed then finishes that
                // order on its next pass.
                o.refill = false;
                m.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            }
            case PICKUP -> {
                removeHookah(level, t);
                m.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(styleItem(o.style)));
                this.carryingBack = true;
                say(level, o.player, Component.m_237115_("message.hookah.lounge.pickup"));
                // finish() also clears task and taskOrder, but carryingBack stays set, so the
                // master keeps the hookah in hand until he is back at his post.
                finish(level, o);
            }
        }
        m_6596_();
    }

    /** No tasks: the master returns to his post and faces the hall from there. */
    private void idle(HookahMasterEntity m, long now) {
        BlockPos h = home();
        double dx = m.m_20185_() - (h.m_123341_() + 0.5);
        double dz = m.m_20189_() - (h.m_123343_() + 0.5);
        // The master counts as at his post within 0.35 blocks horizontally and 0.6 vertically.
        boolean atPost = dx * dx + dz * dz <= 0.35 * 0.35 && Math.abs(m.m_20186_() - h.m_123342_()) <= 0.6;
        if (!atPost) {
            if (now % 20L == 0L || m.m_21573_().m_26571_()) {
                // When no path to the post exists, the master is moved there directly, at most
                // once every 200 ticks.
                Path path = m.m_21573_().m_7864_(h, 0);
                if (path != null) m.m_21573_().m_26536_(path, WALK_SPEED);
                else if (now % 200L == 0L) m.m_6021_(h.m_123341_() + 0.5, h.m_123342_(), h.m_123343_() + 0.5);
            }
            return;
        }
        m.m_21573_().m_26573_();
        // The picked-up hookah is put away only once the master is back at his post.
        if (this.carryingBack) {
            this.carryingBack = false;
            m.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        }
        // The master turns back to the front only when no player is within 6 blocks, checked every
        // 40 ticks.
        if (now % 40L == 0L && m.m_9236_().m_45930_(m, 6.0) == null) {
            // no player nearby: face the front again
            m.m_146922_(this.front.m_122435_());
            m.m_5618_(this.front.m_122435_());
            m.m_5616_(this.front.m_122435_());
        }
    }

    /** A free cell on the floor near the table where the master can stand. */
    @Nullable
    private BlockPos standNear(ServerLevel level, Table t) {
        // Two below the spot is the lounge block's level. Candidates are one above that: two air
        // blocks over a solid one.
        BlockPos floor = t.spot().m_6625_(2);
        for (int r = 1; r <= 2; r++) {
            for (int dx = -r; dx <= r; dx++) for (int dz = -r; dz <= r; dz++) {
                BlockPos p = floor.m_7918_(dx, 1, dz);
                if (level.m_8055_(p).m_60795_() && level.m_8055_(p.m_7494_()).m_60795_()
                        && level.m_8055_(p.m_7495_()).m_60804_(level, p.m_7495_())) return p;
            }
        }
        return null;
    }

    // ---- hookah <-> table ------------------------------------------------------------------------

    public static Block styleBlock(HookahStyle style) {
        return switch (style) {
            // Styles without a case of their own use the plain hookah block.
            default -> ModBlocks.HOOKAH_BLOCK;
            case HEART -> ModBlocks.HOOKAH_HEART;
            case SKULL -> ModBlocks.HOOKAH_SKULL;
            case AK47 -> ModBlocks.HOOKAH_AK47;
            case AK47_DIAMOND -> ModBlocks.HOOKAH_AK47_DIAMOND;
            case ORIENTAL -> ModBlocks.HOOKAH_ORIENTAL;
            case MOTHER_TEARS -> ModBlocks.HOOKAH_MOTHER_TEARS;
            case BOILERMAKER -> ModBlocks.HOOKAH_BOILERMAKER;
            case FRENCH_DREAM -> ModBlocks.HOOKAH_FRENCH_DREAM;
            case LOYAL_SERVANT -> ModBlocks.HOOKAH_LOYAL_SERVANT;
            case TUTANKHAMUN -> ModBlocks.HOOKAH_TUTANKHAMUN;
        };
    }

    public static Item styleItem(HookahStyle style) {
        return styleBlock(style).m_5456_();
    }

    /** Places the ordered hookah on the table and fills it: coal, tobacco and a potion. */
    private boolean placeHookah(ServerLevel level, Order o, Table t) {
        BlockPos spot = t.spot();
        // Every cell the hookah will fill, up to its height, must be air. Otherwise nothing is
        // placed.
        if (!level.m_8055_(spot).m_60795_()) return false;
        for (int i = 1; i < o.style.height; i++) {
            if (!level.m_8055_(spot.m_6630_(i)).m_60795_()) return false;
        }
        Block block = styleBlock(o.style);
        BlockState base = block.m_49966_().m_61124_(HookahBlock.FACING, t.facing());
        // A tall hookah's base is part 0, and each block above it is the next part.
        if (block instanceof TallHookahBlock) base = base.m_61124_(TallHookahBlock.PART, 0);
        level.m_7731_(spot, base, 3);
        for (int i = 1; i < o.style.height; i++) {
            level.m_7731_(spot.m_6630_(i), base.m_61124_(TallHookahBlock.PART, i), 3);
        }
        HookahBlockEntity be = HookahBlock.entity(level, spot);
        if (be != null) {
            be.setLounge(true);
            // The hookah itself keeps the pickup time, SERVE_TICKS after placement.
            be.setLoungePickup(level.m_46467_() + SERVE_TICKS);
            // Slot 0 holds coal, slot 1 tobacco and slot 2 the potion. checkServed and refills
            // read slot 0.
            be.m_6836_(2, PotionUtils
                    .m_43549_(new ItemStack(Items.f_42589_),
                            Potions.f_43599_));
            be.m_6836_(0, new ItemStack(ModItems.HOT_HOOKAH_COAL));
            be.m_6836_(1, new ItemStack(o.tobacco.item()));
        }
        level.m_5594_(null, spot, SoundEvents.f_11986_,
                SoundSource.BLOCKS, 0.8f, 1f);
        // Returns true even when no block entity is found, so the order still counts as served.
        return true;
    }

    /** Replaces the hookah on the table's spot with air. */
    private static void removeHookah(ServerLevel level, Table t) {
        BlockPos spot = t.spot();
        if (!(level.m_8055_(spot).m_60734_() instanceof HookahBlock)) return;
        level.m_7731_(spot, Blocks.f_50016_.m_49966_(), 3 | 32);
        level.m_5594_(null, spot, SoundEvents.f_11985_,
                SoundSource.BLOCKS, 0.8f, 1f);
    }

    /** The warm glowing outline over a newly served hookah; removed once its time is up. */
    @Nullable
    private static UUID glow(ServerLevel level, BlockPos spot) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", "minecraft:block_display");
        tag.m_128365_("block_state", NbtUtils.m_129202_(level.m_8055_(spot)));
        tag.m_128379_("Glowing", true);
        tag.m_128405_("glow_color_override", 0xFFD84A); // warm
        CompoundTag tr = new CompoundTag();
        tr.m_128365_("left_rotation", floats(0, 0, 0, 1));
        tr.m_128365_("right_rotation", floats(0, 0, 0, 1));
        // With scale 1.02 and an offset of -0.01, the outline spans -0.01 to 1.01 on each axis,
        // just around the block.
        tr.m_128365_("translation", floats(-0.01f, -0.01f, -0.01f));
        tr.m_128365_("scale", floats(1.02f, 1.02f, 1.02f));
        tag.m_128365_("transformation", tr);
        tag.m_128365_("Tags", tagList("hookah_lounge_glow"));
        Entity e = EntityType.m_20645_(tag, level, ent -> {
            // The display entity sits at the block's corner, not its centre.
            ent.m_7678_(spot.m_123341_(), spot.m_123342_(), spot.m_123343_(), 0, 0);
            return ent;
        });
        if (e == null) return null;
        level.m_7967_(e);
        return e.m_20148_();
    }

    private static ListTag floats(float... v) {
        ListTag l = new ListTag();
        for (float f : v) l.add(FloatTag.m_128566_(f));
        return l;
    }

    private static ListTag tagList(String s) {
        ListTag l = new ListTag();
        l.add(StringTag.m_129297_(s));
        return l;
    }

    // ---- master loss, closure ------------------------------------------------------------------

    /** Called when a master dies. */
    public void onMasterDied(HookahMasterEntity m) {
        // Only the death of the master this lounge is bound to closes it.
        if (!(this.f_58857_ instanceof ServerLevel server) || !m.m_20148_().equals(this.masterId)) return;
        this.masterId = null;
        this.task = null;
        this.taskOrder = -1;
        this.carryingBack = false;
        this.closedUntil = server.m_46467_() + CLOSED_TICKS;
        // The old sign is removed first, so only one sign stands at a time.
        removeSign(server);
        // the "closed" sign above the master's post
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", "minecraft:text_display");
        tag.m_128359_("text", Component.Serializer
                .m_130703_(Component.m_237115_("message.hookah.lounge.closed_sign")
                        .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD)));
        tag.m_128359_("billboard", "center");
        tag.m_128405_("line_width", 160);
        tag.m_128405_("background", 0xB0000000);
        tag.m_128365_("Tags", tagList("hookah_lounge_sign"));
        BlockPos h = home();
        Entity e = EntityType.m_20645_(tag, server, ent -> {
            // The sign floats 2.2 blocks above the post.
            ent.m_7678_(h.m_123341_() + 0.5, h.m_123342_() + 2.2, h.m_123343_() + 0.5, 0, 0);
            return ent;
        });
        if (e != null) {
            server.m_7967_(e);
            this.signId = e.m_20148_();
        }
        // Players within 40 blocks get the closing message in their action bar.
        for (ServerPlayer p : server.m_45976_(ServerPlayer.class, new AABB(this.f_58858_).m_82400_(40))) {
            p.m_5661_(Component.m_237115_("message.hookah.lounge.closed_sign")
                    .m_130940_(ChatFormatting.RED), true);
        }
        m_6596_();
    }

    private void reopen(ServerLevel level) {
        this.closedUntil = 0;
        removeSign(level);
        spawnMaster(level);
        m_6596_();
    }

    private void removeSign(ServerLevel level) {
        if (this.signId != null) {
            Entity e = level.m_8791_(this.signId);
            if (e != null) e.m_146870_();
            this.signId = null;
        }
        // any other signs of this lounge nearby go too
        for (Entity e : level.m_6249_(null, new AABB(this.f_58858_).m_82400_(6),
                e -> e.m_19880_().contains("hookah_lounge_sign"))) {
            e.m_146870_();
        }
    }

    /** The block is gone: we clean up everything that is tied to it. */
    void shutdown() {
        if (!(this.f_58857_ instanceof ServerLevel server)) return;
        removeSign(server);
        HookahMasterEntity m = master(server);
        // The master is unbound, not removed.
        if (m != null) m.setLounge(null);
        // Orders are ended without taking served hookahs off the tables.
        for (Order o : List.copyOf(this.orders)) finish(server, o);
    }

    // ---- map ------------------------------------------------------------------------------------

    /** Top-down map of the lounge: one cell code per column around the block, cropped to the cells
     *  that are not OUT. bounds receives the minimum x and z, the width and the height. */
    public byte[] map(int[] bounds) {
        int r = SCAN_RADIUS + 2;
        int y = this.f_58858_.m_123342_();
        // With SCAN_RADIUS 24, r is 26 and size is 53.
        int size = 2 * r + 1;
        byte[] grid = new byte[size * size];
        int minX = size, minZ = size, maxX = -1, maxZ = -1;

        for (int i = 0; i < size; i++) for (int j = 0; j < size; j++) {
            BlockPos floor = new BlockPos(
                    this.f_58858_.m_123341_() - r + i, y, this.f_58858_.m_123343_() - r + j);
            byte c = cell(floor);
            // The grid is stored row by row along z: i is the x offset and j is the z offset.
            grid[j * size + i] = c;
            if (c != OUT) {
                minX = Math.min(minX, i);
                maxX = Math.max(maxX, i);
                minZ = Math.min(minZ, j);
                maxZ = Math.max(maxZ, j);
            }
        }
        // When every cell is OUT, a single OUT cell is returned with bounds 0, 0, 1, 1.
        if (maxX < 0) {
            bounds[0] = bounds[1] = 0;
            bounds[2] = bounds[3] = 1;
            return new byte[1];
        }
        int w = maxX - minX + 1;
        int h = maxZ - minZ + 1;
        byte[] out = new byte[w * h];
        for (int j = 0; j < h; j++) {
            // Rows are copied from minZ to maxZ, each one starting at minX.
            System.arraycopy(grid, (minZ + j) * size + minX, out, j * w, w);
        }
        bounds[0] = this.f_58858_.m_123341_() - r + minX;
        bounds[1] = this.f_58858_.m_123343_() - r + minZ;
        bounds[2] = w;
        bounds[3] = h;
        return out;
    }

    /** Floor blocks that count as part of the deep lounge. */
    private static boolean isDeepFloor(BlockState st) {
        return st.m_60713_(Blocks.f_152555_)
                || st.m_60713_(Blocks.f_152559_)
                || st.m_60713_(Blocks.f_152589_)
                || st.m_60713_(Blocks.f_50735_)
                || st.m_60713_(Blocks.f_50138_)
                || st.m_60713_(Blocks.f_50281_)
                || st.m_60713_(Blocks.f_220844_)
                || st.m_60713_(Blocks.f_50741_);
    }

    private byte cell(BlockPos floor) {
        Level lv = this.f_58857_;
        // in the deep lounge only the lounge block and its own floor blocks belong to the room
        if (isDeep() && !floor.equals(this.f_58858_) && !isDeepFloor(lv.m_8055_(floor))) return OUT;
        BlockState s1 = lv.m_8055_(floor.m_7494_());
        BlockState s2 = lv.m_8055_(floor.m_6630_(2));
        boolean roof = false;
        // A column counts as roofed when any block 3 to 9 above the floor is not air.
        for (int k = 3; k <= 9 && !roof; k++) {
            roof = !lv.m_8055_(floor.m_6630_(k)).m_60795_();
        }
        if (!roof) {
            // under the sky: only the terrace floor blocks count
            BlockState ground = lv.m_8055_(floor);
            if (!ground.m_60713_(Blocks.f_50387_)
                    && !ground.m_60713_(Blocks.f_50745_)) return OUT;
            if (isTableTop(s1)) return TABLE;
            if (s1.m_60734_() instanceof StairBlock) return SOFA;
            return s1.m_60795_() ? TERRACE : DECOR;
        }
        // The lounge block counts as MASTER only when roofed. Under the sky it goes through the
        // terrace rules.
        if (floor.equals(this.f_58858_)) return MASTER;
        if (isTableTop(s1)) {
            return TABLE;
        }
        if (s1.m_60734_() instanceof StairBlock
                || s1.m_60734_() instanceof TrapDoorBlock) return SOFA;
        if (s1.m_60734_() instanceof DoorBlock) return DOOR;
        if (s1.m_60713_(Blocks.f_220865_)
                || s1.m_60713_(Blocks.f_50618_)) return BAR;
        if (s2.m_60734_() instanceof IronBarsBlock
                || s2.m_60713_(Blocks.f_50058_)
                || s2.m_60734_() instanceof StainedGlassPaneBlock) return WINDOW;
        if (s1.m_60795_() || s1.m_60734_() instanceof CarpetBlock) {
            // open space over air is not a floor
            return lv.m_8055_(floor).m_60795_() ? OUT : FLOOR;
        }
        // A solid block above the floor is a wall. Anything else that is left is decor.
        if (s1.m_60804_(lv, floor.m_7494_())) return WALL;
        return DECOR; // non-solid blocks above the floor
    }

    public static final byte OUT = 0;
    public static final byte FLOOR = 1;
    public static final byte WALL = 2;
    public static final byte WINDOW = 3;
    public static final byte DOOR = 4;
    public static final byte TABLE = 5;
    public static final byte SOFA = 6;
    public static final byte BAR = 7;
    public static final byte MASTER = 8;
    public static final byte DECOR = 9;
    public static final byte TERRACE = 10;

    // ---- NBT --------------------------------------------------------------------------------

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.scanned = tag.m_128471_("Scanned");
        // An order id is never below 1, even when the tag is missing.
        this.nextOrderId = Math.max(1, tag.m_128451_("NextOrder"));
        this.masterId = tag.m_128403_("Master") ? tag.m_128342_("Master") : null;
        this.signId = tag.m_128403_("Sign") ? tag.m_128342_("Sign") : null;
        this.closedUntil = tag.m_128454_("ClosedUntil");
        this.front = Direction.m_122407_(tag.m_128451_("Front"));
        this.broken = tag.m_128471_("Broken");
        this.buildingPos = tag.m_128467_("BuildingPos");
        this.buildingBlock = tag.m_128465_("BuildingBlock");
        this.buildingPalette.clear();
        for (Tag t : tag.m_128437_("BuildingPalette", 8)) {
            this.buildingPalette.add(t.m_7916_());
        }
        // When the saved arrays differ in length, both are emptied, and the snapshot is taken
        // again on the next tick.
        if (this.buildingBlock.length != this.buildingPos.length) {
            this.buildingPos = new long[0];
            this.buildingBlock = new int[0];
        }

        this.tables.clear();
        for (Tag t : tag.m_128437_("Tables", 10)) {
            CompoundTag c = (CompoundTag) t;
            List<BlockPos> cells = new ArrayList<>();
            for (long l : c.m_128467_("Cells")) cells.add(BlockPos.m_122022_(l));
            this.tables.add(new Table(cells, BlockPos.m_122022_(c.m_128454_("Spot")),
                    Direction.m_122407_(c.m_128451_("Facing"))));
        }

        this.orders.clear();
        for (Tag t : tag.m_128437_("Orders", 10)) {
            CompoundTag c = (CompoundTag) t;
            Order o = new Order();
            o.id = c.m_128451_("Id");
            o.player = c.m_128342_("Player");
            o.playerName = c.m_128461_("Name");
            // An order with an unknown style or tobacco is dropped, which frees its table.
            try {
                o.style = HookahStyle.valueOf(c.m_128461_("Style"));
                o.tobacco = TobaccoType.valueOf(c.m_128461_("Tobacco"));
            } catch (IllegalArgumentException e) {
                continue; // unknown style or tobacco: the order is dropped
            }
            o.table = c.m_128451_("Table");
            // Only two stages exist, so a boolean is enough to store them.
            o.stage = c.m_128471_("Served") ? Stage.SERVED : Stage.COOKING;
            o.readyAt = c.m_128454_("ReadyAt");
            o.servedAt = c.m_128454_("ServedAt");
            o.refill = c.m_128471_("Refill");
            o.glow = c.m_128403_("Glow") ? c.m_128342_("Glow") : null;
            o.glowUntil = c.m_128454_("GlowUntil");
            this.orders.add(o);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128379_("Scanned", this.scanned);
        tag.m_128405_("NextOrder", this.nextOrderId);
        if (this.masterId != null) tag.m_128362_("Master", this.masterId);
        if (this.signId != null) tag.m_128362_("Sign", this.signId);
        tag.m_128356_("ClosedUntil", this.closedUntil);
        tag.m_128405_("Front", this.front.m_122416_());
        tag.m_128379_("Broken", this.broken);
        tag.m_128388_("BuildingPos", this.buildingPos);
        tag.m_128385_("BuildingBlock", this.buildingBlock);
        ListTag bp = new ListTag();
        for (String n : this.buildingPalette) bp.add(StringTag.m_129297_(n));
        tag.m_128365_("BuildingPalette", bp);

        ListTag tl = new ListTag();
        for (Table t : this.tables) {
            CompoundTag c = new CompoundTag();
            c.m_128388_("Cells", t.cells().stream().mapToLong(BlockPos::m_121878_).toArray());
            c.m_128356_("Spot", t.spot().m_121878_());
            c.m_128405_("Facing", t.facing().m_122416_());
            tl.add(c);
        }
        tag.m_128365_("Tables", tl);

        ListTag ol = new ListTag();
        for (Order o : this.orders) {
            CompoundTag c = new CompoundTag();
            c.m_128405_("Id", o.id);
            c.m_128362_("Player", o.player);
            c.m_128359_("Name", o.playerName);
            c.m_128359_("Style", o.style.name());
            c.m_128359_("Tobacco", o.tobacco.name());
            c.m_128405_("Table", o.table);
            c.m_128379_("Served", o.stage == Stage.SERVED);
            c.m_128356_("ReadyAt", o.readyAt);
            c.m_128356_("ServedAt", o.servedAt);
            c.m_128379_("Refill", o.refill);
            if (o.glow != null) c.m_128362_("Glow", o.glow);
            c.m_128356_("GlowUntil", o.glowUntil);
            ol.add(c);
        }
        tag.m_128365_("Orders", ol);
    }
}
