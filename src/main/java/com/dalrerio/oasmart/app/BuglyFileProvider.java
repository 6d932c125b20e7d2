/*
 * Adds no behavior to FileProvider; it only declares a no-argument constructor.
 */
package com.dalrerio.oasmart.app;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {

    public BuglyFileProvider() {}
}
