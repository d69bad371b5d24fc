package net.lansario.init;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.lansario.block.LaptopBlock;

/**
 * Block registry for the mod; LAPTOP_BLOCK is read by both the laptop block entity type and the
 * laptop block item.
 */
public class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister
            .create(ForgeRegistries.BLOCKS, "lansario");

    /**
     * Registered under "laptop", the same id as its item and block entity type; those share the id
     * across separate registries, so the name must stay in step.
     */
    public static final RegistryObject<Block> LAPTOP_BLOCK = BLOCKS.register("laptop",
            () -> new LaptopBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60978_(0.5f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_()));
}
