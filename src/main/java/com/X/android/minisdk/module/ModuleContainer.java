/*
 * EntityStore under another name; it adds no methods, and ModuleManager implements it.
 */
package com.X.android.minisdk.module;

import com.X.android.minisdk.db.EntityStore;

public interface ModuleContainer extends EntityStore
{
}
