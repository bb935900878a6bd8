/*
 * Gives files one at a time, either from a whole file tree or from a filtered source, through a
 * one-file lookahead that hasNext fills and next empties.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

// Iterates a FileWalker: the walked tree for kind 1, the filtered source for kind 2.
public final class SequenceIterator implements Iterator<File> {
    private final Iterator<File> inner;
    private final UnaryFunction predicate;
    private File nextFile;

    // mode 0 gives the walker's files as they are.
    public SequenceIterator(FileWalker walker, byte mode) {
        // Any kind other than 2 walks the root, and the whole tree is listed up front, before the
        // first hasNext.
        if (walker.kind == 2) {
            this.inner = walker.source.iterator();
            this.predicate = walker.predicate;
        } else {
            List<File> files = new ArrayList<>();
            walkBottomUp(walker.root, files);
            this.inner = files.iterator();
            this.predicate = null;
        }
    }

    /**
     * Post-order: a directory's children come before the directory itself, so a tree a/b gives b,
     * then a. listFiles is null for plain files and for unreadable directories, which are then
     * added alone.
     */
    private static void walkBottomUp(File file, List<File> out) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                walkBottomUp(child, out);
            }
        }
        out.add(file);
    }

    @Override
    public boolean hasNext() {
        // Skips candidates until one passes; only a Boolean.TRUE result counts as a pass, so null
        // or any other value drops the file.
        while (nextFile == null && inner.hasNext()) {
            File candidate = inner.next();
            if (predicate == null || Boolean.TRUE.equals(predicate.invoke(candidate))) {
                nextFile = candidate;
            }
        }
        return nextFile != null;
    }

    @Override
    public File next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        File file = nextFile;
        // Clearing the lookahead lets the next hasNext fetch a new file instead of returning this
        // one again.
        nextFile = null;
        return file;
    }
}
