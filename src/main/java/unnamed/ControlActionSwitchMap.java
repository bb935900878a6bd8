/*
 * Builds a table indexed by ControlAction ordinal that gives START, STOP and
 * STOP_AND_RESET_REPLAY_CACHE the case numbers 1, 2 and 3, while any other constant stays 0.
 */
package unnamed;

public abstract class ControlActionSwitchMap {
   public static final int[] $SwitchMap$unnamed$ControlAction;

   static {
      int[] indices = new int[ControlAction.values().length];
      // Each entry is guarded on its own, so a constant that no longer exists leaves its slot at 0
      // and the static initializer still completes.
      try {
         indices[ControlAction.START.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         indices[ControlAction.STOP.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         indices[ControlAction.STOP_AND_RESET_REPLAY_CACHE.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$unnamed$ControlAction = indices;
   }
}
