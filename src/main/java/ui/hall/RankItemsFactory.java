package ui.hall;

import g.f.a.Function0;

import java.util.ArrayList;
import java.util.List;

final class RankItemsFactory extends g.f.b.j_2<List<RankListFragment>> implements Function0<List<RankListFragment>> {
	public static final RankItemsFactory INSTANCE = new RankItemsFactory();

	RankItemsFactory() {
		super(0);
	}

	/**
	 * Each call returns a new, empty, mutable list.
	 */
	@Override
	public final List<RankListFragment> invoke() {
		return new ArrayList<>();
	}
}
