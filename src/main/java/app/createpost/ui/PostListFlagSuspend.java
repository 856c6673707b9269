/*
 * Coroutine body that hands a list of picked items to the create-post view model. When the
 * POST_LIST_FLAG feature flag is on, a non-empty list goes into uiState as a one-shot Event inside
 * an ArticleFormState; when the flag is off, the list goes to onMediaPicked instead. An empty list
 * makes the view model process its next pending action. create builds a fresh instance from the
 * captured list and view model, and invoke runs it.
 */
package app.createpost.ui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.base.Event;
import config.FeatureFlag;
import flags.FeatureFlags;

public final class PostListFlagSuspend extends P9.i_2 implements W9.p_2 {
    public final List $items;
    public final PostEditorViewModel this$0;

    public PostListFlagSuspend(List list, PostEditorViewModel createPostViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$items = list;
        this.this$0 = createPostViewModel;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((PostListFlagSuspend) create((ha.z_2) coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(J9.z_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new PostListFlagSuspend(this.$items, this.this$0, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        O9.a_2 coroutineSingletons = O9.a_2.COROUTINE_SUSPENDED;
        A.s_2.o(obj);
        // Emptiness is checked first, so the feature flag is read only when there are items.
        if (!this.$items.isEmpty()) {
            CopyOnWriteArrayList copyOnWriteArrayList = FeatureFlags.flags;
            if (((Boolean) FeatureFlags.isEnabled(FeatureFlag.POST_LIST_FLAG)).booleanValue()) {
                // The list is the only non-null argument; every other ArticleFormState field is
                // passed as null.
                this.this$0.uiState.setValue(new ArticleFormState(null, null, null, null, null, null, null, null, null, null, null, null, null, new Event(this.$items), 8191));
            } else {
                this.this$0.onMediaPicked(this.$items);
            }
        } else {
            // An empty list never reaches uiState or onMediaPicked.
            this.this$0.processNextPendingAction();
        }
        return J9.z_2.a;
    }
}
