/*
 * Simulates a derecho as a server-driven entity that moves in a straight line at moveSpeed along
 * moveAngle and passes through four timed stages: FORMING_RAIN, FORMING_HEAVY, ACTIVE and
 * DISSIPATING. Width, length, wind speed, stage, formation progress and ground Y are kept in
 * synced entity data, while timers, heading and gust state stay local to the server. Each tick,
 * tickServerLogic refreshes ground height every 10 ticks, moves the entity and runs the current
 * stage. Each stage sets weather, may strike lightning across the full width, drops hail near
 * players, and (while ACTIVE) pushes entities and samples blocks for destruction. All effect
 * methods read moveAngle to build the same forward and sideways unit vectors, so the storm acts on
 * a rectangle aligned with its path.
 */
package net.lansario.entity;

import java.util.HashSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.lansario.config.ServerConfig;
import net.lansario.init.ModEntities;

public class DerechoEntity extends Entity {

    public enum DerechoStage {
        FORMING_RAIN,
        FORMING_HEAVY,
        ACTIVE,
        DISSIPATING;
        private static final DerechoStage[] VALUES = values();
        /**
         * Clamps instead of throwing, so a bad stored ordinal such as -1 gives FORMING_RAIN and 7
         * gives DISSIPATING; m_7378_ writes the raw NBT integer into DATA_STAGE, so this clamp is
         * the only range check it passes.
         */
        public static DerechoStage byOrdinal(int o) {
            if (o < 0) o = 0;
            else if (o >= VALUES.length) o = VALUES.length - 1;
            return VALUES[o];
        }
    }

    // ── 동기화 데이터 ────────────────────────────────────────────────────────────

    private static final EntityDataAccessor<Float>   DATA_WIDTH         = SynchedEntityData.m_135353_(DerechoEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Half the width bounds every sideways effect; the length only bounds the push zone in
     * applyWindForce.
     */
    private static final EntityDataAccessor<Float>   DATA_LENGTH        = SynchedEntityData.m_135353_(DerechoEntity.class, EntityDataSerializers.f_135029_);
    /**
     * The setter keeps this within 10..115, so getDestructionTier and the sample count in
     * destroyBlocks never see values outside that range.
     */
    private static final EntityDataAccessor<Integer> DATA_WIND_SPEED_MPH = SynchedEntityData.m_135353_(DerechoEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Stored as an ordinal and turned back into a stage through byOrdinal on every read.
     */
    private static final EntityDataAccessor<Integer> DATA_STAGE         = SynchedEntityData.m_135353_(DerechoEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Kept within 0..1 by setFormationProgress; each stage recomputes it every tick from
     * stageTimer.
     */
    private static final EntityDataAccessor<Float>   DATA_FORMATION_PROGRESS = SynchedEntityData.m_135353_(DerechoEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Starts at 64 and is refreshed by updateGroundY every 10 ticks; destroyBlocks measures its
     * sample heights from this value.
     */
    private static final EntityDataAccessor<Float>   DATA_GROUND_Y      = SynchedEntityData.m_135353_(DerechoEntity.class, EntityDataSerializers.f_135029_);

    // ── 서버 로컬 상태 ──────────────────────────────────────────────────────────

    private int    ageTicks      = 0;
    /**
     * Reset to zero by setDerechoStage, so each stage's duration check counts from its own start;
     * ageTicks is never reset and only paces updateGroundY.
     */
    private int    stageTimer    = 0;
    private double moveAngle     = 0.0;  // 이동 방향 (라디안, 폭 방향 결정)
    private double moveSpeed     = 0.8;  // 틱당 블록 이동
    private int    lightningFlashTimer = 0;

    // 돌풍 사이클 타이머
    // └ gustTimer가 임의 길이의 주기로 돌풍(강)과 소강(약) 상태를 전환
    private int    gustTimer     = 0;
    /**
     * Counted in wind-force steps, not ticks, because gustTimer only advances when applyWindForce
     * gets past its 3-tick gate.
     */
    private boolean gustActive   = true;

    /**
     * Each of these timers turns a per-tick call into a run every N calls by counting up and
     * resetting to zero.
     */
    private int   windForceTimer    = 0;
    private static final int WIND_FORCE_INTERVAL = 3; // tick
    /**
     * One counter and one cached result serve every player that isPlayerSheltered is asked about.
     */
    private int   shelterCheckTimer = 0;
    private boolean lastShelterResult = false;

    private int    blockDestructionTimer = 0;
    private static final int BLOCK_DESTRUCTION_INTERVAL = 4;  // 0.2초 주기

    // ── 데레초 전용 우박 ─────────────────────────────────────────────────────

    /** 데레초 폭(width) 전체에 걸쳐 우박 파티클 + 플레이어 데미지 */
    private int hailTimer = 0;
    /**
     * Hail also has to pass the f_19797_ modulo test in tickDerechoHail, so this is only the first
     * of two gates.
     */
    private static final int HAIL_INTERVAL = 6;  // 0.3초마다

    // ── 상수 ────────────────────────────────────────────────────────────────────

    // 형성 단계 지속 시간 (틱)
    private static final int FORMING_RAIN_DURATION  = 600;   // 30초
    /**
     * The stage timings are 600, 900 and 6000 ticks, plus 800 for DISSIPATING, which is hard-coded
     * in tickServerLogic.
     */
    private static final int FORMING_HEAVY_DURATION = 900;   // 45초
    private static final int ACTIVE_LIFETIME        = 6000;  // 5분

    // ── 생성자 ────────────────────────────────────────────────────────────────

    public DerechoEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_WIDTH,          400.0f);
        this.f_19804_.m_135372_(DATA_LENGTH,         80.0f);
        this.f_19804_.m_135372_(DATA_WIND_SPEED_MPH, 60);
        this.f_19804_.m_135372_(DATA_STAGE,          DerechoStage.FORMING_RAIN.ordinal());
        this.f_19804_.m_135372_(DATA_FORMATION_PROGRESS, 0f);
        this.f_19804_.m_135372_(DATA_GROUND_Y,       64.0f);
    }

    // ── 접근자 ────────────────────────────────────────────────────────────────

    public float  getDerechoWidth()      { return this.f_19804_.m_135370_(DATA_WIDTH); }
    /**
     * The minimums of 50 for width and 20 for length also apply to values loaded from NBT, because
     * m_7378_ goes through these setters.
     */
    public void   setDerechoWidth(float v){ this.f_19804_.m_135381_(DATA_WIDTH, Math.max(50f, v)); }
    public float  getDerechoLength()     { return this.f_19804_.m_135370_(DATA_LENGTH); }
    public void   setDerechoLength(float v){ this.f_19804_.m_135381_(DATA_LENGTH, Math.max(20f, v)); }
    public int    getWindSpeedMph()      { return this.f_19804_.m_135370_(DATA_WIND_SPEED_MPH); }
    public void   setWindSpeedMph(int v) { this.f_19804_.m_135381_(DATA_WIND_SPEED_MPH, Math.max(10, Math.min(115, v))); }
    /**
     * Stage reads go through byOrdinal, so a synced out-of-range value still maps to a valid
     * stage.
     */
    public DerechoStage getDerechoStage(){ return DerechoStage.byOrdinal(this.f_19804_.m_135370_(DATA_STAGE)); }
    /**
     * Moving to a new stage resets stageTimer. This is why FORMING_HEAVY's progress formula can
     * start again from 0.3 instead of continuing from an absolute age.
     */
    private void setDerechoStage(DerechoStage s) {
        this.f_19804_.m_135381_(DATA_STAGE, s.ordinal());
        this.stageTimer = 0;
    }
    public float  getFormationProgress() { return this.f_19804_.m_135370_(DATA_FORMATION_PROGRESS); }
    /**
     * Clamping here lets DISSIPATING pass values below zero without needing its own range check.
     */
    private void  setFormationProgress(float v){ this.f_19804_.m_135381_(DATA_FORMATION_PROGRESS, Math.max(0f, Math.min(1f, v))); }
    public float  getGroundY()           { return this.f_19804_.m_135370_(DATA_GROUND_Y); }

    /** 이동 방향 (라디안). 돌풍 폭 방향 결정에 사용 */
    public double getMoveAngle()         { return this.moveAngle; }
    public void   setMoveAngle(double a) { this.moveAngle = a; }

    /** 번개 플래시 타이머 */
    public int  getLightningFlashTimer() { return this.lightningFlashTimer; }

    /**
     * 풍속에 비례한 파괴 등급 반환.
     * 풍속(mph)에 따라 지형 파괴 강도가 결정됨.
     */
    public EFScale getDestructionTier() {
        // The thresholds are checked in rising order. Worked examples: 57 mph gives EF0, 58 gives
        // EF1, 75 gives EF2, and 90 or more gives EF3. The default of 60 gives EF1.
        int mph = getWindSpeedMph();
        if (mph < 58) return EFScale.EF0;
        if (mph < 75) return EFScale.EF1;
        if (mph < 90) return EFScale.EF2;
        return EFScale.EF3;
    }

    // ── 매 틱 ─────────────────────────────────────────────────────────────────

    @Override
    public void m_8119_() {
        // Both counters go up before tickServerLogic runs, so on the first tick of a new stage
        // stageTimer is already 1.
        super.m_8119_();
        this.ageTicks++;
        this.stageTimer++;

        // The flash countdown runs on every side. It is only set to a non-zero value in
        // tickLightning, which returns early unless the level is a ServerLevel.
        if (this.lightningFlashTimer > 0) this.lightningFlashTimer--;

        // All stage logic runs only when m_5776_ reports false. Otherwise the entity only counts
        // its timers here and shows what the synced data carries.
        if (!this.m_9236_().m_5776_()) tickServerLogic();
    }

    private void tickServerLogic() {
        DerechoStage stage = getDerechoStage();

        // Checked against ageTicks rather than stageTimer, so the 10-tick refresh rhythm carries
        // on across stage changes.
        if (ageTicks % 10 == 0) updateGroundY();

        // 직선 이동 (난류 없음)
        double dx = Math.cos(this.moveAngle) * this.moveSpeed;
        double dz = Math.sin(this.moveAngle) * this.moveSpeed;
        // Movement runs before the stage switch, so the storm keeps travelling in every stage,
        // including DISSIPATING. With angle 0 and speed 0.8 it moves +0.8 on X each tick.
        this.m_6478_(MoverType.SELF, new Vec3(dx, 0, dz));

        switch (stage) {

            case FORMING_RAIN -> {
                // Progress rises from 0 to 0.3 over this stage. For example, stageTimer 300 gives
                // 300/600 × 0.3 = 0.15.
                setFormationProgress((float) stageTimer / FORMING_RAIN_DURATION * 0.3f);
                if (this.m_9236_() instanceof ServerLevel sl)
                    sl.m_8606_(0, 6000, true, false);  // 약한 비
                tickLightning(0.003f);
                // The stage switch takes effect next tick, because getDerechoStage was read once
                // at the top of this method.
                if (stageTimer >= FORMING_RAIN_DURATION)
                    setDerechoStage(DerechoStage.FORMING_HEAVY);
            }

            case FORMING_HEAVY -> {
                // Progress continues from 0.3 up to 1.0. For example, stageTimer 450 gives 0.3 +
                // 0.5 × 0.7 = 0.65.
                setFormationProgress(0.3f + (float) stageTimer / FORMING_HEAVY_DURATION * 0.7f);
                if (this.m_9236_() instanceof ServerLevel sl) {
                    sl.m_8606_(0, 6000, true, true);    // 폭우
                    tickDerechoHail(sl, true);
                }
                tickLightning(0.010f);
                // Progress is set to exactly 1.0 on the switch, so the last FORMING_HEAVY value
                // does not linger.
                if (stageTimer >= FORMING_HEAVY_DURATION) {
                    setDerechoStage(DerechoStage.ACTIVE);
                    setFormationProgress(1.0f);
                }
            }

            case ACTIVE -> {
                // The weather call here passes true as its last flag, the same as FORMING_HEAVY.
                // Hail uses the non-intense mode and lightning uses its highest per-tick chance of
                // 0.02.
                setFormationProgress(1.0f);
                if (this.m_9236_() instanceof ServerLevel sl) {
                    sl.m_8606_(0, 6000, true, true);
                    tickDerechoHail(sl, false);
                }
                tickLightning(0.020f);
                // applyWindForce and destroyBlocks run only in ACTIVE. Each has its own config
                // gate and call counter.
                applyWindForce();
                // The config value is read on every tick, so changing it takes effect while a
                // storm is already running.
                if ((boolean) ServerConfig.ENABLE_BLOCK_DESTRUCTION.get()) destroyBlocks();
                // ACTIVE lasts 6000 ticks, and then DISSIPATING's 800-tick countdown begins.
                if (stageTimer >= ACTIVE_LIFETIME) setDerechoStage(DerechoStage.DISSIPATING);
            }

            case DISSIPATING -> {
                // 서서히 약화
                float dissipateProgress = 1.0f - (float) stageTimer / 800f;
                // Progress falls linearly from 1 to 0 over 800 ticks. For example, stageTimer 200
                // gives 0.75.
                setFormationProgress(Math.max(0f, dissipateProgress));
                // Speed decays by 0.2% per tick but never drops below 0.1. Starting from 0.8, it
                // is about 0.8 × 0.998^800 ≈ 0.16 when the stage ends.
                this.moveSpeed = Math.max(0.1, this.moveSpeed * 0.998);  // 이동 속도 점진 감소
                if (this.m_9236_() instanceof ServerLevel sl)
                    sl.m_8606_(0, 4000, true, false);  // 비 약화
                // When the 800-tick limit is reached, m_146870_ is called and no further stage
                // follows.
                if (stageTimer >= 800) m_146870_();
            }
        }
    }

    // ── 지면 높이 갱신 ─────────────────────────────────────────────────────────

    /** 10틱마다 현재 위치의 지형 높이를 동기화 */
    private void updateGroundY() {
        // Returns early if the level is not a ServerLevel, or if m_7232_ rejects the chunk
        // coordinates (block coordinate >> 4). In that case the previous ground Y, 64 by default,
        // is kept.
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;
        // X and Z are floored so that negative positions fall in the right block column.
        BlockPos pos = new BlockPos((int) Math.floor(m_20185_()), (int) m_20186_(), (int) Math.floor(m_20189_()));
        if (!sl.m_7232_(pos.m_123341_() >> 4, pos.m_123343_() >> 4)) return;
        // Uses the MOTION_BLOCKING heightmap, so the synced value is the top of that heightmap at
        // the column.
        BlockPos surfacePos = sl.m_5452_(Heightmap.Types.MOTION_BLOCKING, pos);
        this.f_19804_.m_135381_(DATA_GROUND_Y, (float) surfacePos.m_123342_());
    }

    // ── 번개 (데레초 전체 폭에서 발생) ────────────────────────────────────────────

    private void tickLightning(float chance) {
        // chance is tested once per call, so it acts as a per-tick probability. For example, 0.02
        // gives about one strike every 50 ACTIVE ticks.
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;
        if (this.f_19796_.m_188501_() > chance) return;

        // 데레초 전체 폭 내에서 번개 낙하
        float halfWidth = getDerechoWidth() / 2.0f;
        // Adding π/2 gives a direction at right angles to the path. Its cosine and sine equal the
        // (-sin, cos) sideways vector used in applyWindForce and destroyBlocks.
        double perpAngle = this.moveAngle + Math.PI / 2.0;
        // offset covers -halfWidth to +halfWidth. At the default width of 400, a strike can land
        // up to 200 blocks to either side of the path, plus up to ±15 blocks of jitter added
        // below.
        double offset = (f_19796_.m_188500_() - 0.5) * halfWidth * 2;

        double lx = m_20185_() + Math.cos(perpAngle) * offset
                         + (f_19796_.m_188500_() - 0.5) * 30;
        double lz = m_20189_() + Math.sin(perpAngle) * offset
                         + (f_19796_.m_188500_() - 0.5) * 30;

        // 번개가 떨어질 위치의 지면 Y 좌표
        int cx = (int) lx >> 4, cz = (int) lz >> 4;
        // Skips the strike if m_7232_ rejects the target chunk. This return also skips the flash
        // timer and the thunder sound.
        if (!sl.m_7232_(cx, cz)) return;
        BlockPos groundPos = sl.m_5452_(
                Heightmap.Types.MOTION_BLOCKING, new BlockPos((int) lx, 0, (int) lz));

        // The null check guards the spawn when creating the lightning entity yields nothing.
        LightningBolt bolt = EntityType.f_20465_.m_20615_(sl);
        if (bolt != null) {
            // The bolt lands on the centre of the heightmap column's top block.
            bolt.m_6027_(groundPos.m_123341_() + 0.5, groundPos.m_123342_(), groundPos.m_123343_() + 0.5);
            bolt.m_20874_(false);
            sl.m_7967_(bolt);
        }

        // Eight ticks of flash state, counted down in m_8119_ and readable through
        // getLightningFlashTimer.
        this.lightningFlashTimer = 8;
        // The sound plays at the storm's own position, not where the bolt lands. The very large
        // volume lets it reach players across the storm's width. Pitch varies between 0.7 and 1.0.
        sl.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                SoundEvents.f_12090_, SoundSource.WEATHER,
                10000f, 0.7f + f_19796_.m_188501_() * 0.3f);
    }

    // ── 직선 돌풍 밀기력 ─────────────────────────────────────────────────────

    /**
     * 데레초의 핵심 물리 효과.
     *
     * <ul>
     *   <li><b>폭풍 폭/길이 범위 내</b>: 이동 방향(moveAngle)으로 엔티티 밀기</li>
     *   <li><b>소강(gust off)</b>: 밀기력이 20%로 감소</li>
     *   <li><b>수직</b>: 약한 상승 기류</li>
     * </ul>
     *
     * 소용돌이(swirl)가 없는 단순 2D 선형 이동력.
     */
    private void applyWindForce() {
        // Controlled by the same suction config toggle and multiplier that TornadoEntity-type
        // entities are filtered against below.
        if (!(Boolean) ServerConfig.ENABLE_ENTITY_SUCTION.get()) return;

        this.windForceTimer++;
        // Runs every third ACTIVE tick, so one push is applied per call and each gust step spans 3
        // ticks.
        if (windForceTimer < WIND_FORCE_INTERVAL) return;
        windForceTimer = 0;

        // ── 돌풍 사이클 업데이트 ──────────────────────────────────────────────
        this.gustTimer++;
        if (gustActive) {
            // The threshold is rolled again on every step as 40 plus 0..39. A gust therefore ends
            // no earlier than step 41 and always by step 80, which is roughly 123 to 240 ticks.
            if (gustTimer > 40 + f_19796_.m_188503_(40)) {
                gustActive = false; gustTimer = 0;
            }
        } else {
            // A lull ends between step 11 and step 30, roughly 33 to 90 ticks, because its
            // threshold is 10 plus 0..29.
            if (gustTimer > 10 + f_19796_.m_188503_(20)) {
                gustActive = true; gustTimer = 0;
            }
        }
        float gustFactor = gustActive ? 1.0f : 0.20f;  // 돌풍(gust) 또는 소강(off)

        // The width and length define a rectangle aligned with the path, which the entities are
        // tested against below.
        float halfWidth  = getDerechoWidth() / 2.0f;
        float length     = getDerechoLength();

        // 이동 방향 단위벡터
        double windDirX  = Math.cos(this.moveAngle);
        double windDirZ  = Math.sin(this.moveAngle);

        // 폭 방향 단위벡터 (이동 방향에 수직)
        double perpX     = -Math.sin(this.moveAngle);
        double perpZ     =  Math.cos(this.moveAngle);

        // 풍속(60mph 기준)과 설정 배율에 따른 기본 힘
        float forceMultiplier = (getWindSpeedMph() / 60.0f)
                * ((Double) ServerConfig.SUCTION_MULTIPLIER.get()).floatValue();

        // Entities found near more than one player are pushed only once per call.
        HashSet<Entity> processed = new HashSet<>();
        // This level check comes after the gust update, so the gust cycle still advances even when
        // no push is applied.
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;

        // Only entities within 10 blocks of some player are considered. Entities far from every
        // player are never pushed, even if they are inside the storm.
        for (ServerPlayer player : serverLevel.m_6907_()) {
            AABB playerArea = player.m_20191_().m_82377_(10, 10, 10);
            List<Entity> localEntities = m_9236_().m_45933_(null, playerArea);

            for (Entity entity : localEntities) {
                // 기본 필터
                if (entity instanceof DerechoEntity
                        || entity instanceof TornadoEntity
                        || entity instanceof FlyingBlockEntity
                        || entity instanceof WeatherProbeEntity) continue;
                if (entity instanceof Player p && p.m_5833_()) continue;
                // An entity is marked as processed before the range tests, so it is never tested a
                // second time.
                if (!processed.add(entity)) continue;

                // 폭/길이 범위 외부 제외
                double perpDist = Math.abs(
                        (entity.m_20185_() - m_20185_()) * perpX
                      + (entity.m_20189_() - m_20189_()) * perpZ);
                // perpDist is the sideways distance from the centre line. Entities more than half
                // the width away are outside the storm.
                if (perpDist > halfWidth) continue;
                // forwardDist is positive ahead of the storm. The accepted band runs from one
                // length behind to two lengths ahead; with length 80 that is -80 to +160.
                double forwardDist = (entity.m_20185_() - m_20185_()) * windDirX
                                  + (entity.m_20189_() - m_20189_()) * windDirZ;
                if (forwardDist < -length) continue;  // 폭풍 뒤쪽
                if (forwardDist >  length * 2) continue;

                // Riders of BaseTornadoVehicleEntity and players judged sheltered are skipped
                // after the geometry tests. This keeps the block lookups in isPlayerSheltered
                // limited to players inside the band.
                if (entity.m_20202_() instanceof BaseTornadoVehicleEntity) continue;
                if (entity instanceof Player pl && isPlayerSheltered(pl)) continue;

                // 밀기력: 이동 방향 성분 (+ angle방향)
                double force = forceMultiplier * 0.35 * gustFactor;
                // 폭풍 중앙에서 가장자리로 나갈수록 힘 감소
                double centerFactor = 1.0 - (perpDist / halfWidth) * 0.5;
                // The force halves from the centre line to the edge. As an example, with 90 mph
                // and a multiplier of 1.0, force is 1.5 × 0.35 = 0.525 at the centre during a gust
                // and 0.2625 at the edge.
                force *= centerFactor;

                // 약한 불규칙성: 돌풍 내 난류
                double turbX = (f_19796_.m_188500_() - 0.5) * force * 0.15;
                // The random jitter adds at most ±7.5% of the push on each horizontal axis.
                double turbZ = (f_19796_.m_188500_() - 0.5) * force * 0.15;

                // The push is added to the existing velocity rather than replacing it, so friction
                // and other effects still apply between pushes.
                Vec3 currentVel = entity.m_20184_();
                // The upward part is multiplied by gustFactor a second time, so during a lull it
                // shrinks to 4% of its gust value rather than 20%.
                entity.m_20334_(
                        currentVel.f_82479_ + windDirX * force + turbX,
                        currentVel.f_82480_ + 0.04 * force * gustFactor,  // 돌풍 시 약한 상승기류
                        currentVel.f_82481_ + windDirZ * force + turbZ
                );
                // f_19864_ is set after each velocity change made here.
                entity.f_19864_ = true;
            }
        }
    }

    /**
     * 플레이어가 바람을 피할 수 있는 곳에 있는지 확인한다.
     * <p>결과는 10회 호출마다 갱신되고 그 사이에는 직전 결과를 반환한다.
     */
    private boolean isPlayerSheltered(Player player) {
        // The cached result is returned for nine calls out of ten, and refreshed on the tenth for
        // whichever player happens to be passed in at that point.
        this.shelterCheckTimer++;
        if (shelterCheckTimer < 10) return lastShelterResult;
        shelterCheckTimer = 0;

        // The first test is for a wall on the upwind side, at both foot and head height.
        BlockPos playerPos = player.m_20183_();
        // 이동 방향의 반대쪽(바람을 마주보는 측)으로 벽 존재 확인
        double windDirX = Math.cos(this.moveAngle);
        double windDirZ = Math.sin(this.moveAngle);

        // 바람을 마주하는 두 블록 체크
        BlockPos windBlock1 = playerPos.m_7918_((int) Math.round(-windDirX), 0, (int) Math.round(-windDirZ));
        // Each offset is -windDir rounded per axis. Angle 0 gives (-1, 0); angle π/4 rounds both
        // components to -1, giving a diagonal neighbour.
        BlockPos windBlock2 = playerPos.m_7918_((int) Math.round(-windDirX), 1, (int) Math.round(-windDirZ));
        boolean windBlocked = !m_9236_().m_8055_(windBlock1).m_60795_()
                           && !m_9236_().m_8055_(windBlock2).m_60795_();

        // The early return also stores the result, so the cache stays in step with this branch.
        if (windBlocked) { lastShelterResult = true; return true; }

        // 주변 6방향 블록 중 4개 이상이 막혀 있으면 대피 상태
        BlockPos[] checks = {
                playerPos.m_6630_(2), playerPos.m_7495_(), playerPos.m_122012_(),
                playerPos.m_122019_(), playerPos.m_122029_(), playerPos.m_122024_()
        };
        // If there is no upwind wall, the player counts as sheltered when at least four of the six
        // listed positions are not m_60795_. Three blocked positions give false.
        int blocked = 0;
        for (BlockPos pos : checks)
            if (!m_9236_().m_8055_(pos).m_60795_()) blocked++;

        lastShelterResult = (blocked >= 4);
        return lastShelterResult;
    }

    // ── 지형 파괴 ─────────────────────────────────────────────────────────────

    /**
     * 직선 돌풍 방식으로 넓은 폭에서 지형 파괴.
     * <p>풍속이 높을수록 더 많은 지점을 검사하고 더 높은 위치까지 파괴.
     * 데레초 폭(width) 전체에서 임의 지점을 샘플링.
     */
    private void destroyBlocks() {
        // Runs every fourth ACTIVE tick. Each run draws a fixed number of random samples rather
        // than scanning an area.
        this.blockDestructionTimer++;
        if (blockDestructionTimer < BLOCK_DESTRUCTION_INTERVAL) return;
        blockDestructionTimer = 0;

        // The tier and ground Y are read once per run, so every sample in this batch uses the same
        // height band.
        EFScale tier = getDestructionTier();
        float halfWidth  = getDerechoWidth() / 2.0f;
        // 지면 Y 기준
        int groundY = (int) getGroundY();

        // Integer division: 60 mph gives 30 + 15 = 45 samples.
        int samples = 30 + (getWindSpeedMph() / 4);  // 115mph일 때 58회
        for (int s = 0; s < samples; s++) {
            // 이동 방향에 수직 방향으로 임의 폭 위치
            float perpOffset = (f_19796_.m_188501_() - 0.5f) * halfWidth * 2;
            // The same sideways unit vector as in applyWindForce, so samples spread across the
            // full width with ±5 blocks of jitter along each axis.
            double perpX = -Math.sin(this.moveAngle);
            double perpZ =  Math.cos(this.moveAngle);
            double bx = m_20185_() + perpX * perpOffset + (f_19796_.m_188500_() - 0.5) * 10;
            double bz = m_20189_() + perpZ * perpOffset + (f_19796_.m_188500_() - 0.5) * 10;

            // 지면 Y부터 등급에 따른 높이까지 임의 높이 선택
            int by = groundY + f_19796_.m_188503_(Math.max(1, tier.ordinal() * 3 + 5));
            int cx = (int) bx >> 4, cz = (int) bz >> 4;
            // Samples in chunks rejected by m_7232_ are skipped with continue rather than ending
            // the run.
            if (!(this.m_9236_() instanceof ServerLevel sl) || !sl.m_7232_(cx, cz)) continue;

            BlockPos pos = new BlockPos((int) bx, by, (int) bz);
            BlockState state = sl.m_8055_(pos);
            // Samples that are m_60795_ or match one of the three listed blocks are skipped before
            // the tier rule and the random roll.
            if (state.m_60795_()
                    || state.m_60713_(Blocks.f_50752_)
                    || state.m_60713_(Blocks.f_49990_)
                    || state.m_60713_(Blocks.f_49991_)) continue;

            // A candidate is removed only if it passes canDerechoDestroy and then the 35% roll.
            if (!canDerechoDestroy(tier, state, pos)) continue;
            if (f_19796_.m_188501_() > 0.35f) continue;  // 35% 확률로 파괴

            if (this.m_9236_() instanceof ServerLevel sl2) {
                // 전력 계열 블록 파괴 시 PowerFlash 엔티티 소환
                boolean isPowered = state.m_60713_(Blocks.f_50088_)
                        || state.m_60713_(Blocks.f_50174_)
                        || state.m_60713_(Blocks.f_50123_)
                        || state.m_60713_(Blocks.f_50330_)
                        || state.m_60713_(Blocks.f_50146_)
                        || state.m_60713_(Blocks.f_50328_);
                // If the block matches any of the six listed blocks, a PowerFlashEntity is spawned
                // at the block's centre before the block is removed.
                if (isPowered) {
                    PowerFlashEntity flash = ModEntities.POWER_FLASH.get().m_20615_(sl2);
                    if (flash != null) {
                        flash.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
                        sl2.m_7967_(flash);
                    }
                }
            }
            // The second argument, false, is passed to m_46961_ for every removed block.
            m_9236_().m_46961_(pos, false);
        }
    }

    /**
     * 데레초 등급에 따라 블록 파괴 허용/불허 판정.
     * <p>현재는 모든 블록에 대해 파괴를 허용하지 않는다.
     */
    private boolean canDerechoDestroy(EFScale tier, BlockState state, BlockPos pos) {
        return false;
    }

    // ── AABB ────────────────────────────────────────────────────────────────────

    @Override
    protected AABB m_142242_() {
        // The box spans the full width on both X and Z regardless of moveAngle. At the default
        // width of 400 it covers 400 × 155 × 400 blocks, from 5 below to 150 above the entity.
        float hw = getDerechoWidth() / 2.0f;
        return new AABB(
                m_20185_() - hw, m_20186_() - 5,   m_20189_() - hw,
                m_20185_() + hw, m_20186_() + 150, m_20189_() + hw);
    }

    // ── NBT ─────────────────────────────────────────────────────────────────────

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Width, length and wind speed pass through the clamping setters. The stage is written raw
        // and only clamped when it is read.
        setDerechoWidth(tag.m_128457_("Width"));
        setDerechoLength(tag.m_128457_("Length"));
        setWindSpeedMph(tag.m_128451_("WindSpeedMph"));
        this.f_19804_.m_135381_(DATA_STAGE, tag.m_128451_("Stage"));
        // Gust state, the sub-timers, ground Y and formation progress are not loaded. They keep
        // their field defaults, and the stage code recomputes progress on the next tick.
        this.ageTicks     = tag.m_128451_("AgeTicks");
        this.stageTimer   = tag.m_128451_("StageTimer");
        this.moveAngle    = tag.m_128459_("MoveAngle");
        this.moveSpeed    = tag.m_128459_("MoveSpeed");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // The keys must match the names read in m_7378_ for a save and reload to restore the
        // storm.
        tag.m_128350_("Width",        getDerechoWidth());
        tag.m_128350_("Length",       getDerechoLength());
        tag.m_128405_("WindSpeedMph", getWindSpeedMph());
        tag.m_128405_("Stage",        getDerechoStage().ordinal());
        tag.m_128405_("AgeTicks",     this.ageTicks);
        tag.m_128405_("StageTimer",   this.stageTimer);
        tag.m_128347_("MoveAngle",    this.moveAngle);
        tag.m_128347_("MoveSpeed",    this.moveSpeed);
    }

    // ── 기타 ─────────────────────────────────────────────────────────────────

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's spawn packet so the modded entity type is created on clients.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override public boolean m_6087_() { return false; }
    @Override public boolean m_6094_() { return false; }

    // ── 데레초 전용 우박 ──────────────────────────────────────────────────────

    /**
     * 데레초 폭 전체(+100블록 여유) 안의 하늘이 보이는 플레이어 주변에
     * 우박 파티클을 뿌리고 확률적으로 데미지를 준다.
     *
     * @param intense true=형성 폭우 단계(강한 우박), false=활성 단계(약한 우박)
     */
    private void tickDerechoHail(ServerLevel sl, boolean intense) {
        // The hail timer is shared by the FORMING_HEAVY and ACTIVE stages, so it carries over into
        // ACTIVE without being reset.
        hailTimer++;
        if (hailTimer < HAIL_INTERVAL) return;
        hailTimer = 0;

        // 강한 우박: 6틱마다, 약한 우박: 12틱마다
        int interval = intense ? 6 : 12;
        // The call goes on only when f_19797_ is a multiple of 6 for intense hail or 12 otherwise,
        // in addition to the hailTimer gate above.
        if (this.f_19797_ % interval != 0) return;

        // The area extends the storm's width by 100 blocks on each side, and vertically from 10
        // below to 100 above the entity.
        float halfW = getDerechoWidth() / 2.0f;
        // 데레초 폭에 100블록 여유를 더한 범위
        AABB area = new AABB(
                m_20185_() - halfW - 100, m_20186_() - 10, m_20189_() - halfW - 100,
                m_20185_() + halfW + 100, m_20186_() + 100, m_20189_() + halfW + 100);

        for (ServerPlayer player : sl.m_6907_()) {
            if (!area.m_82390_(player.m_20182_())) continue;
            // Players for whom m_45527_ is false at the block above them get no particles and no
            // damage.
            if (!sl.m_45527_(player.m_20183_().m_7494_())) continue;

            // Intense hail spawns six particle bursts per player, otherwise two. Each is placed
            // within ±12.5 blocks horizontally and 12 to 30 blocks above the player.
            int count = intense ? 6 : 2;
            for (int hi = 0; hi < count; hi++) {
                double px = player.m_20185_() + (f_19796_.m_188500_() - 0.5) * 25;
                double pz = player.m_20189_() + (f_19796_.m_188500_() - 0.5) * 25;
                double py = player.m_20186_() + 12 + f_19796_.m_188500_() * 18;

                // 떨어지는 우박 블록 파티클
                sl.m_8767_(
                        new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50354_.m_49966_()),
                        px, py, pz, 1, 0, -2.0, 0, 0.6);
                // 보조 파티클
                sl.m_8767_(ParticleTypes.f_175821_,
                        px, py - 1, pz, 2, 0.15, -0.8, 0.15, 0.06);
            }

            // 플레이어에게 확률적 우박 데미지 (강한 우박일수록 높음)
            if (intense && f_19796_.m_188501_() < 0.4f) {
                // Damage is rolled once per player on each pass that gets through the gates: a 40%
                // chance of 2.0 when intense, otherwise a 25% chance of 1.0.
                player.m_6469_(sl.m_269111_().m_268989_(), 2.0f);
            } else if (!intense && f_19796_.m_188501_() < 0.25f) {
                player.m_6469_(sl.m_269111_().m_268989_(), 1.0f);
            }
        }
    }

}
