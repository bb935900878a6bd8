/*
 * Immutable result of a token request: the token string, its expiration timestamp and a response
 * code. Equality, hashing and the text form cover all three fields and tolerate a null token or
 * code.
 */
package unnamed;

public final class TokenResult {

    public final String token;
    public final long expirationTimestamp;
    public final TokenResponseCode responseCode;

    public TokenResult(String token, long expirationTimestamp, TokenResponseCode code) {
        this.token = token;
        this.expirationTimestamp = expirationTimestamp;
        this.responseCode = code;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof TokenResult) {
            TokenResult tokenResult = (TokenResult) obj;
            String str = this.token;
            // Two null tokens count as equal; the response code is checked only when the token and
            // timestamp already match.
            if ((str == null ? tokenResult.token == null : str.equals(tokenResult.token)) && this.expirationTimestamp == tokenResult.expirationTimestamp) {
                TokenResponseCode code = this.responseCode;
                TokenResponseCode otherCode = tokenResult.responseCode;
                return code == null ? otherCode == null : code.equals(otherCode);
            }
        }
        return false;
    }

    public int hashCode() {
        String str = this.token;
        // A null token contributes 0 before the XOR with 1000003 and the multiply.
        int iHashCode = ((str != null ? str.hashCode() : 0) ^ 1000003) * 1000003;
        long j = this.expirationTimestamp;
        // Folds the long into an int by XORing its upper and lower 32 bits, as Long.hashCode does.
        // Example: a timestamp of 1L << 32 folds to 1.
        int i = (iHashCode ^ ((int) (j ^ (j >>> 32)))) * 1000003;
        TokenResponseCode code = this.responseCode;
        return i ^ (code != null ? code.hashCode() : 0);
    }

    public String toString() {
        // The timestamp is labelled tokenExpirationTimestamp in the text form, not by its field
        // name.
        return "TokenResult{token=" + this.token + ", tokenExpirationTimestamp=" + this.expirationTimestamp + ", responseCode=" + this.responseCode + "}";
    }
}
