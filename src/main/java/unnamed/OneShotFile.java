package unnamed;

import java.io.File;

public final class OneShotFile extends FileSource {
    /**
     * Starts false; once take() sets it, nothing in this class resets it.
     */
    public boolean consumed;

    public OneShotFile(File file) {
        super(file);
    }

    // Hands out the file on the first call only, then null.
    @Override
    public File take() {
        if (this.consumed) {
            return null;
        }
        this.consumed = true;
        return this.file;
    }
}
