/*
 * Coroutine body that posts a non-empty list of items to the create-post view model's uiState as
 * an Event inside an ArticleFormState. When the list is empty, it makes the view model process its
 * next pending action instead. Each run uses a fresh instance that create builds from the captured
 * list and view model.
 */
package app.createpost.ui;

import java.util.List;

import app.base.Event;

public final class PostListUpdateSuspend extends P9.i_2 implements W9.p_2 {
    public final List $items;
    public final PostEditorViewModel this$0;

    public PostListUpdateSuspend(List list, PostEditorViewModel createPostViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$items = list;
        this.this$0 = createPostViewModel;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((PostListUpdateSuspend) create((ha.z_2) coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(J9.z_2.a);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new PostListUpdateSuspend(this.$items, this.this$0, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        O9.a_2 coroutineSingletons = O9.a_2.COROUTINE_SUSPENDED;
        A.s_2.o(obj);
        // Only a non-empty list reaches uiState; an empty one goes to processNextPendingAction
        // instead.
        if (!this.$items.isEmpty()) {
            bb.a_2.a.getClass();
            if (bb.a_2.b.length > 0) {
                X.r0_2.s(2);
            }
            // Uses postValue where PostListFlagSuspend uses setValue, and puts the Event in a
            // different ArticleFormState slot from the one that class fills.
            this.this$0.uiState.postValue(new ArticleFormState(null, null, null, null, null, null, null, null, null, null, null, null, new Event(this.$items), null, 12287));
        } else {
            this.this$0.processNextPendingAction();
        }
        return J9.z_2.a;
    }
}
