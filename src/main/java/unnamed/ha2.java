package unnamed;

// What ga2.c gives.
public interface ha2 {
}
