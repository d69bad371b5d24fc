/*
 * Checks the bridge that lets tornado wind move Sable sub-level builds, with the sable mod listed
 * and without it. The bridge keeps a static state, where 0 is undecided, 1 is on and -1 is off.
 * The tests set this state through reflection before each case, and teardown resets it and removes
 * the mod. With the mod listed, a build 25 blocks from a touched-down tornado gains velocity and
 * moves, while one 500 blocks away stays still. Without the mod the bridge turns itself off and
 * leaves builds alone.
 */
package net.lansario.compat;

import java.lang.reflect.Field;
import java.util.List;

import dev.ryanhcode.sable.api.SubLevelHelper;
import dev.ryanhcode.sable.api.physics.mass.MassData;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.companion.math.BoundingBox3i;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import net.lansario.entity.TornadoEntity;
import net.minecraft.client.main.Main;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;
import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SableBridgeTest {

    /** The bridge decides once per session; each case starts undecided. */
    private static void setBridgeState(int state) throws Exception {
        // The state field is private and static, so it is opened through reflection and read or
        // written with a null receiver.
        Field f = SableBridge.class.getDeclaredField("state");
        f.setAccessible(true);
        f.setInt(null, state);
    }

    private static int bridgeState() throws Exception {
        Field f = SableBridge.class.getDeclaredField("state");
        f.setAccessible(true);
        return f.getInt(null);
    }

    /** A touched-down EF3 with a 4x3x4 build, kept far out in plot space, posed 15 blocks east of it. */
    private static ServerSubLevel buildBesideTornado(Main m) {
        // The EF3 spawns near the player, which is why the search box below is the player's block
        // grown by 100.
        assertEquals(1, m.command("t7m spawn tornado ef3"));
        TornadoEntity t = m.level.getEntitiesOfClass(TornadoEntity.class, new AABB(m.player.blockPosition()).inflate(100)).get(0);
        t.forceTouchdown();
        // The pose puts the build at ground height 15 blocks east of the funnel, with no rotation.
        Pose3d pose = new Pose3d(new Vector3d(t.getX() + 15, -58.5, t.getZ()), new Quaterniond(), new Vector3d(1_000_002, 0.5, 2));
        return SubLevelContainer.getContainer(m.level).add(new ServerSubLevel(
                new BoundingBox3i(1_000_000, -1, 0, 1_000_003, 1, 3), pose, new MassData(400)));
    }

    @AfterEach
    void tearDown() throws Exception {
        // Both steps are needed: without them the next test would see the mod listed or the bridge
        // already decided.
        ModList.get().removeMod("sable");
        setBridgeState(0);
    }

    @Test
    void withSableABuildNearTheTornadoIsPushedTowardAndAroundItAndMovesAndAFarOneIsNot() throws Exception {
        setBridgeState(0);
        // The mod must be listed before the game starts so that the bridge finds it when it first
        // decides.
        ModList.get().addMod("sable", "stand-in", null);
        Main m = Main.start();
        assertEquals(1, m.command("t7m playertornado ef3")); // touches down at once
        TornadoEntity t = m.level.getEntitiesOfClass(TornadoEntity.class, new AABB(m.player.blockPosition()).inflate(100)).get(0);
        // The near build stands 25 blocks east of the funnel and the far one 500 blocks east, each
        // made with the value 50.
        m.verb("sublevel " + (t.getX() + 25) + " -58.5 " + t.getZ() + " 50");
        m.verb("sublevel " + (t.getX() + 500) + " -58.5 " + t.getZ() + " 50");
        List<ServerSubLevel> subs = SubLevelContainer.getContainer(m.level).getAllSubLevels();
        Vec3 start = subs.get(0).logicalPose().transformPosition(Vec3.ZERO);
        m.ticks(20);

        // After 20 ticks with the mod listed, the bridge has decided on.
        assertEquals(1, bridgeState());
        // The point 1_000_001.5, 1.5, 1.5 in plot space is carried into the world by the build's
        // current pose, and the wind is sampled there.
        Vec3 c = subs.get(0).logicalPose().transformPosition(new Vec3(1_000_001.5, 1.5, 1.5));
        assertTrue(SubLevelHelper.getWind(new Vector3d(c.x, c.y, c.z), m.level).length() > 1.0, "wind provider not registered");
        Vector3d v = subs.get(0).latestLinearVelocity;
        assertTrue(v.x < 0, "not pulled in toward the funnel: " + v);  // the funnel lies to the west
        assertTrue(v.z > 0, "not swept around the funnel: " + v);      // counter-clockwise seen from above
        assertTrue(subs.get(0).logicalPose().transformPosition(Vec3.ZERO).distanceTo(start) > 0.5, m.verb("sublevel"));
        // At 500 blocks the build gets no push at all, so its speed stays exactly zero.
        assertEquals(0.0, subs.get(1).latestLinearVelocity.length(), "500 blocks out");
    }

    @Test
    void withoutSableTheBridgeStaysOffAndBuildsAreLeftAlone() throws Exception {
        setBridgeState(0);
        Main m = Main.start();
        ServerSubLevel sub = buildBesideTornado(m);
        m.ticks(20);

        // Without the mod the bridge decides off, and the build in the tornado's reach gains no
        // speed.
        assertEquals(-1, bridgeState());
        assertEquals(0.0, sub.latestLinearVelocity.length());
    }
}
