// Stand-in for Minecraft 1.20.1, so that the mod builds and runs here.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/** A click with an item on a block face. */
public class UseOnContext {
    /**
     * Unlike the game's class, this stub has no getClickLocation, isInside, isSecondaryUseActive
     * or getRotation.
     */
    @Nullable private final Player player;
    private final InteractionHand hand;
    private final BlockHitResult hitResult;
    private final Level level;
    private final ItemStack itemStack;

    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hitResult) {
        this(player.m_9236_(), player, hand, player.m_21120_(hand), hitResult);
    }

    protected UseOnContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack itemStack, BlockHitResult hitResult) {
        this.player = player;
        this.hand = hand;
        this.hitResult = hitResult;
        this.itemStack = itemStack;
        this.level = level;
    }

    protected final BlockHitResult hitResult() {
        return hitResult;
    }

    public BlockPos m_8083_() { // getClickedPos
        return hitResult.m_82425_();
    }

    public Direction clickedFace() {
        return hitResult.direction();
    }

    public ItemStack m_43722_() { // getItemInHand
        return itemStack;
    }

    @Nullable
    public Player player() {
        return player;
    }

    public InteractionHand hand() {
        return hand;
    }

    public Level m_43725_() { // getLevel
        return level;
    }

    public Direction m_8125_() { // getHorizontalDirection
        return player == null ? Direction.NORTH : player.facing();
    }
}
