/**
 * Stand-in for the framework's hidden android.content.pm.IPackageInstallObserver (absent from the
 * public SDK jar): the install-result callback and its Binder Stub, only as PackageInstallObserver
 * uses them.
 */
package android.content.pm;

import android.os.Binder;
import android.os.RemoteException;

public interface IPackageInstallObserver {
    void packageInstalled(String packageName, int returnCode) throws RemoteException;

    abstract class Stub extends Binder implements IPackageInstallObserver {
    }
}
