package unnamed;

/**
 * Issue recording the use cases a camera feature requires, with value equality, hashing and a text
 * form over both fields.
 */
public final class UnmetUseCaseRequirement implements FeatureIssue {
    public final String requiredUseCases;

    public final CameraFeature featureRequiring;

    public UnmetUseCaseRequirement(String requiredUseCases, CameraFeature featureRequiring) {
        this.requiredUseCases = requiredUseCases;
        this.featureRequiring = featureRequiring;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof UnmetUseCaseRequirement)) {
                return false;
            }
            UnmetUseCaseRequirement unmetUseCaseRequirement = (UnmetUseCaseRequirement) obj;
            // requiredUseCases must be non-null, while featureRequiring is compared
            // null-tolerantly through Objects2.areEqual.
            if (!this.requiredUseCases.equals(unmetUseCaseRequirement.requiredUseCases) || !Objects2.areEqual(this.featureRequiring, unmetUseCaseRequirement.featureRequiring)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        // Unlike equals, this calls featureRequiring.hashCode directly, so hashing needs a
        // non-null feature.
        return this.featureRequiring.hashCode() + (this.requiredUseCases.hashCode() * 31);
    }

    public String toString() {
        // Prints under the label UseCaseMissing.
        return "UseCaseMissing(requiredUseCases=" + this.requiredUseCases + ", featureRequiring=" + this.featureRequiring + ")";
    }

}
