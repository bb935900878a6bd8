/*
 * Holds a status code and declares the hooks a concrete remote call implements: capability checks
 * on an ApiRequest, dispatching the request, and receiving its status, error or listener delivery.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class RemoteCallback {
   public final int statusCode;

   public RemoteCallback(int statusCode) {
      this.statusCode = statusCode;
   }

   public static Status statusFromRemoteException(RemoteException exception) {
      // Builds a Status with code 19 whose message joins the exception's simple class name and its
      // localized message, e.g. "DeadObjectException: null" when the exception has no message.
      return new Status(19, "" + exception.getClass().getSimpleName() + ": " + exception.getLocalizedMessage(), null, null);
   }

   public abstract Feature[] getFeatures(ApiRequest request);

   public abstract boolean isSupported(ApiRequest request);

   public abstract int getAvailabilityCode(ApiRequest request);

   public abstract void onResult(Status status);

   public abstract void onError(Exception exception);

   public abstract void deliver(ListenerHolder holder, boolean flag);

   public abstract void dispatch(ApiRequest request) throws DeadObjectException;
}
