/*
 * Immutable bundle of extension session settings: output configurations, executor, state callback,
 * template id, parameters, extension mode, extension state listener and an optional postview
 * output. Equality compares the list, the map and the mode by value but the executor and both
 * callbacks by reference. The session type is not a field: hashCode and toString use the constant
 * 2.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

public final class ExtensionSessionConfigData {
    public final ArrayList outputConfigurations;
    public final SessionExecutor executor;
    public final SessionStateCallback stateCallback;
    public final int sessionTemplateId;
    public final Map sessionParameters;
    /**
     * Must be non-null, since equals and hashCode call methods on it directly.
     */
    public final Integer extensionMode;
    public final ExtensionStateListener extensionStateCallback;
    /**
     * The only field that equals and hashCode treat as nullable.
     */
    public final PostviewOutputConfig postviewOutputConfiguration;

    public ExtensionSessionConfigData(ArrayList outputConfigurations, SessionExecutor executor, SessionStateCallback stateCallback, int sessionTemplateId, Map sessionParameters, Integer extensionMode, ExtensionStateListener extensionStateCallback, PostviewOutputConfig postviewOutputConfiguration) {
        this.outputConfigurations = outputConfigurations;
        this.executor = executor;
        this.stateCallback = stateCallback;
        this.sessionTemplateId = sessionTemplateId;
        this.sessionParameters = sessionParameters;
        this.extensionMode = extensionMode;
        this.extensionStateCallback = extensionStateCallback;
        this.postviewOutputConfiguration = postviewOutputConfiguration;
    }

    /**
     * Returns true at once for the same instance; otherwise every field must match, and the first
     * mismatch ends the check.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ExtensionSessionConfigData)) {
                return false;
            }
            ExtensionSessionConfigData extensionSessionConfigData = (ExtensionSessionConfigData) obj;
            // The executor and both callbacks use ==, so two bundles holding equal but distinct
            // callback objects are not equal.
            if (!this.outputConfigurations.equals(extensionSessionConfigData.outputConfigurations) || this.executor != extensionSessionConfigData.executor || this.stateCallback != extensionSessionConfigData.stateCallback || this.sessionTemplateId != extensionSessionConfigData.sessionTemplateId || !this.sessionParameters.equals(extensionSessionConfigData.sessionParameters) || !this.extensionMode.equals(extensionSessionConfigData.extensionMode) || this.extensionStateCallback != extensionSessionConfigData.extensionStateCallback || !Objects2.areEqual(this.postviewOutputConfiguration, extensionSessionConfigData.postviewOutputConfiguration)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        // The session type is always 2.
        int hash = Integer.hashCode(2) * 31;
        // Each step adds one field's hash to the running value and then multiplies by 31, so field
        // order matters and overflow wraps silently. Every field here must be non-null.
        hash = (this.outputConfigurations.hashCode() + hash) * 31;
        hash = (this.executor.hashCode() + hash) * 31;
        hash = (this.stateCallback.hashCode() + hash) * 31;
        hash = (Integer.hashCode(this.sessionTemplateId) + hash) * 31;
        hash = (this.sessionParameters.hashCode() + hash) * 31;
        hash = (this.extensionMode.hashCode() + hash) * 31;
        hash = (this.extensionStateCallback.hashCode() + hash) * 31;
        // A null postview configuration contributes 0 and is the only term not followed by a
        // multiply.
        return hash + (this.postviewOutputConfiguration == null ? 0 : this.postviewOutputConfiguration.hashCode());
    }

    public String toString() {
        ArrayList arrayList = this.outputConfigurations;
        SessionExecutor executor = this.executor;
        SessionStateCallback stateCallback = this.stateCallback;
        int sessionTemplateId = this.sessionTemplateId;
        Map map = this.sessionParameters;
        Integer num = this.extensionMode;
        ExtensionStateListener extensionStateCallback = this.extensionStateCallback;
        PostviewOutputConfig postviewOutputConfiguration = this.postviewOutputConfiguration;
        // The text form opens with sessionType=2 to match the constant used in hashCode.
        StringBuilder sb = new StringBuilder("ExtensionSessionConfigData(sessionType=2");
        sb.append(", outputConfigurations=");
        sb.append(arrayList);
        sb.append(", executor=");
        sb.append(executor);
        sb.append(", stateCallback=");
        sb.append(stateCallback);
        sb.append(", sessionTemplateId=");
        sb.append(sessionTemplateId);
        sb.append(", sessionParameters=");
        sb.append(map);
        sb.append(", extensionMode=");
        sb.append(num);
        sb.append(", extensionStateCallback=");
        sb.append(extensionStateCallback);
        sb.append(", postviewOutputConfiguration=");
        sb.append(postviewOutputConfiguration);
        sb.append(")");
        return sb.toString();
    }
}
