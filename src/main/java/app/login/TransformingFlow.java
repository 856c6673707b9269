/*
 * Wraps a source Flow so that each collector receives the source's values through an
 * ErrorMappingFlowCollector tied to the LoginRepository. All three mode branches run the same
 * code, so the mode passed in does not change how collection works.
 */
package app.login;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class TransformingFlow implements Flow {
    public final int mode;
    public final Flow source;
    public final LoginRepository repository;


    public TransformingFlow(Flow source, LoginRepository repository, int mode) {
        this.mode = mode;
        this.source = source; this.repository = repository;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation cc) {
        switch (mode)
        {
			case 0: {
        // A new ErrorMappingFlowCollector is made for each collect call, wrapping that call's
        // downstream collector.
        Object collect = source.collect(new ErrorMappingFlowCollector(collector, repository), cc);
        // If the source suspends, the COROUTINE_SUSPENDED marker is passed up so the caller
        // suspends too; otherwise collection has finished and Unit is returned.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
      }

      case 1: {
        Object collect = source.collect(new ErrorMappingFlowCollector(collector, repository), cc);
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
      }

      default: {
        Object collect = source.collect(new ErrorMappingFlowCollector(collector, repository), cc);
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
      }
      	}
    }
}
