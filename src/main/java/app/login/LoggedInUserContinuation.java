/*
 * Resumes LoginRepository.saveLoggedInUser by calling it again with this object as its
 * continuation once a result arrives.
 */
package app.login;

import com.valbeto.features.login.data.LoggedInUserData;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of LoginRepository.saveLoggedInUser across suspensions: the repository, a
 * pending value and the user data.
 */
public final class LoggedInUserContinuation extends ContinuationImpl {
    public int label;
    /**
     * L$0 to L$2 are written before a suspension so the resumed call can read them back.
     */
    public LoginRepository L$0;
    public Object L$1;
    public LoggedInUserData L$2;
    public Object result;
    public final LoginRepository repository;
    public LoggedInUserContinuation(LoginRepository repository, Continuation completion) { super(completion); this.repository = repository; }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        // Both leading arguments are null, so on re-entry the method must take the repository,
        // pending value and user data from L$0 to L$2 rather than from its parameters.
        return repository.saveLoggedInUser(null, null, this);
    }
}
