package unnamed;

// Why a camera feature combination is not supported.
public interface FeatureIssue {
}
