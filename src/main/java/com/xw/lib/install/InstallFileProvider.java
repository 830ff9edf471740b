/*
 * Adds nothing to the support-library FileProvider that it extends.
 */
package com.xw.lib.install;

import android.support.v4.content.FileProvider;

public class InstallFileProvider extends FileProvider {
}
