package unnamed;

// A value tested by x62.d.
public interface au1 {
}
