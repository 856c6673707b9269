package Q7;

/**
 * The value a suspended Operations.perform call keeps in its continuation's L$0 across a suspension.
 */
public interface c {
}
