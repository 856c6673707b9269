package threading;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Supplies the dispatcher a repository runs its store work on.
 */
public interface DispatcherProvider extends v9.c<CoroutineDispatcher> {
}
