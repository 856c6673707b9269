package t;

/**
 * The value TokenContinuation keeps in L$0 across a suspension of Operations.perform.
 */
public interface d {
}
