package net.lansario.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.lansario.util.ClientAccess;

/** Right-click opens the settings screen of the sim region this block stands in. */
public class SimulationSettingsBlock extends Block {

    public SimulationSettingsBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The screen opens on the client; the server only consumes the click.
        if (level.isClientSide()) ClientAccess.openSimSettingsScreen(pos);
        // SUCCESS on the client swings the arm; CONSUME on the server stops further handling of
        // the click.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
