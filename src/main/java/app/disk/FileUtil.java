package app.disk;

/**
 * Its operations (createFile, writeBitmap, saveBitmap) are in FileUtilOps.kt.
 */
public final class FileUtil {
}
