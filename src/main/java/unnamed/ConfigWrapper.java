/*
 * Returns the wrapped SourceConfig as its Config, and reads the input format by casting the
 * INPUT_FORMAT option to Integer and unboxing it to int.
 */
package unnamed;

//Serves as a Config wrapper
public final class ConfigWrapper implements ConfigHolder, ConfigAccessor, InputFormatSource {
   public final SourceConfig delegate;

   public ConfigWrapper(SourceConfig delegate) {
      this.delegate = delegate;
   }

   @Override
   public final Config getConfig() {
      return this.delegate;
   }

   @Override
   public final int getInputFormat() {
      return (Integer)getOption(ConfigKeys.INPUT_FORMAT);
   }
}
