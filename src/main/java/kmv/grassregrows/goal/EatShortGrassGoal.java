/*
 * A chicken goal that finds short grass, stands on its block, pecks through the shared forage
 * timeline and breaks the plant, chaining up to four bites. canUse picks a target underfoot or
 * from a sampled, scored set of nearby plants with a reachable path. start sets the bite count,
 * and startBite either pecks at once or follows the stored path. tick runs every game tick,
 * counting eatTicks down, aiming the head, breaking the grass once at CONSUME_TICK and seeking a
 * follow-up target. ForageAnimations.begin and end bracket each peck.
 */
package kmv.grassregrows.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import kmv.grassregrows.MeadowTurnover;
import kmv.grassregrows.compat.ForageTimeline;
import kmv.grassregrows.network.ForageAnimations;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.chicken.Chicken;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.pathfinder.Path;

public final class EatShortGrassGoal extends Goal {
	/**
	 * canUse passes its random gate 1 time in 234.
	 */
	private static final int ACTIVATION_CHANCE = 234;
	private static final int SEARCH_RADIUS = 8;
	private static final int VERTICAL_RADIUS = 2;
	/**
	 * At most 24 plants are kept by sampling, and only the 8 best-scored get path attempts.
	 */
	private static final int MAX_CANDIDATES = 24;
	private static final int MAX_PATH_ATTEMPTS = 8;
	private static final int MAX_SEEK_TICKS = 200;
        private static final int EAT_DURATION_TICKS = ForageTimeline.DURATION;
        private static final int CONSUME_AT_ELAPSED_TICK = ForageTimeline.CONSUME_TICK;

	private final Chicken chicken;
	private BlockPos forageTarget;
	private Path approachPath;
	/**
	 * tickCount before which canUse returns false.
	 */
	private int searchCooldownUntil;
	private int seekTicks;
	/**
	 * Counts down from 32 while pecking; elapsed is 32 minus it.
	 */
	private int eatTicks;
	private int bitesRemaining;
	/**
	 * Pause between bites; startBite runs when it reaches 0.
	 */
	private int betweenBitesTicks;
	private boolean pecking;
	private boolean consumed;
	/**
	 * Limits the break to one try per bite, while consumed records whether it worked.
	 */
	private boolean consumptionAttempted;

	public EatShortGrassGoal(Chicken chicken) {
		this.chicken = chicken;
		this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	@Override
	public boolean canUse() {
		if (this.chicken.tickCount < this.searchCooldownUntil
			|| this.chicken.getRandom().nextInt(ACTIVATION_CHANCE) != 0) {
			return false;
		}
		// Set before searching, so a failed search also waits 200 ticks before the next roll.
		this.searchCooldownUntil = this.chicken.tickCount + MAX_SEEK_TICKS;
		this.forageTarget = this.findGrassUnderfoot();
		this.approachPath = null;
		// Grass underfoot comes first; otherwise selectReachablePatch sets forageTarget and
		// approachPath as a side effect.
		return this.forageTarget != null || this.selectReachablePatch(SEARCH_RADIUS);
	}

	@Override
	public boolean canContinueToUse() {
		// While pecking only the timer counts, so the goal outlives the grass once it has been
		// eaten.
		if (this.pecking) {
			return this.eatTicks > 0;
		}
		// When seeking, gives up after 200 ticks, if the plant is gone, or if navigation finished
		// out of reach; a pending pause keeps it alive.
		return this.forageTarget != null
			&& this.seekTicks < MAX_SEEK_TICKS
			&& this.isShortGrass(this.forageTarget)
			&& (this.betweenBitesTicks > 0 || this.isAtTarget() || !this.chicken.getNavigation().isDone());
	}

	@Override
	public void start() {
		// One chance in 3 of 2 to 4 bites, else 1; e.g. rolls 0 then 2 give 4 bites.
		this.bitesRemaining = this.chicken.getRandom().nextInt(3) == 0
			? 2 + this.chicken.getRandom().nextInt(3)
			: 1;
		this.betweenBitesTicks = 0;
		this.startBite();
	}

	private void startBite() {
		this.seekTicks = 0;
		this.consumed = false;
		this.consumptionAttempted = false;
		// In reach means pecking at once; otherwise follow approachPath, which stays null when the
		// target came from findGrassUnderfoot.
		this.pecking = this.isAtTarget();
		this.eatTicks = this.pecking ? EAT_DURATION_TICKS : 0;
		if (this.pecking) {
			ForageAnimations.begin(this.chicken);
			this.chicken.getNavigation().stop();
		} else if (this.approachPath != null) {
			this.chicken.getNavigation().moveTo(this.approachPath, 1.0D);
		}
	}

	@Override
	public void stop() {
		ForageAnimations.end(this.chicken);
		this.chicken.getNavigation().stop();
		this.forageTarget = null;
		this.approachPath = null;
		this.eatTicks = 0;
		this.pecking = false;
		this.bitesRemaining = 0;
		this.betweenBitesTicks = 0;
		// Each stop waits 400 to 800 ticks before canUse can try again.
		this.searchCooldownUntil = this.chicken.tickCount + 400 + this.chicken.getRandom().nextInt(401);
	}

	@Override
	public boolean requiresUpdateEveryTick() {
		return true;
	}

	@Override
	public void tick() {
		// During a pause nothing else runs; at zero the next bite starts, pecking or walking.
		if (this.betweenBitesTicks > 0) {
			if (--this.betweenBitesTicks == 0) {
				this.startBite();
			}
			return;
		}
		// Seeking counts toward the 200-tick limit and switches to pecking on the first tick in
		// reach.
		if (!this.pecking) {
			this.seekTicks++;
			if (!this.isAtTarget()) {
				return;
			}
			this.pecking = true;
			ForageAnimations.begin(this.chicken);
			this.eatTicks = EAT_DURATION_TICKS;
			this.chicken.getNavigation().stop();
		}

		// Before the break, leaving reach or losing the plant aborts; stop clears forageTarget and
		// pecking, so canContinueToUse then fails.
		if (!this.consumed && (!this.isAtTarget() || !this.isShortGrass(this.forageTarget))) {
			this.stop();
			return;
		}
		this.chicken.getNavigation().stop();
		// elapsed runs 0 to 31; e.g. eatTicks 10 gives 22, the consume tick.
		int elapsed = EAT_DURATION_TICKS - this.eatTicks;
                // Downstrokes are elapsed 4-7, 12-15 and 20-23: look one block below the body,
                // otherwise 1.5 blocks ahead at eye height along the yaw.
                if (isPeckDownstroke(elapsed)) {
                        this.chicken.getLookControl().setLookAt(
                                this.chicken.getX(),
                                this.chicken.getY() - 1.0D,
                                this.chicken.getZ(),
                                30.0F,
                                this.chicken.getMaxHeadXRot()
                        );
                } else {
                        double yaw = Math.toRadians(this.chicken.getYRot());
                        this.chicken.getLookControl().setLookAt(
                                this.chicken.getX() - Math.sin(yaw) * 1.5D,
                                this.chicken.getEyeY(),
                                this.chicken.getZ() + Math.cos(yaw) * 1.5D,
                                20.0F,
                                this.chicken.getMaxHeadXRot()
                        );
                }

		// Two-tick window, 22 and 23, with a one-shot flag.
		if (!this.consumptionAttempted && elapsed >= CONSUME_AT_ELAPSED_TICK && elapsed < CONSUME_AT_ELAPSED_TICK + 2) {
			this.consumptionAttempted = true;
			this.consumed = this.consumeTarget();
		}

		this.eatTicks--;
		// After a successful bite with bites left, look for a plant within radius 4; with none,
		// pecking stays true at eatTicks 0 and the goal ends.
		if (this.eatTicks == 0 && this.consumed && --this.bitesRemaining > 0) {
			ForageAnimations.end(this.chicken);
			this.forageTarget = this.findGrassUnderfoot();
			this.approachPath = null;
			if (this.forageTarget != null || this.selectReachablePatch(4)) {
				this.pecking = false;
				this.seekTicks = 0;
				this.betweenBitesTicks = 12 + this.chicken.getRandom().nextInt(13);
			}
		}
	}

        private static boolean isPeckDownstroke(int elapsed) {
                return ForageTimeline.isDownstroke(elapsed);
        }

	private BlockPos findGrassUnderfoot() {
		BlockPos feet = this.chicken.blockPosition();
		if (this.isShortGrass(feet)) {
			return feet;
		}
		// Grass on a slab can sit one or two blocks above the chicken's feet.
		for (int dy = 1; dy <= VERTICAL_RADIUS; dy++) {
			BlockPos plant = feet.above(dy);
                        BlockState support = this.chicken.level().getBlockState(plant.below());
                        // Only a slab that also counts as a supported surface, the grass slab,
                        // qualifies, and the plant must be within eating reach.
                        if (support.getBlock() instanceof SlabBlock && MeadowTurnover.isSupportedSurface(support)
				&& this.isShortGrass(plant) && this.isWithinEatingReach(plant)) {
				return plant;
			}
		}
		return null;
	}

	private boolean selectReachablePatch(int radius) {
		BlockPos origin = this.chicken.blockPosition();
		RandomSource random = this.chicken.getRandom();
		List<BlockPos> plants = new ArrayList<>();
		int seen = 0;
		// Reservoir sampling: the first 24 plants fill the list, then the n-th replaces a random
		// slot with chance 24/n, giving every plant an equal chance.
		for (int dx = -radius; dx <= radius; dx++) {
			for (int dz = -radius; dz <= radius; dz++) {
				for (int dy = -VERTICAL_RADIUS; dy <= VERTICAL_RADIUS; dy++) {
					BlockPos pos = origin.offset(dx, dy, dz);
					if (!this.isLoaded(pos) || !this.isShortGrass(pos)) {
						continue;
					}
					seen++;
					if (plants.size() < MAX_CANDIDATES) {
						plants.add(pos);
						continue;
					}
					int slot = random.nextInt(seen);
					if (slot < MAX_CANDIDATES) {
						plants.set(slot, pos);
					}
				}
			}
		}

		List<PatchCandidate> ranked = new ArrayList<>();
		for (BlockPos plant : plants) {
			double distance = Math.sqrt(plant.distSqr(origin));
			// Denser patches win: 4 points per short grass in a 5x3x5 box, the plant itself
			// included, minus distance; e.g. 6 grass at distance 5 scores 19.
			ranked.add(new PatchCandidate(plant, this.nearbyGrassCount(plant) * 4.0D - distance));
		}
		ranked.sort(Comparator.comparingDouble(PatchCandidate::score).reversed());
		// Highest score first; stops at the first of up to 8 paths that reaches.
		for (int i = 0; i < Math.min(MAX_PATH_ATTEMPTS, ranked.size()); i++) {
			BlockPos plant = ranked.get(i).pos();
			Path path = this.chicken.getNavigation().createPath(this.navigationTarget(plant), 0);
			if (path != null && path.canReach()) {
				this.forageTarget = plant;
				this.approachPath = path;
				return true;
			}
		}
		return false;
	}

	private BlockPos navigationTarget(BlockPos plant) {
                BlockState support = this.chicken.level().getBlockState(plant.below());
                // On a bottom slab the path aims at the slab's block instead of the plant's.
                if (support.getBlock() instanceof SlabBlock && support.getValue(SlabBlock.TYPE) == SlabType.BOTTOM) {
			return plant.below();
		}
		return plant;
	}

	private int nearbyGrassCount(BlockPos center) {
		int count = 0;
		for (int dx = -2; dx <= 2; dx++) {
			for (int dz = -2; dz <= 2; dz++) {
				for (int dy = -1; dy <= 1; dy++) {
					BlockPos pos = center.offset(dx, dy, dz);
					if (this.isLoaded(pos) && this.isShortGrass(pos)) {
						count++;
					}
				}
			}
		}
		return count;
	}

	private boolean isLoaded(BlockPos pos) {
		return this.chicken.level().getChunkSource().hasChunk(pos.getX() >> 4, pos.getZ() >> 4);
	}

	private boolean isShortGrass(BlockPos pos) {
		return this.chicken.level().getBlockState(pos).is(Blocks.SHORT_GRASS);
	}

	private boolean isAtTarget() {
		return this.forageTarget != null && this.isWithinEatingReach(this.forageTarget);
	}

	private boolean isWithinEatingReach(BlockPos plant) {
		double dx = this.chicken.getX() - (plant.getX() + 0.5D);
		double dz = this.chicken.getZ() - (plant.getZ() + 0.5D);
		BlockPos feet = this.chicken.blockPosition();
		// Same block column, at most 0.85 horizontally from the plant's centre and at most 2
		// vertically; e.g. x 10.9 against plant x 10 gives dx 0.4.
		return feet.getX() == plant.getX()
			&& feet.getZ() == plant.getZ()
			&& dx * dx + dz * dz <= 0.85D * 0.85D
			&& Math.abs(this.chicken.getY() - plant.getY()) <= 2.0D;
	}

	private boolean consumeTarget() {
		// Client levels, leaving reach, a missing plant or mob griefing turned off return false,
		// so the bite does not count as consumed.
		if (!(this.chicken.level() instanceof ServerLevel level) || !this.isAtTarget() || !this.isShortGrass(this.forageTarget)
			|| !level.getGameRules().get(GameRules.MOB_GRIEFING)) {
			return false;
		}
		// false: no drops; destroyBlock itself sends the break event (particles and sound).
		return level.destroyBlock(this.forageTarget, false);
	}

	/**
	 * Pairs a sampled plant with its score for sorting.
	 */
	private record PatchCandidate(BlockPos pos, double score) {
	}
}
