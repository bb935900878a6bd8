package unnamed;

// ID3 metadata decoder; the predicate, when given, picks the frames to decode.
public final class ps0 implements uc3 {
    public final Object framePredicate;

    public ps0(Object framePredicate) {
        this.framePredicate = framePredicate;
    }
}
