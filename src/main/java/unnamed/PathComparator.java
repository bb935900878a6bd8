package unnamed;

import java.util.Comparator;

// Kind 1: longer paths first, so entries come before the folders that hold them; ties by text.
public final class PathComparator implements Comparator<Object> {

    public PathComparator(int kind) {
    }

    @Override
    public int compare(Object a, Object b) {
        String left = (String) a;
        String right = (String) b;
        int byLength = Integer.compare(right.length(), left.length());
        return byLength != 0 ? byLength : left.compareTo(right);
    }
}
