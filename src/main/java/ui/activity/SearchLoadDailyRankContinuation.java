/*
 * Suspension state for SearchActivity.loadRankList. When resumed, it stores the result and calls
 * loadRankList again with itself, so the function continues where it stopped.
 */
package ui.activity;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "ui.activity.SearchActivity", f = "SearchActivity.kt", l = {156}, m = "loadDailyRank")
final class SearchLoadDailyRankContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    // L$0 keeps a value across the suspension, and label records where to resume.
    Object L$0;
    int label;
    Object result;
    final SearchActivity activity;

    SearchLoadDailyRankContinuation(SearchActivity activity, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit marks the call as a resumption, so loadRankList reuses this object
        // instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return activity.loadRankList(this);
    }
}
