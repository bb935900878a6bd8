package unnamed;

import java.io.File;
import java.util.Iterator;

/**
 * A sequence of files. Kind 1 walks the tree under a root (the root included) in the given order;
 * kind 2 keeps the files of another walker for which the predicate answers true.
 */
public final class FileWalker implements Iterable<File> {
    public final int kind;
    public final File root;
    public final FileWalker source;
    public final UnaryFunction predicate;

    public FileWalker(int kind, File root, TraversalOrder order) {
        this.kind = kind;
        this.root = root;
        this.source = null;
        this.predicate = null;
    }

    public FileWalker(int kind, FileWalker source, UnaryFunction predicate) {
        this.kind = kind;
        this.root = null;
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public Iterator<File> iterator() {
        return new SequenceIterator(this, (byte) 0);
    }
}
