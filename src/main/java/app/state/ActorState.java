package app.state;

/**
 * Base of the actor singletons (RequesterState); each one names itself through toString.
 */
public abstract class ActorState {
}
