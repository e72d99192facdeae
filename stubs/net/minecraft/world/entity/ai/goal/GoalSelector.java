// Stand-in for Minecraft's GoalSelector: a goal starts when it can be used, ticks while it can
// continue, else stops; lower priorities go first.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GoalSelector {
	private final List<Entry> goals = new ArrayList<>();
	private final Set<Goal> running = new HashSet<>();

	public void addGoal(int priority, Goal goal) {
		goals.add(new Entry(priority, goal));
		goals.sort(Comparator.comparingInt(Entry::priority));
	}

	public void tick() {
		for (Entry entry : goals) {
			Goal goal = entry.goal();
			if (running.contains(goal)) {
				if (!goal.canContinueToUse()) {
					goal.stop();
					running.remove(goal);
				}
			} else if (goal.canUse()) {
				goal.start();
				running.add(goal);
			}
		}
		for (Entry entry : goals) if (running.contains(entry.goal())) entry.goal().tick();
	}

	private record Entry(int priority, Goal goal) {}
}
