package unnamed;

/** How a token request ended. */
public enum TokenResponseCode {
    OK,
    BAD_CONFIG,
    AUTH_ERROR
}
