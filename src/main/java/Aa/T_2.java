package Aa;

/**
 * What a resolver chain hands back for a value (app.localization.DefaultResolver).
 */
public interface T_2 {
}
