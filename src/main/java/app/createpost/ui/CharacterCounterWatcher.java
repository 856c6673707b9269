/*
 * Watches one edit field of the create-post screen. After each edit it copies the new text into
 * one draft field of the fragment's view model and asks that view model to refresh its action
 * states. For three of the four kinds it also pushes a counter label into the view model's
 * uiState. The kind given at construction picks the target: 0 the title, 1 the description, 2 the
 * slug, any other value the comment. Only afterTextChanged does work; the before and during
 * callbacks return at once for every kind.
 */
package app.createpost.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.valbeto.features.post.ui.CreatePostFragment;
import app.base.Event;

public final class CharacterCounterWatcher implements TextWatcher {
    /**
     * Kind set once by the constructor: 0 title, 1 description, 2 slug, any other value comment.
     */
    public final int classId;
    /**
     * The fragment whose view model is fetched again on every edit rather than being held here.
     */
    public final CreatePostFragment fragment;

    public CharacterCounterWatcher(CreatePostFragment createPostFragment, int i) {
        this.classId = i;
        this.fragment = createPostFragment;
    }

    private final void onCountStart(CharSequence s, int start, int before, int count) {
    }

    private final void onCountBefore(CharSequence s, int start, int before, int count) {
    }

    private final void onCountChange(CharSequence s, int start, int before, int count) {
    }

    private final void onCountEnd(CharSequence s, int start, int before, int count) {
    }

    private final void onCountAfter(CharSequence s, int start, int before, int count) {
    }

    private final void onTextLengthA(CharSequence s, int start, int before, int count) {
    }

    private final void onTextLengthB(CharSequence s, int start, int before, int count) {
    }

    private final void onTextLengthC(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        // Each branch stores the text first and only then calls refreshActionStates, so that call
        // runs with the new draft already in place.
        switch (this.classId) {
            case 0:
                PostEditorViewModel viewModel = this.fragment.getViewModel();
                // String.valueOf turns a null Editable into the text null instead of throwing.
                String string = String.valueOf(s);
                viewModel.draftTitle = string;
                viewModel.refreshActionStates();
                // The label is countWords' result followed by the limit text, so a title of 12
                // words reads 12 / 30; the watcher only shows the limit and does not shorten the
                // text.
                StringBuilder sb = new StringBuilder();
                sb.append(PostEditorViewModel.countWords(string));
                sb.append(" / 30");
                // The label travels inside a one-shot Event in a new UiEvent whose other arguments
                // are all null.
                viewModel.uiState.setValue(new UiEvent(null, null, null, null, null, null, null, null, new Event(sb.toString()), null, null, null, null, null, 16127));
                return;
            case 1:
                PostEditorViewModel viewModel2 = this.fragment.getViewModel();
                String string2 = String.valueOf(s);
                viewModel2.draftDescription = string2;
                viewModel2.refreshActionStates();
                StringBuilder sb2 = new StringBuilder();
                sb2.append(PostEditorViewModel.countWords(string2));
                sb2.append(" / 350");
                // 16255 sets only the description-counter slot; the label reads, for example, "40 /
                // 350".
                viewModel2.uiState.setValue(new UiEvent(null, null, null, null, null, null, null, new Event(sb2.toString()), null, null, null, null, null, null, 16255));
                return;
            case 2:
                PostEditorViewModel viewModel3 = this.fragment.getViewModel();
                String string3 = String.valueOf(s);
                viewModel3.draftSlug = string3;
                viewModel3.refreshActionStates();
                StringBuilder sb3 = new StringBuilder();
                sb3.append(PostEditorViewModel.countWords(string3));
                sb3.append(" / 10");
                // 15871 sets only the slot the slug counter uses; label limit 10.
                viewModel3.uiState.setValue(new UiEvent(null, null, null, null, null, null, null, null, null, new Event(sb3.toString()), null, null, null, null, 15871));
                return;
            // The comment kind stores its text and refreshes action states but sends no counter
            // label.
            default:
                PostEditorViewModel viewModel4 = this.fragment.getViewModel();
                viewModel4.draftComment = String.valueOf(s);
                viewModel4.refreshActionStates();
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (this.classId) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.classId) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            default:
                return;
        }
    }
}
