// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1), not served here: only the members this mod calls.
package net.minecraft.client.player;

import net.minecraft.client.Options;

public class KeyboardInput extends Input {
    private final Options options;

    public KeyboardInput(Options options) { this.options = options; }

    @Override
    public void tick(boolean isSneaking, float sneakingSpeedMultiplier) {
        up = options.keyUp.isDown(); down = options.keyDown.isDown(); left = options.keyLeft.isDown(); right = options.keyRight.isDown();
        forwardImpulse = up == down ? 0f : up ? 1f : -1f;
        leftImpulse = left == right ? 0f : left ? 1f : -1f;
        jumping = options.keyJump.isDown();
        shiftKeyDown = options.keyShift.isDown();
        if (isSneaking) { leftImpulse *= sneakingSpeedMultiplier; forwardImpulse *= sneakingSpeedMultiplier; }
    }
}
