package kmv.grassregrows.compat;

/** Timeline of a forage sequence, shared by the server goal and the client animation bridge. */
public final class ForageTimeline {
        public static final int DURATION = 32;
        /**
         * Falls inside the third peck (ticks 20 to 23).
         */
        public static final int CONSUME_TICK = 22;

        private ForageTimeline() {}

        public static boolean isDownstroke(int elapsed) {
                return phase(elapsed) > 0F;
        }

        /**
         * Three pecks, at ticks 4, 12 and 20. Each drops to 1 and eases back to 0 over 4 ticks;
         * for example, elapsed 6 gives 0.5.
         */
        public static float phase(float elapsed) {
	if (elapsed >= 4F && elapsed < 8F) return 1F - (elapsed - 4F) / 4F;
	if (elapsed >= 12F && elapsed < 16F) return 1F - (elapsed - 12F) / 4F;
	if (elapsed >= 20F && elapsed < 24F) return 1F - (elapsed - 20F) / 4F;
	return 0F;
        }
}
