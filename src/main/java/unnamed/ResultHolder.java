package unnamed;

/** Keeps a call's reply until the work behind it is done. */
public final class ResultHolder {
    public final MethodResult result;

    public ResultHolder(MethodResult result) {
        this.result = result;
    }
}
