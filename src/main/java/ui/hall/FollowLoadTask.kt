package ui.hall

import kotlinx.coroutines.CoroutineScope

/**
 * The load run by FollowListFragment.loadData in the fragment's rxLifeScope: the followed anchors,
 * plus the recommended ones when the list is short (see loadAnchors).
 */
internal class FollowLoadTask(@JvmField val fragment: FollowListFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.loadAnchors()
}
