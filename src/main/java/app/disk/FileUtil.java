package app.disk;

/**
 * Has no members; only the type itself exists.
 */
public final class FileUtil {
}
