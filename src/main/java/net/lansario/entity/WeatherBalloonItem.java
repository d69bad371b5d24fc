package net.lansario.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.lansario.init.ModEntities;

/** Launches a {@link WeatherBalloonEntity} from the block face it is used on. */
public class WeatherBalloonItem extends Item {

    public WeatherBalloonItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Level level = ctx.getLevel();
        // The client only reports success, so the hand swings. The entity is spawned by the server
        // alone.
        if (level.isClientSide()) return InteractionResult.SUCCESS;
        // The balloon spawns in the block beside the clicked face, not inside the clicked block.
        BlockPos pos = ctx.getClickedPos().relative(ctx.getClickedFace());
        WeatherBalloonEntity balloon = ModEntities.WEATHER_BALLOON.get().create(level);
        // create can return null; FAIL then leaves the stack untouched.
        if (balloon == null) return InteractionResult.FAIL;
        // The position must be set before launch, which reads the launch point. This one is the
        // block's horizontal centre at its floor.
        balloon.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        // The sounding is measured from the launch point, with the surface reading taken there.
        balloon.launch((ServerLevel) level);
        level.addFreshEntity(balloon);
        // Creative players and uses with no player keep the item.
        if (ctx.getPlayer() != null && !ctx.getPlayer().isCreative()) {
            ctx.getItemInHand().shrink(1);
        }
        return InteractionResult.CONSUME;
    }
}
