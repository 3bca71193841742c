/*
 * Kotlin no-argument lambda, shared as the single INSTANCE, that returns a new empty mutable list
 * of rank list fragments on each call.
 */
package ui.hall;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.List;

final class RankHideItemsFactory extends kotlin.jvm.internal.Lambda<List<RankListFragment>> implements Function0<List<RankListFragment>> {
	public static final RankHideItemsFactory INSTANCE = new RankHideItemsFactory();

	RankHideItemsFactory() {
		super(0);
	}

	@Override
	public final List<RankListFragment> invoke() {
		return new ArrayList<>();
	}
}
