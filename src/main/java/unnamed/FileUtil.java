package unnamed;

import java.io.File;

public final class FileUtil {
    private FileUtil() {
    }

    // file's path relative to base, e.g. "Download/fliq/a" for "/sdcard/Download/fliq/a" and "/sdcard".
    public static File relativeTo(File file, File base) {
        return base.toPath().relativize(file.toPath()).toFile();
    }
}
