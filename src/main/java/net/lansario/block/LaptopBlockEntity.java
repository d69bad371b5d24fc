/*
 * Drives a laptop lid through a cycle of closed, opening, open and closing, advancing by game
 * ticks and exposing the lid's angle and height for rendering. startOpening and startClosing act
 * only from the matching resting state. tick moves a timed state on to the next resting state. The
 * two getters map state and tick to a smoothstep-eased pose. Only the state is saved, and the tick
 * counter restarts whenever the state changes or the block entity loads.
 */
package net.lansario.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.lansario.init.ModBlockEntities;

/**
 * Tracks the lid animation of a laptop block.
 * Animation state: CLOSED → OPENING → OPEN → CLOSING → CLOSED.
 */
public class LaptopBlockEntity extends BlockEntity {

    /**
     * These values are saved as plain ints, so changing them alters how existing laptops load. A
     * missing tag reads as 0, which is closed.
     */
    public static final int STATE_CLOSED  = 0;
    public static final int STATE_OPENING = 1;
    public static final int STATE_OPEN    = 2;
    public static final int STATE_CLOSING = 3;

    /**
     * Opening takes 15 ticks and closing takes 16, so the two curves run at slightly different
     * speeds.
     */
    private static final int OPENING_TICKS = 15;
    private static final int CLOSING_TICKS = 16;

    private int animState = STATE_CLOSED;
    private int animTick  = 0;

    public LaptopBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.LAPTOP.get(), pos, state);
    }

    public int getAnimState() { return animState; }
    public int getAnimTick()  { return animTick; }
    public boolean isClosed() { return animState == STATE_CLOSED; }
    public boolean isOpen()   { return animState == STATE_OPEN; }

    /** Start opening animation. Only valid from CLOSED state. */
    public void startOpening() {
        if (animState == STATE_CLOSED) {
            animState = STATE_OPENING;
            animTick  = 0;
            // setChanged runs only when the state changes, not on every tick.
            setChanged();
        }
    }

    /** Start closing animation. Only valid from OPEN state. */
    public void startClosing() {
        if (animState == STATE_OPEN) {
            animState = STATE_CLOSING;
            animTick  = 0;
            setChanged();
        }
    }

    public void tick() {
        // The counter also keeps rising in the closed and open states, where both pose getters
        // ignore it.
        animTick++;
        if (animState == STATE_OPENING) {
            if (animTick >= OPENING_TICKS) { animState = STATE_OPEN; animTick = 0; setChanged(); }
        } else if (animState == STATE_CLOSING) {
            if (animTick >= CLOSING_TICKS) { animState = STATE_CLOSED; animTick = 0; setChanged(); }
        }
    }

    /**
     * Lid rotation angle in degrees.
     * 0 = fully open, 97.5 = fully closed.
     */
    public float getLidRotationDegrees() {
        return switch (animState) {
            case STATE_CLOSED  -> 97.5f;
            case STATE_OPEN    -> 0f;
            case STATE_OPENING -> {
                // Smoothstep eases the lid at both ends. At tick 7 of opening, t is 0.467 and ease
                // is 0.450, so the angle is 97.5 × 0.550, about 53.6 degrees.
                float t    = Math.min(1f, animTick / (float) OPENING_TICKS);
                float ease = t * t * (3f - 2f * t); // smoothstep
                yield 97.5f * (1f - ease);
            }
            case STATE_CLOSING -> {
                float t    = Math.min(1f, animTick / (float) CLOSING_TICKS);
                float ease = t * t * (3f - 2f * t);
                yield 97.5f * ease;
            }
            // Any unrecognised state value renders as closed.
            default -> 97.5f;
        };
    }

    /**
     * Vertical lid offset in blocks.
     * 0.75 = fully closed, 0 = fully open.
     */
    public float getLidYOffset() {
        return switch (animState) {
            case STATE_CLOSED  -> 0.75f;
            case STATE_OPEN    -> 0f;
            case STATE_OPENING -> {
                float t    = Math.min(1f, animTick / (float) OPENING_TICKS);
                float ease = t * t * (3f - 2f * t);
                // At the same tick 7 the offset is 0.75 × 0.550, about 0.41 blocks, so angle and
                // height move in step.
                yield 0.75f * (1f - ease);
            }
            case STATE_CLOSING -> {
                float t    = Math.min(1f, animTick / (float) CLOSING_TICKS);
                float ease = t * t * (3f - 2f * t);
                yield 0.75f * ease;
            }
            default -> 0.75f;
        };
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("LaptopState", animState);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Because only the state is stored, a laptop saved partway through opening or closing runs
        // its full 15 or 16 ticks again after loading.
        animState = tag.getInt("LaptopState");
        animTick  = 0; // reset so animation starts fresh on load
    }
}
