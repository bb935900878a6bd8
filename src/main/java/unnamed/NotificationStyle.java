package unnamed;

// A notification style: applied to the platform builder when its NotificationBuilder builds.
public abstract class NotificationStyle {
    // The builder this style is set on; NotificationBuilder.setStyle links it.
    public NotificationBuilder builder;

    public abstract void apply(StyleBuilder styleBuilder);

    // Recorded in the built notification's extras.
    public String getClassName() {
        return getClass().getName();
    }
}
