package unnamed;

// Gives an ha2.
public interface ga2 {
    ha2 c();
}
