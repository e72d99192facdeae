package kmv.grassregrows.compat;

/** Tick at which a chicken last began foraging. */
public interface ForagingChicken {
	/**
	 * The grassRegrows$ prefix keeps these names apart from Chicken's own members.
	 */
	long grassRegrows$getForageStart();

	void grassRegrows$setForageStart(long forageStart);
}
