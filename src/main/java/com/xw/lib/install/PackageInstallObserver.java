/*
 * A binder stub for the platform's package-install observer interface; it ignores the install
 * result it receives.
 */
package com.xw.lib.install;

import android.content.pm.IPackageInstallObserver;
import android.os.RemoteException;

public class PackageInstallObserver extends IPackageInstallObserver.Stub {
    @Override
    public void packageInstalled(String packageName, int returnCode) throws RemoteException {

    }
}
